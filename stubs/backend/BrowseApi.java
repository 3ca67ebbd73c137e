// Part of the backend stand-in (see BackendServer): what the browse screens call -- VOD categories and the paged
// course list of a category, search (by name or pinyin initials) and "everybody searches", multimedia products (and
// the pages of the H5 ones), and the WMS carousel channels with the programme on each at a given time.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BrowseApi implements BackendServer.Api {

    /** How often each series was among search results: "everybody searches" ranks by it. */
    private final Map<String, Integer> searchHits = new ConcurrentHashMap<>();

    @Override
    public void register(BackendServer s) {
        // 子分类：该分类下一层的分类，没有时为空列表
        s.get("/edu_api/category!getChildCategory", q -> {
            CatalogueApi.find(s, "categories", q.param("categoryCode"));
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("parent").getAsString().equals(q.param("categoryCode"))) {
                    JsonObject child = new JsonObject();
                    child.add("code", c.get("code"));
                    child.add("name", c.get("name"));
                    list.add(child);
                }
            }
            return list;
        });
        // 分类下的课程：一页 pageLimit 个，pageNum 从 1 数；count 为总数
        s.get("/edu_api/assetList!getPackageList", q -> {
            JsonArray items = CatalogueApi.find(s, "categories", q.param("packageCodes")).getAsJsonArray("items");
            int limit = q.intParam("pageLimit", items.size());
            int from = (Math.max(q.intParam("pageNum", 1), 1) - 1) * limit;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(from + limit, items.size()); i++) {
                list.add(product(CatalogueApi.find(s, "series", items.get(i).getAsString())));
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", items.size());
            data.add("listInfo", list);
            return data;
        });
        // 搜索：关键字是名称的一部分或拼音首字母的一部分（不分大小写）；空关键字没有结果
        s.get("/edu_api/commodityList!getCommodityListBySerach", q -> {
            String keyword = q.param("keyword").toUpperCase();
            JsonObject initials = s.data.getAsJsonObject("seriesInitials");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("series")) {
                JsonObject series = e.getAsJsonObject();
                String code = series.get("code").getAsString();
                if (!keyword.isEmpty() && (series.get("name").getAsString().contains(keyword)
                        || (initials.has(code) && initials.get(code).getAsString().contains(keyword)))) {
                    found.add(series);
                    searchHits.merge(code, 1, Integer::sum);
                }
            }
            int limit = q.intParam("pageLimit", found.size());
            int from = (Math.max(q.intParam("pageNum", 1), 1) - 1) * limit;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(from + limit, found.size()); i++) {
                list.add(product(found.get(i)));
            }
            JsonObject data = new JsonObject();
            data.add("listInfo", list);
            return data;
        });
        // 大家都在搜：被搜到次数最多的课程，最多 pageLimit 个
        s.get("/edu_api/commodityList!searchTop", q -> {
            List<JsonObject> ranked = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("series")) {
                if (searchHits.containsKey(e.getAsJsonObject().get("code").getAsString())) {
                    ranked.add(e.getAsJsonObject());
                }
            }
            ranked.sort((a, b) -> searchHits.get(b.get("code").getAsString()) - searchHits.get(a.get("code").getAsString()));
            JsonArray list = new JsonArray();
            for (int i = 0; i < Math.min(q.intParam("pageLimit", ranked.size()), ranked.size()); i++) {
                list.add(product(ranked.get(i)));
            }
            JsonObject data = new JsonObject();
            data.add("listInfo", list);
            return data;
        });
        // 多媒体产品：图文（1）、H5（2、4）
        s.get("/edu_api/mediaProduct/getInfoByCode", q -> CatalogueApi.find(s, "mediaProducts", q.param("code")));
        // H5 产品的内容页：产品的名称和简介
        for (JsonElement e : s.data.getAsJsonArray("mediaProducts")) {
            JsonObject m = e.getAsJsonObject();
            String path = URI.create(m.get("content").getAsString()).getPath();
            if (path.startsWith("/h5/")) {
                s.get(path, q -> new BackendServer.Raw("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h1>"
                        + m.get("showName").getAsString() + "</h1><p>" + m.get("description").getAsString() + "</p></body></html>"));
            }
        }
        // 轮播频道
        s.get("/cbms_api/channelApi/getData", q -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : CatalogueApi.find(s, "rotations", q.param("code")).getAsJsonArray("channels")) {
                JsonObject channel = new JsonObject();
                channel.add("code", e.getAsJsonObject().get("code"));
                channel.add("name", e.getAsJsonObject().get("name"));
                list.add(channel);
            }
            return list;
        });
        // 频道在 time（毫秒）时正在播的节目：节目单从 0 点（UTC）起循环播放；code 为频道编码
        s.get("/cbms_api/rotationApi/getData", q -> {
            JsonObject channel = null;
            for (JsonElement r : s.data.getAsJsonArray("rotations")) {
                for (JsonElement e : r.getAsJsonObject().getAsJsonArray("channels")) {
                    if (e.getAsJsonObject().get("code").getAsString().equals(q.param("code"))) {
                        channel = e.getAsJsonObject();
                    }
                }
            }
            if (channel == null) {
                throw new BackendServer.Fail("E0003001", "频道不存在: " + q.param("code"));
            }
            JsonArray programmes = channel.getAsJsonArray("programmes");
            long cycle = 0;
            for (JsonElement p : programmes) {
                cycle += p.getAsJsonObject().get("duration").getAsLong() * 1000;
            }
            long time = q.param("time").isEmpty() ? System.currentTimeMillis() : Long.parseLong(q.param("time"));
            long start = time - time % 86400000L;
            start += (time - start) / cycle * cycle;
            JsonArray list = new JsonArray();
            for (JsonElement p : programmes) {
                long end = start + p.getAsJsonObject().get("duration").getAsLong() * 1000;
                if (end > time) {
                    JsonObject now = new JsonObject();
                    now.add("code", p.getAsJsonObject().get("code"));
                    now.add("name", p.getAsJsonObject().get("name"));
                    now.add("playUrl", p.getAsJsonObject().get("playUrl"));
                    now.addProperty("startTime", start);
                    now.addProperty("endTime", end);
                    list.add(now);
                    break;
                }
                start = end;
            }
            return list;
        });
    }

    /** A course as the list, search results and special topics show it; OK opens its detail. */
    static JsonObject product(JsonObject series) {
        JsonObject info = new JsonObject();
        info.add("productCode", series.get("code"));
        info.add("productName", series.get("name"));
        info.add("itemCode", series.get("code"));
        info.add("pictureUrl", series.get("poster"));
        info.addProperty("action", "OPEN_DETAIL");
        return info;
    }
}
