// Part of the backend stand-in (see BackendServer): UMS sign-in by phone and SMS code (its SMS sender prints the
// code to the log) and by account (the sign is RSA-encrypted with the app's public key; the private half is nobody's,
// so only the account group and that a sign came are checked), and the CRM student profile and grade list.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class LoginApi implements BackendServer.Api {

    /** The last SMS code sent to each phone number (read by tests, as the user reads the log). */
    private static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    /** The code the SMS sender last sent to this phone; null when none is waiting. */
    public static String sentCode(String phone) {
        return sentCodes.get(phone);
    }

    @Override
    public void register(BackendServer s) {
        // 学员资料：数据文件的 students 并入会员状态（性别、生日）
        for (JsonElement e : s.data.getAsJsonArray("students")) {
            JsonObject student = e.getAsJsonObject();
            JsonObject member = s.members.get(student.get("memberCode").getAsString());
            for (String key : student.keySet()) {
                member.add(key, student.get(key));
            }
        }
        // 发送短信验证码：手机号须合法；打印到日志的就是之后校验的验证码
        s.get("/ums_api/member/phone/login", q -> {
            DeviceApi.combo(s, q);
            String phone = q.param("phoneNum");
            if (!phone.matches("1[3-9][0-9]{9}")) {
                throw new BackendServer.Fail("E0001007", "手机号格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            sentCodes.put(phone, code);
            BackendServer.log("SMS to " + phone + ": verify code " + code);
            return "";
        });
        // 校验验证码：带 memberCode 时把手机号绑定到该会员，否则用手机号登录（新号码成为新会员）
        s.get("/ums_api/member/phone/verify", q -> {
            DeviceApi.combo(s, q);
            String phone = q.param("phoneNum");
            if (!q.param("verifyCode").equals(sentCodes.get(phone))) {
                throw new BackendServer.Fail("E0001008", "验证码错误");
            }
            JsonObject owner = byPhone(s, phone);
            if (!q.param("memberCode").isEmpty()) {
                JsonObject member = s.members.get(q.param("memberCode"));
                if (member == null) {
                    throw new BackendServer.Fail("E0001005", "会员不存在: " + q.param("memberCode"));
                }
                if (owner != null && owner != member) {
                    throw new BackendServer.Fail("E0000012", "手机号已被绑定");
                }
                sentCodes.remove(phone);
                member.addProperty("phone", phone);
                return member.get("memberCode").getAsString();
            }
            sentCodes.remove(phone);
            String memberCode = owner != null ? owner.get("memberCode").getAsString() : "M" + phone;
            String token = s.login(memberCode);
            s.members.get(memberCode).addProperty("phone", phone);
            return loginData(s, token, "2");
        });
        // 账号登录：账号组须在数据里，且带来了加密的 sign
        s.post("/ums_api/member/account/login", q -> {
            JsonObject account = null;
            for (JsonElement e : s.data.getAsJsonArray("accounts")) {
                if (q.param("group").equals(e.getAsJsonObject().get("group").getAsString())) {
                    account = e.getAsJsonObject();
                }
            }
            if (account == null || q.param("sign").isEmpty()) {
                throw new BackendServer.Fail("E0001006", "账号或密码错误");
            }
            return loginData(s, s.login(account.get("memberCode").getAsString()), "3");
        });
        // 学员资料：按 Authorization 的 token 找会员
        s.get("/crm_api/member/studentInfo", q -> {
            JsonObject member = s.member(q);
            JsonObject data = new JsonObject();
            data.addProperty("showName", text(member, "name"));
            data.addProperty("sex", member.has("sex") ? member.get("sex").getAsInt() : 1);
            data.addProperty("birthday", text(member, "birthday"));
            data.addProperty("phoneNumber", text(member, "phone"));
            // 生日改过一次后为 true（客户端据此拦下再次修改）
            data.addProperty("isChangeBirthday", member.has("birthdayChanged"));
            return data;
        });
        // 保存学员资料：会员须存在、昵称不空；手机号须是本会员的（别人的为 E0000012）；生日空串表示不改
        s.post("/crm_api/member/studentInfo", q -> {
            JsonObject body = q.json();
            JsonObject member = s.members.get(text(body, "memberCode"));
            if (member == null || text(body, "showName").isEmpty()) {
                throw new BackendServer.Fail("A0100001", "信息修改失败");
            }
            String phone = text(body, "phoneNumber");
            if (!phone.isEmpty() && !phone.equals(text(member, "phone"))) {
                JsonObject owner = byPhone(s, phone);
                throw owner != null ? new BackendServer.Fail("E0000012", "手机号已被绑定")
                        : new BackendServer.Fail("A0100001", "手机号未验证");
            }
            member.addProperty("name", text(body, "showName"));
            if (body.has("sex")) {
                member.addProperty("sex", body.get("sex").getAsInt());
            }
            String birthday = text(body, "birthday");
            if (!birthday.isEmpty() && !birthday.equals(text(member, "birthday"))) {
                member.addProperty("birthday", birthday);
                member.addProperty("birthdayChanged", true);
            }
            return "";
        });
        // 年级列表
        s.get("/crm_api/crm/grade", q -> s.data.getAsJsonArray("grades"));
    }

    /** The member bound to this phone number, or null. */
    private static JsonObject byPhone(BackendServer s, String phone) {
        for (JsonObject m : s.members.values()) {
            if (phone.equals(text(m, "phone"))) {
                return m;
            }
        }
        return null;
    }

    /** The client's LoginData for a new session. */
    private static JsonObject loginData(BackendServer s, String token, String source) {
        JsonObject member = s.members.get(s.sessions.get(token));
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("exteranlId", "");
        data.addProperty("source", source);
        data.addProperty("memberName", text(member, "name"));
        data.addProperty("memberShowPicture", text(member, "picture"));
        return data;
    }

    /** A string member of a JSON object; "" when absent. */
    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
