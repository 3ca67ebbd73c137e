/*
 * Writes a Bitmap to the given path as PNG and returns the path on success or an empty string on
 * failure.
 */
package cn.braletor.ott.education.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * 把图片存为 PNG 文件，返回文件路径；失败返回 ""
     */
    public static String bitmap2Path(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect; a false from compress also
            // falls through to the empty result.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
