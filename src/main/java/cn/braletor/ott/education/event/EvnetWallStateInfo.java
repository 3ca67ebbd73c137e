/*
 * Event posted once a wallpaper download finishes, carrying the code of the wallpaper just applied
 * so listeners can reload it.
 */
package cn.braletor.ott.education.event;

/**
 * 壁纸下载完成，currentCode 是刚设置的壁纸编码
 */
public class EvnetWallStateInfo {

    private String currentCode;

    public EvnetWallStateInfo(String currentCode) {
        this.currentCode = currentCode;
    }

    public String getCurrentCode() {
        return currentCode;
    }
}
