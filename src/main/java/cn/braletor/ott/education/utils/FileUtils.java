package cn.braletor.ott.education.utils;

import cn.braletor.ott.education.AppConstant;

import java.io.File;

/**
 * 壁纸文件按 "名字.jpg" 存在 AppConstant.sdcardPath 下（用户壁纸用 code，运营壁纸用 md5）
 */
public class FileUtils {

    public static boolean isFileExist(String name) {
        // Pass the name without ".jpg"; the extension is appended here.
        return new File(AppConstant.sdcardPath, name + ".jpg").exists();
    }
}
