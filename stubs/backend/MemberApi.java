// Part of the backend stand-in (see BackendServer): CRM member paths, answered from the member's
// state in BackendServer.members (found by the Authorization token).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MemberApi implements BackendServer.Api {

    @Override
    public void register(BackendServer s) {
        // 会员记录：有未过期的记录即为会员，此时 isVip 为 "0"（客户端把 "0" 当作已开通）
        s.post("/crm_api/member/queryMemberVipRecordByMemberCode", q -> {
            JsonObject member = s.member(q);
            JsonArray records = member.has("vipRecords") ? member.getAsJsonArray("vipRecords") : new JsonArray();
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            boolean vip = false;
            for (JsonElement r : records) {
                vip |= r.getAsJsonObject().get("expireTime").getAsString().compareTo(now) > 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("isVip", vip ? "0" : "1");
            data.addProperty("currentTimeStamp", System.currentTimeMillis());
            data.add("vipRecordList", records);
            return data;
        });
    }
}
