/*
 * Picks the app's storage directory and records it with a trailing slash in
 * AppConstant.sdcardPath, which the download code builds its file paths from.
 */
package cn.braletor.ott.education.utils;

import android.app.Application;
import android.os.Environment;

import cn.braletor.ott.education.AppConstant;

import java.io.File;

/**
 * 选出可写的存储目录（壁纸、补丁、截图都放这里），存入 AppConstant.sdcardPath，以 "/" 结尾
 */
public class DirValidUtil {

    public static String getValidPath(Application application) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = application.getExternalFilesDir(null);
        }
        // Falls back to the internal files directory when external storage is not mounted,
        // getExternalFilesDir returns null, or the directory neither exists nor can be created.
        if (dir == null || !(dir.exists() || dir.mkdirs())) {
            dir = application.getFilesDir();
        }
        AppConstant.sdcardPath = dir.getAbsolutePath() + "/";
        return AppConstant.sdcardPath;
    }
}
