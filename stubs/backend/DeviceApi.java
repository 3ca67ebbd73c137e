// Part of the backend stand-in (see BackendServer): OMS device paths (auth, init) and the report,
// log and Ding robot paths, whose bodies it keeps in BackendServer.received.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceApi implements BackendServer.Api {

    /** Authorised devices: mac -> userCode. */
    private final Map<String, String> devices = new ConcurrentHashMap<>();

    @Override
    public void register(BackendServer s) {
        // 鉴权：套餐存在才登记设备，返回设备的 userCode
        s.get("/oms_api/device!deviceAuth", q -> {
            combo(s, q);
            return devices.computeIfAbsent(q.param("mac"), mac -> String.format("U%08d", devices.size() + 1));
        });
        s.get("/oms_api/device!deviceInit", q -> {
            JsonObject combo = combo(s, q);
            String userCode = devices.get(q.param("mac"));
            if (userCode == null) {
                throw new BackendServer.Fail("E0002002", "设备未鉴权");
            }
            JsonObject init = new JsonObject();
            init.addProperty("userCode", userCode);
            init.addProperty("domainCode", combo.get("domainCode").getAsString());
            init.addProperty("agentCode", combo.get("agentCode").getAsString());
            init.addProperty("serverTime", System.currentTimeMillis() / 1000);
            JsonArray groups = new JsonArray();
            for (JsonElement g : combo.getAsJsonArray("serviceGroupCodes")) {
                JsonObject group = new JsonObject();
                group.add("serviceGroupCode", g);
                groups.add(group);
            }
            init.add("serviceGroupList", groups);
            return init;
        });
        BackendServer.Route keep = q -> {
            s.received.add(q.path + " " + q.body);
            return null;
        };
        s.post("/v4/device/report", keep);
        s.post("/oms_api/device!dingding", keep);
        s.post("/oms_api/device!apklog", keep);
        // 钉钉机器人的应答没有外层结构
        s.post("/robot/send", q -> {
            keep.answer(q);
            JsonObject answer = new JsonObject();
            answer.addProperty("errcode", 0);
            answer.addProperty("errmsg", "ok");
            return new BackendServer.Raw(answer);
        });
    }

    /** The combo named by the request (comboCode, or serviceComboCode); E0002001 when unknown. */
    static JsonObject combo(BackendServer s, BackendServer.Req q) {
        String code = q.param("comboCode").isEmpty() ? q.param("serviceComboCode") : q.param("comboCode");
        for (JsonElement c : s.data.getAsJsonArray("combos")) {
            if (c.getAsJsonObject().get("comboCode").getAsString().equals(code)) {
                return c.getAsJsonObject();
            }
        }
        throw new BackendServer.Fail("E0002001", "套餐不存在: " + code);
    }
}
