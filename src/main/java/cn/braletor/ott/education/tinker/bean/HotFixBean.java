/*
 * Plain data holder for one hot-fix patch: its download url, the base versionName it applies to,
 * the patch version, an md5 and a restart flag, all exposed through getters and setters.
 */
package cn.braletor.ott.education.tinker.bean;

/**
 * 热修复补丁信息（oms_api/device!deviceHotFix 的 data，或推送 HOTFIX 消息的 msgContent）
 */
public class HotFixBean {

    private String url;//补丁下载地址
    private String baseVersion;//补丁对应的基础版本（versionName）
    private String fix;//补丁版本号
    private String md5;
    /**
     * Left unset, this Java boolean field reads as false.
     */
    private boolean restart;//true：需重启时在升级页下载合成

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBaseVersion() {
        return baseVersion;
    }

    public void setBaseVersion(String baseVersion) {
        this.baseVersion = baseVersion;
    }

    public String getFix() {
        return fix;
    }

    public void setFix(String fix) {
        this.fix = fix;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean isRestart() {
        return restart;
    }

    public void setRestart(boolean restart) {
        this.restart = restart;
    }
}
