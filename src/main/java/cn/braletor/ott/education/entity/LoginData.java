/*
 * Login result carrying the session token, the third-party user id, the login source, and the
 * member's display name and avatar; it has getters only, and unset fields read null.
 */
package cn.braletor.ott.education.entity;

/**
 * 登录结果
 */
public class LoginData {
    /**
     * 登录 token
     */
    private String token;
    /**
     * 第三方用户 id
     */
    private String exteranlId;
    /**
     * 登录方式
     */
    private String source;
    /**
     * 昵称
     */
    private String memberName;
    /**
     * 头像
     */
    private String memberShowPicture;

    public String getToken() {
        return token;
    }

    /**
     * The getter keeps the field's spelling, so any mapper that matches by name looks for
     * exteranlId; renaming either one changes that name.
     */
    public String getExteranlId() {
        return exteranlId;
    }

    public String getSource() {
        return source;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberShowPicture() {
        return memberShowPicture;
    }
}
