// Part of the backend stand-in (see BackendServer): what the home page calls besides the navigation and the
// recommend rows (LaunchApi, CatalogueApi) -- the platform member's picture, and the home tiles that are not a
// course or a special (ordering, apps, actions) from catalogue.json's "homeTiles".
package backend;

import com.google.gson.JsonObject;

public class HomeApi implements BackendServer.Api {

    @Override
    public void register(BackendServer s) {
        // 第三方平台登录（source 2、3）会员的头像：该 token 的会员须是 memberCode 所指的会员
        s.get("/ums_api/member/uploadMemberPicture", q -> {
            JsonObject member = s.member(q);
            if (!member.get("memberCode").getAsString().equals(q.param("memberCode"))) {
                throw new BackendServer.Fail("E0001005", "会员不存在: " + q.param("memberCode"));
            }
            return member.has("picture") ? member.get("picture").getAsString() : "";
        });
    }

    /** A home tile (code "T..."), as a recommend cell. */
    static JsonObject tile(BackendServer s, String code) {
        JsonObject item = CatalogueApi.find(s, "homeTiles", code).deepCopy();
        item.add("showName", item.get("name"));
        return item;
    }
}
