/*
 * Sends each crash log file kept by xCrash's TombstoneManager as a text message through
 * reportDingDingInfo, and deletes the file once the request emits a result. sendDing walks every
 * tombstone and builds one request per file with message(). It then either blocks on that request
 * (crash path, where the process is about to exit) or subscribes in the background, so a failed
 * send leaves the file in place for a later call. message() puts app and device identifiers in
 * front of the start of the log, wrapped as {"msgtype":"text","text":{"content":...}}.
 */
package cn.braletor.ott.education.utils.report;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import xcrash.TombstoneManager;

/**
 * 崩溃日志发到钉钉群机器人（RetrofitService.reportDingDingInfo）。
 * 日志是 xCrash 写下的 tombstone 文件，发送成功后删除；没发出去的（如 native 崩溃）下次启动时补发
 */
public class CrashDingUtil {

    private static final String TAG = "CrashDingUtil";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=utf-8");
    private static final int MAX_LOG_CHARS = 4000;//钉钉文本消息有长度上限，只发日志开头（含异常堆栈）
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final CrashDingUtil instance = new CrashDingUtil();

    private CrashDingUtil() {
    }

    public static CrashDingUtil getInstance() {
        return instance;
    }

    /**
     * @param isCrash true：在崩溃回调里调用，进程马上要退出，等发送完成（最多 5 秒）再返回；false：后台补发
     */
    public void sendDing(Context context, boolean isCrash) {
        // Files are sent one after another, so on the crash path three pending files can block for
        // up to 15 seconds.
        for (File tombstone : TombstoneManager.getAllTombstones()) {
            // message(tombstone) runs here on the calling thread while the request is assembled;
            // only the network call and the delete move to the io scheduler.
            Observable<Boolean> send = RemoteDataSource.getInstance().Apiservice()
                    .reportDingDingInfo(RequestBody.create(JSON_TYPE, message(tombstone)))
                    .map(result -> TombstoneManager.deleteTombstone(tombstone))
                    .subscribeOn(Schedulers.io());
            if (isCrash) {
                try {
                    // A timeout or network error throws, and it is caught below so the crash
                    // handler can carry on; the file stays for the next launch.
                    send.timeout(5, TimeUnit.SECONDS).blockingFirst();
                } catch (Exception e) {
                    LogUtil.e(TAG, "send failed: " + e);
                }
            } else {
                // onNext is empty because deleting the file already happens in map.
                send.subscribe(deleted -> {
                }, throwable -> LogUtil.e(TAG, "send failed: " + throwable));
            }
        }
    }

    private String message(File tombstone) {
        StringBuilder content = new StringBuilder();
        content.append("【崩溃】").append(AppConstant.appName)
                .append("\n版本：").append(AppConstant.versionName).append("===").append(AppConstant.recentlyPatchVersion)
                .append("\n渠道：").append(AppConstant.channelApp)
                .append("\nmac：").append(AppConstant.macAddress)
                .append("\n用户：").append(AppConstant.userCode).append(" ").append(AppConstant.memberCode)
                .append("\n设备：").append(Build.MODEL).append(" Android ").append(Build.VERSION.RELEASE)
                .append("\n\n");
        // One read() call returns at most MAX_LOG_CHARS characters and may return fewer, so only
        // the head of the log, including the stack trace, is sent.
        try (Reader reader = new InputStreamReader(new FileInputStream(tombstone), StandardCharsets.UTF_8)) {
            char[] buffer = new char[MAX_LOG_CHARS];
            int len = reader.read(buffer);
            // An empty file gives -1, and then only the header lines are sent.
            if (len > 0) {
                content.append(buffer, 0, len);
            }
        } catch (Exception e) {
            // If the file cannot be read, its name is sent in place of the log text.
            content.append(tombstone.getName());
        }
        JSONObject text = new JSONObject();
        text.put("content", content.toString());
        JSONObject json = new JSONObject();
        json.put("msgtype", "text");
        json.put("text", text);
        return json.toJSONString();
    }
}
