// Part of the backend stand-in (see BackendServer): the member centre's class upgrade (升班). The rules come from the
// data file (upgradeRules); an upgrade moves the member's unexpired VIP record of that type from a rule's old rights
// package to its new one (kept in the member's in-memory vipRecords).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MemberCenterApi implements BackendServer.Api {

    private static final String NOT_ALLOWED = "E0010001";

    @Override
    public void register(BackendServer s) {
        s.get("/crm_api/vipRights/queryUpgradeRules", q -> {
            s.member(q);
            JsonObject data = new JsonObject();
            data.add("ruleList", s.data.getAsJsonArray("upgradeRules"));
            return data;
        });
        s.post("/crm_api/vipRights/upGrade", q -> {
            JsonObject member = s.member(q);
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            if (member.has("vipRecords")) {
                for (JsonElement e : member.getAsJsonArray("vipRecords")) {
                    JsonObject record = e.getAsJsonObject();
                    if (!record.get("memberTypeCode").getAsString().equals(q.param("memberTypeCode"))
                            || record.get("expireTime").getAsString().compareTo(now) <= 0 || !record.has("rightPkgCode")) {
                        continue;
                    }
                    for (JsonElement r : s.data.getAsJsonArray("upgradeRules")) {
                        JsonObject rule = r.getAsJsonObject();
                        if (rule.get("memberTypeCode").equals(record.get("memberTypeCode"))
                                && rule.get("oldRightPkgCode").equals(record.get("rightPkgCode"))
                                && rule.get("packageCode").getAsString().equals(q.param("packageCode"))) {
                            record.add("oldRightPkgCode", rule.get("oldRightPkgCode"));
                            record.add("oldRightPkgName", rule.get("oldRightPkgName"));
                            record.add("rightPkgCode", rule.get("packageCode"));
                            record.add("newRightPkgName", rule.get("newRightPkgName"));
                            record.addProperty("isUpgrade", true);
                            record.addProperty("updateTime", now);
                            return "升班成功：" + rule.get("newRightPkgName").getAsString();
                        }
                    }
                }
            }
            throw new BackendServer.Fail(NOT_ALLOWED, "当前会员不满足升班条件");
        });
    }
}
