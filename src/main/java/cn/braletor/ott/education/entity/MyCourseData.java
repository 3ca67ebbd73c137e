/*
 * Read-only purchased course with a code, a name and a portrait picture, each null when absent.
 */
package cn.braletor.ott.education.entity;

/**
 * 我的课程（已购课程）
 */
public class MyCourseData {
    /**
     * 课程编码
     */
    private String assetCode;
    /**
     * 课程名称
     */
    private String assetName;
    /**
     * 竖图
     */
    private String assetPicture2;

    public String getAssetCode() {
        return assetCode;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getAssetPicture2() {
        return assetPicture2;
    }
}
