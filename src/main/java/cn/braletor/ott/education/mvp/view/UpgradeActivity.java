/*
 * Downloads an update in one of two modes and drives a full-screen progress and error screen until
 * the user leaves with the exit button. Mode 0 fetches a full APK on a plain thread, checks its
 * MD5 and hands it to the system package installer. Mode 1 downloads a Tinker patch on an Rx IO
 * thread and asks Tinker to apply it; the outcome comes back later as an IsFixSuccessEvent. Every
 * background step reports to the screen only by sending message codes to mHandler, which updates
 * views on the main thread. Network-speed and network-state events from EventBus update the speed
 * text or switch to the error panel.
 */
package cn.braletor.ott.education.mvp.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.event.GlobalEvent;
import cn.braletor.ott.education.event.IsFixSuccessEvent;
import cn.braletor.ott.education.event.NetSpeedEvent;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.CommonH5Contract;
import cn.braletor.ott.education.mvp.interactor.CommonH5Model;
import cn.braletor.ott.education.mvp.presenter.CommonH5Presenter;
import cn.braletor.ott.education.utils.DownloadFileUtil;
import cn.braletor.ott.education.utils.LogUtil;

import com.tencent.tinker.lib.tinker.TinkerInstaller;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpgradeActivity extends BaseActivity<CommonH5Contract.Presenter> implements CommonH5Contract.View, View.OnClickListener {
    private String TAG = "UpgradeActivity";

    /**
     * Message codes handled by mHandler; background code sends these instead of touching views
     * directly.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int INSTALL_ERROR = 3;
    private static final int DOWNLOAD_ERROR = 4;
    private static final int MD5_ERROR = 5;
    private static final int TINKER_SUCCESS = 6;
    private static final int TINKER_DOWNLOAD_AND_FIX = 7;
    private ProgressBar mProgress;
    private RelativeLayout errorRl, progreeRl;
    private TextView titleTxt, sizeTxt, progressTxt, exitTxt, errorMessageTxt;
    private File file;
    /**
     * Content length from the HTTP response, used as the denominator of the progress percentage.
     */
    private int length;
    private int count;
    private int progress;
    /**
     * Set in initData: "300" for APK mode, "400" for patch mode. The handler appends 402, 403 or
     * 404, so an APK download failure shows "300" + 402 = "300402".
     */
    private String errorCodePrefix;
    private boolean cancelUpdate = false;
    String currentNetSpeed = "0K/s";
    /**
     * Guards setShow so the network-loss error panel is filled in only once.
     */
    private boolean isInto= false;
    /**
     * Set once DOWNLOAD_FINISH is handled, so later network-state events no longer replace the
     * screen with the download error.
     */
    private boolean isDownOver = false;
    //升级路径
    private String downUrl="";
    private String md5 = "";
    /**
     * Set just before the installer is launched, so onResume can tell that the user came back from
     * it.
     */
    private boolean isInstall = false;
    /**
     * Once a download or MD5 error has been shown, a later DOWNLOAD_FINISH message is ignored and
     * the error panel stays.
     */
    private boolean isError = false;
    //默认是0普通升级包；1 tinker支持包
    private int type = 0;
    private Disposable downloadTinkerDisposable;
    @Override
    protected void initPresenter() {
        presenter  = new CommonH5Presenter(this,new CommonH5Model());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upgrade;
    }

    @Override
    protected void initView() {
        errorRl = findViewById(R.id.error_rl);
        progreeRl = findViewById(R.id.progree_rl);
        errorMessageTxt = findViewById(R.id.errorMessage_tv);
        titleTxt = findViewById(R.id.title_tv);
        exitTxt = findViewById(R.id.exit_tv);
        sizeTxt = findViewById(R.id.sizeTxt);
        progressTxt = findViewById(R.id.progressTxt);
        mProgress = findViewById(R.id.update_progress);
        exitTxt.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Switches on the global speed monitor that feeds onChangeNetSpeed.
        AppConstant.isMonitoringNetSpeed=true;
        // The extra named "code" carries the download URL. Missing extras leave downUrl empty,
        // which leads to the DOWNLOAD_ERROR branch.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            downUrl = bundle.getString("code", "");
            md5 = bundle.getString("md5", "");
            type = bundle.getInt("type", 0);
        }
        if (type == 0) {
            errorCodePrefix = "300";
            if(AppConstant.isNetConnect && (!downUrl.isEmpty())){
                downloadApk();
            }else{
                mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
            }
        } else if (type == 1) {
            errorCodePrefix = "400";
            if(AppConstant.isNetConnect && (!downUrl.isEmpty())){
                // Queued before the download starts, so the "updating" state is applied once
                // initData returns to the main looper.
                mHandler.sendEmptyMessage(TINKER_DOWNLOAD_AND_FIX);
                downloadTinkerAndFix();
            }else{
                mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
            }

        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning here after the installer was launched means the app was not replaced, so an
        // install error is shown.
        if(isInstall){
            mHandler.sendEmptyMessage(INSTALL_ERROR);
        }
    }

    /**
     * 下载tinker补丁并修复
     */
    public void downloadTinkerAndFix() {
        // The lambda runs on an IO thread and only sends handler messages, never touching views.
        // When the patch download reports success, no message is sent here; the screen changes
        // only when IsFixSuccessEvent arrives.
        downloadTinkerDisposable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // Blocks until the patch download finishes. A false result, or any exception
                // caught by the error consumer, ends in DOWNLOAD_ERROR.
                boolean isDownLoadPatchStates = DownloadFileUtil.getInstance().downloadWallOrPatch(downUrl, md5,3);
                LogUtil.e(TAG, "downloadTinker: resultPatchUrl-" + downUrl + "\n" + "resultPatchMd5-" + md5 + "\n" + "isDownLoadPatchStates-" + isDownLoadPatchStates);
                if (isDownLoadPatchStates) {
                    LogUtil.e(TAG, "downloadTinker: 下载成功，开始合成");
                    TinkerInstaller.onReceiveUpgradePatch(UpgradeActivity.this, AppConstant.sdcardPath + "/" + AppConstant.downPatchPath);
                } else {
                    mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
                        LogUtil.e(TAG, "downloadTinker: " + throwable.toString());
                    }
                }
        );
    }

    public void downloadApk(){
        new DownloadApkThread().start();
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.exit_tv){
            finishApp();
        }
    }

    /**
     * Requires file to have been set by DownloadApkThread. Launches the system installer in a new
     * task; from API 24 (N) the APK is exposed through a FileProvider content URI with a read
     * grant rather than a file URI.
     */
    private void installApk() {
        if (file.exists()) {
            isInstall = true;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Log.e(TAG,"url:"+ Uri.fromFile(file));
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
        } else {
            mHandler.sendEmptyMessage(INSTALL_ERROR);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeNetSpeed(NetSpeedEvent netSpeedEvent) {
        try {
            currentNetSpeed = netSpeedEvent.getResult();
            setCurrentSpeed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setCurrentSpeed() {
        if(sizeTxt != null){
            sizeTxt.setText(currentNetSpeed);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeNet(GlobalEvent eventInfo) {
        // Only events of type 2 are acted on, and only while the download has not completed.
        if(eventInfo.getEventType() == 2){
            try {
                if(!isDownOver){
                    setShow(AppConstant.netType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeNet(IsFixSuccessEvent isFixSuccessEvent) {
        if (isFixSuccessEvent.isSuccess) {
            mHandler.sendEmptyMessage(TINKER_SUCCESS);
        } else {
            mHandler.sendEmptyMessage(INSTALL_ERROR);
        }
    }

    public void setShow(int netType){
        // For netType 0, 2 or 10 this shows the download error with the fixed code 300402,
        // regardless of mode.
        if((netType == 0 || netType == 2 || netType == 10)){
            if(!isInto){
                isInto = true;
                exitTxt.requestFocus();
                titleTxt.setText("下载失败，请先退出应用，稍后重试");
                errorMessageTxt.setVisibility(View.VISIBLE);
                errorMessageTxt.setText("错误代码：300402");
                progreeRl.setVisibility(View.GONE);
                errorRl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed so the update screen can only be left through the exit button.
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returns false for a null argument or any exception. A directory or unreadable file makes
     * getFileMD5 return null, and the resulting exception also gives false. The comparison ignores
     * case, so an uppercase expected hash still matches.
     */
    public boolean compareMd5(File file, String md5) {
        if (null == file || null == md5) return false;
        try {
            String fileMD5 = getFileMD5(file);
            Log.e("fileMD5","fileMD5 : "+fileMD5+" md5 : "+md5);
            if (fileMD5.equalsIgnoreCase(md5)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Streams the file through the digest in 1024-byte chunks, so large APKs are never fully
     * loaded into memory. Returns null for a non-file or on any read error.
     */
    public static String getFileMD5(File file) {
        if (!file.isFile())
            return null;

        MessageDigest digest;
        byte[] buffer = new byte[1024];
        int len;

        try {
            digest = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
            // keep leading zeros so the hex digest is always 32 characters
            return String.format("%032x", new BigInteger(1, digest.digest()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Created on the thread that builds the activity, the main thread, so every case may update
     * views. Worker threads post message codes here instead of touching views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    // progress is written by the download thread; each DOWNLOAD message shows its
                    // current value.
                    mProgress.setProgress(progress);
                    progressTxt.setText(progress + "%");
                    break;
                case DOWNLOAD_FINISH:
                    if(!isError){
                        isDownOver = true;
                        titleTxt.setText("正在更新，请稍等......");
                        mProgress.setProgress(100);
                        progressTxt.setText("100%");
                        //安装文件
                        if (type == 0) {
                            installApk();
                        } else if (type == 1) {
                            LogUtil.e(TAG, "downloadTinker: 下载成功，开始合成");
                            TinkerInstaller.onReceiveUpgradePatch(UpgradeActivity.this, AppConstant.sdcardPath + "/" + AppConstant.downPatchPath);
                        }
                    }
                    break;
                case DOWNLOAD_ERROR:
                    isError = true;
                    exitTxt.requestFocus();
                    titleTxt.setText("下载失败，请先退出应用，稍后重试");
                    errorMessageTxt.setVisibility(View.VISIBLE);
                    // String concatenation, not addition: "400" + 402 gives "400402".
                    errorMessageTxt.setText("错误代码："+errorCodePrefix + 402);
                    progreeRl.setVisibility(View.GONE);
                    errorRl.setVisibility(View.VISIBLE);
                    break;
                case MD5_ERROR:
                    isError = true;
                    exitTxt.requestFocus();
                    titleTxt.setText("下载失败，请先退出应用，稍后重试");
                    errorMessageTxt.setVisibility(View.VISIBLE);
                    errorMessageTxt.setText("错误代码："+errorCodePrefix + 404);
                    progreeRl.setVisibility(View.GONE);
                    errorRl.setVisibility(View.VISIBLE);
                    break;
                case INSTALL_ERROR:
                    exitTxt.requestFocus();
                    titleTxt.setText("更新失败，请先退出应用，稍后重试");
                    errorMessageTxt.setVisibility(View.VISIBLE);
                    errorMessageTxt.setText("错误代码：" + errorCodePrefix + 403);
                    progreeRl.setVisibility(View.GONE);
                    errorRl.setVisibility(View.VISIBLE);
                    break;
                case TINKER_SUCCESS:
                    exitTxt.requestFocus();
                    titleTxt.setText("更新成功，请重启应用");
                    errorMessageTxt.setVisibility(View.GONE);
                    progreeRl.setVisibility(View.GONE);
                    errorRl.setVisibility(View.VISIBLE);
                    break;
                case TINKER_DOWNLOAD_AND_FIX:
                    // Hides both the progress and error panels while the patch downloads and
                    // applies, leaving only the title.
                    titleTxt.setText("正在更新，请稍等......");
                    errorMessageTxt.setVisibility(View.GONE);
                    progreeRl.setVisibility(View.GONE);
                    errorRl.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * 下载Apk线程
     */
    private class DownloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                // Nothing is attempted unless external storage is mounted; otherwise
                // DOWNLOAD_ERROR is sent.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Log.e(TAG,"downUrl:"+downUrl);
                    if(!downUrl.isEmpty()){
                        URL url = new URL(downUrl);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(15000);
                        conn.connect();
                        length = conn.getContentLength();
                        InputStream is = conn.getInputStream();
                        if (type == 0) {
                            file = new File(AppConstant.sdcardPath,AppConstant.downApkPath);
                        } else if (type == 1) {
                            file = new File(AppConstant.sdcardPath,AppConstant.downPatchPath);
                        }
                        // Any earlier download at the same path is deleted so the new bytes never
                        // append to stale content.
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        FileOutputStream fos = new FileOutputStream(file);
                        count = 0;
                        byte buf[] = new byte[1024];
                        boolean finished = false;
                        // Reads until read returns 0 or less (end of stream) or cancelUpdate
                        // becomes true, sending DOWNLOAD after every read. For example, count
                        // 512000 of length 1024000 gives progress 50.
                        do {
                            int numRead = is.read(buf);
                            count = count + numRead;
                            progress = (int) ((float) count / length * 100f);
                            mHandler.sendEmptyMessage(DOWNLOAD);
                            if (numRead <= 0) {
                                finished = true;
                                break;
                            }
                            fos.write(buf, 0, numRead);
                        } while (!cancelUpdate);
                        fos.close();
                        is.close();
                        // Only a download that reached end of stream is checked; a cancelled one
                        // sends no message. A hash mismatch sends MD5_ERROR (suffix 404) instead
                        // of installing.
                        if (finished) {
                            if (compareMd5(file, md5)) {
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            } else {
                                mHandler.sendEmptyMessage(MD5_ERROR);
                            }
                        }
                    }else{
                        //下载路径为空
                        mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
                    }
                } else {
                    //下载失败
                    mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
                }
            } catch (Exception e) {
                //下载失败
                mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onError(ApiException e) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the subscription stops its callbacks from reaching this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        if (downloadTinkerDisposable != null) {
            downloadTinkerDisposable.dispose();
            downloadTinkerDisposable = null;
        }
    }
}
