/*
 * Wallpaper push message with a status, the file's md5 and its download URL. Unlike the response
 * beans, it has a setter for each field.
 */
package cn.braletor.ott.education.entity;

/**
 * 运营壁纸推送消息（fastjson 解析，需要 setter）
 */
public class OperatingWallMessage {
    /**
     * 0：启用 其他：撤下
     */
    private String status;
    /**
     * 壁纸 md5，也作本地文件名
     */
    private String md5;
    /**
     * 下载地址
     */
    private String httpUrl;

    /**
     * A String, so test with "0".equals(getStatus()); with that check, null falls into the removal
     * case.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Also serves as the local file name, so the same md5 always maps to the same file.
     */
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }
}
