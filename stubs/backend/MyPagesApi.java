// Part of the backend stand-in (see BackendServer): the member's own pages -- favourites, play history,
// bookmarks and snapshots (queryVideoInfo), messages, course orders, orders, the service agreement. Per-member
// lists live in the member's object in BackendServer.members (keys
// below, seeded from catalogue.json "memberPages"); the detail paths write the same lists through list().
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MyPagesApi implements BackendServer.Api {

    /** Favourites, oldest first: productCode, productName, pictureUrl, type, ... (setFavouriteInfoByMember's params). */
    public static final String FAVOURITES = "favourites";
    /** Play history, one record per seriesCode, oldest first (setPlayHistoryInfoByMember's params plus createTime). */
    public static final String PLAY_HISTORY = "playHistory";
    /** Bookmarks (type 2) and snapshots (type 3): code, type, programCode, playPoint, pictureUrl1, createTime, ... */
    public static final String VIDEO_INFOS = "videoInfos";
    public static final String MESSAGES = "messages";
    /** Series codes of the member's bought courses. */
    public static final String COURSE_ORDERS = "courseOrders";

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void register(BackendServer s) {
        for (JsonElement e : s.data.getAsJsonArray("memberPages")) {
            JsonObject pages = e.getAsJsonObject();
            JsonObject member = s.members.get(pages.get("memberCode").getAsString());
            for (String key : pages.keySet()) {
                if (!key.equals("memberCode")) {
                    member.add(key, pages.get(key).deepCopy());
                }
            }
        }
        // 收藏：最新的在前，pageNum 从 1 数
        s.get("/crm_api/member/getFaovouriteInfoByMember", q -> {
            JsonObject data = new JsonObject();
            data.add("favoriteList", page(newestFirst(list(s.member(q), FAVOURITES)), q.intParam("pageNum", 1), q.intParam("pageLimit", 100)));
            return data;
        });
        s.get("/crm_api/member/batchDelFavouriteByMember", q -> {
            remove(list(s.member(q), FAVOURITES), "productCode", q.param("productCodes"));
            return "";
        });
        s.get("/crm_api/member/delAllFavouriteInfoByMember", q -> {
            clear(list(s.member(q), FAVOURITES));
            return "";
        });
        // 播放历史：每个专辑一条（queryType 0 最新一条、1 全部，故同一列表），最新的在前；seriesCode 筛专辑，dateFilter 0 只要今天的
        s.get("/ums_api/member/getPlayHistoryInfoByMember", q -> {
            List<String> series = codes(q.param("seriesCode"));
            String since = q.intParam("dateFilter", 1) == 0 ? new SimpleDateFormat("yyyy-MM-dd").format(new Date()) : "";
            JsonArray matched = new JsonArray();
            for (JsonElement h : newestFirst(list(s.member(q), PLAY_HISTORY))) {
                JsonObject record = h.getAsJsonObject();
                if ((series.isEmpty() || series.contains(record.get("seriesCode").getAsString()))
                        && record.get("createTime").getAsString().compareTo(since) >= 0) {
                    matched.add(record);
                }
            }
            JsonObject data = new JsonObject();
            data.add("playHitstorys", page(matched, q.intParam("pageNum", 1), q.intParam("pageLimit", 100)));
            return data;
        });
        s.get("/ums_api/member/deletePlayHistoryInfo", q -> {
            remove(list(s.member(q), PLAY_HISTORY), "seriesCode", q.param("seriesCodes"));
            return "";
        });
        s.get("/ums_api/member/deleteAllPlayHistoryInfo", q -> {
            clear(list(s.member(q), PLAY_HISTORY));
            return "";
        });
        // 书签（queryType 2）与截图（queryType 3）：最新的在前；programCode 非空时只要该节目的
        s.get("/crm_api/member/queryVideoInfo", q -> {
            int type = q.intParam("queryType", 2);
            JsonArray matched = new JsonArray();
            for (JsonElement v : newestFirst(list(s.member(q), VIDEO_INFOS))) {
                JsonObject info = v.getAsJsonObject();
                if (info.get("type").getAsInt() == type
                        && (q.param("programCode").isEmpty() || q.param("programCode").equals(info.get("programCode").getAsString()))) {
                    matched.add(info);
                }
            }
            JsonArray page = page(matched, q.intParam("pageNum", 1), q.intParam("pageLimit", 50));
            JsonObject data = new JsonObject();
            data.add("videoPlayPoints", type == 2 ? page : new JsonArray());
            data.add("videoLikes", new JsonArray());
            data.add("videoSnapShots", type == 3 ? page : new JsonArray());
            return data;
        });
        // 删除书签/截图：operType 0 删 codes 里的，1 删该 source（类型）的全部
        s.post("/crm_api/member/deleteVideoInfo", q -> {
            JsonArray infos = list(s.member(q), VIDEO_INFOS);
            List<String> codes = codes(q.param("codes"));
            if (q.intParam("operType", 0) == 0 && codes.isEmpty()) {
                throw new BackendServer.Fail("E0004001", "codes 不能为空");
            }
            for (int i = infos.size() - 1; i >= 0; i--) {
                JsonObject info = infos.get(i).getAsJsonObject();
                if (info.get("type").getAsInt() == q.intParam("source", 2)
                        && (q.intParam("operType", 0) == 1 || codes.contains(info.get("code").getAsString()))) {
                    infos.remove(i);
                }
            }
            return "";
        });
        // 我的消息：pageNum 从 0 数，最新的在前
        s.get("/crm_api/member/myMessages", q -> {
            JsonArray all = newestFirst(list(s.member(q), MESSAGES));
            return page(all, q.intParam("pageNum", 0) + 1, q.intParam("pageLimit", 20));
        });
        s.get("/crm_api/member/reportMsgStatus", q -> {
            for (JsonElement m : list(s.member(q), MESSAGES)) {
                if (m.getAsJsonObject().get("code").getAsString().equals(q.param("code"))) {
                    m.getAsJsonObject().addProperty("isReade", "1");
                    return "";
                }
            }
            throw new BackendServer.Fail("E0004002", "消息不存在: " + q.param("code"));
        });
        // 我的课程：学员（studentInfoCode，即会员）买过的专辑
        s.post("/bms_api/ccms/member/queryCourseOrderInfo", q -> {
            JsonObject member = s.members.get(q.json().get("studentInfoCode").getAsString());
            if (member == null) {
                throw new BackendServer.Fail("E0004003", "学员不存在");
            }
            JsonArray courses = new JsonArray();
            for (JsonElement code : list(member, COURSE_ORDERS)) {
                JsonObject series = CatalogueApi.find(s, "series", code.getAsString());
                JsonObject course = new JsonObject();
                course.add("assetCode", series.get("code"));
                course.add("assetName", series.get("name"));
                course.add("assetPicture2", series.get("poster"));
                courses.add(course);
            }
            return courses;
        });
        // 我的订单：会员的开通记录（名称与到期时间）和服务器时间
        s.get("/bms_api/member/queryMemberOrderInfo", q -> {
            JsonArray orders = new JsonArray();
            for (JsonElement r : list(s.member(q), "vipRecords")) {
                JsonObject order = new JsonObject();
                order.add("packageName", r.getAsJsonObject().get("memberEpgName"));
                order.add("expireTime", r.getAsJsonObject().get("expireTime"));
                orders.add(order);
            }
            JsonObject data = new JsonObject();
            data.addProperty("time", new SimpleDateFormat(TIME).format(new Date()));
            data.add("data", orders);
            return data;
        });
        // 协议：按业务线
        s.get("/crm_api/protocal/getProtocal", q -> {
            for (JsonElement p : s.data.getAsJsonArray("protocols")) {
                if (p.getAsJsonObject().get("businessLine").getAsString().equals(q.param("businessLine"))) {
                    JsonObject data = new JsonObject();
                    data.add("content", p.getAsJsonObject().get("content"));
                    return data;
                }
            }
            throw new BackendServer.Fail("E0004004", "协议不存在");
        });
    }

    /** The member's list under key, made empty when the member has none yet. */
    public static JsonArray list(JsonObject member, String key) {
        if (!member.has(key)) {
            member.add(key, new JsonArray());
        }
        return member.getAsJsonArray(key);
    }

    static JsonArray newestFirst(JsonArray list) {
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            out.add(list.get(i));
        }
        return out;
    }

    /** Page pageNum (from 1) of pageLimit entries. */
    static JsonArray page(JsonArray all, int pageNum, int pageLimit) {
        JsonArray out = new JsonArray();
        for (int i = (Math.max(pageNum, 1) - 1) * pageLimit; i < Math.min(Math.max(pageNum, 1) * pageLimit, all.size()); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static List<String> codes(String commaList) {
        List<String> codes = new ArrayList<>(Arrays.asList(commaList.split(",")));
        codes.remove("");
        return codes;
    }

    /** Removes the entries whose field is one of the comma-separated codes; E0004001 when none is given. */
    static void remove(JsonArray list, String field, String commaList) {
        List<String> codes = codes(commaList);
        if (codes.isEmpty()) {
            throw new BackendServer.Fail("E0004001", field + " 不能为空");
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (codes.contains(list.get(i).getAsJsonObject().get(field).getAsString())) {
                list.remove(i);
            }
        }
    }

    static void clear(JsonArray list) {
        while (list.size() > 0) {
            list.remove(0);
        }
    }
}
