/*
 * Started service that downloads one wallpaper per start request. onStartCommand reads the
 * ListInfoBean extra and downloads its url on the io scheduler to sdcardPath/<code>.jpg with no
 * checksum. Back on the main thread it records the result under the code in the wallPagerBg
 * preferences, clears AppConstant.isWallDownTask and posts EvnetWallStateInfo with the code. It
 * then stops itself for that startId. The flag is set while a download runs and reset on
 * completion or in onDestroy.
 */
package cn.braletor.ott.education.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.entity.WallPaperData;
import cn.braletor.ott.education.event.EvnetWallStateInfo;
import cn.braletor.ott.education.utils.DownloadFileUtil;
import cn.braletor.ott.education.utils.YkSPUtil;

import com.hjq.toast.ToastUtils;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 壁纸下载服务：把 "fileinfo" 里的壁纸下载到 sdcardPath/code.jpg。
 * 下载状态记在 SP 文件 wallPagerBg 里（1 未下载，2 下载中，3 已下载），完成后通知壁纸页刷新该项。
 */
public class DownWallService extends Service {

    /**
     * Holds the subscription of the most recent start request.
     */
    private Disposable downDisposable;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent must carry the fileinfo extra; wall is used later inside both lambdas.
        WallPaperData.ListInfoBean wall = (WallPaperData.ListInfoBean) intent.getSerializableExtra("fileinfo");
        AppConstant.isWallDownTask = true;
        // Passing null as md5 makes DownloadFileUtil.download skip checksum verification.
        downDisposable = Observable.fromCallable(() -> DownloadFileUtil.getInstance().download(wall.getUrl(), new File(AppConstant.sdcardPath, wall.getCode() + ".jpg"), null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSuccess -> {
                    if (isSuccess) {
                        // Status 3 marks the code as downloaded; the failure branch resets it to 1
                        // so the wallpaper can be fetched again.
                        YkSPUtil.put(this, "wallPagerBg", wall.getCode(), "3");//已下载
                    } else {
                        YkSPUtil.put(this, "wallPagerBg", wall.getCode(), "1");//可重新下载
                        ToastUtils.show("壁纸下载失败，请重试");
                    }
                    AppConstant.isWallDownTask = false;
                    EventBus.getDefault().post(new EvnetWallStateInfo(wall.getCode()));
                    // stopSelf(startId) stops the service only if no later start request has
                    // arrived since this one.
                    stopSelf(startId);
                });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A subscription disposed before completion never reaches the subscriber, so the flag is
        // reset here instead.
        if (null != downDisposable && !downDisposable.isDisposed()) {
            downDisposable.dispose();
            AppConstant.isWallDownTask = false;
        }
    }
}
