// Part of the backend stand-in (see BackendServer): the catalogue paths (home recommend rows,
// special-topic packages, wallpapers), computed from catalogue.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CatalogueApi implements BackendServer.Api {

    @Override
    public void register(BackendServer s) {
        // 首页推荐：导航项的每一行 -> remmendList，行里的课程或专题 -> contentList
        s.get("/oms_api/recommend5/info", q -> {
            DeviceApi.combo(s, q);
            JsonObject nav = find(s, "nav", q.param("navItemCode"));
            JsonArray rows = new JsonArray();
            for (JsonElement r : nav.getAsJsonArray("rows")) {
                JsonObject row = r.getAsJsonObject();
                JsonObject block = new JsonObject();
                block.add("name", row.get("name"));
                block.add("width", row.get("width"));
                block.add("height", row.get("height"));
                JsonArray contents = new JsonArray();
                for (JsonElement code : row.getAsJsonArray("items")) {
                    JsonObject item = item(s, code.getAsString());
                    item.addProperty("idx", contents.size());
                    contents.add(item);
                }
                block.add("contentList", contents);
                rows.add(block);
            }
            JsonObject remd = new JsonObject();
            remd.add("remmendList", rows);
            JsonArray remdList = new JsonArray();
            remdList.add(remd);
            JsonObject data = new JsonObject();
            data.add("remdList", remdList);
            return data;
        });
        // 专题：一页课程，pageNum 从 1 数（0 也当第一页）；分类编码（C...）是一组：标题为分类名，titleList 为其课程
        s.get("/edu_api/packageInfo!getPackageInfoByCode", q -> {
            JsonObject special = find(s, "specials", q.param("packageCode"));
            JsonArray items = special.getAsJsonArray("items");
            int limit = q.intParam("pageLimit", items.size());
            int from = (Math.max(q.intParam("pageNum", 1), 1) - 1) * limit;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(from + limit, items.size()); i++) {
                String code = items.get(i).getAsString();
                if (code.startsWith("C")) {
                    JsonObject category = find(s, "categories", code);
                    JsonArray titleList = new JsonArray();
                    for (JsonElement c : category.getAsJsonArray("items")) {
                        titleList.add(product(s, special, c.getAsString(), titleList.size()));
                    }
                    JsonObject group = new JsonObject();
                    group.add("titleCode", category.get("code"));
                    group.add("titleName", category.get("name"));
                    group.add("titleList", titleList);
                    group.addProperty("innerSeq", i);
                    list.add(group);
                } else {
                    list.add(product(s, special, code, i));
                }
            }
            JsonObject data = new JsonObject();
            data.add("packageCode", special.get("code"));
            data.add("packageName", special.get("name"));
            data.add("packageDescription", special.get("description"));
            data.add("packagePictureUrl", special.get("picture"));
            data.add("templateType", special.get("templateType"));
            data.addProperty("count", items.size());
            data.addProperty("pageLimit", limit);
            data.addProperty("pageNum", from / limit + 1);
            data.add("listInfo", list);
            return data;
        });
        // 壁纸：按类型筛选，name 非空时按名称筛选
        s.get("/oms_api/wallpaper!getData", q -> {
            DeviceApi.combo(s, q);
            JsonArray list = new JsonArray();
            for (JsonElement w : s.data.getAsJsonArray("wallpapers")) {
                JsonObject paper = w.getAsJsonObject();
                if ((q.param("type").isEmpty() || q.param("type").equals(paper.get("type").getAsString()))
                        && paper.get("name").getAsString().contains(q.param("name"))) {
                    JsonObject info = new JsonObject();
                    info.add("code", paper.get("code"));
                    info.add("name", paper.get("name"));
                    info.add("url", paper.get("url"));
                    info.add("reduceUrl", paper.get("url"));
                    list.add(info);
                }
            }
            JsonObject data = new JsonObject();
            data.add("listInfo", list);
            return data;
        });
    }

    /** A topic's course: OK opens its detail. */
    static JsonObject product(BackendServer s, JsonObject special, String code, int seq) {
        JsonObject info = BrowseApi.product(find(s, "series", code));
        info.add("packageCode", special.get("code"));
        info.addProperty("innerSeq", seq);
        return info;
    }

    /** The entry with this code in one of the catalogue's lists; E0003001 when there is none. */
    static JsonObject find(BackendServer s, String list, String code) {
        for (JsonElement e : s.data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Fail("E0003001", "内容不存在: " + code);
    }

    /** A recommend cell: a special (code "P...", opens the topic), a home tile ("T...") or a series (opens its detail). */
    static JsonObject item(BackendServer s, String code) {
        if (code.startsWith("T")) {
            return HomeApi.tile(s, code);
        }
        boolean special = code.startsWith("P");
        JsonObject entry = find(s, special ? "specials" : "series", code);
        JsonObject item = new JsonObject();
        item.addProperty("code", code);
        item.addProperty("assetCode", code);
        item.addProperty("assetType", special ? entry.get("templateType").getAsString() : "SERIES");
        item.addProperty("action", special ? "OPEN_SPECIAL_TEMPLATE_0" : "OPEN_DETAIL");
        item.add("name", entry.get("name"));
        item.add("showName", entry.get("name"));
        item.add("description", entry.get("description"));
        item.add("posterUrl", entry.get(special ? "picture" : "poster"));
        return item;
    }
}
