/*
 * Runs as a started Android service that keeps shared app state current and delivers pushed
 * messages. On creation it starts timers that advance the shared server clocks, watches
 * connectivity and receive throughput, and posts results on EventBus. A repeating RxJava interval
 * fetches Centrifugo server info, builds a client, subscribes to per-user and audience channels,
 * and schedules a disconnect once connected, so the client connects in bursts. History and live
 * messages are parsed with fastjson and stored through DaoManager: DataBean records for the CRM
 * channels and MessageInfo records for the rest, where the latter can start a wallpaper download
 * or a Tinker patch. Shared state sits in AppConstant statics and in Disposable fields, each
 * disposed before it is replaced.
 */
package cn.braletor.ott.education.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.entity.OperatingWallMessage;
import cn.braletor.ott.education.entity.ServerInfo;
import cn.braletor.ott.education.event.CardKeyMessageEvent;
import cn.braletor.ott.education.event.ClearDataEvent;
import cn.braletor.ott.education.event.GlobalEvent;
import cn.braletor.ott.education.event.MyMessageRedEvent;
import cn.braletor.ott.education.event.NetSpeedEvent;
import cn.braletor.ott.education.event.NetStateEvent;
import cn.braletor.ott.education.event.OutLoginEvent;
import cn.braletor.ott.education.event.UpdateWallEvent;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.tinker.bean.HotFixBean;
import cn.braletor.ott.education.utils.DownloadFileUtil;
import cn.braletor.ott.education.utils.LogUtil;
import cn.braletor.ott.education.utils.YkDateUtils;
import cn.braletor.ott.education.utils.YkSPUtil;
import cn.braletor.ott.education.utils.dao.DaoManager;
import cn.braletor.ott.education.utils.dao.DataBean;
import cn.braletor.ott.education.utils.dao.MessageInfo;

import com.alibaba.fastjson.JSON;
import com.centrifugal.centrifuge.android.Centrifugo;
import com.centrifugal.centrifuge.android.credentials.Token;
import com.centrifugal.centrifuge.android.credentials.User;
import com.centrifugal.centrifuge.android.listener.ConnectionListener;
import com.centrifugal.centrifuge.android.listener.DataMessageListener;
import com.centrifugal.centrifuge.android.listener.JoinLeaveListener;
import com.centrifugal.centrifuge.android.listener.SubscriptionListener;
import com.centrifugal.centrifuge.android.message.DataMessage;
import com.centrifugal.centrifuge.android.message.history.HistoryItem;
import com.centrifugal.centrifuge.android.message.presence.JoinMessage;
import com.centrifugal.centrifuge.android.message.presence.LeftMessage;
import com.centrifugal.centrifuge.android.subscription.SubscriptionRequest;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AAAService extends Service {

    /**
     * Minute tick timer that advances AppConstant.serverTime; cancelled in onDestroy.
     */
    private Timer dateTimer;
    private String TAG = "AAAService";
    private Centrifugo centrifugo;
    /**
     * Server time string of the newest stored DataBean, taken once per connection from the first
     * CRM history batch and reset to "" by connectServer; notifyShowRed skips entries older than
     * it. Marked volatile because it is written in history callbacks and read in notifyShowRed.
     */
    private volatile String dbDataTime = "";
    private Timer netSpeedTimer;
    /**
     * Seconds the Centrifugo connection stays open after onConnected before startDisConnectTimer
     * drops it; default 10, then replaced by serverInfo.duration.
     */
    private long keepConnectTime = 10;
    /**
     * Reconnect period in seconds, default 900. It is replaced by serverInfo.period, but the
     * running interval keeps the value it was built with; the new period applies only when
     * startImService next builds the interval.
     */
    private long onceConnectTime = 15 * 60;
    private Timer dateTimerCarousel;
    /**
     * Handles for the reconnect interval, the server-info request, the one-shot disconnect timer
     * and the wallpaper download; each is disposed before reuse and in onDestroy.
     */
    private Disposable imTimerDisposable, imDisposable, disConnectDisposable, downloadOperatingWallDisposable;
    private Disposable downloadTinkerDisposable;
    /**
     * Set by onCardKeyMessage; while true, disConnectServer does nothing, so an open connection is
     * not dropped by the timers.
     */
    public static boolean messageIsClose;


    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Registered first so the @Subscribe methods below can receive events. All start steps
            // share one try, so an exception in one skips the steps after it.
            EventBus.getDefault().register(AAAService.this);
            startTimeService();
            startTimeCarouselService();
            startNetService();
            startNetSpeedService();
            startImService();
            startTinkerService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startTimeService() {
        dateTimer = new Timer();
        // First run after 5 s, then every 60 s; each run adds 60,000 ms to the shared clock and
        // posts GlobalEvent(1) from the timer's own thread.
        dateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                AppConstant.serverTime += 1000 * 60;
                EventBus.getDefault().post(new GlobalEvent(1));
            }
        }, 5 * 1000, 1000 * 60);
    }

    /**
     * 轮播图时间计时器
     */
    private void startTimeCarouselService() {
        dateTimerCarousel = new Timer();
        // Same 5 s delay but a one-second period, so serverTimeCarousel gains 1000 ms per run.
        dateTimerCarousel.schedule(new TimerTask() {
            @Override
            public void run() {
                AppConstant.serverTimeCarousel += 1000;
            }
        }, 5 * 1000, 1000);

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is only used as a started service.
        return null;
    }

    private void startNetService() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver below is unregistered in onDestroy.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Maps the active network to a state code: 0 with no active network, 1 for a connected
     * non-Wi-Fi network, 2 for a non-Wi-Fi network that is not connected, 10 for Wi-Fi not
     * connected, and 3 to 7 for connected Wi-Fi by link speed.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (manager == null) {
                return;
            }
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            int netWorkState;
            // Connectivity flag is set from the same NetworkInfo before the detailed code is
            // worked out.
            if (networkInfo != null && networkInfo.isConnected()) {
                AppConstant.isNetConnect = true;
            } else {
                AppConstant.isNetConnect = false;
            }
            if (null != networkInfo) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (networkInfo.isConnected()) {
                        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wm.getConnectionInfo();
                        // Level starts at 7 and stays there when the link speed is 80 or more,
                        // negative, or the BSSID is null.
                        int level = 7;
                        String bssid = wifiInfo.getBSSID();
                        if (bssid != null) {
                            int linkSpeed = wifiInfo.getLinkSpeed();
                            // Wi-Fi link speed is in Mbps and bands are 20 wide; for example 45
                            // Mbps falls in 40 to 59 and gives level 5, 15 Mbps gives 3.
                            if (linkSpeed >= 0 && linkSpeed < 20) {
                                level = 3;
                            } else if (linkSpeed >= 20 && linkSpeed < 40) {
                                level = 4;
                            } else if (linkSpeed >= 40 && linkSpeed < 60) {
                                level = 5;
                            } else if (linkSpeed >= 60 && linkSpeed < 80) {
                                level = 6;
                            }
                            netWorkState = level;
                        } else {
                            level = 7;
                            netWorkState = level;
                        }
                    } else {
                        netWorkState = 10;
                    }
                } else if (networkInfo.isConnected()) {
                    netWorkState = 1;
                } else {
                    netWorkState = 2;
                }
            } else {
                netWorkState = 0;
            }
            // Code is stored globally and also posted, then GlobalEvent(2) tells listeners the
            // network changed.
            AppConstant.netType = netWorkState;
            EventBus.getDefault().post(new NetStateEvent(netWorkState));
            EventBus.getDefault().post(new GlobalEvent(2));
        }
    };

    /**
     * 启动网速检测
     */
    private void startNetSpeedService() {
        netSpeedTimer = new Timer();
        // Runs every second with no initial delay, but only samples while
        // AppConstant.isMonitoringNetSpeed is true.
        netSpeedTimer.schedule(new TimerTask() {
            // Fields of the TimerTask persist between runs, so agoTotalSpeed holds the previous
            // sample in KB.
            private long agoTotalSpeed = 0;//上次的总接收量
            private String result = "0K/s";

            @Override
            public void run() {
                if (AppConstant.isMonitoringNetSpeed) {
                    long totalSpeed = getTotalRxBytes();//当前的总大小
                    // Difference in KB over about one second. Above 1024 KB it is shown in
                    // megabytes with one decimal, so 3072 gives "3.0M/s"; 1024 or less is shown as
                    // is, so 512 gives "512K/s".
                    long changeSpeed = totalSpeed - agoTotalSpeed;//相差的大小
                    if (changeSpeed > 1024) {
                        result = String.format("%.1fM/s", changeSpeed / 1024.0);
                    } else {
                        result = changeSpeed + "K/s";
                    }
                    // A zero reading, which happens when statistics are unsupported, resets the
                    // baseline to 0.
                    if (totalSpeed > 0) {
                        agoTotalSpeed = totalSpeed;
                    } else {
                        agoTotalSpeed = 0;
                    }
                    EventBus.getDefault().post(new NetSpeedEvent(result));
                }
            }
        }, 0, 1000);
    }

    private long getTotalRxBytes() {
        // Returns 0 when per-uid receive statistics are unsupported; otherwise returns device-wide
        // received bytes divided by 1024, in KB.
        return TrafficStats.getUidRxBytes(getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
    }


    private void startImService() {
        if (null != imTimerDisposable) {
            imTimerDisposable.dispose();
            imTimerDisposable = null;
        }
        // First tick after 30 s, then every onceConnectTime seconds. Each tick drops the current
        // client, if allowed, and fetches fresh server info, which builds a new client. Errors are
        // swallowed, which ends the interval.
        imTimerDisposable = Flowable.interval(30, onceConnectTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                            disConnectServer();
                            getImServerInfo();
                        },
                        throwable -> {
                        }
                );
    }

    /**
     * 获取centrifugo服务器信息
     */
    private void getImServerInfo() {
        // Any request still in flight is cancelled so only one server-info request is active.
        if (null != imDisposable) {
            imDisposable.dispose();
            imDisposable = null;
        }
        // Requests channel and token info for the current user and combo. ServerResultFunc unwraps
        // the result and HttpResultFunc maps errors; results arrive on an io thread, so
        // connectServer runs off the main thread.
        RemoteDataSource.getInstance().Apiservice().getImServerInfo(AppConstant.userCode, AppConstant.comboCode, AppConstant.extraInformation)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new io.reactivex.Observer<ServerInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        imDisposable = d;
                    }

                    @Override
                    public void onNext(ServerInfo serverInfo) {
                        Log.e(TAG, "getImServerInfo : " + serverInfo.toString());
                        if (null != serverInfo) {
                            // Server-provided timings replace the defaults for the disconnect
                            // timer and the next interval.
                            keepConnectTime = serverInfo.duration;
                            onceConnectTime = serverInfo.period;
                        }
                        connectServer(serverInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request handle is cleared on failure; nothing retries until the next
                        // interval tick or event.
                        imDisposable.dispose();
                        imDisposable = null;

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @SuppressLint("LogNotTimber")
    private void connectServer(ServerInfo serverInfo) {
        // Cleared so the first CRM history batch of this connection can record its newest stored
        // time.
        dbDataTime = "";
        // CRM channel names. Membership in this list later decides whether a message is handled as
        // a DataBean or as a MessageInfo.
        List<String> myMessageList = new ArrayList<>();
        // Without a tenant the names are unprefixed; with one, each is prefixed, so tenant "T" and
        // business line "B" give "T_CRM_ALLUSERS_B".
        if (TextUtils.isEmpty(AppConstant.SAAS_TENAT)) {
            myMessageList.add("CRM_ALLUSERS_" + AppConstant.businessLine); //全体用户
            myMessageList.add("CRM_" + AppConstant.comboCode); //品牌相同用户

            // Member code is preferred and user code is the fallback when it is empty.
            myMessageList.add("CRM_" + (TextUtils.isEmpty(AppConstant.memberCode) ? AppConstant.userCode : AppConstant.memberCode));
            // At most one audience channel is added: VIP when ordered; otherwise, with a token,
            // the registered channel only if isOrderFlagRequestState is true; with no token, the
            // customer channel.
            if (AppConstant.isOrderFlag) {
                myMessageList.add("CRM_VIPUSERS_" + AppConstant.businessLine); //VIP学员
            } else if (!TextUtils.isEmpty(AppConstant.hqhy_token)) {
                if (AppConstant.isOrderFlagRequestState) {
                    myMessageList.add("CRM_REGISTERUSERS_" + AppConstant.businessLine); //注册用户
                }
            } else {
                myMessageList.add("CRM_CUSTOMER_" + AppConstant.businessLine);
            }
        } else {
            myMessageList.add(AppConstant.SAAS_TENAT + "_CRM_ALLUSERS_" + AppConstant.businessLine); //全体用户

            myMessageList.add(AppConstant.SAAS_TENAT + "_CRM_" + AppConstant.comboCode); //品牌相同用户
            String memberCode;
            if (TextUtils.isEmpty(AppConstant.memberCode)) {
                memberCode = AppConstant.userCode;
            } else {
                memberCode = AppConstant.memberCode;
            }
            myMessageList.add(AppConstant.SAAS_TENAT + "_CRM_" + memberCode);

            // Same audience choice as the unprefixed branch, with the tenant prefix.
            if (AppConstant.isOrderFlag) {
                myMessageList.add(AppConstant.SAAS_TENAT + "_CRM_VIPUSERS_" + AppConstant.businessLine); //VIP学员
            } else if (!TextUtils.isEmpty(AppConstant.hqhy_token)){
                if(AppConstant.isOrderFlagRequestState){
                    myMessageList.add(AppConstant.SAAS_TENAT + "_CRM_REGISTERUSERS_" + AppConstant.businessLine); //注册用户
                }
            } else {
                myMessageList.add(AppConstant.SAAS_TENAT + "_CRM_CUSTOMER_" + AppConstant.businessLine);
            }
        }

        // List from the server is appended to in place; a null list is replaced by an empty one.
        List<String> channelList = serverInfo.channels;
        if (null == channelList) {
            channelList = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(AppConstant.memberCode)) {
            // Combo code plus member code forms a channel used only as a clear-data signal, as
            // handled in onSubscribed and onNewDataMessage.
            channelList.add(AppConstant.comboCode + AppConstant.memberCode);
        }
        channelList.addAll(myMessageList);
        // Always true, because myMessageList holds at least three names.
        if (null != channelList && channelList.size() > 0) {
            // New client for each call; the field is overwritten, so callers disconnect the
            // previous client first.
            centrifugo = new Centrifugo.Builder(serverInfo.server)
                    .setUser(new User(AppConstant.userCode, null))
                    .setToken(new Token(serverInfo.token, serverInfo.timeStamp + ""))
                    .build();

            // Subscriptions are requested before connect(), which is called only after all
            // listeners are set.
            for (String name : channelList) {
                centrifugo.subscribe(new SubscriptionRequest(name));
            }


            centrifugo.setConnectionListener(new ConnectionListener() {
                @SuppressLint("LogNotTimber")
                @Override
                public void onWebSocketOpen() {
                    Log.e("Centrifugo", "onWebSocketOpen to Centrifugo ! Now subscribe to channel");
                }

                @SuppressLint("LogNotTimber")
                @Override
                public void onConnected() {
                    Log.e("Centrifugo", "Connected to Centrifugo ! Now subscribe to channel");
                    // Each successful connection starts the countdown that closes it after
                    // keepConnectTime seconds.
                    startDisConnectTimer();
                }


                @SuppressLint("LogNotTimber")
                @Override
                public void onDisconnected(int code, String reason, boolean remote) {
                    Log.e("Centrifugo", "Disconnected from Centrifugo . Bye-bye");
                }
            });


            centrifugo.setSubscriptionListener(new SubscriptionListener() {

                @SuppressLint("LogNotTimber")
                @Override
                public void onSubscribed(String channel) {
                    // Clear-data channel has no history to store, so it is skipped.
                    if ((AppConstant.comboCode + AppConstant.memberCode).equals(channel)) {
                        return;
                    }
                    Log.d("Centrifugo", "Just subscribed to " + channel + ", Awaiting messages");
                    // After each subscription the channel history is fetched and only items newer
                    // than the local copy are stored.
                    centrifugo.requestHistory(channel)
                            .then(value -> {
                                if (null != value) {
                                    List<HistoryItem> messages = value.getMessages();
                                    if (null != messages && messages.size() > 0) {
                                        // Channels outside the CRM list carry MessageInfo
                                        // payloads; "#" in the name marks single-recipient
                                        // messages.
                                        if (!myMessageList.contains(channel)) {
                                            int papperInt = 0;
                                            int hotFixInt = 0;
                                            String uuid = "";
                                            // Newest stored message of the same single or shared
                                            // kind gives the UUID where copying stops.
                                            MessageInfo messageInfo = DaoManager.getInstance().queryNearMessageInfo(channel.contains("#"));
                                            if (null != messageInfo) {
                                                Log.e("Centrifugo", "channelName:" + channel + "本地消息 : " + messageInfo.toString());
                                                uuid = messageInfo.getUUID();
                                            }
                                            // Stops at the first item whose UUID matches the
                                            // stored one, so only items before it in the returned
                                            // order are stored; with nothing stored, uuid stays ""
                                            // and items are copied until one has an empty UUID or
                                            // the list ends.
                                            for (HistoryItem item : messages) {
                                                if (uuid.equals(item.getUUID())) {
                                                    break;
                                                }
                                                if (null == item.getData()) {
                                                    continue;
                                                }
                                                MessageInfo targetMessageInfo = JSON.parseObject(item.getData().toString(), MessageInfo.class);
                                                targetMessageInfo.setUUID(item.getUUID());
                                                if (channel.contains("#")) {
                                                    targetMessageInfo.setIsSingle(true);
                                                } else {
                                                    targetMessageInfo.setIsSingle(false);
                                                }
                                                Log.e(TAG, "channelName:" + channel + "  targetMessageInfo : " + targetMessageInfo.toString());
                                                // Only the first PAPPER and the first HOTFIX item of
                                                // a batch are stored through insertTypeMessageInfo;
                                                // with three PAPPER items, the counter reaches 3 but
                                                // one is inserted. Other types are all stored.
                                                if ("PAPPER".equals(targetMessageInfo.getMsgType())) {
                                                    if (0 == papperInt) {
                                                        DaoManager.getInstance().insertTypeMessageInfo(targetMessageInfo);
                                                    }
                                                    papperInt++;
                                                } else if ("HOTFIX".equals(targetMessageInfo.getMsgType())) {
                                                    if (0 == hotFixInt) {
                                                        DaoManager.getInstance().insertTypeMessageInfo(targetMessageInfo);
                                                    }
                                                    hotFixInt++;
                                                } else {
                                                    DaoManager.getInstance().insertMessageInfo(targetMessageInfo);

                                                }
                                            }
                                            // Acts on the newest stored HOTFIX and PAPPER
                                            // messages, not on items of this batch.
                                            dealUnifyMessage();
                                        } else {
                                            try {
                                                // Newest stored DataBean supplies both the stop UUID
                                                // and, once per connection, dbDataTime.
                                                DataBean dataBean = DaoManager.getInstance().queryNearDataBean();
                                                String uuid = "";
                                                if (null != dataBean) {
                                                    uuid = dataBean.getUUID();
                                                    if ("".equals(dbDataTime)) {
                                                        dbDataTime = dataBean.getServerTime();
                                                    }
                                                }
                                                // Latches: once one item is stored, later items in
                                                // this batch are no longer stored, but each that
                                                // passes the UUID and time checks still goes to
                                                // notifyShowRed.
                                                boolean isOK = false;
                                                for (HistoryItem item : messages) {
                                                    Log.e("Centrifugo", "channelName:" + channel + "远程消息1 : " + item.getData());
                                                    if (uuid.equals(item.getUUID())) {
                                                        break;
                                                    }
                                                    if (null == item.getData()) {
                                                        continue;
                                                    }
                                                    DataBean targetDataBean = JSON.parseObject(item.getData().toString(), DataBean.class);
                                                    if (null != dataBean) {
                                                        if (!YkDateUtils.compareTwoTimeStr(dataBean.getServerTime(), "yyyy-MM-dd HH:mm:ss", targetDataBean.getServerTime(), "yyyy-MM-dd HH:mm:ss")) {//如果获取未知的消息时间小于消息记录中的最新一条消息，那么中止插入
                                                            break;
                                                        }
                                                    }
                                                    if (!isOK) {
                                                        Log.e(TAG, "channelName:" + channel + "   Centrifugo:消息信息 " + item.getUUID() + " " + item.getData().toString());
                                                        targetDataBean.setUUID(item.getUUID());
                                                        if (!TextUtils.isEmpty(targetDataBean.getLifeCycle())) {
                                                            // Life cycle is in hours: expiry is the server time
                                                            // plus hours × 3,600,000 ms, so "24" adds 86,400,000
                                                            // ms; the item is kept only if expiry is after
                                                            // AppConstant.serverTime. A non-numeric value throws
                                                            // and the catch ends the batch.
                                                            long timeLong = YkDateUtils.timeStrToTimeLong(targetDataBean.getServerTime(), "yyyy-MM-dd HH:mm:ss");
                                                            timeLong = timeLong + Integer.valueOf(targetDataBean.getLifeCycle()) * 60L * 60 * 1000;
                                                            if (timeLong > AppConstant.serverTime) {

                                                                DaoManager.getInstance().insertTypeDataBean(targetDataBean);
                                                                isOK = true;
                                                            }

                                                        } else {
                                                            DaoManager.getInstance().insertTypeDataBean(targetDataBean);
                                                            isOK = true;
                                                        }

                                                    }
                                                    if (isOK) {
                                                        notifyShowRed(targetDataBean);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Runs even when the batch failed, so the newest
                                            // unread stored DataBean is still posted.
                                            sendCRMMessage();
                                        }
                                    }
                                }


                            });
                }

                @SuppressLint("LogNotTimber")
                @Override
                public void onUnsubscribed(String channel) {
                    Log.e("Centrifugo", "Unsubscribed from " + channel + ", Bye");
                }

                @Override
                public void onSubscriptionError(String channel, String error) {
                    Log.e("Centrifugo", "Failed to subscribe to " + channel + ", cause: " + error);
                }
            });
            // Live messages follow the same split as history: CRM channels give DataBean, others
            // give MessageInfo.
            centrifugo.setDataMessageListener(new DataMessageListener() {
                @SuppressLint("LogNotTimber")
                @Override
                public void onNewDataMessage(DataMessage message) {
                    String data = message.getData();
                    Log.d(TAG, "messageData:" + data);
                    if (null != data) {
                        if (myMessageList.contains(message.getChannel())) {
                            try {
                                DataBean dataBean = JSON.parseObject(data, DataBean.class);
                                dataBean.setUUID(message.getUUID());
                                // Same expiry rule as the history path; an expired DataBean is
                                // neither stored nor counted.
                                if (!TextUtils.isEmpty(dataBean.getLifeCycle())) {
                                    long timeLong = YkDateUtils.timeStrToTimeLong(dataBean.getServerTime(), "yyyy-MM-dd HH:mm:ss");
                                    timeLong = timeLong + Integer.valueOf(dataBean.getLifeCycle()) * 60L * 60 * 1000;
                                    if (timeLong > AppConstant.serverTime) {
                                        DaoManager.getInstance().insertTypeDataBean(dataBean);
                                        notifyShowRed(dataBean);
                                    }
                                } else {
                                    DaoManager.getInstance().insertTypeDataBean(dataBean);
                                    notifyShowRed(dataBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            sendCRMMessage();

                        } else {
                            MessageInfo messageInfo = JSON.parseObject(data, MessageInfo.class);
                            // Payload on the clear-data channel triggers ClearDataEvent("1") and
                            // is not stored.
                            if ((AppConstant.comboCode + AppConstant.memberCode).equals(message.getChannel())) {
                                EventBus.getDefault().post(new ClearDataEvent("1"));
                                return;
                            }
                            messageInfo.setUUID(message.getUUID());
                            String channel = message.getChannel();
                            if (null != channel && channel.contains("#")) {
                                messageInfo.setIsSingle(true);
                            } else {
                                messageInfo.setIsSingle(false);
                            }
                            // Live PAPPER and HOTFIX messages always use the typed insert; in
                            // history, only the first of each per batch is stored.
                            if (messageInfo.getMsgType().equals("PAPPER") || messageInfo.getMsgType().equals("HOTFIX")) {
                                DaoManager.getInstance().insertTypeMessageInfo(messageInfo);
                            } else {
                                DaoManager.getInstance().insertMessageInfo(messageInfo);
                            }
                            dealUnifyMessage();

                        }

                    }

                }
            });

            centrifugo.setJoinLeaveListener(new JoinLeaveListener() {
                @Override
                public void onJoin(JoinMessage message) {
                }

                @Override
                public void onLeave(LeftMessage message) {
                }
            });

            // Connect is called only after all listeners are attached, so no callback is missed.
            centrifugo.connect();
        }
    }

    private void dealUnifyMessage() {
        // Newest stored HOTFIX content is parsed as a HotFixBean, and the newest PAPPER message is
        // passed on, which may be null.
        MessageInfo messageInfo = DaoManager.getInstance().queryNearTypeMessageInfo("HOTFIX");
        if (null != messageInfo) {
            dealHotFixBean(JSON.parseObject(messageInfo.getMsgContent(), HotFixBean.class));
        }
        operatingWallMsg(DaoManager.getInstance().queryNearTypeMessageInfo("PAPPER"));
    }

    private void sendCRMMessage() {
        // Posts the newest stored DataBean itself on EventBus, and only while it is unread.
        DataBean dataBean = DaoManager.getInstance().queryNearDataBean();
        Log.d("Centrifugo", "第一条历史消息 sendCRMMessage: " + dataBean);
        if (null != dataBean) {
            if (!dataBean.getIsRead()) {
                EventBus.getDefault().post(dataBean);
            }
        }

    }

    private void startDisConnectTimer() {
        if (null != disConnectDisposable) {
            disConnectDisposable.dispose();
            disConnectDisposable = null;
        }
        // One-shot timer; Flowable.timer runs on RxJava's computation scheduler. The disconnect is
        // skipped while messageIsClose is true.
        disConnectDisposable = Flowable.timer(keepConnectTime, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    disConnectServer();
                }, throwable -> {

                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOutLogin(OutLoginEvent event) {
        if (event.isOutLogin()) {
            disConnectServer();
            startImService();
            DaoManager.getInstance().deleteDataBean(DataBean.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardKeyMessage(CardKeyMessageEvent event) {
        try {
            // When the event starts, the interval is stopped and the client is disconnected
            // directly, bypassing the messageIsClose check that is now true, then one fetch
            // reconnects. With the flag set, the disconnect timer no longer closes that
            // connection. When the event ends, the normal interval resumes.
            messageIsClose = event.isStart();
            if (event.isStart()) {
                if (null != imTimerDisposable) {
                    imTimerDisposable.dispose();
                    imTimerDisposable = null;
                }
                if (null != centrifugo) {
                    centrifugo.disconnect();
                }
                getImServerInfo();
            } else {
                startImService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only path that honours messageIsClose; onCardKeyMessage and onDestroy call disconnect
     * directly.
     */
    private void disConnectServer() {
        if (messageIsClose) {
            return;
        }
        if (null != centrifugo) {
            centrifugo.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(AAAService.this);
        if (null != dateTimer) {
            dateTimer.cancel();
        }
        if (null != dateTimerCarousel) {
            dateTimerCarousel.cancel();
        }
        if (null != broadcastReceiver) {
            unregisterReceiver(broadcastReceiver);
        }
        if (null != netSpeedTimer) {
            netSpeedTimer.cancel();
        }
        if (null != imTimerDisposable) {
            imTimerDisposable.dispose();
            imTimerDisposable = null;
        }
        if (null != downloadTinkerDisposable) {
            downloadTinkerDisposable.dispose();
            downloadTinkerDisposable = null;
        }
        if (null != imDisposable) {
            imDisposable.dispose();
            imDisposable = null;
        }
        if (null != disConnectDisposable) {
            disConnectDisposable.dispose();
            disConnectDisposable = null;
        }
        if (null != downloadOperatingWallDisposable) {
            downloadOperatingWallDisposable.dispose();
            downloadOperatingWallDisposable = null;
        }
        if (null != centrifugo) {
            centrifugo.disconnect();
        }
        stopService(new Intent(AAAService.this, DownWallService.class));
    }

    /**
     * Any earlier wallpaper download is cancelled first. Status "0" installs the wallpaper named
     * by its md5 unless it is already the current one; any other status clears the wallpaper, but
     * only if its md5 matches the current one.
     */
    public  void operatingWallMsg(MessageInfo messageInfo) {
        try {
            if (null != downloadOperatingWallDisposable) {
                downloadOperatingWallDisposable.dispose();
                downloadOperatingWallDisposable = null;
            }
            if (null != messageInfo) {
                OperatingWallMessage operatingWallMessage = JSON.parseObject(messageInfo.getMsgContent(), OperatingWallMessage.class);
                if (null != operatingWallMessage) {
                    if ("0".equals(operatingWallMessage.getStatus())) {
                        if (operatingWallMessage.getMd5().equals(AppConstant.bgName)) {
                            return;
                        }
                        downloadOperatingWallDisposable = Observable
                                .create(new ObservableOnSubscribe<Boolean>() {
                                    @SuppressLint("LogNotTimber")
                                    @Override
                                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                        // Blocking download runs on an io thread; its boolean
                                        // result is handled on the main thread.
                                        emitter.onNext(DownloadFileUtil.getInstance().downloadWallOrPatch(operatingWallMessage.getHttpUrl(), operatingWallMessage.getMd5(), 1));
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aBoolean -> {
                                    // On success the md5 becomes the current background in
                                    // preferences and AppConstant, UpdateWallEvent is posted, and
                                    // the operating-wallpaper flag is set.
                                    if (aBoolean) {
                                        YkSPUtil.put(getApplication(), "wallPagerBg", "currentBg", operatingWallMessage.getMd5());
                                        AppConstant.bgName = operatingWallMessage.getMd5();
                                        EventBus.getDefault().post(new UpdateWallEvent(true));
                                        YkSPUtil.putBoolean(getApplication(), "isHavOperatingWall", true);//有运营壁纸
                                    }
                                });
                    } else {
                        if (!TextUtils.equals(operatingWallMessage.getMd5(), AppConstant.bgName)) {
                            return;
                        }
                        YkSPUtil.put(getApplication(), "wallPagerBg", "currentBg", "");
                        AppConstant.bgName = "";
                        EventBus.getDefault().post(new UpdateWallEvent(true));
                        YkSPUtil.putBoolean(getApplication(), "isHavOperatingWall", false);//无运营壁纸
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startTinkerService() {
        // Single patch check at start-up using MAC address, combo code and app version; failures
        // are ignored.
        RemoteDataSource.getInstance().Apiservice()
                .deviceHotFix(AppConstant.macAddress, AppConstant.comboCode, AppConstant.versionName)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new cn.braletor.ott.education.http.manager.Observer<HotFixBean>() {
                    @Override
                    public void onSuccess(HotFixBean hotFixBean) {
                        dealHotFixBean(hotFixBean);

                    }

                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }

    /**
     * Patch is applied only when all four fields are present, the base version equals the running
     * version, the fix number is above the last applied one and no restart is requested.
     */
    private void dealHotFixBean(HotFixBean hotFixBean) {
        if (null == hotFixBean) {
            return;
        }
        String url = hotFixBean.getUrl();
        String baseVersion = hotFixBean.getBaseVersion();
        String fix = hotFixBean.getFix();
        String md5 = hotFixBean.getMd5();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(baseVersion) || TextUtils.isEmpty(fix) || TextUtils.isEmpty(md5)) {
            return;
        }
        if (!TextUtils.equals(baseVersion, AppConstant.versionName)) {//基础版本不一致，不执行更新
            return;
        }
        // Fix number is stored globally before the comparison; for example fix "6" against a
        // recent version 5 continues, while "5" returns.
        AppConstant.serverPatchVersion = Integer.valueOf(fix);
        if (AppConstant.serverPatchVersion <= AppConstant.recentlyPatchVersion) {//当次最新版，不执行更新
            return;
        }
        if (hotFixBean.isRestart()) {
            //不重启时再下载，下载完成后合并
            return;
        }
        // Earlier patch download is cancelled so only one runs.
        if (null != downloadTinkerDisposable) {
            downloadTinkerDisposable.dispose();
            downloadTinkerDisposable = null;
        }
        downloadTinkerDisposable = Observable
                .create(emitter -> {
                    // Download and patch hand-off both run on an io thread; Tinker receives the
                    // file path built from sdcardPath and downPatchPath only after a successful
                    // download.
                    boolean isDownLoadPatchStates = DownloadFileUtil.getInstance().downloadWallOrPatch(url, md5, 3);
                    LogUtil.e(TAG, "downloadTinker: resultPatchUrl-" + url + "\n" + "resultPatchMd5-" + md5 + "\n" + "isDownLoadPatchStates-" + isDownLoadPatchStates);
                    if (isDownLoadPatchStates) {
                        LogUtil.e(TAG, "downloadTinker: 下载成功，开始合成");
                        TinkerInstaller.onReceiveUpgradePatch(AAAService.this, AppConstant.sdcardPath + "/" + AppConstant.downPatchPath);
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                }, throwable -> {
                    LogUtil.e(TAG, "downloadTinker: " + throwable.toString());
                });

    }

    /**
     * Counts a new unread message for the badge. It returns early when there is no token, when the
     * entry expired before AppConstant.serverTime, or when it is older than dbDataTime.
     */
    public void notifyShowRed(DataBean dataBean) {
        if(TextUtils.isEmpty(AppConstant.hqhy_token)){
            return;
        }

        if(!TextUtils.isEmpty(dataBean.getLifeCycle())){
            long timeLong = YkDateUtils.timeStrToTimeLong(dataBean.getServerTime(), "yyyy-MM-dd HH:mm:ss");
            timeLong = timeLong + Integer.valueOf(dataBean.getLifeCycle()) * 60L * 60 * 1000;
            // Strict less-than, so an entry expiring exactly at the current server time is still
            // counted.
            if (timeLong < AppConstant.serverTime) {
                return;
            }
        }

        if(!"".equals(dbDataTime)){
            long storeServerTime = YkDateUtils.timeStrToTimeLong(dbDataTime,"yyyy-MM-dd HH:mm:ss");
            long serverTime = YkDateUtils.timeStrToTimeLong(dataBean.getServerTime(),"yyyy-MM-dd HH:mm:ss");
            if(serverTime < storeServerTime){
                return;
            }
        }
        // Coupon messages raise both the coupon and the other counter, so 3 and 5 become 4 and 6,
        // and MyMessageRedEvent(2) is posted; every other type raises only the other counter and
        // posts MyMessageRedEvent(1).
        if("OPEN_COUPON".equals(dataBean.getActionType())){
            YkSPUtil.putInt(this,"MESSAGE_COUPON", YkSPUtil.getInt(this,"MESSAGE_COUPON")+1);//设置优惠券消息
            YkSPUtil.putInt(this,"MESSAGE_OTHER", YkSPUtil.getInt(this,"MESSAGE_OTHER")+1);//设置其他消息
            EventBus.getDefault().post(new MyMessageRedEvent(2));
        }else{
            YkSPUtil.putInt(this,"MESSAGE_OTHER", YkSPUtil.getInt(this,"MESSAGE_OTHER")+1);//设置其他消息
            EventBus.getDefault().post(new MyMessageRedEvent(1));
        }
    }

}
