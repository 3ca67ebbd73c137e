/*
 * Bootstraps the app process as a Tinker ApplicationLike. When the base context is attached, it
 * installs multidex and the Tinker hot-patch runtime. In onCreate it fills the static fields of
 * AppConstant from a properties file and derives feature flags and a channel from them. It then
 * starts the terminal SDK, analytics, crash reporting, local storage, payment, crash capture and
 * toast styling. AppConstant is the shared state: each later step reads fields that earlier steps
 * wrote, so the call order in onCreate matters.
 */
package cn.braletor.ott.education.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.tinker.Log.MyLogImp;
import cn.braletor.ott.education.tinker.util.TinkerManager;
import cn.braletor.ott.education.utils.AppInfoUtil;
import cn.braletor.ott.education.utils.DirValidUtil;
import cn.braletor.ott.education.utils.LogUtil;
import cn.braletor.ott.education.utils.MacUtil;
import cn.braletor.ott.education.utils.OpenSettingUtil;
import cn.braletor.ott.education.utils.PropertiesUtil;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.utils.YkSPUtil;
import cn.braletor.ott.education.utils.dao.DaoManager;
import cn.braletor.ott.education.utils.report.CrashDingUtil;
import cn.braletor.terminalsdk.TerminalsSdk;

import com.bytedance.boost_multidex.BoostMultiDex;
import com.hjq.toast.IToastStyle;
import com.hjq.toast.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yunos.tv.apppaysdk.business.AppPaySDK;

import java.util.Properties;

import xcrash.ICrashCallback;
import xcrash.XCrash;

/**
 * 主要初始化操作
 */
public class GuttvApp extends DefaultApplicationLike {

    /**
     * Only forwards the Tinker launch arguments to DefaultApplicationLike; the host Application is
     * reached later through getApplication().
     */
    public GuttvApp(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first. goCIBNAuth and init read channelApp and the analytics keys written here.
        // The payment branch in init also depends on channel, which initAllData derives inside
        // this call.
        getGlobalProperties();
        goCIBNAuth();
        init();
        initXCrash();
        initToast();
    }

    /**
     * 读取配置文件
     */
    private void getGlobalProperties() {
        // Each value below is a plain getProperty lookup, so a key absent from the file leaves the
        // matching AppConstant field null rather than failing.
        Properties properties = PropertiesUtil.getProperties(getApplication());
        AppConstant.BMS_BASE_URL = properties.getProperty("BMS_BASE_URL");
        AppConstant.OMS_BASE_URL = properties.getProperty("OMS_BASE_URL");
        AppConstant.UMS_BASE_URL = properties.getProperty("UMS_BASE_URL");
        AppConstant.CRM_BASE_URL = properties.getProperty("CRM_BASE_URL");
        AppConstant.VOD_BASE_URL = properties.getProperty("VOD_BASE_URL");
        AppConstant.CARD_BASE_URL = properties.getProperty("CARD_BASE_URL");
        AppConstant.REPORT_BASE_URL = properties.getProperty("REPORT_BASE_URL");
        AppConstant.WMS_BASE_URL = properties.getProperty("WMS_BASE_URL");
        AppConstant.DING_BASE_URL = properties.getProperty("DING_BASE_URL");
        AppConstant.PHONE_LOGIN_URL = properties.getProperty("PHONE_LOGIN_URL");
        AppConstant.PHONE_SIGN_IN_URL = properties.getProperty("PHONE_SIGN_IN_URL");//扫码登录的H5页面
        AppConstant.H5_ORDER_URL = properties.getProperty("H5_ORDER_URL");//购买VIP的H5
        AppConstant.PAY_CALLBACK = properties.getProperty("payCallbackUrl");
        AppConstant.CARD_QRCODE_BASE_URL = properties.getProperty("CARD_QRCODE_BASE_URL");//卡密获取二维码地址

        //增量更新
        AppConstant.comboCode = properties.getProperty("comboCode");
        AppConstant.agentCode = properties.getProperty("agentCode");
        AppConstant.channelApp = properties.getProperty("channelApp");
        AppConstant.downApkPath = properties.getProperty("downApkPath");
        AppConstant.downPatchPath = properties.getProperty("downPatchPath");
        AppConstant.ALIYUNAddress = properties.getProperty("ALIYUNAddress");
        AppConstant.UM_appkey = properties.getProperty("UM_appkey");
        AppConstant.UM_channel = properties.getProperty("UM_channel");
        AppConstant.isHuaianPlayRule = properties.getProperty("isHuaianPlayRule");
        try {
            // The default "0" applies only when the key is absent. A non-numeric value throws,
            // which skips the uiType lookup and leaves businessLine at its previous value.
            AppConstant.businessLine = Integer.parseInt(properties.getProperty("businessLine","0"));
            // Enum.valueOf throws for a missing key (null) and for a name not among UITypeEnum's
            // constants, and both cases land in the catch below.
            AppConstant.uiType = UITypeEnum.valueOf(properties.getProperty("uiType"));
        }catch (Exception e){
            // Catches any failure in the try block, including a bad businessLine, so uiType is
            // always set once this block ends.
            AppConstant.uiType = UITypeEnum.BIG;
        }
        //沙发
        AppConstant.shafa_key = properties.getProperty("shafaKey");
        AppConstant.shafa_secret = properties.getProperty("shafaSecret");
        // Must come after channelApp is read and businessLine is parsed, since it splits the one
        // and switches on the other. SAAS_TENAT is read afterwards and is not used by it.
        initAllData();
        //saas
        AppConstant.SAAS_TENAT = properties.getProperty("SAAS_TENAT");
    }

    /**
     * gocibn鉴权
     */
    private void goCIBNAuth() {
        try {
            // Passes the raw channelApp, not the derived channel. Any exception is caught and
            // dropped, so a failure here does not stop the remaining startup steps.
            TerminalsSdk.getInstance().init(getApplication(), AppConstant.channelApp);
        } catch (Exception e) {

        }
    }

    /**
     * 相关配置初始化
     */
    private void init() {
        // UM_appkey and UM_channel come from the properties file, and the device type registers
        // this install as a TV box.
        UMConfigure.init(getApplication(), AppConstant.UM_appkey, AppConstant.UM_channel, UMConfigure.DEVICE_TYPE_BOX, null);
        // Manual page mode: page visits are counted only where the app reports them itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplication());
        strategy.setAppChannel(AppConstant.channelApp);  //设置渠道
        // The false argument turns Bugly's debug mode off. The strategy carries channelApp so that
        // crash reports are tagged with the install channel.
        CrashReport.initCrashReport(getApplication(), "YOUR_BUGLY_APP_ID", false, strategy);
        LogUtil.setLevel(LogUtil.VERBOSE);
        // Return values of these utility calls are discarded here, so each call matters only for
        // what it does inside its own utility class.
        MacUtil.getInstance().getLocalMacAddress();
        DirValidUtil.getValidPath(getApplication());
        OpenSettingUtil.getInstance().setIsOpen(getApplication());
        AppInfoUtil.getInstance().getSystemHardwareVersion();
        AppInfoUtil.getInstance().getVersionInfo(getApplication());
        AppInfoUtil.getInstance().getVodCurrentMD5(getApplication());
        AppInfoUtil.getInstance().getLocalIPAddress();
        //hqhy 的登录信息
        AppConstant.hqhy_token = YkSPUtil.getString(getApplication(), "hqhy_token");
        // Unlike the session fields below, playerCode and isAutomaticSwitching are read on every
        // start, whether or not a token exists.
        AppConstant.playerCode = YkSPUtil.getIntDefaultOne(getApplication(), "PLAYER_CODE");
        AppConstant.isAutomaticSwitching = YkSPUtil.getIntDefaultOne(getApplication(), "AUTOMATIC_SWITCHING");
        // The remaining hqhy fields and memberCode load only when a non-empty token is stored.
        // With no saved token they keep whatever values AppConstant already holds.
        if (!TextUtils.isEmpty(AppConstant.hqhy_token)){
            AppConstant.hqhy_exteranlId = YkSPUtil.getString(getApplication(), "hqhy_exteranlId");
            AppConstant.hqhy_way = YkSPUtil.getString(getApplication(), "hqhy_way");
            AppConstant.hqhy_userName = YkSPUtil.getString(getApplication(), "hqhy_userName");
            AppConstant.hqhy_userPic = YkSPUtil.getString(getApplication(), "hqhy_userPic");
            AppConstant.hqhy_userPhoneH5 = YkSPUtil.getString(getApplication(), "hqhy_userPhoneH5");
            AppConstant.memberCode = YkSPUtil.getString(getApplication(), "memberCode");
        }
        //壁纸
        AppConstant.bgName = YkSPUtil.getString(getApplication(), "wallPagerBg", "currentBg");
        //教育云的登录信息
        AppConstant.userCode = YkSPUtil.getString(getApplication(), "userCode");
        AppConstant.serviceGroupCode = YkSPUtil.getString(getApplication(), "serviceGroupCode");
        DaoManager.getInstance();
        // Sets up the GreenDao database through the DaoManager singleton while the Application is
        // still starting.
        DaoManager.getInstance().initGreenDao(getApplication());
        // AppConstant.channel is set only by initAllData, from the part of channelApp after the
        // first '-'. For example, channelApp "box-aliyun" gives "aliyun" and enables the payment
        // SDK.
        if (TextUtils.equals("aliyun", AppConstant.channel)) {
            //阿里渠道初始化支付 SDK，appkey 与秘钥取自资源文件
            AppPaySDK.init(getApplication(), getApplication().getString(R.string.ali_appkey), getApplication().getString(R.string.ali_secrt));
        }
        // Records connectivity once at startup; nothing in this file refreshes the flag
        // afterwards.
        setNetStatus();
    }

    /**
     * 在 attachBaseContext 中必须要调用 Tinker，否则将会启动失败
     */
    @Override
    public void onBaseContextAttached(Context base) {
        // Runs from attachBaseContext, before onCreate, so the patch runtime is in place before
        // any startup code in onCreate executes.
        super.onBaseContextAttached(base);
        //you must install multiDex whatever tinker is installed!
        //多 dex 安装必须要在 tinker 安装前完成。
        BoostMultiDex.install(base);
        //the TinkerApplicationLike should call.
        TinkerManager.setTinkerApplicationLike(this);
        //initialize the tinker Manager.
        TinkerManager.initFastCrashProtect();
        //should set before tinker is installed
        TinkerManager.setUpgradeRetryEnable(true);
        //optional set logIml, or you can use default debug log
        TinkerInstaller.setLogIml(new MyLogImp());
        // Installs Tinker last. By then the ApplicationLike is registered, crash protection is on,
        // and retry and the logger are configured, all of which the comments above require before
        // install.
        TinkerManager.installTinker(this);
    }

    /**
     * xCrash 异常捕捉
     */
    public void initXCrash() {
        // One callback instance is shared by the Java, ANR and native handlers. Every kind of
        // crash therefore logs its paths and sends the same report through CrashDingUtil. Null
        // arguments are printed as "(null)" instead of failing the concatenation.
        final ICrashCallback callback = new ICrashCallback() {
            @Override
            public void onCrash(String logPath, String emergency) {
                Log.d("GuttvApp", "log path: " + (logPath == null ? "(null)" : logPath)
                        + ", emergency: " + (emergency == null ? "(null)" : emergency));
                CrashDingUtil.getInstance().sendDing(getApplication(), true);
            }
        };
        // For each crash type this keeps 10000 main-log lines but only 100 system and 100 events
        // lines, and it leaves network info out of Java crash dumps.
        XCrash.init(getApplication(),
                new XCrash.InitParameters()
                        .setJavaLogcatEventsLines(100)
                        .setJavaLogcatMainLines(10000)
                        .setJavaLogcatSystemLines(100)
                        .setJavaDumpNetworkInfo(false)
                        .setJavaCallback(callback)
                        .setAnrLogcatMainLines(10000)
                        .setAnrLogcatSystemLines(100)
                        .setAnrLogcatEventsLines(100)
                        .setAnrCallback(callback)
                        .setNativeLogcatMainLines(10000)
                        .setNativeLogcatSystemLines(100)
                        .setNativeLogcatEventsLines(100)
                        .setNativeCallback(callback)
        );
    }

    /**
     * toast 提示
     */
    public void initToast() {
        // Installs one style for every toast shown through ToastUtils: a rounded, semi-transparent
        // dark text bubble near the bottom of the screen.
        ToastUtils.init(getApplication(), new IToastStyle<TextView>() {

            @Override
            public TextView createView(Application application) {
                TextView view = new TextView(application);

                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.WHITE);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                // 内间距
                int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, application.getResources().getDisplayMetrics());
                // Converts dp to pixels with the device density. At density 2.0, for example, the
                // 20dp and 12dp paddings become 40px and 24px, and the int cast drops any
                // fraction.
                int verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, application.getResources().getDisplayMetrics());
                // setPaddingRelative exists only from API 16, so older devices fall back to
                // absolute left and right padding with the same values.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // 适配布局反方向特性
                    view.setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                } else {
                    view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                }

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                view.setLayoutParams(params);

                GradientDrawable drawable = new GradientDrawable();
                // ARGB colour: the high byte e6 is the alpha, about 90% opaque, over a dark grey.
                drawable.setColor(0xe6333333);
                drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, application.getResources().getDisplayMetrics()));
                view.setBackground(drawable);

                // setZ exists only from API 21; below that the toast is drawn without elevation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.setZ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, application.getResources().getDisplayMetrics()));
                }
                // Text beyond five lines is not shown.
                view.setMaxLines(5);

                return view;
            }

            @Override
            public int getYOffset() {
                // Works with the bottom gravity to lift the toast 60dp above the bottom edge, for
                // example 120px at density 2.0.
                return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getApplication().getResources().getDisplayMetrics());
            }

            @Override
            public int getXOffset() {
                // Zero keeps the toast exactly centred horizontally, as set by getGravity.
                return 0;
            }

            @Override
            public int getGravity() {
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
        });
    }

    /**
     * 不同业务线设置不同处理逻辑
     */
    public void initAllData() {
        // Each case sets all six flags and telePhone together. A businessLine with no case, such
        // as 1, 2 or 12, leaves them at their earlier values.
        switch (AppConstant.businessLine) {
            case 0://默认处理
                AppConstant.isShowCard = true;
                AppConstant.isShowMemeberCenter = true;
                AppConstant.isShowKtVIP = true;
                AppConstant.isShowAbousQR = true;
                AppConstant.isShowAbousServiceTelephone = true;
                AppConstant.isShowChoose = true;
                AppConstant.telePhone = "400-000-0000";
                break;
            case 3:
                AppConstant.isShowCard = false;
                AppConstant.isShowMemeberCenter = false;
                AppConstant.isShowKtVIP = true;
                AppConstant.isShowAbousQR = false;
                AppConstant.isShowAbousServiceTelephone = false;
                AppConstant.isShowChoose = false;
                AppConstant.telePhone = "400-000-0000";
                break;
            case 4:
                AppConstant.isShowCard = true;
                AppConstant.isShowMemeberCenter = true;
                AppConstant.isShowKtVIP = true;
                AppConstant.isShowAbousQR = true;
                AppConstant.isShowAbousServiceTelephone = true;
                AppConstant.isShowChoose = false;
                AppConstant.telePhone = "400-000-0000";
                break;
            case 5:
                AppConstant.isShowCard = false;
                AppConstant.isShowMemeberCenter = false;
                AppConstant.isShowKtVIP = true;
                AppConstant.isShowAbousQR = false;
                AppConstant.isShowAbousServiceTelephone = true;
                AppConstant.isShowChoose = false;
                AppConstant.telePhone = "400-000-0000";
                break;
            case 6:
                AppConstant.isShowCard = true;
                AppConstant.isShowMemeberCenter = false;
                AppConstant.isShowKtVIP = false;
                AppConstant.isShowAbousQR = false;
                AppConstant.isShowAbousServiceTelephone = true;
                AppConstant.isShowChoose = false;
                AppConstant.telePhone = "400-000-0000";
                break;
            case 7://都显示激活码，都不显示授权码激活和异地授权码激活和 二维码点播
                AppConstant.isShowCard = true;
                AppConstant.isShowMemeberCenter = false;
                AppConstant.isShowKtVIP = false;
                AppConstant.isShowAbousQR = false;
                AppConstant.isShowAbousServiceTelephone = true;
                AppConstant.isShowChoose = false;
                AppConstant.telePhone = "400-000-0000";
                break;
            case 8://不显示最近观看，往期内容，成长记录，激活中心，异地激活，二维码点播，学科及阶段选择
                AppConstant.isShowCard = false;
                AppConstant.isShowMemeberCenter = false;
                AppConstant.isShowKtVIP = true;
                AppConstant.isShowAbousQR = false;
                AppConstant.isShowAbousServiceTelephone = true;
                AppConstant.isShowChoose = false;
                AppConstant.telePhone = "400-000-0000";
                break;
            case 9:
                AppConstant.isShowCard = true;
                AppConstant.isShowMemeberCenter = true;
                AppConstant.isShowKtVIP = true;
                AppConstant.isShowAbousQR = true;
                AppConstant.isShowAbousServiceTelephone = true;
                AppConstant.isShowChoose = false;
                AppConstant.telePhone = "400-000-0000";
                break;
            case 10://除了阶段选择都显示
                AppConstant.isShowCard = true;
                AppConstant.isShowMemeberCenter = true;
                AppConstant.isShowKtVIP = true;
                AppConstant.isShowAbousQR = true;
                AppConstant.isShowAbousServiceTelephone = true;
                AppConstant.isShowChoose = false;
                AppConstant.telePhone = "400-000-0000";
                break;
            case 11:
                AppConstant.isShowCard = true;
                AppConstant.isShowMemeberCenter = false;
                AppConstant.isShowKtVIP = true;
                AppConstant.isShowAbousQR = false;
                AppConstant.isShowAbousServiceTelephone = true;
                // Cases 0 and 11 are the only ones that set isShowChoose to true.
                AppConstant.isShowChoose = true;
                AppConstant.telePhone = "000-00000000   000-00000001";
                break;
        }
        // Splits on '-' and keeps only element 1, so "box-aliyun-tv" also gives "aliyun". A value
        // without '-' yields a single element, and channel is left unchanged.
        if (AppConstant.channelApp.split("-").length > 1) {
            AppConstant.channel = AppConstant.channelApp.split("-")[1];
        }
    }

    /**
     * 初始化网络状态
     */
    public void setNetStatus() {
        // If the connectivity service is unavailable, the flag is left at its previous value.
        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm!=null){
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // An active network that is not yet connected counts as offline, as does having no
            // active network at all.
            if(networkInfo != null && networkInfo.isConnected()){
                AppConstant.isNetConnect = true;
            } else {
                AppConstant.isNetConnect = false;
            }
        }
    }

}
