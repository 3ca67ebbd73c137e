/*
 * Runs the home screen of a TV education app: it binds the layout's views, asks the presenter for
 * navigation tabs and exit recommendations, and wires the returned tabs into a horizontal nav bar
 * and a pager that share one list, so tab index and page index match. The field currentNav is set
 * by the nav adapter's page callback and read by key handling and focus-restore events to put
 * focus back on the active tab. isRecomFocused tracks whether content below the nav bar holds
 * focus and decides what BACK does. EventBus handlers on the main thread update the clock, network
 * icon, wallpaper, toolbar visibility and message dot. dispatchKeyEvent routes remote-control keys
 * around the toolbar, overlays, the nav bar and the exit dialog.
 */
package cn.braletor.ott.education.mvp.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.adapter.MainNavAdapter;
import cn.braletor.ott.education.adapter.MainRecomListAdapter;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.ExitRecommendData;
import cn.braletor.ott.education.entity.HomeNavigationData;
import cn.braletor.ott.education.entity.MyVipData;
import cn.braletor.ott.education.event.DownLoadEvent;
import cn.braletor.ott.education.event.GlobalEvent;
import cn.braletor.ott.education.event.HomeTopAndBtmBgEvent;
import cn.braletor.ott.education.event.ItemClickEvent;
import cn.braletor.ott.education.event.LetNavFocusEvent;
import cn.braletor.ott.education.event.MyMessageRedEvent;
import cn.braletor.ott.education.event.RowToToolEvent;
import cn.braletor.ott.education.event.UpdateWallEvent;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.listener.LogOutClickListener;
import cn.braletor.ott.education.listener.MainMessageViewClickListener;
import cn.braletor.ott.education.listener.OverAllClickListener;
import cn.braletor.ott.education.listener.PagerChangeListener;
import cn.braletor.ott.education.mvp.contract.MainContract;
import cn.braletor.ott.education.mvp.interactor.MainModel;
import cn.braletor.ott.education.mvp.presenter.MainPresenter;
import cn.braletor.ott.education.utils.OpenSettingUtil;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.utils.YkSPUtil;
import cn.braletor.ott.education.utils.dao.DaoManager;
import cn.braletor.ott.education.utils.dao.DataBean;
import cn.braletor.ott.education.utils.dao.MessageInfo;
import cn.braletor.ott.education.utils.report.ReportUtil;
import cn.braletor.ott.education.widget.MainMessageView;
import cn.braletor.ott.education.widget.MainNavRecyclerView;
import cn.braletor.ott.education.widget.NoPreloadViewPager;
import cn.braletor.ott.education.widget.YkLogOutDialog;

import com.hjq.toast.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description : MainActivity 教育首页
 */
public class MainActivity extends BaseActivity<MainContract.Presenter> implements MainContract.View, View.OnClickListener, View.OnFocusChangeListener, MainMessageViewClickListener {

    /**
     * Only a label string; nothing in this class reads it.
     */
    private String TAG = "MainActivity";
    private TextView appName;
    private Button btnCloseTips;


    /**
     * view
     */
    private ConstraintLayout homeBg;
    private ImageView logo;
    private ImageView logoRight;
    private RelativeLayout containerTool;
    private ImageView ivSearch;
    private RelativeLayout btnSetting;
    private RelativeLayout btnSearch;
    private TextView tvSearch;
    private TextView tvTime;
    private ImageView ivNetState;
    private ImageView ivAboutUs;
    private MainNavRecyclerView recyclerNav;
    private NoPreloadViewPager viewPager;
    private ConstraintLayout containerMask;
    private ImageView ivRedDot;
    private MainMessageView mainMessageView;
    private RelativeLayout rlDownloadTips;

    /**
     * adapter
     */
    private MainNavAdapter navAdapter;
    private YkLogOutDialog logOutDialog;

    /**
     * data
     */
    private List<HomeNavigationData.NavigationItemBean> mNavList;
    /**
     * Index of the selected nav tab and pager page, starting at 0; BACK and DOWN use it to return
     * focus to that tab.
     */
    private int currentNav = 0;
    /**
     * While this is true and a loading view is up, dispatchKeyEvent swallows every key press.
     */
    public boolean isRequestPrice = false;//是否正在请求价格
    /**
     * Filled by the presenter's exit-recommendation reply and handed to the exit dialog; it stays
     * null until that reply arrives.
     */
    private List<ExitRecommendData> exitRecommendList;

    /**
     * Set true in onResume and false in onStop; nothing in this class reads it.
     */
    private boolean isOnResume = false;

    /**
     * True after a flag-2 HomeTopAndBtmBgEvent, meaning focus sits in the content below the nav
     * bar; BACK then falls through to the default handling instead of the tab or exit logic.
     */
    private boolean isRecomFocused = false;
    /**
     * Package of the app whose download tip is showing, matched against DownLoadEvent; it starts
     * empty, so before the first tip only an event with an empty package name would match.
     */
    private String mPackageName = "";

    @Override
    protected int getLayoutId() {
        // The BIG UI type gets the main layout and every other type gets the alternate one, so
        // both layouts must define every id looked up in initView.
        return AppConstant.uiType == UITypeEnum.BIG ? R.layout.activity_main : R.layout.activity_main_dfjy;
    }

    @Override
    protected void initView() {
        homeBg = findViewById(R.id.home_bg);
        // Keeps the display awake for as long as the home background is on screen.
        homeBg.setKeepScreenOn(true);
        logo = findViewById(R.id.logo);
        logoRight = findViewById(R.id.logo_right);
        containerTool = findViewById(R.id.container_tool);
        ivSearch = findViewById(R.id.iv_search);
        btnSearch = findViewById(R.id.btn_search);
        btnSetting = findViewById(R.id.btn_setting);
        tvSearch = findViewById(R.id.tv_search);
        tvTime = findViewById(R.id.tv_time);
        ivNetState = findViewById(R.id.iv_net_state);
        ivAboutUs = findViewById(R.id.iv_about_us);
        recyclerNav = findViewById(R.id.recycler_nav);
        viewPager = findViewById(R.id.viewPager);
        containerMask = findViewById(R.id.container_mask);
        ivRedDot = findViewById(R.id.iv_red_dot);

        mainMessageView = findViewById(R.id.mmv_message);
        rlDownloadTips = findViewById(R.id.rl_download_tips);
        appName = findViewById(R.id.app_name);
        btnCloseTips = findViewById(R.id.btn_close_tips);
        // When the VIP entry is turned off, the setting button is removed from layout entirely, so
        // it can never take focus or clicks.
        if (!AppConstant.isShowKtVIP){
            btnSetting.setVisibility(View.GONE);
        }
        // Logo sizes depend on AppConstant.businessLine and are applied once, right after the logo
        // views are found.
        setLogoWidth();
    }

    @Override
    protected void initListener() {
        // These listeners use views found in initView, so initView must run first or the calls hit
        // null fields.
        btnSetting.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        ivAboutUs.setOnClickListener(this);
        btnCloseTips.setOnClickListener(this);
        ivNetState.setOnClickListener(this);
        btnSetting.setOnFocusChangeListener(this);
        btnSearch.setOnFocusChangeListener(this);

        mainMessageView.setListener(this);
    }

    @Override
    protected void initData() {
        // Clears the open-home flag and marks visitor logging before any request goes out; the
        // loading view shown next stays up until a reply or error hides it.
        AppConstant.isOpenHome = false;
        showLoading();
        setOperatingWall();
        AppConstant.isVisitorLog = true;
        //获取菜单栏目
        presenter.getNavData();
        //退出时推荐
        presenter.getExitRecommend(4);

        //系统当前时间，netType,
        setTime();
        // Clock and network icon are drawn once here; later refreshes arrive as GlobalEvent.
        setNetWorkState();
    }


    /**
     * Nav-item actions are forwarded to doAction with the item code and "NAV" as the source page.
     */
    private OverAllClickListener overAllClickListener = (actionName, code, position) -> {
        Bundle data = new Bundle();
        data.putString("code", code);
        data.putString("lastPage", "NAV");
        doAction(actionName, data);
    };


    private PagerChangeListener pagerChangeListener = new PagerChangeListener() {
        // Called by the nav adapter when a tab is chosen: it shows loading, records the index in
        // currentNav and moves the pager to the same page.
        @Override
        public void selectPage(int curPosition) {
            showLoading();
            currentNav = curPosition;
            viewPager.setCurrentItem(curPosition);
            // Tab 0 is reported as a profile-page open; any other tab is reported as a click with
            // that tab's code from mNavList, which setNavData fills before the adapter can call
            // back.
            if (curPosition == 0) {
                ReportUtil.getInstance().Open("EDU_USER_PROFILE", "");
            } else {
                ReportUtil.getInstance().Click("NAV", mNavList.get(curPosition).getCode(), "", -1, -1);
            }
        }
    };


    @Override
    public void setNavData(List<HomeNavigationData.NavigationItemBean> list) {
        mNavList = list;
        // On an empty list the VIP card code keeps its previous value, because only the first
        // tab's code is copied.
        if (list.size() > 0) {
            AppConstant.dredgeVipCardCode = list.get(0).getCode();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        navAdapter = new MainNavAdapter(this, list);
        navAdapter.setPagerChangeListener(pagerChangeListener);
        navAdapter.setOverAllClickListener(overAllClickListener);
        recyclerNav.setLayoutManager(linearLayoutManager);
        // Item animations are turned off on the nav bar.
        recyclerNav.setItemAnimator(null);
        recyclerNav.setAdapter(navAdapter);

        // The pager adapter gets the same list as the nav adapter, so page i always matches tab i.
        MainRecomListAdapter mainRecomListAdapter = new MainRecomListAdapter(getSupportFragmentManager(), mNavList);
        viewPager.setAdapter(mainRecomListAdapter);
    }


    @Override
    public void setExitRecommendData(List<ExitRecommendData> data) {
        exitRecommendList = data;
    }

    @Override
    public void setPlatformMemberPicture(String userPic) {
        AppConstant.hqhy_userPic = userPic;
        YkSPUtil.put(getApplicationContext(), "hqhy_userPic", userPic);
    }

    @Override
    public void setMyVip(MyVipData myVipData) {
        //是否开通过课堂会员
        if (myVipData != null) {
            // The order flag becomes true only when the VIP field is exactly "0"; a null reply
            // leaves the flag unchanged.
            AppConstant.isOrderFlag = "0".equals(myVipData.getIsVip());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMessage(DataBean dataBean) {
        if (mainMessageView != null) {
            mainMessageView.setData(dataBean);
        }
    }


    @Override
    public void onError(ApiException e) {
        String apiName = e.getErrorName();

        // Only a failed navigation request reacts: it hides loading and shows the error popup; the
        // coupon branch and all other API names do nothing.
        if (AppConstant.MAIN_REQUEST_NAV.equals(apiName)) {
            hideLoading();
            showErrorPop(apiName, e.getErrorCode());
        } else if (AppConstant.MAIN_REQUEST_ACT_COUPON.equals(apiName)) {

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTopAndBtmBg(HomeTopAndBtmBgEvent event) {
        int flag = event.getFlag();
        // Flag 2 only records that focus moved into the content area.
        if (flag == 2) {
            isRecomFocused = true;
            return;
        }
        // Flag 3 shows the toolbar, hides the mask and puts focus back on the current tab; if that
        // tab's view is not laid out, findViewByPosition returns null and isRecomFocused stays as
        // it was.
        if (flag == 3) {//露出顶部tool
            containerMask.setVisibility(View.GONE);
            containerTool.setVisibility(View.VISIBLE);
            View currentView = recyclerNav.getLayoutManager().findViewByPosition(currentNav);
            if (currentView != null) {
                isRecomFocused = false;
                currentView.requestFocus();
            }
            return;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClickEvent(ItemClickEvent event) {

        // Only type-0 clicks are handled; they open the item's action with "NAV" as the source
        // page and send a "TAL" click report.
        if (event.getType() == 0) {

            Bundle bundle = new Bundle();
            bundle.putString("code", event.getCode());
            bundle.putString("lastPage", "NAV");
            doAction(event.getActionName(), bundle);
            ReportUtil.getInstance().Click("TAL", "", "", -1, -1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTimeAndNetEvent(GlobalEvent event) {
        switch (event.getEventType()) {
            // Type 1 has no break, so it updates the clock and then falls through to refresh the
            // network icon too; type 2 refreshes only the icon.
            case 1:
                setTime();
            case 2:
                setNetWorkState();
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRowToTool(RowToToolEvent event) {
        // The toolbar and the mask always show in opposite states.
        if (event.isShow()) {
            containerTool.setVisibility(View.VISIBLE);
            containerMask.setVisibility(View.GONE);
        } else {
            containerTool.setVisibility(View.GONE);
            containerMask.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void letNavFocused(LetNavFocusEvent event) {
        // Hands focus back to the nav bar at the current tab and marks the content as unfocused.
        isRecomFocused = false;
        recyclerNav.letNavFocused(currentNav);
    }

    public void setTime() {
        Date now = new Date(System.currentTimeMillis());
        // A 24-hour pattern, so 2:05 pm shows as "14:05".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        tvTime.setText(sdf.format(now));
        if (tvTime.getVisibility() != View.VISIBLE) {
            tvTime.setVisibility(View.VISIBLE);
        }
    }

    public void setNetWorkState() {
        // Types 3 and 4 share the lowest Wi-Fi icon; any value not listed, such as 8 or 9, leaves
        // the icon as it was.
        switch (AppConstant.netType) {
            case 0:
                ivNetState.setImageResource(R.drawable.network_state_no_selector);
                break;
            case 1:
                ivNetState.setImageResource(R.drawable.network_state_eth_selector);
                break;
            case 2:
                ivNetState.setImageResource(R.drawable.network_state_no_eth_selector);
                break;
            case 3:
                ivNetState.setImageResource(R.drawable.network_state_wifi0_selector);
                break;
            case 4:
                ivNetState.setImageResource(R.drawable.network_state_wifi0_selector);
                break;
            case 5:
                ivNetState.setImageResource(R.drawable.network_state_wifi1_selector);
                break;
            case 6:
                ivNetState.setImageResource(R.drawable.network_state_wifi2_selector);
                break;
            case 7:
                ivNetState.setImageResource(R.drawable.network_state_wifi3_selector);
                break;
            case 10:
                ivNetState.setImageResource(R.drawable.network_state_no_wifi_selector);
                break;

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                Bundle bundle = new Bundle();
                bundle.putString("lastPage", "NAV");
                doAction("OPEN_SEARCH", bundle);
                ReportUtil.getInstance().Click("BUT_SEA", "", "", -1, -1);
                break;
            case R.id.btn_setting:
                // Opening the VIP entry while the red dot is visible marks the newest "coupon"
                // message as read, saves it back and hides the dot.
                if (ivRedDot.getVisibility() == View.VISIBLE) {
                    MessageInfo messageInfo = DaoManager.getInstance().queryNearTypeMessageInfo("coupon");
                    if (messageInfo != null) {
                        messageInfo.setIsRead(true);
                        DaoManager.getInstance().insertTypeMessageInfo(messageInfo);
                    }
                    ivRedDot.setVisibility(View.GONE);
                }
                if (AppConstant.businessLine == 11) {
                    ToastUtils.show("暂未开放");
                    return;
                }
                if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
                    ToastUtils.show("请前往“首页—我的—立即登录”");
                    return;
                }
                // The order source is set to "KTVIP" before the VIP page opens.
                AppConstant.orderWay = "KTVIP";
                ReportUtil.getInstance().Click("EDU_LOGO_KTVIP", "", "", -1, -1);
                Bundle vipBundle = new Bundle();
                vipBundle.putString("lastPage", "NAV");
                doAction("OPEN_DREDGE_VIP", vipBundle);

                break;
            case R.id.iv_about_us:
                doAction("OPEN_ABOUT_US", null);

                break;
            case R.id.btn_close_tips:
                hideDownLoadTips();
                break;
            case R.id.iv_net_state:
                // The network icon opens the system settings.
                OpenSettingUtil.getInstance().openSetting(this, false);
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean isFocused) {
        switch (view.getId()) {
            case R.id.btn_setting:

                break;
            case R.id.btn_search:
                // Focus on the search button is mirrored to its icon and label through the
                // selected state, so their selectors change together.
                tvSearch.setSelected(isFocused);
                ivSearch.setSelected(isFocused);

                break;
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new MainPresenter(this, new MainModel());
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // This check runs first, so no key gets through while a price request shows the
            // loading view.
            if (isRequestPrice && isLoading()) {
                return true;
            }
            // While the download tip or the message view is up, only BACK and DPAD_CENTER are
            // handled; every other key is consumed.
            if ((rlDownloadTips.getVisibility() == View.VISIBLE || mainMessageView.getVisibility() == View.VISIBLE) && event.getKeyCode() != KeyEvent.KEYCODE_BACK && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_CENTER) {
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // DOWN from any toolbar button skips normal focus search and lands on the current
                // nav tab.
                if (btnSetting.isFocused() || ivAboutUs.isFocused() || ivNetState.isFocused() || btnSearch.isFocused()) {
                    isRecomFocused = false;
                    recyclerNav.letNavFocused(currentNav);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Search is the left edge and the network icon is the right edge of the toolbar,
                // so LEFT and RIGHT stop there.
                if (btnSearch.isFocused()) {
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (ivNetState.isFocused()) {
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // BACK closes overlays first: the message view, then the download tip, then moves
                // focus from the toolbar to the nav tab.
                if (mainMessageView.getVisibility() == View.VISIBLE) {
                    mainMessageView.dismissAnim();
                    return true;
                }
                if (rlDownloadTips.getVisibility() == View.VISIBLE) {
                    hideDownLoadTips();
                    return true;
                }
                if (btnSetting.isFocused() || ivAboutUs.isFocused() || ivNetState.isFocused() || btnSearch.isFocused()) {
                    isRecomFocused = false;
                    recyclerNav.letNavFocused(currentNav);
                    return true;
                }
                // With focus in the nav bar, BACK on tab 1 starts the exit path; on any other tab
                // it moves the selection to tab 1 and scrolls there, so a second BACK reaches the
                // exit path.
                if (!isRecomFocused) {
                    if (currentNav == 1) {
                        if (AppConstant.businessLine == 11) {

                            return true;
                        } else {
                            if (!TextUtils.equals("edutv-pptv", AppConstant.channelApp)) {
                                showLogoutPop(exitRecommendList);
                            } else {
                                finish();
                                finishApp();
                            }
                        }
                    } else {
                        isRecomFocused = false;
                        recyclerNav.letNavUnFocusedTwo();
                        navAdapter.notifyTargetItemChanged(1);
                        recyclerNav.scrollToPosition(1);
                    }
                    return true;
                }
            } else {
                // DPAD_CENTER clicks the message view or closes the download tip, whichever is
                // visible, checked in that order.
                if (mainMessageView.getVisibility() == View.VISIBLE && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                    mainMessageView.onClickView();
                    return true;
                }
                if (rlDownloadTips.getVisibility() == View.VISIBLE && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                    hideDownLoadTips();
                    return true;
                }
            }
        }
        // Key-up events and any key not consumed above go to the default dispatch.
        return super.dispatchKeyEvent(event);
    }

    /**
     * show退出弹窗
     */
    protected void showLogoutPop(List<ExitRecommendData> list) {
        // Showing the dialog again while it is open does nothing, so repeated BACK presses never
        // stack dialogs.
        if (logOutDialog != null && logOutDialog.isShowing()) {
            return;
        }
        logOutDialog = new YkLogOutDialog(R.style.Dialog_Fullscreen, this);
        logOutDialog.setData(list);
        logOutDialog.setListener(new LogOutClickListener() {
            @Override
            public void logOut() {
                // Confirming exit finishes this activity and then the app.
                finish();
                finishApp();
            }
        });
        logOutDialog.show();
        hideLoading();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isOnResume = false;
        // Once stopped, the message view is blocked from showing and its content is cleared;
        // onResume allows it again.
        mainMessageView.setIsCanShow(false);
        mainMessageView.clearView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;
        mainMessageView.setIsCanShow(true);

        // Any exit dialog still open when the screen returns is dismissed.
        if (logOutDialog != null && logOutDialog.isShowing()) {
            logOutDialog.dismiss();
        }

        // The avatar is fetched only when logged in and the login way is "2" or "3".
        if (!TextUtils.isEmpty(AppConstant.hqhy_token) && ("2".equals(AppConstant.hqhy_way) || "3".equals(AppConstant.hqhy_way))) {
            //获取用户头像
            presenter.getPlatformMemberPicture();
        }

        // With a member code present, the VIP status is re-queried on each resume; the reply
        // updates the order flag in setMyVip.
        if (!TextUtils.isEmpty(AppConstant.memberCode)) {
            presenter.goMyVip();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateWallEvent(UpdateWallEvent event) {
        if (event.isUpdateWall()) {
            setOperatingWall();
        }
    }

    //换壁纸
    public void setOperatingWall() {
        try {
            // A null or empty wallpaper name uses the built-in background.
            if (AppConstant.bgName == null || "".equals(AppConstant.bgName)) {
                homeBg.setBackgroundResource(R.drawable.app_bg);
            } else {
                try {
                    // A custom wallpaper is read from the sdcard path as "<bgName>.jpg"; if that
                    // file is missing or decoding throws, the built-in background is used.
                    File cover = new File(AppConstant.sdcardPath, AppConstant.bgName + ".jpg");
                    if (cover.exists()) {
                        Bitmap newBitmap = BitmapFactory.decodeFile(cover.getPath());
                        BitmapDrawable background = new BitmapDrawable(newBitmap);
                        homeBg.setBackground(background);

                    } else {
                        homeBg.setBackgroundResource(R.drawable.app_bg);
                    }
                } catch (Exception e) {
                    homeBg.setBackgroundResource(R.drawable.app_bg);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void messageClick(DataBean dataBean) {
        if (dataBean != null) {
            jumpWhere(dataBean.getActionType(), dataBean.getAction());
            // The "MESSAGE_OTHER" count drives the red dot: at 1 or below both counters are zeroed
            // and a zero-count event hides the dot; above 1 a non-coupon message takes one off, so
            // 3 becomes 2, while a coupon message leaves it at 3.
            int count = YkSPUtil.getInt(this, "MESSAGE_OTHER");

            if (count <= 1) {
                EventBus.getDefault().post(new MyMessageRedEvent(0));
                YkSPUtil.putInt(this, "MESSAGE_COUPON", 0);
                YkSPUtil.putInt(this, "MESSAGE_OTHER", 0);
            } else if (count > 1 && !"OPEN_COUPON".equals(dataBean.getActionType())) {
                YkSPUtil.putInt(this, "MESSAGE_OTHER", count - 1);

            }
        }
    }

    public void jumpWhere(String actionType, String action) {
        // The test is reversed: it passes when actionType equals one of these names or is a
        // trailing part of one, so "ALL" or "VIP" also match; a null actionType makes endsWith
        // throw NullPointerException.
        if ("OPEN_ORDER_ALL".endsWith(actionType) || "OPEN_ORDER_VIP".endsWith(actionType)
                || "OPEN_ORDER_LIST".endsWith(actionType) || "OPEN_ORDER_DETAIL".endsWith(actionType)
                || "OPEN_MEMBER_CENTER".endsWith(actionType) || "OPEN_MY_COURSE".endsWith(actionType)
                || "OPEN_DREDGE_VIP".endsWith(actionType) || "OPEN_CARD_KEY".endsWith(actionType)
                || "OPEN_FAVOR".endsWith(actionType) || "OPEN_COUPON".endsWith(actionType)
                || "OPEN_MESSAGE".endsWith(actionType) || "OPEN_PLAY_HISTORY".endsWith(actionType)
                || "OPEN_STUDENT_DATA".endsWith(actionType)) {
            // Account pages need a login: without a token the login page opens with the wanted
            // action and code, so it can forward there afterwards.
            if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
                Bundle bundle = new Bundle();
                bundle.putString("formWay", "h5");
                bundle.putString("code", action);
                bundle.putString("jumpAction", actionType);
                doAction("OPEN_LOGIN", bundle);
            } else {
                Bundle data = new Bundle();
                data.putString("code", action);
                doAction(actionType, data);
            }

        } else {
            Bundle data = new Bundle();
            data.putString("code", action);
            doAction(actionType, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exit dialog still showing is dismissed when the activity is destroyed.
        if (logOutDialog != null && logOutDialog.isShowing()) {
            logOutDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRed(MyMessageRedEvent event) {
        // The message dot lives on nav item 0; if that item's view holder is not currently bound
        // or is not a TextViewHolder, the event is dropped.
        RecyclerView.ViewHolder viewHolder = recyclerNav.findViewHolderForAdapterPosition(0);
        if (viewHolder != null && viewHolder instanceof MainNavAdapter.TextViewHolder) {
            MainNavAdapter.TextViewHolder textViewHolder = (MainNavAdapter.TextViewHolder) viewHolder;
            if (event.getCount() == 0) {
                textViewHolder.ivDian.setVisibility(View.GONE);
            } else {
                textViewHolder.ivDian.setVisibility(View.VISIBLE);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openSystemInstall(DownLoadEvent event) {
        // A download event hides the tip only when its package matches the one the tip was shown
        // for.
        if (mPackageName.equals(event.getPackageName())) {
            hideDownLoadTips();
        }
    }

    public void showDownLoadTips(String title, String packageName) {
        // The package is stored before the tip is shown so a later DownLoadEvent can be matched to
        // it.
        mPackageName = packageName;
        rlDownloadTips.setVisibility(View.VISIBLE);
        appName.setText(title);
    }

    public void hideDownLoadTips() {
        rlDownloadTips.setVisibility(View.GONE);
    }


    public void setLogoWidth() {
        switch (AppConstant.businessLine) {

            case 0:
                if ("edutv-boll".equals(AppConstant.channelApp)) {
                    setLogoWidthHeight(logo, (int) getResources().getDimension(R.dimen.px250), (int) getResources().getDimension(R.dimen.px36));
                } else {
                    setLogoWidthHeight(logo, (int) getResources().getDimension(R.dimen.px172), (int) getResources().getDimension(R.dimen.px44));
                }
                setLogoWidthHeight(logoRight, (int) getResources().getDimension(R.dimen.px109), (int) getResources().getDimension(R.dimen.px34));
                break;
            case 3:
                setLogoWidthHeight(logo, (int) getResources().getDimension(R.dimen.px143), (int) getResources().getDimension(R.dimen.px56));
                setLogoWidthHeight(logoRight, (int) getResources().getDimension(R.dimen.px109), (int) getResources().getDimension(R.dimen.px34));

                break;
            case 5:
                setLogoWidthHeight(logo, (int) getResources().getDimension(R.dimen.px252), (int) getResources().getDimension(R.dimen.px68));
                setLogoWidthHeight(logoRight, (int) getResources().getDimension(R.dimen.px122), (int) getResources().getDimension(R.dimen.px38));

                break;
            case 6:
            case 7:
                setLogoWidthHeight(logo, (int) getResources().getDimension(R.dimen.px334), (int) getResources().getDimension(R.dimen.px68));
                setLogoWidthHeight(logoRight, (int) getResources().getDimension(R.dimen.px0), (int) getResources().getDimension(R.dimen.px68));
                break;
            case 8:
                setLogoWidthHeight(logo, (int) getResources().getDimension(R.dimen.px380), (int) getResources().getDimension(R.dimen.px68));
                setLogoWidthHeight(logoRight, (int) getResources().getDimension(R.dimen.px122), (int) getResources().getDimension(R.dimen.px38));
                break;
            case 11:
                setLogoWidthHeight(logo, (int) getResources().getDimension(R.dimen.px196), (int) getResources().getDimension(R.dimen.px51));
                setLogoWidthHeight(logoRight, (int) getResources().getDimension(R.dimen.px109), (int) getResources().getDimension(R.dimen.px34));
                logoRight.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void setLogoWidthHeight(ImageView iv, int width, int height) {
        // The cast needs the view's parent to be a RelativeLayout; otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        params.height = height;
        params.width = width;
        iv.setLayoutParams(params);
    }
}
