// Part of the backend stand-in (see BackendServer): what the app's launch path calls -- OMS hot-fix, upgrade and
// version checks, page config, recommend boxes (boot and exit recommendations) and the home navigation; UMS token
// check (updateMemberInfo), TV logout and QR login (login URL, state polling, and the scan that stands in for the phone).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LaunchApi implements BackendServer.Api {

    /** A QR login shown on a TV: the registeTime of its code, and the token once a phone confirmed it. */
    static class QrLogin {
        final String registeTime;
        volatile String token;

        QrLogin(String registeTime) {
            this.registeTime = registeTime;
        }
    }

    /** The latest QR login per device mac. */
    private final Map<String, QrLogin> qrLogins = new ConcurrentHashMap<>();
    /** Tokens handed to a device through QR login: mac -> token (ended by the TV logout). */
    private final Map<String, String> deviceTokens = new ConcurrentHashMap<>();
    /** What each device reported as installed: mac -> "apkName version". */
    private final Map<String, String> installed = new ConcurrentHashMap<>();

    @Override
    public void register(BackendServer s) {
        // 热修复：该套餐、该基础版本的最新补丁；没有补丁时 fix 为 "0"
        s.get("/oms_api/device!deviceHotFix", q -> {
            String combo = comboCode(s, q);
            JsonObject patch = new JsonObject();
            patch.addProperty("baseVersion", q.param("baseVersion"));
            patch.addProperty("fix", "0");
            patch.addProperty("url", "");
            patch.addProperty("md5", "");
            patch.addProperty("restart", false);
            for (JsonElement e : s.data.getAsJsonArray("patches")) {
                JsonObject p = e.getAsJsonObject();
                if (combo.equals(p.get("comboCode").getAsString())
                        && q.param("baseVersion").equals(p.get("baseVersion").getAsString())
                        && p.get("fix").getAsInt() > patch.get("fix").getAsInt()) {
                    patch = p.deepCopy();
                    patch.remove("comboCode");
                    patch.addProperty("fix", p.get("fix").getAsString());
                }
            }
            return patch;
        });
        // 升级：该套餐发布的安装包（type 3 为应用本身），客户端自己比较 versionSeq
        s.get("/oms_api/device!deviceUpgrade", q -> {
            JsonObject data = new JsonObject();
            data.add("listInfo", apks(s, comboCode(s, q), -1));
            return data;
        });
        // 版本上报：记下设备装的版本，有同类型的更高版本时返回其下载地址
        s.get("/oms_api/device!version", q -> {
            installed.put(q.param("mac"), q.param("apkName") + " " + q.param("version"));
            String newer = "";
            int newest = q.intParam("version", 0);
            for (JsonElement e : apks(s, comboCode(s, q), q.intParam("type", 3))) {
                JsonObject apk = e.getAsJsonObject();
                if (Integer.parseInt(apk.get("versionSeq").getAsString()) > newest) {
                    newest = Integer.parseInt(apk.get("versionSeq").getAsString());
                    newer = apk.get("packageLocation").getAsString();
                }
            }
            return newer;
        });
        // 页面配置（如 RETURN_BUTTON：外部拉起时返回键是否回首页）
        s.get("/oms_api/detail/page/config/get", q -> {
            String combo = comboCode(s, q);
            for (JsonElement e : s.data.getAsJsonArray("pageConfigs")) {
                JsonObject c = e.getAsJsonObject();
                if (combo.equals(c.get("comboCode").getAsString()) && q.param("modelName").equals(c.get("modelName").getAsString())) {
                    JsonObject config = c.deepCopy();
                    config.remove("comboCode");
                    config.remove("modelName");
                    return config;
                }
            }
            throw new BackendServer.Fail("E0003002", "页面配置不存在: " + q.param("modelName"));
        });
        // 推荐位：1 开机推荐，4 退出推荐；位上的课程或专题按目录生成，没有配置时为空列表
        s.get("/oms_api/recommend/box", q -> {
            String combo = comboCode(s, q);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("recommendBoxes")) {
                JsonObject box = e.getAsJsonObject();
                if (combo.equals(box.get("comboCode").getAsString()) && q.intParam("boxType", 0) == box.get("boxType").getAsInt()) {
                    for (JsonElement code : box.getAsJsonArray("items")) {
                        JsonObject item = CatalogueApi.item(s, code.getAsString());
                        JsonObject rec = new JsonObject();
                        rec.add("action", item.get("action"));
                        rec.add("assetCode", item.get("assetCode"));
                        rec.add("name", item.get("name"));
                        rec.addProperty("openUrl", "");
                        rec.add("posterUrl", item.get("posterUrl"));
                        rec.addProperty("skip", box.has("skip") ? box.get("skip").getAsInt() : 0);
                        list.add(rec);
                    }
                }
            }
            return list;
        });
        // 首页导航：目录里的导航项，依次为“我的”和各推荐页（推荐页的行见 recommend5/info）
        s.get("/oms_api/serviceGroup!getNavigationInfo", q -> {
            comboCode(s, q);
            JsonArray items = new JsonArray();
            for (JsonElement i : s.data.getAsJsonArray("nav")) {
                JsonObject tab = i.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("code", tab.get("code"));
                item.add("name", tab.get("name"));
                item.addProperty("action", text(tab, "action"));
                item.addProperty("categoryCode", text(tab, "categoryCode"));
                item.addProperty("showType", tab.has("showType") ? tab.get("showType").getAsString() : "TEXT");
                item.addProperty("iconUrl", text(tab, "iconUrl"));
                item.addProperty("iconFocusUrl", text(tab, "iconFocusUrl"));
                items.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("navigationItem", items);
            return data;
        });
        // 修改会员名称、头像；token 无效时 E0001001（启动页用它检查保存的登录）
        s.get("/ums_api/member/updateMemberInfo", q -> {
            JsonObject member = s.member(q);
            if (!q.param("showName").isEmpty()) {
                member.addProperty("name", q.param("showName"));
            }
            if (!q.param("showPicture").isEmpty()) {
                member.addProperty("picture", q.param("showPicture"));
            }
            return "";
        });
        // 电视端退出：结束该设备扫码得到的登录和未完成的二维码
        s.get("/ums_api/member/tv/logout", q -> {
            String token = deviceTokens.remove(q.param("mac"));
            if (token != null) {
                s.sessions.remove(token);
            }
            qrLogins.remove(q.param("mac"));
            return "";
        });
        // 扫码登录地址：记下这台设备本次的二维码，手机扫码打开的就是确认地址
        s.get("/ums_api/member/obtainLoginUrl", q -> {
            comboCode(s, q);
            String mac = q.param("mac");
            qrLogins.put(mac, new QrLogin(q.param("registeTime")));
            return "http://" + q.header("Host") + "/ums_api/member/tv/scan?mac=" + URLEncoder.encode(mac, "UTF-8")
                    + "&registeTime=" + URLEncoder.encode(q.param("registeTime"), "UTF-8");
        });
        // 扫码登录状态：手机确认前 token 为空；确认后交出一次登录信息
        s.get("/ums_api/member/tv/isLogin", q -> {
            QrLogin login = qrLogins.get(q.param("mac"));
            if (login == null || !login.registeTime.equals(q.param("registeTime"))) {
                throw new BackendServer.Fail("E0001004", "二维码已失效");
            }
            JsonObject data = new JsonObject();
            String token = login.token;
            String memberCode = token == null ? null : s.sessions.get(token);
            JsonObject member = memberCode == null ? new JsonObject() : s.members.get(memberCode);
            if (memberCode != null) {
                qrLogins.remove(q.param("mac"));
            }
            data.addProperty("token", memberCode == null ? "" : token);
            data.addProperty("exteranlId", "");
            data.addProperty("source", "1");
            data.addProperty("memberName", text(member, "name"));
            data.addProperty("memberShowPicture", text(member, "picture"));
            return data;
        });
        // 代替手机扫码确认：memberCode 会员登录这台设备（registeTime 给出时须是当前二维码的）
        s.post("/ums_api/member/tv/scan", q -> {
            String mac = q.param("mac");
            QrLogin login = qrLogins.get(mac);
            if (login == null || (!q.param("registeTime").isEmpty() && !login.registeTime.equals(q.param("registeTime")))) {
                throw new BackendServer.Fail("E0001004", "二维码已失效");
            }
            if (!s.members.containsKey(q.param("memberCode"))) {
                throw new BackendServer.Fail("E0001005", "会员不存在: " + q.param("memberCode"));
            }
            login.token = s.login(q.param("memberCode"));
            deviceTokens.put(mac, login.token);
            return "";
        });
    }

    /** The code of the combo the request names (checked against the data file). */
    private static String comboCode(BackendServer s, BackendServer.Req q) {
        return DeviceApi.combo(s, q).get("comboCode").getAsString();
    }

    /** The combo's installation packages, of one type (-1: all), as the client's UpgradeData.ListInfoBean. */
    private static JsonArray apks(BackendServer s, String combo, int type) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("apks")) {
            JsonObject apk = e.getAsJsonObject();
            if (combo.equals(apk.get("comboCode").getAsString()) && (type < 0 || type == apk.get("type").getAsInt())) {
                JsonObject info = apk.deepCopy();
                info.remove("comboCode");
                list.add(info);
            }
        }
        return list;
    }

    /** A string member of a JSON object; "" when absent. */
    private static String text(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }
}
