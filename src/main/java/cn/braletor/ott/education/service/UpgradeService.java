/*
 * Started service that downloads installer packages, one per start request, to
 * sdcardPath/<versionName>. Each download runs on the io scheduler and then returns to the main
 * thread. There it posts DownLoadEvent with the versionName and the result, and opens the system
 * installer for a successful file or shows a toast on failure. It then decrements runningCount and
 * stops the service when the count reaches zero. All downloads share one CompositeDisposable,
 * which is cancelled in onDestroy.
 */
package cn.braletor.ott.education.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.entity.UpgradeData;
import cn.braletor.ott.education.event.DownLoadEvent;
import cn.braletor.ott.education.utils.DownloadFileUtil;

import com.hjq.toast.ToastUtils;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用下载服务：把 "upgradeInfoList" 里的安装包下载到 sdcardPath/versionName，
 * 完成后发出 DownLoadEvent（关闭下载提示）并打开系统安装界面。可同时下载多个，全部结束后停止。
 */
public class UpgradeService extends Service {

    /**
     * Collects every download subscription so onDestroy can cancel all of them at once.
     */
    private final CompositeDisposable downloads = new CompositeDisposable();
    /**
     * Counts downloads started but not yet finished; it is changed only on the main thread, in
     * onStartCommand and in the observeOn callback.
     */
    private int runningCount;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UpgradeData.ListInfoBean apk = (UpgradeData.ListInfoBean) intent.getSerializableExtra("upgradeInfoList");
        // The file name is the versionName alone, with no extension, so two requests with the same
        // versionName write the same file.
        File file = new File(AppConstant.sdcardPath, apk.getVersionName());
        runningCount++;
        // No MD5 is passed, so the package is not checksum-checked before it is installed.
        downloads.add(Observable.fromCallable(() -> DownloadFileUtil.getInstance().download(apk.getPackageLocation(), file, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSuccess -> {
                    EventBus.getDefault().post(new DownLoadEvent(apk.getVersionName(), isSuccess));
                    if (isSuccess) {
                        installApk(file);
                    } else {
                        ToastUtils.show("下载失败，请稍后重试");
                    }
                    // E.g. two starts raise the count to 2; the first completion brings it to 1
                    // and the second to 0, which stops the service.
                    if (--runningCount == 0) {
                        stopSelf();
                    }
                }));
        return START_NOT_STICKY;
    }

    /**
     * 打开系统安装界面（与 UpgradeActivity 相同）
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the activity is started from a service context rather than
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(this,
                    "cn.braletor.ott.senyu.happykid.fileProvider", file),
                    "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending downloads, so their callbacks never run and no event, install
        // or stopSelf follows for them.
        downloads.dispose();
    }
}
