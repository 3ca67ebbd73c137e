/*
 * Mutable event object carrying an app package name and whether its download succeeded; both
 * fields are set by the constructor and can be changed later through setters.
 */
package cn.braletor.ott.education.event;

public class DownLoadEvent {
    private String packageName;
    private boolean isDownloadSuccess;

    public DownLoadEvent(String packageName,boolean isDownloadSuccess) {
        this.packageName = packageName;
        this.isDownloadSuccess = isDownloadSuccess;
    }

    public boolean isDownloadSuccess() {
        return isDownloadSuccess;
    }

    public void setDownloadSuccess(boolean downloadSuccess) {
        isDownloadSuccess = downloadSuccess;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
