/*
 * Static helpers around Tinker setup that share one stored ApplicationLike.
 * setTinkerApplicationLike must run first: the crash handler checks nothing while it is null, and
 * setUpgradeRetryEnable dereferences it. installTinker installs Tinker with the default load and
 * patch reporters, the default patch listener, UpgradePatch and TinkerResultService as the result
 * service. It is guarded by isInstalled, so a second call does nothing.
 */
package cn.braletor.ott.education.tinker.util;

import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

import cn.braletor.ott.education.tinker.service.TinkerResultService;

/**
 * Tinker 初始化（在 ApplicationLike.onBaseContextAttached 里调用）
 */
public class TinkerManager {

    /**
     * 启动后这段时间内崩溃，算作补丁引起的崩溃
     */
    private static final long QUICK_CRASH_ELAPSE = 10 * 1000;

    /**
     * Assigned only by setTinkerApplicationLike; installTinker uses its own argument and does not
     * store it.
     */
    private static ApplicationLike applicationLike;
    private static boolean isInstalled = false;

    public static void setTinkerApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    /**
     * 快速崩溃保护：加载了补丁后启动不久就崩溃，清除补丁，下次启动回到基础版本
     */
    public static void initFastCrashProtect() {
        final Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default handler is wrapped and still runs after the check. The patch is
        // cleaned only when one loaded and the crash came within QUICK_CRASH_ELAPSE (10 000 ms) of
        // application start, e.g. a crash at 4 s cleans it, one at 12 s does not.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            if (applicationLike != null && TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)
                    && SystemClock.elapsedRealtime() - applicationLike.getApplicationStartElapsedTime() < QUICK_CRASH_ELAPSE) {
                TinkerApplicationHelper.cleanPatch(applicationLike);
            }
            // Without a previous handler the exception is handled no further here.
            if (old != null) {
                old.uncaughtException(thread, ex);
            }
        });
    }

    /**
     * 补丁合成中途被杀时，下次启动重试
     */
    public static void setUpgradeRetryEnable(boolean enable) {
        // Throws NullPointerException if called before setTinkerApplicationLike has stored an
        // ApplicationLike.
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enable);
    }

    public static void installTinker(ApplicationLike appLike) {
        if (isInstalled) {
            return;
        }
        TinkerInstaller.install(appLike,
                new DefaultLoadReporter(appLike.getApplication()),
                new DefaultPatchReporter(appLike.getApplication()),
                new DefaultPatchListener(appLike.getApplication()),
                TinkerResultService.class,
                new UpgradePatch());
        // The flag is set only after install returns, so an exception from install leaves it false
        // and a later call tries again.
        isInstalled = true;
    }
}
