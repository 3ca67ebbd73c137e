/*
 * Event asking the home screen to refresh its wallpaper; the boolean is passed through unchanged.
 */
package cn.braletor.ott.education.event;

/**
 * 首页壁纸需要刷新
 */
public class UpdateWallEvent {

    private boolean updateWall;

    public UpdateWallEvent(boolean updateWall) {
        this.updateWall = updateWall;
    }

    public boolean isUpdateWall() {
        return updateWall;
    }
}
