/*
 * Starts the local backend with external storage mounted, opens the upgrade page with a type, a
 * download URL and an md5, and polls with runUntil for the result: an install intent for a
 * verified APK, an error code for a mismatched one, or a patch handed to Tinker whose result,
 * reported through the result service, updates the page. tinkerReceived is also used by the
 * service test to detect the hand-off.
 */
package cn.braletor.ott.education.mvp.view;

import static cn.braletor.ott.education.mvp.view.GuideActivityTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.tencent.tinker.lib.service.PatchResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import backend.BackendServer;
import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.tinker.service.TinkerResultService;

/**
 * The upgrade page: an APK downloaded, checked against its md5 and handed to the installer; a patch handed to Tinker.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

    /**
     * Both files come from the backend on port 18099.
     */
    private static final String APK = "http://127.0.0.1:18099/apk/happykid-V2.8.6.apk";
    private static final String PATCH = "http://127.0.0.1:18099/patch/patch-V2.8.6-1.apk";

    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        // Storage is reported mounted before each test, as the downloads are written under
        // AppConstant.sdcardPath.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        backend = new BackendServer().start(BackendServer.PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void downloadedApkGoesToTheInstaller() throws Exception {
        UpgradeActivity page = open(0, APK, "4cf8e28e30ab8d4ac5ffc4124d125b6b");
        // A one-slot array because the lambda can't assign a local; it keeps the intent that
        // runUntil took off the queue.
        Intent[] install = new Intent[1];
        assertTrue(runUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 10000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK is handed over as a content URI of this FileProvider authority.
        assertEquals("cn.braletor.ott.senyu.happykid.fileProvider", install[0].getData().getAuthority());
        // The whole 65536-byte file must have been written to the download path.
        assertEquals(65536, new File(AppConstant.sdcardPath, AppConstant.downApkPath).length());
        assertEquals("100%", text(page, R.id.progressTxt));
    }

    @Test
    public void wrongMd5ShowsItsErrorCode() throws Exception {
        UpgradeActivity page = open(0, APK, "00000000000000000000000000000000");
        assertTrue(runUntil(() -> "错误代码：300404".equals(text(page, R.id.errorMessage_tv)), 10000));
        assertEquals("下载失败，请先退出应用，稍后重试", text(page, R.id.title_tv));
        // After the failure the exit button must hold focus.
        assertTrue(page.findViewById(R.id.exit_tv).hasFocus());
    }

    @Test
    public void patchGoesToTinkerAndItsResultIsShown() throws Exception {
        // The patch is opened with type 1 and an empty md5.
        UpgradeActivity page = open(1, PATCH, "");
        // The same path that tinkerReceived searches for.
        String path = AppConstant.sdcardPath + "/" + AppConstant.downPatchPath;
        assertTrue("Tinker received the patch", runUntil(() -> tinkerReceived(path), 10000));
        assertEquals(4096, new File(path).length());

        // Tinker's result service reports the merge (here as a device's patch process would)
        PatchResult result = new PatchResult();
        result.isSuccess = true;
        result.rawPatchFilePath = path;
        // The result service is created directly and given the result, without a patch process.
        Robolectric.buildService(TinkerResultService.class).create().get().onPatchResult(result);
        assertTrue(runUntil(() -> "更新成功，请重启应用".equals(text(page, R.id.title_tv)), 2000));
        // A successful merge must delete the downloaded patch file.
        assertFalse(new File(path).exists());
    }

    private UpgradeActivity open(int type, String url, String md5) {
        Intent intent = new Intent(app, UpgradeActivity.class).putExtra("type", type).putExtra("code", url).putExtra("md5", md5);
        // setup runs create, start, resume and visible before the page is returned.
        return Robolectric.buildActivity(UpgradeActivity.class, intent).setup().get();
    }

    private static String text(UpgradeActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** TinkerInstaller.onReceiveUpgradePatch ran with the file: Tinker's patch service was started, or its check reported on it */
    public static boolean tinkerReceived(String path) {
        Application app = RuntimeEnvironment.getApplication();
        // File normalises the path, so a doubled slash such as "sdcard//patch.apk" becomes
        // "sdcard/patch.apk", and both spellings are compared.
        String file = new File(path).getPath();
        // Drains the queue of started services, so services checked here are not seen again by
        // later calls.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            if (s.getComponent().getClassName().startsWith("com.tencent.tinker") && s.getExtras() != null) {
                for (String key : s.getExtras().keySet()) {
                    Object v = s.getExtras().get(key);
                    if (path.equals(v) || file.equals(v)) {
                        return true;
                    }
                }
            }
        }
        // Otherwise a log line with a "Tinker." tag that names the file counts as received.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.startsWith("Tinker.") && (item.msg.contains(path) || item.msg.contains(file))) {
                return true;
            }
        }
        // False lets runUntil poll again.
        return false;
    }
}
