/*
 * Drives the startup splash screen through a chain of presenter requests, each started by the
 * callback or error branch of the one before it. The chain runs hot-fix check, then app upgrade
 * check, then auth and init, then token check, then propaganda data, then the recommend list. Any
 * upgrade found opens the upgrade screen and finishes here. Otherwise recommend posters rotate in
 * a ViewPager on a per-item countdown until the last one ends or one is clicked. goNextPage then
 * picks the next screen from the login state and launch parameters, reports power-on and finishes.
 * onError sends each failed request on to the next step so startup keeps moving.
 */
package cn.braletor.ott.education.mvp.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.adapter.GuideRecomAdapter;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.DetailPropagandaData;
import cn.braletor.ott.education.entity.ExitRecommendData;
import cn.braletor.ott.education.entity.InitData;
import cn.braletor.ott.education.entity.UpgradeData;
import cn.braletor.ott.education.event.NetStateEvent;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.GuideContract;
import cn.braletor.ott.education.mvp.interactor.GuideModel;
import cn.braletor.ott.education.mvp.presenter.GuidePresenter;
import cn.braletor.ott.education.service.AAAService;
import cn.braletor.ott.education.tinker.bean.HotFixBean;
import cn.braletor.ott.education.utils.Eutils;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.InitDataUtil;
import cn.braletor.ott.education.utils.TokenUtil;
import cn.braletor.ott.education.utils.YkSPUtil;
import cn.braletor.ott.education.utils.report.CrashDingUtil;
import cn.braletor.ott.education.utils.report.ReportUtil;
import cn.braletor.terminalsdk.ams.AmsAuthLisitener;
import cn.braletor.terminalsdk.ams.AmsClient;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideActivity extends BaseActivity<GuideContract.Presenter> implements GuideContract.View{


    private String TAG = "GuideActivity";
    private TextView tvtitle , tvStudent;
    private RelativeLayout root;
    /**
     * Holds the error code from a failed update-info request; the code "E0001001" makes
     * goNextPageAfterRecommend continue in guest mode even when a token exists.
     */
    private String updateInfoError;
    private Intent aaaIntent = null;
    private long serverTime = 0;
    private RelativeLayout rlRecommend;
    private List<ExitRecommendData> recommendList;
    private ArrayList<ImageView> imgList;
    private ViewPager viewPager;
    private Button tvTime;
    /**
     * Default seconds a recommend poster stays on screen when its skip value is 0.
     */
    private int MAX_TIME = 3;

    private int countdown = MAX_TIME;
    /**
     * Passed to goRecommend both after propaganda data arrives and after a return-type error.
     */
    private int boxType = 1;
    private int currentRecommendIndex;//当前推荐ViewPager的position

    /**
     * The countdown ticker for the recommend posters; set to null once stopped so
     * stopTimerDisposable can be called any number of times.
     */
    private Disposable timerDisposable;
    /**
     * Pending delayed auth retry; continueRequestAuth disposes it before scheduling a new one, so
     * at most one retry waits at a time.
     */
    private Disposable continueRequestDis;
    /**
     * Traced: failures seen with counts 0, 1 and 2 each schedule a retry that raises the count, so
     * the error popup appears on the fourth consecutive auth failure.
     */
    private int requestCount = 0;//如果初始化接口 三次都请求错误 提示用户
    /**
     * Set when the final auth failure happens while offline, so onChangeNet knows the shown dialog
     * may be cleared and startup restarted once the network returns.
     */
    public boolean isOffLineWindows = false;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initView() {
        tvtitle = findViewById(R.id.tv_title);
        tvStudent = findViewById(R.id.tv_student);
        root = findViewById(R.id.root);
        rlRecommend = findViewById(R.id.rl_recommend);
        viewPager = findViewById(R.id.vp);
        tvTime = findViewById(R.id.tv_time);
    }

    @Override
    protected void initListener() {
        // AAAService is started before any request and its intent is kept in aaaIntent.
        aaaIntent = new Intent(this, AAAService.class);
        startService(aaaIntent);
        // getRealMetrics gives the full display size, including areas taken by system bars; the
        // values are stored globally for other screens.
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        AppConstant.displayWidth = dm.widthPixels;
        AppConstant.displayHeight = dm.heightPixels;
        // Cleared on each startup; goNextPage and the poster click set it to true when they jump
        // straight to a deep-link action.
        AppConstant.isSecondJump = false;
    }

    @Override
    protected void initData() {
        setTitle();
        // AMS auth runs alongside the request chain; its result is only logged, so it never blocks
        // startup.
        AMSAuth();
        presenter.goDeviceHotFix();
        // Without a stored token the presenter is asked to log out, alongside the hot-fix check
        // already started.
        if(TextUtils.isEmpty(AppConstant.hqhy_token)){
            presenter.logout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeNet(NetStateEvent event) {
        // Acts only when the offline auth-error dialog is showing and the network is back; it then
        // dismisses the dialog and re-runs initData, restarting the whole chain.
        if(pointDialog!=null && pointDialog.isShowing() && isOffLineWindows && AppConstant.isNetConnect){
            dismissDialog();
            initData();
            isOffLineWindows= false;
        }
    }

    public void setTitle(){
        // Only the two named channels change the title views; every other channel keeps the layout
        // defaults.
        if ("edutv-huaian-class".equals(AppConstant.channelApp) || "edutv-huaian-home".equals(AppConstant.channelApp)){
            tvtitle.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(AppConstant.hqhy_token) && !TextUtils.isEmpty(AppConstant.hqhy_userName)){
                if ("edutv-huaian-class".equals(AppConstant.channelApp)){
                    tvStudent.setVisibility(View.GONE);
                    tvtitle.setText("欢迎来到"+AppConstant.hqhy_userName);
                }else{
                    tvtitle.setText("您好，"+AppConstant.hqhy_userName);
                    tvStudent.setVisibility(View.VISIBLE);
                }
            }else{
                tvtitle.setText("欢迎来到"+getResources().getString(R.string.app_name));
                tvStudent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setDeviceHotFix(HotFixBean hotFixBean) {
        String fix = hotFixBean.getFix();
        // A patch number not above recentlyPatchVersion means nothing new, e.g. fix "5" with
        // recentlyPatchVersion 5 goes on to the upgrade check; a newer patch opens the upgrade
        // screen only when isRestart is set.
        if (Integer.valueOf(fix)<=AppConstant.recentlyPatchVersion){
            presenter.upgrade(AppConstant.macAddress,AppConstant.comboCode);
        }else if (hotFixBean.isRestart()){
            Bundle bundle = new Bundle();
            bundle.putString("code",hotFixBean.getUrl());
            // Type 1 marks a hot-fix package for the upgrade screen; setUpgradeSuccess sends type
            // 0 for a full app package.
            bundle.putInt("type",1);
            doAction("OPEN_UPGRADE",bundle);
            finish();
        }else {
            presenter.upgrade(AppConstant.macAddress,AppConstant.comboCode);
        }
    }


    @Override
    public void setUpgradeSuccess(UpgradeData upgradeData) {
        // Any exception here, such as one thrown from findAppUpgrade on a null list, falls back to
        // auth and init so startup continues.
        try{
            UpgradeData.ListInfoBean appUpgrade = findAppUpgrade(upgradeData.getListInfo());
            if (appUpgrade!=null){
                Bundle bundle = new Bundle();
                bundle.putInt("type",0);
                bundle.putString("code",appUpgrade.getPackageLocation());
                bundle.putString("md5",appUpgrade.getMd5());
                doAction("OPEN_UPGRADE",bundle);
                finish();
            }else{
                presenter.goAuthAndInit();
            }
        }catch (Exception e){
            presenter.goAuthAndInit();
        }
    }


    private void AMSAuth(){
        try {
            AmsClient amsClient = AmsClient.getInstance();
            Log.e(TAG, "AMSAuth: "+amsClient );
            // Both listener callbacks only write to the log.
            amsClient.initAmsAuth(this, new AmsAuthLisitener() {
                @Override
                public void onSuccess(int CIBNonSuccess, String message) {
                    Log.d(TAG,"CIBNonSuccess: responseCode-"+CIBNonSuccess+" message-"+message);
                }
                @Override
                public void onError(String CIBNonError) {
                    Log.d(TAG,"CIBNonError: error-"+CIBNonError);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initSuccess(InitData initData) {
        serverTime = initData.getServerTime();
        AppConstant.userCode = initData.getUserCode();
        YkSPUtil.put(this, "userCode",AppConstant.userCode);
        AppConstant.domainCode = initData.getDomainCode();
        AppConstant.agentCode = initData.getAgentCode();
        // The init server time is multiplied by 1000, treating it as seconds and storing
        // milliseconds; a value of 1,234 becomes 1,234,000.
        AppConstant.serverTime = initData.getServerTime() * 1000L;
        AppConstant.serverTimeCarousel = initData.getServerTime() * 1000L;
        Log.d(TAG, "initSuccess: "+AppConstant.serverTime);
        List<InitData.ServiceGroupListBean> serviceGroupList = initData.getServiceGroupList();
        // Only the first service group is kept, in memory and in shared preferences.
        if (serviceGroupList != null && serviceGroupList.size() > 0) {
            // 存储到本地
            AppConstant.serviceGroupCode = serviceGroupList.get(0).getServiceGroupCode();
            YkSPUtil.put(this, "serviceGroupCode",  AppConstant.serviceGroupCode);
        }
        CrashDingUtil.getInstance().sendDing(this,false);
        presenter.reportVersion();
        // With no token the token check is skipped and propaganda data is requested directly;
        // otherwise checkTokenSuccess requests it.
        if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
            presenter.goDetailPropaganda("RETURN_BUTTON");
        } else {
            // detailPropaganda 在 checkToken 成功回调里调用
            presenter.checkToken();
        }
    }

    @Override
    public void setPropagandaData(DetailPropagandaData detailPropagandaData) {
        Bundle extras = getIntent().getExtras();
        // Only a launch with a non-empty "param" extra sets returnHome here: "home" when the asset
        // content is the text "true", empty otherwise.
        if (null != extras
                &&  null != extras.getString("param")
                && !"".equals(extras.getString("param"))) {
            //外部跳转
            String assetContent = detailPropagandaData.getAssetContent();
            if (TextUtils.equals("true", assetContent)) {
                AppConstant.returnHome = "home";
            } else {
                AppConstant.returnHome = "";
            }
        }
        //获取推荐列表
        presenter.goRecommend(boxType);
    }

    @Override
    public void setRecommendSuccess(List<ExitRecommendData> exitRecommendList) {
        // The list is kept for the timer and the click handler; an empty list leaves the pager
        // blank, and since the first countdown stays at MAX_TIME the next page opens after 3
        // seconds.
        recommendList = exitRecommendList;
        startRecommend();
    }

    @Override
    public void checkTokenSuccess(String s) {
        presenter.goDetailPropaganda("RETURN_BUTTON");
    }

    private void continueRequestAuth(){
        if(continueRequestDis!=null){
            continueRequestDis.dispose();
            continueRequestDis = null;
        }
        // Waits 5 seconds before retrying auth and init; bindLifecycle ties the subscription to
        // this activity's lifecycle, and the count rises only when the retry fires.
        continueRequestDis = Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(mTimer -> {
                    presenter.goAuthAndInit();
                    requestCount++;
                }, e -> {
                });
    }

    @Override
    public void onError(ApiException e) {
        // Each failed request is sent on to the step that would follow its success, so one failure
        // does not stall the splash; error names not listed here are ignored.
        String errorName = e.getErrorName();
        if (TextUtils.equals(AppConstant.GUIDE_REQUEST_HOTFIX, errorName)) {
            presenter.upgrade(AppConstant.macAddress,AppConstant.comboCode);
        } else if (AppConstant.GUIDE_REQUEST_UPGRADE.equals(errorName)) {
            presenter.goAuthAndInit();
        } else if (AppConstant.GUIDE_REQUEST_AUTH.equals(errorName)) {
            if(requestCount<=2){
                continueRequestAuth();
            } else {
                // The offline flag is set before the popup so onChangeNet can dismiss it and
                // restart once connected.
                if(!AppConstant.isNetConnect){
                    isOffLineWindows = true;
                }
                showErrorPop(errorName, e.getErrorCode());
            }
        } else if (AppConstant.PERSONAL_REQUEST_UPDATE_INFO.equals(errorName)) {
            updateInfoError = e.getErrorCode();
            presenter.goDetailPropaganda("RETURN_BUTTON");
        } else if (AppConstant.GUIDE_REQUEST_RECOMMEND.equals(errorName)){
            goNextPageAfterRecommend(null);
        } else if (AppConstant.GUIDE_REQUEST_RETURN_TYPE.equals(errorName)){
            presenter.goRecommend(boxType);
        }
    }

    private void goNextPageAfterRecommend(Bundle mBundle) {
        // Guest mode applies when there is no token or when update-info failed with "E0001001";
        // both cases route through the not-logged-in branches of goNextPage.
        if (TextUtils.isEmpty(AppConstant.hqhy_token) || TextUtils.equals("E0001001", updateInfoError)) {
            //游客模式
            goNextPage(false, mBundle);
        } else {
            //账号信息
            goNextPage(true, mBundle);
        }
    }


    public void goNextPage(boolean isLogin, Bundle bundle1) {
        // An installLogin value of "1" sends guests to the main screen instead of the login
        // screen.
        String installLogin = YkSPUtil.getString(getApplication(), "installLogin");

        // Stops the poster countdown first so a timer tick cannot start a second navigation.
        stopTimerDisposable();
        Bundle mBundle;
        // Launch parameters come from the given bundle, else from the intent's URI query, else
        // from the intent extras.
        if (null == bundle1) {
            Uri uri = getIntent().getData();
            if(uri != null){
                mBundle = new Bundle();
                String code = uri.getQueryParameter("code");
                String programCode = uri.getQueryParameter("programCode");
                String action = uri.getQueryParameter("action");
                String returnType = uri.getQueryParameter("back");
                if("0".equals(returnType)){
                    AppConstant.returnHome = "";
                }else if("1".equals(returnType)){
                    AppConstant.returnHome = "home";
                }
                // For a URI with action=OPEN_FAVOR, code=A1 and back=1 the param becomes
                // "action=OPEN_FAVOR&code=A1&returnType=1&programCode=null", since StringBuffer
                // appends a missing value as "null".
                StringBuffer buffer = new StringBuffer();
                buffer.append("action").append("=").append(action).append("&")
                        .append("code").append("=").append(code).append("&")
                        .append("returnType").append("=").append(returnType).append("&")
                        .append("programCode").append("=").append(programCode);
                mBundle.putString("param",buffer.toString());
            }else{
                mBundle = getIntent().getExtras();
            }
        } else {
            mBundle = bundle1;
        }
        Bundle bundle = new Bundle();
        // The visitor button is shown by default; only the account-only actions below hide it.
        bundle.putBoolean("isShowBtnVisitor", true);

        if (mBundle != null  && mBundle.getString("param") != null && !"".equals(mBundle.getString("param"))) {
            HashMap<String, String> map = Eutils.getExtraParam(mBundle.getString("param").trim());
            String programCode = map.get("code");
            bundle.putString("code", programCode);
            bundle.putString("programCode", map.get("programCode"));

            // On the "oppo" channel a parse failure keeps 0 for each value not yet parsed: if
            // position parses and episode does not, position keeps its value and episode stays 0.
            if (TextUtils.equals("oppo", AppConstant.channel)) {
                int position = 0;
                int episode = 0;
                try {
                    position = Integer.parseInt(map.get("position"));
                    episode = Integer.parseInt(map.get("episode"));
                } catch (Exception e) {
                    Log.d(TAG, "转换失败");
                }
                bundle.putInt("position", position);
                bundle.putInt("episode", episode);
            }
            String action = map.get("action");
            bundle.putString("secondAction", action);
            bundle.putString("returnType",map.get("returnType"));

            if (action != null && !"".equals(action)) {
                // These actions need an account: logged-in users go straight to them, others have
                // local data cleared and are sent to login tagged with type "guide".
                if (TextUtils.equals(action, "OPEN_ORDER_ALL") || TextUtils.equals(action, "OPEN_DREDGE_VIP")
                        || TextUtils.equals(action, "OPEN_ORDER_LIST") || TextUtils.equals(action, "OPEN_CARD_KEY")
                        || TextUtils.equals(action, "OPEN_FAVOR") || TextUtils.equals(action, "OPEN_PLAY_HISTORY")
						|| TextUtils.equals(action, "OPEN_MY_COURSE") || TextUtils.equals(action, "OPEN_MEMBER_CENTER")
                        || TextUtils.equals(action, "OPEN_STUDENT_DATA")) {
                    bundle.putBoolean("isShowBtnVisitor", false);
                    if (isLogin) {
                        AppConstant.memberCode = TokenUtil.dealToken(AppConstant.hqhy_token);
                        doAction(action, bundle);
                    } else {
                        boolean isUpData = false;
                        // isUpData is true when a token exists, which is the case when guest mode
                        // came from the "E0001001" update-info error rather than from a missing
                        // token.
                        if (!TextUtils.isEmpty(AppConstant.hqhy_token)) {
                            isUpData = true;
                        }
                        InitDataUtil.clearData(GuideActivity.this, isUpData);
                        bundle.putString("type", "guide");
                        doAction("OPEN_LOGIN", bundle);
                    }
                } else {
                    // Any other action opens whether or not the user is logged in; memberCode is
                    // set only when logged in.
                    if(isLogin){
                        AppConstant.memberCode = TokenUtil.dealToken(AppConstant.hqhy_token);
                    }
                    doAction(action, bundle);
                }
                AppConstant.isSecondJump = true;
            } else {
                // A param without an action behaves like a normal launch: main screen when logged
                // in, else login, or main when installLogin is "1".
                if (isLogin) {
                    AppConstant.memberCode = TokenUtil.dealToken(AppConstant.hqhy_token);
                    doAction("OPEN_MAIN", null);
                } else {
                    boolean isUpData = false;
                    if (!TextUtils.isEmpty(AppConstant.hqhy_token)) {
                        isUpData = true;
                    }
                    InitDataUtil.clearData(GuideActivity.this, isUpData);
                    bundle.putString("type", "guide");
                    if ("1".equals(installLogin)) {
                        doAction("OPEN_MAIN", null);
                    } else {
                        doAction("OPEN_LOGIN", bundle);
                    }
                }
            }
        }else {
            if (isLogin) {
                AppConstant.memberCode = TokenUtil.dealToken(AppConstant.hqhy_token);
                doAction("OPEN_MAIN", null);
            } else {
                boolean isUpData = false;
                if (!TextUtils.isEmpty(AppConstant.hqhy_token)) {
                    isUpData = true;
                }
                InitDataUtil.clearData(GuideActivity.this, isUpData);
                bundle.putString("type", "guide");
                if ("1".equals(installLogin)) {
                    doAction("OPEN_MAIN", null);
                } else {
                    doAction("OPEN_LOGIN", bundle);
                }
            }
        }

        // Joins the identifiers with underscores, e.g. mac "m", combo "c", agent "a", user "u",
        // member "x", version "1.0" and model "T" give "m_c_a_u_x_1.0_T".
        AppConstant.extraInformation = AppConstant.macAddress
                + "_" + AppConstant.comboCode
                + "_" + AppConstant.agentCode
                + "_" + AppConstant.userCode

                + "_" + AppConstant.memberCode

                + "_" + AppConstant.versionName
                + "_" + Build.MODEL;

        // The reported user id is "M" plus the member code when logged in, else "U" plus the user
        // code.
        ReportUtil.getInstance().PowerOn(AppConstant.macAddress, AppConstant.phoneIP,
                isLogin ? "M" + AppConstant.memberCode : "U" + AppConstant.userCode
                , AppConstant.externalUserCode, "TV===APK===AndroidOS===" + Build.VERSION.RELEASE, AppConstant.comboCode, AppConstant.agentCode
                , AppConstant.versionName+"==="+AppConstant.recentlyPatchVersion , "0", AppConstant.REPORT_BASE_URL);
        // Every path through this method finishes the splash after choosing the next screen.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the user cannot leave the splash while startup runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the first non-null entry of type 3 whose versionSeq is above the installed
     * versionCode, e.g. versionSeq "12" against versionCode 11; null means no app upgrade is due.
     */
    public UpgradeData.ListInfoBean findAppUpgrade(List<UpgradeData.ListInfoBean> listInfo) {
        for (UpgradeData.ListInfoBean info : listInfo) {
            if (info != null) {
                if (info.getType() == 3) {
                    if (Integer.valueOf(info.getVersionSeq()) > AppConstant.versionCode) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * @describe 开始推荐
     */
    private void startRecommend() {
        // One ImageView per recommend item is built, and Glide loads each poster with a
        // cross-fade, so the pager and recommendList share the same positions.
        rlRecommend.setVisibility(View.VISIBLE);
        imgList = new ArrayList<>();
        for (int i = 0; i < recommendList.size(); i++) {
            ImageView imageView = new ImageView(this);
            ExitRecommendData data = recommendList.get(i);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setClickable(true);
            GlideApp.with(this).load(data.getPosterUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
            imgList.add(imageView);
        }
        GuideRecomAdapter adapter = new GuideRecomAdapter(imgList);
        viewPager.setAdapter(adapter);
        startTimerDisposable();
        // Focus goes to the countdown button so a remote's OK key fires its click handler.
        tvTime.requestFocus();
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Uses the pager's current item, so the poster on screen is the one opened.
                ExitRecommendData data = recommendList.get(viewPager.getCurrentItem());
                // Clicks on "OPEN_AD" items do nothing and the countdown keeps running.
                if (TextUtils.equals(data.getAction(), "OPEN_AD")) {
                    return;
                }
                // H5 and the two player actions pass their open URL as the code; every other
                // action passes the asset code, and returnType is always "home".
                String param = TextUtils.equals(data.getAction(), "OPEN_H5") ||
                        TextUtils.equals(data.getAction(), "OPEN_LIVE_PLAYER") ||
                        TextUtils.equals(data.getAction(), "OPEN_TV_PLAYER") ?
                        data.getOpenUrl() : data.getAssetCode();
                StringBuffer buffer = new StringBuffer();
                buffer.append("action").append("=").append(data.getAction()).append("&")
                        .append("code").append("=").append(param).append("&")
                        .append("returnType").append("=" ).append("home");
                bundle.putString("param", buffer.toString());
                AppConstant.isSecondJump = true;
                goNextPageAfterRecommend(bundle);

                stopTimerDisposable();
                finish();
            }
        });
    }

    /**
     * @describe 启动推荐页面倒计时
     */
    private void startTimerDisposable() {
        stopTimerDisposable();
        // The first poster's countdown comes from its skip value, or MAX_TIME when skip is 0.
        if (recommendList != null && recommendList.size() > currentRecommendIndex) {
            countdown = recommendList.get(currentRecommendIndex).getSkip() == 0
                    ? MAX_TIME : recommendList.get(currentRecommendIndex).getSkip();
        }
        // Ticks once a second after a one-second delay; with skip 5 the button shows 4, 3, 2 and
        // 1, and the fifth tick moves on, so each poster stays up its skip seconds.
        timerDisposable = Flowable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mTimer -> {
                    countdown--;
                    if (countdown > 0) {
                        tvTime.setText("倒计时：" + countdown);
                        Log.e(TAG, "startTimerDisposable: countdown="+countdown+"\n"+tvTime.getText());
                    } else {
                        currentRecommendIndex++;
                        // imgList has one view per recommend item, so this bound also holds for
                        // recommendList.
                        if (currentRecommendIndex < imgList.size()) {
                            countdown = recommendList.get(currentRecommendIndex).getSkip() == 0
                                    ? MAX_TIME : recommendList.get(currentRecommendIndex).getSkip();
                            tvTime.setText("倒计时：" + countdown);
                            viewPager.setCurrentItem(currentRecommendIndex);
                            tvTime.requestFocus();
                        } else {
                            // After the last poster the timer stops and the next page is chosen
                            // with the launch parameters.
                            stopTimerDisposable();
                            goNextPageAfterRecommend(null);
                        }
                    }
                }, e -> {
                    // A timer error also moves on to the next page so the splash never stays up.
                    stopTimerDisposable();
                    goNextPageAfterRecommend(null);
                });
    }

    /**
     * @describe 停止计时
     */
    private void stopTimerDisposable() {
        // Safe to call repeatedly; the null check skips an already stopped timer.
        if (null != timerDisposable) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initPresenter() {
        // The presenter is built over a GuideModel, with this activity as the view that receives
        // its callbacks.
        presenter = new GuidePresenter(this, new GuideModel());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick runs after destruction, drops the root background and
        // clears Glide's memory cache of the posters.
        stopTimerDisposable();
        if(root != null){
            root.setBackground(null);
            root = null;
        }
        GlideApp.get(this).clearMemory();
        System.gc(); // 回收
        System.runFinalization(); // 清理
        System.gc();
    }
}
