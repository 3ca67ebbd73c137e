/*
 * Builds behaviour-report JSON events and posts each one on the io scheduler through reportInfo,
 * without waiting for the result. PowerOn stores the device fields that event() copies into every
 * later event, so an event sent before PowerOn carries empty strings. changeUser swaps only the
 * user field. Play events share programCode and seriesCode and a play-time accumulator: PlayStart
 * resets it, Pause and PlayEnd add the running segment, Resume opens a new segment, and PlayEnd
 * reports the total and then clears the programme. Failures are only logged and never retried.
 */
package cn.braletor.ott.education.utils.report;

import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;

import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.utils.LogUtil;

import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 行为上报：开机、页面打开、点击、播放（开始、暂停、继续、结束）。
 * 每条上报是一个 JSON，POST 到上报服务 v4/device/report，带上开机时登记的设备信息与当前用户：
 * {"event":"CLICK","time":毫秒,"mac":..,"ip":..,"user":..,"externalUserCode":..,"os":..,"comboCode":..,
 * "agentCode":..,"version":..,"powerType":..,  以及各事件自己的字段}
 */
public class ReportUtil {

    private static final String TAG = "ReportUtil";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=utf-8");
    private static final ReportUtil instance = new ReportUtil();

    private String mac = "";
    private String ip = "";
    private String user = "";
    private String externalUserCode = "";
    private String os = "";
    private String comboCode = "";
    private String agentCode = "";
    private String version = "";
    private String powerType = "";

    // 当前播放
    private String programCode = "";
    private String seriesCode = "";
    private boolean isPlaying = false;
    /**
     * Uses elapsedRealtime, so changing the wall clock while a video plays does not skew the
     * duration.
     */
    private long segmentStart = 0;//本段播放开始的时刻
    private long playedTime = 0;//已累计的播放时长（毫秒，不含暂停）

    private ReportUtil() {
    }

    public static ReportUtil getInstance() {
        return instance;
    }

    /**
     * 开机上报，同时登记之后每条上报都带的设备信息。
     * 上报地址由请求头 url_name:report 交给 RequestInterceptor 换成 AppConstant.REPORT_BASE_URL，即 reportBaseUrl
     */
    public void PowerOn(String mac, String ip, String user, String externalUserCode, String os, String comboCode,
                        String agentCode, String version, String powerType, String reportBaseUrl) {
        this.mac = mac;
        this.ip = ip;
        this.user = user;
        this.externalUserCode = externalUserCode;
        this.os = os;
        this.comboCode = comboCode;
        this.agentCode = agentCode;
        this.version = version;
        this.powerType = powerType;
        // The fields are assigned before event() is built, so POWER_ON already carries the new
        // values.
        send(event("POWER_ON"));
    }

    /**
     * 切换上报用户："M" + memberCode（会员）或 "U" + userCode（设备用户）
     */
    public void changeUser(String user) {
        // Takes effect from the next event sent; nothing is reported for the change itself.
        this.user = user;
    }

    public void Open(String page, String extra) {
        JSONObject json = event("OPEN");
        json.put("page", page);
        json.put("extra", extra);
        send(json);
    }

    /**
     * @param arg1 arg2 由点击类型决定：行号/列号、时长/进度（秒）等，不用时为 -1
     */
    public void Click(String type, String code, String extra, int arg1, int arg2) {
        JSONObject json = event("CLICK");
        json.put("type", type);
        json.put("code", code);
        json.put("extra", extra);
        json.put("arg1", arg1);
        json.put("arg2", arg2);
        send(json);
    }

    public void PlayStart(String programCode, String seriesCode, String orderState, int duration, boolean isFull) {
        this.programCode = programCode;
        this.seriesCode = seriesCode;
        // A PlayStart with no PlayEnd before it discards the previous programme's time without
        // reporting it.
        playedTime = 0;
        segmentStart = SystemClock.elapsedRealtime();
        isPlaying = true;
        JSONObject json = play("PLAY_START", isFull);
        json.put("orderState", orderState);
        json.put("duration", duration);
        send(json);
    }

    public void Pause(boolean isFull, int position) {
        // The guard keeps a second Pause from adding time twice, but a PAUSE event is still sent
        // on every call.
        if (isPlaying) {
            playedTime += SystemClock.elapsedRealtime() - segmentStart;
            isPlaying = false;
        }
        JSONObject json = play("PAUSE", isFull);
        json.put("position", position);
        send(json);
    }

    public void Resume(boolean isFull, int position, boolean byButton) {
        // Resume while already playing keeps the current segment start, so no time is lost or
        // counted twice.
        if (!isPlaying) {
            segmentStart = SystemClock.elapsedRealtime();
            isPlaying = true;
        }
        JSONObject json = play("RESUME", isFull);
        json.put("position", position);
        json.put("byButton", byButton);
        send(json);
    }

    /**
     * 结束上报带本次实际播放时长 playTime（毫秒，不含暂停）
     */
    public void PlayEnd() {
        // Example: start at 10000 ms, pause at 25000 (15000 played), resume at 40000, end at 50000
        // gives playTime 25000, because the 15000 ms of pause is left out.
        if (isPlaying) {
            playedTime += SystemClock.elapsedRealtime() - segmentStart;
            isPlaying = false;
        }
        JSONObject json = event("PLAY_END");
        json.put("programCode", programCode);
        json.put("seriesCode", seriesCode);
        json.put("playTime", playedTime);
        send(json);
        // Safe to clear after send, because the JSON already holds these values and is serialized
        // in send.
        programCode = "";
        seriesCode = "";
        playedTime = 0;
    }

    /**
     * Shared by PLAY_START, PAUSE and RESUME; PLAY_END adds the same two codes itself but has no
     * isFull.
     */
    private JSONObject play(String name, boolean isFull) {
        JSONObject json = event(name);
        json.put("programCode", programCode);
        json.put("seriesCode", seriesCode);
        json.put("isFull", isFull);
        return json;
    }

    private JSONObject event(String name) {
        // fastjson's ordered JSONObject keeps keys in insertion order, so "event" and "time" come
        // first in the serialized body.
        JSONObject json = new JSONObject(true);
        json.put("event", name);
        // The timestamp is wall-clock milliseconds, unlike the play durations, which use
        // elapsedRealtime.
        json.put("time", System.currentTimeMillis());
        json.put("mac", mac);
        json.put("ip", ip);
        json.put("user", user);
        json.put("externalUserCode", externalUserCode);
        json.put("os", os);
        json.put("comboCode", comboCode);
        json.put("agentCode", agentCode);
        json.put("version", version);
        json.put("powerType", powerType);
        return json;
    }

    /**
     * Both callbacks run on the io thread because there is no observeOn; json is captured only so
     * the log can name the event.
     */
    private void send(JSONObject json) {
        RemoteDataSource.getInstance().Apiservice()
                .reportInfo(RequestBody.create(JSON_TYPE, json.toJSONString()))
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                }, throwable -> LogUtil.e(TAG, json.getString("event") + " report failed: " + throwable));
    }
}
