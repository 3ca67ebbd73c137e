// Part of the backend stand-in (see BackendServer): the series detail and playback paths -- series detail with
// its episodes (catalogue.json "seriesDetails" beside "series"), recommendations, single-course prices and the
// member's order state, favourite state and toggle, likes, the remaining snapshot/bookmark counts, snapshot and
// bookmark uploads, and the play-history upload. Price, favourite, like and counts also take a media product's
// code (catalogue.json "mediaProducts"; free unless it has a "price"). Member lists use the keys of the member pages (MyPagesApi):
// "favourites", "playHistory", "videoInfos" (type 2 bookmark, type 3 snapshot), "courseOrders" (bought series).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DetailApi implements BackendServer.Api {

    /** Snapshots and bookmarks a member may keep per episode. */
    static final int PER_EPISODE = 10;
    /** Likes per episode: "likes" in the member's object holds the program codes it liked. */
    static final String LIKES = "likes";

    @Override
    public void register(BackendServer s) {
        // 专辑详情：分集与播放地址；productCode 也可以是某一集的编码（详情页带 programCode 打开时）
        s.get("/edu_api/seriesInfo!getSeriesInfoByCode", q -> {
            JsonObject detail = seriesOf(s, q.param("productCode"));
            JsonObject series = CatalogueApi.find(s, "series", detail.get("code").getAsString());
            JsonArray programs = new JsonArray();
            for (JsonElement e : detail.getAsJsonArray("episodes")) {
                JsonObject ep = e.getAsJsonObject();
                JsonObject movie = new JsonObject();
                movie.add("movieUrl", ep.get("url"));
                JsonArray movies = new JsonArray();
                movies.add(movie);
                JsonObject program = new JsonObject();
                program.add("programCode", ep.get("code"));
                program.add("programName", ep.get("name"));
                program.addProperty("programSequence", programs.size() + 1);
                program.add("movieList", movies);
                programs.add(program);
            }
            JsonObject data = new JsonObject();
            data.add("productCode", series.get("code"));
            data.add("seriesCode", series.get("code"));
            data.add("seriesName", series.get("name"));
            data.add("programType", detail.get("programType"));
            data.addProperty("programCount", programs.size());
            data.addProperty("volumnCount", programs.size());
            data.add("description", series.get("description"));
            data.add("pictureurl1", series.get("poster"));
            data.add("pictureurl3", series.get("poster"));
            data.add("programList", programs);
            return data;
        });
        // 相关推荐
        s.get("/edu_api/commodityList!getRecommendList", q -> {
            JsonArray list = new JsonArray();
            for (JsonElement code : CatalogueApi.find(s, "seriesDetails", q.param("productCode")).getAsJsonArray("recommend")) {
                list.add(CatalogueApi.item(s, code.getAsString()));
            }
            JsonObject data = new JsonObject();
            data.add("listInfo", list);
            return data;
        });
        // 单课价格与订购状态：isOrder 2 无需订购（既无单课价格也无套餐卖的课），1 已订购（买过的课，或持有卖此课的套餐的未过期会员记录），
        // 0 未订购（带试看集数）；多媒体产品同样按其 price
        s.get("/bms_api/price!getProductPricing", q -> {
            JsonObject media = media(s, q.param("productCode"));
            JsonObject detail = media != null ? media : CatalogueApi.find(s, "seriesDetails", q.param("productCode"));
            JsonObject data = new JsonObject();
            // 可订购此课的套餐：列出课程（series）的套餐卖这些课，其余 VIP 套餐卖 VIP 课程（单课价格由客户端自己加在最前）
            JsonArray packages = new JsonArray();
            for (JsonElement p : s.data.getAsJsonArray("vipPackages")) {
                JsonObject pkg = p.getAsJsonObject();
                if (pkg.has("series") ? pkg.getAsJsonArray("series").contains(detail.get("code"))
                        : !pkg.get("single").getAsBoolean() && s.data.getAsJsonArray("vipSeries").contains(detail.get("code"))) {
                    packages.add(pkg);
                }
            }
            data.add("packagePriceList", packages);
            data.add("extraAttributeList", new JsonArray());
            if (!detail.has("price") && packages.size() == 0) {
                data.addProperty("isOrder", 2);
                return data;
            }
            if (detail.has("price")) {
                JsonObject price = detail.getAsJsonObject("price").deepCopy();
                price.addProperty("policyType", 1);
                price.addProperty("chargeType2", 1);
                price.addProperty("isDiscount", price.get("discountPrice").getAsInt() < price.get("price").getAsInt() ? 1 : 0);
                price.add("assetDescription", (media != null ? media : CatalogueApi.find(s, "series", q.param("productCode"))).get("description"));
                data.add("productPriceInfo", price);
            }
            JsonObject member = s.members.get(q.param("memberCode"));
            boolean bought = member != null && (list(member, "courseOrders").contains(detail.get("code")) || holds(member, packages));
            data.addProperty("isOrder", bought ? 1 : 0);
            if (!bought && detail.has("trial")) {
                JsonObject free = new JsonObject();
                free.addProperty("extraKey", "free_program_number");
                free.addProperty("extraValue", detail.get("trial").getAsString());
                data.getAsJsonArray("extraAttributeList").add(free);
            }
            return data;
        });
        // 收藏状态："1" 已收藏
        s.get("/crm_api/member/getProductIsFavourite", q -> {
            JsonObject data = new JsonObject();
            data.addProperty("isFavorite", find(list(s.member(q), "favourites"), "productCode", q.param("productCode")) >= 0 ? "1" : "0");
            return data;
        });
        // 收藏 / 取消收藏：operFlag 1 收藏，0 取消
        s.get("/crm_api/member/setFavouriteInfoByMember", q -> {
            JsonArray favourites = list(s.member(q), "favourites");
            if (media(s, q.param("productCode")) == null) {
                CatalogueApi.find(s, "series", q.param("productCode"));
            }
            int at = find(favourites, "productCode", q.param("productCode"));
            if (q.intParam("operFlag", 1) == 1 && at < 0) {
                JsonObject f = new JsonObject();
                for (String key : new String[]{"productCode", "productName", "pictureUrl", "pictureUrl1", "itemCode", "contentType", "serviceComboCode"}) {
                    f.addProperty(key, q.param(key));
                }
                f.addProperty("assetType", q.intParam("assetType", 2));
                f.addProperty("type", q.intParam("type", 3));
                f.addProperty("createTime", now());
                favourites.add(f);
            } else if (q.intParam("operFlag", 1) == 0 && at >= 0) {
                favourites.remove(at);
            }
            return "";
        });
        // 点赞：operType 0 点赞，1 取消；点赞数为点过该节目的会员数。多媒体产品不带 seriesCode，节目即产品本身
        s.post("/crm_api/member/setVideoLikeInfo", q -> {
            JsonObject member = s.member(q);
            String program = (q.param("seriesCode").isEmpty() ? CatalogueApi.find(s, "mediaProducts", q.param("programCode"))
                    : episode(s, q.param("seriesCode"), q.param("programCode"))).get("code").getAsString();
            JsonArray likes = list(member, LIKES);
            int at = indexOf(likes, program);
            if (q.intParam("operType", 0) == 0 && at < 0) {
                likes.add(program);
            } else if (q.intParam("operType", 0) == 1 && at >= 0) {
                likes.remove(at);
            }
            return like(s, member, program);
        });
        // 各集的点赞、剩余书签与截图次数（按分集顺序）；不带 seriesCode 时为 productCode 的多媒体产品（一项）
        s.post("/crm_api/member/queryVideoRemainCount", q -> {
            JsonObject member = s.member(q);
            JsonArray episodes = new JsonArray();
            if (q.param("seriesCode").isEmpty()) {
                episodes.add(CatalogueApi.find(s, "mediaProducts", q.param("productCode")));
            } else {
                episodes = CatalogueApi.find(s, "seriesDetails", q.param("seriesCode")).getAsJsonArray("episodes");
            }
            JsonArray likes = new JsonArray();
            JsonArray points = new JsonArray();
            JsonArray snaps = new JsonArray();
            int n = 0;
            for (JsonElement e : episodes) {
                String program = e.getAsJsonObject().get("code").getAsString();
                n++;
                likes.add(like(s, member, program));
                points.add(remain(member, program, 2, n));
                snaps.add(remain(member, program, 3, n));
            }
            JsonObject data = new JsonObject();
            data.add("videoLikes", likes);
            data.add("videoPlayPoints", points);
            data.add("videoSnapShots", snaps);
            return data;
        });
        // 截图（type 3）与书签（type 2）：表单上传，进入会员的 videoInfos；每集最多 PER_EPISODE 条
        s.post("/crm_api/member/setVideoSnapShotInfo", q -> videoInfo(s, q, 3));
        s.post("/crm_api/member/setVideoPlayPointInfo", q -> videoInfo(s, q, 2));
        // 播放历史上报：每个专辑一条，新的替换旧的并排到最后
        s.get("/ums_api/member/setPlayHistoryInfoByMember", q -> {
            JsonArray history = list(s.member(q), "playHistory");
            episode(s, q.param("seriesCode"), q.param("programCode"));
            int at = find(history, "seriesCode", q.param("seriesCode"));
            if (at >= 0) {
                history.remove(at);
            }
            JsonObject record = new JsonObject();
            for (String key : new String[]{"seriesCode", "seriesName", "programCode", "programName", "productCode", "playPoint", "volumnCount", "pictureUrl", "pictureUrl1"}) {
                record.addProperty(key, q.param(key));
            }
            record.addProperty("coursePoint", q.intParam("coursePoint", 0));
            record.addProperty("learnProgress", Float.parseFloat(q.param("learnProgress").isEmpty() ? "0" : q.param("learnProgress")));
            record.addProperty("createTime", now());
            history.add(record);
            return "";
        });
    }

    private static JsonObject videoInfo(BackendServer s, BackendServer.Req q, int type) {
        JsonObject member = s.member(q);
        Map<String, String> form = form(q);
        String seriesCode = value(form, "seriesCode");
        JsonObject ep = episode(s, seriesCode, value(form, "programCode"));
        String program = ep.get("code").getAsString();
        JsonArray infos = list(member, "videoInfos");
        if (count(infos, program, type) >= PER_EPISODE) {
            throw new BackendServer.Fail("E0008001", (type == 3 ? "快照" : "标记") + "次数已用完");
        }
        JsonObject info = new JsonObject();
        String code = (type == 3 ? "SN" : "VP") + Long.toString(System.nanoTime(), 36).toUpperCase();
        info.addProperty("code", code);
        info.addProperty("type", type);
        info.addProperty("seriesCode", seriesCode);
        info.addProperty("seriesName", value(form, "seriesName"));
        info.addProperty("programCode", program);
        info.addProperty("programName", value(form, "programName"));
        info.addProperty("volumnCount", value(form, "volumnCount"));
        if (type == 2) {
            int ms = Integer.parseInt(value(form, "playPoint").isEmpty() ? "0" : value(form, "playPoint"));
            info.addProperty("playPoint", String.valueOf(ms));
            info.addProperty("playpointTime", String.format("%02d:%02d:%02d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60));
        }
        info.add("pictureUrl1", CatalogueApi.find(s, "series", seriesCode).get("poster"));
        info.addProperty("createTime", now());
        infos.add(info);
        JsonObject data = new JsonObject();
        data.addProperty("remainCount", PER_EPISODE - count(infos, program, type));
        return data;
    }

    /** The series detail with this code, or the one that has an episode with this code; E0003001 when none. */
    private static JsonObject seriesOf(BackendServer s, String code) {
        for (JsonElement d : s.data.getAsJsonArray("seriesDetails")) {
            for (JsonElement e : d.getAsJsonObject().getAsJsonArray("episodes")) {
                if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                    return d.getAsJsonObject();
                }
            }
        }
        return CatalogueApi.find(s, "seriesDetails", code);
    }

    /** The media product with this code (catalogue "mediaProducts"), or null. */
    private static JsonObject media(BackendServer s, String code) {
        for (JsonElement e : s.data.getAsJsonArray("mediaProducts")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The episode of the series with this code; E0003001 when there is none. */
    private static JsonObject episode(BackendServer s, String seriesCode, String programCode) {
        for (JsonElement e : CatalogueApi.find(s, "seriesDetails", seriesCode).getAsJsonArray("episodes")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(programCode)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Fail("E0003001", "节目不存在: " + programCode);
    }

    /** Whether the member holds, in a record that has not expired, the member type of one of these packages. */
    private static boolean holds(JsonObject member, JsonArray packages) {
        for (JsonElement r : list(member, "vipRecords")) {
            for (JsonElement p : packages) {
                if (r.getAsJsonObject().get("memberTypeCode").equals(p.getAsJsonObject().get("memberTypeCode"))
                        && r.getAsJsonObject().get("expireTime").getAsString().compareTo(now()) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject like(BackendServer s, JsonObject member, String program) {
        int likes = 0;
        for (JsonObject m : s.members.values()) {
            if (m.has(LIKES) && indexOf(m.getAsJsonArray(LIKES), program) >= 0) {
                likes++;
            }
        }
        JsonObject like = new JsonObject();
        like.addProperty("code", program);
        like.addProperty("isLiked", indexOf(list(member, LIKES), program) >= 0 ? 1 : 0);
        like.addProperty("likeNum", likes);
        return like;
    }

    private static JsonObject remain(JsonObject member, String program, int type, int n) {
        JsonObject r = new JsonObject();
        r.addProperty("programCode", program);
        r.addProperty("volumnCount", n);
        r.addProperty("remainCount", PER_EPISODE - count(list(member, "videoInfos"), program, type));
        return r;
    }

    private static int count(JsonArray infos, String program, int type) {
        int n = 0;
        for (JsonElement e : infos) {
            JsonObject info = e.getAsJsonObject();
            if (info.get("type").getAsInt() == type && info.get("programCode").getAsString().equals(program)) {
                n++;
            }
        }
        return n;
    }

    private static int find(JsonArray list, String field, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get(field).getAsString().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    private static int indexOf(JsonArray list, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsString().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    private static String value(Map<String, String> form, String name) {
        String v = form.get(name);
        return v == null ? "" : v;
    }

    /** The text fields of a multipart/form-data body (file parts are skipped). */
    static Map<String, String> form(BackendServer.Req q) {
        Map<String, String> form = new HashMap<>();
        String type = q.header("Content-Type");
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return form;
        }
        String boundary = "--" + type.substring(b + "boundary=".length()).replace("\"", "");
        for (String part : q.body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || part.substring(0, head).contains("filename=")) {
                continue;
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (m.find()) {
                String value = part.substring(head + 4);
                form.put(m.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        return form;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The member's list under a key, made empty when the member has none yet (as MyPagesApi.list). */
    private static JsonArray list(JsonObject member, String key) {
        if (!member.has(key)) {
            member.add(key, new JsonArray());
        }
        return member.getAsJsonArray(key);
    }
}
