/*
 * Singleton that downloads a URL synchronously through one shared OkHttpClient. download streams
 * the response body into target.tmp, checks an optional MD5 through fileMD5, and only then renames
 * the temp file onto target. downloadWallOrPatch only chooses the target path by type. Failure
 * paths return false and delete any temp file, except a failed rename, which returns false with
 * the temp file still present.
 */
package cn.braletor.ott.education.utils;

import android.text.TextUtils;

import cn.braletor.ott.education.AppConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 同步下载文件（在 io 线程调用）。type 1：运营壁纸，存为 sdcardPath/md5.jpg；type 3：tinker 补丁，存为 sdcardPath/downPatchPath
 */
public class DownloadFileUtil {

    private static final String TAG = "DownloadFileUtil";
    private static final DownloadFileUtil instance = new DownloadFileUtil();

    /**
     * One client is reused for every download so connections and worker threads are shared.
     */
    private final OkHttpClient client = new OkHttpClient();

    private DownloadFileUtil() {
    }

    public static DownloadFileUtil getInstance() {
        return instance;
    }

    /**
     * @param md5 文件的 MD5，为空时不校验
     * @return 下载完成且校验通过
     */
    public boolean downloadWallOrPatch(String url, String md5, int type) {
        // Any type other than 1 uses the patch path, e.g. types 2 and 3 both save to sdcardPath +
        // downPatchPath. For type 1 the md5 serves as both file name and checksum.
        File target = type == 1 ? new File(AppConstant.sdcardPath, md5 + ".jpg")
                : new File(AppConstant.sdcardPath, AppConstant.downPatchPath);
        return download(url, target, md5);
    }

    /**
     * 下载到 target（壁纸、安装包服务也用）：先写临时文件，完整下载且校验通过后再改名，避免留下半个文件
     */
    public boolean download(String url, File target, String md5) {
        // E.g. target /x/a.jpg downloads into /x/a.jpg.tmp, in the same directory, so the final
        // rename stays within one directory.
        File temp = new File(target.getPath() + ".tmp");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status returns false before the temp file is created.
            if (!response.isSuccessful() || response.body() == null) {
                LogUtil.e(TAG, "download failed: " + response.code() + " " + url);
                return false;
            }
            // The inner try closes the output stream before the MD5 check and the rename run.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            // The comparison ignores case, so an uppercase md5 matches the lowercase hex from
            // fileMD5; a null or empty md5 skips the check.
            if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(fileMD5(temp))) {
                LogUtil.e(TAG, "md5 mismatch: " + url);
                temp.delete();
                return false;
            }
            // The rename's result is the method's result.
            return temp.renameTo(target);
        } catch (Exception e) {
            LogUtil.e(TAG, "download failed: " + e);
            temp.delete();
            return false;
        }
    }

    private String fileMD5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        }
        // Same formatting as the APK digest: 32 lowercase hex characters with leading zeros kept.
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }
}
