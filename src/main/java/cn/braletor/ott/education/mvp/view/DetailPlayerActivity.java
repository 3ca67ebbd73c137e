/*
 * Shows one series on a TV detail page and plays its episodes in an embedded video view that can
 * grow to full screen. initData asks the presenter for the detail data. Each answer comes back
 * through one of the view setters, which fill the texts, build the episode, drama, speed and
 * recommendation lists, restore the play history and finally call initPlayer. The fields
 * currentPlayPosition, orderState, tryPlayNum and breakTime are shared by every playback path.
 * playTargetVideo uses them to decide whether an episode plays, is blocked behind an order prompt,
 * or ends the series. D-pad focus is moved by hand in dispatchKeyEvent, which uses focusIndex in
 * the small layout and focusFullScreenIndex in the full-screen selection overlay.
 */
package cn.braletor.ott.education.mvp.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.adapter.DetailDramaAdapter;
import cn.braletor.ott.education.adapter.DetailRecomAdapter;
import cn.braletor.ott.education.adapter.DetailSelectionsAdapter;
import cn.braletor.ott.education.adapter.DetailSpeedAdapter;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.base.FnKeyCallback;
import cn.braletor.ott.education.entity.DetailData;
import cn.braletor.ott.education.entity.DetailPropagandaData;
import cn.braletor.ott.education.entity.DetailRecommendData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.entity.PlayRecordData;
import cn.braletor.ott.education.entity.PlayerAboutCountData;
import cn.braletor.ott.education.event.GlobalEvent;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.listener.DetailDramaNotifListener;
import cn.braletor.ott.education.listener.DetailSelectionNotIfListener;
import cn.braletor.ott.education.listener.DetailSpeedNotIfListener;
import cn.braletor.ott.education.listener.MediaPlayStateListener;
import cn.braletor.ott.education.listener.OverAllClickListener;
import cn.braletor.ott.education.listener.VideoLikeClickListener;
import cn.braletor.ott.education.mvp.contract.DetailPlayerContract;
import cn.braletor.ott.education.mvp.interactor.DetailPlayerModel;
import cn.braletor.ott.education.mvp.presenter.DetailPlayerPresenter;
import cn.braletor.ott.education.utils.BitmapUtils;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.LogUtil;
import cn.braletor.ott.education.utils.PlayUrlUtil;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.utils.YkSPUtil;
import cn.braletor.ott.education.utils.report.ReportUtil;
import cn.braletor.ott.education.widget.DetailDesDialog;
import cn.braletor.ott.education.widget.DetailDramaRecyclerView;
import cn.braletor.ott.education.widget.DetailRecommendRecyclerView;
import cn.braletor.ott.education.widget.DetailSelectionsRecyclerView;
import cn.braletor.ott.education.widget.DetailSpeedRecyclerView;
import cn.braletor.ott.education.widget.YkFocusRelativeLayout;
import cn.braletor.ott.education.widget.YkHFocusRelativeLayout;
import cn.braletor.ott.education.widget.media.MediaController;
import cn.braletor.ott.education.widget.media.ZkVideoView;
import cn.braletor.terminalsdk.bean.PlayerClientBean;
import cn.braletor.terminalsdk.player.PlayerClient;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The activity is the contract's view, the focus and click listener of its buttons, and the
 * like-click listener of the media controller. The presenter drives it through the overridden
 * setters, and the activity calls back into the presenter for every request.
 */
public class DetailPlayerActivity extends BaseActivity<DetailPlayerContract.Presenter> implements DetailPlayerContract.View, View.OnFocusChangeListener, View.OnClickListener, VideoLikeClickListener {
    private String TAG = "DetailPlayerActivity";
    private RelativeLayout root;
    private AppBarLayout appbar;
    private View framePlayer;
    private ZkVideoView mVideoView;
    private MediaController mMediaController;
    private TextView movieName;
    private TextView movieCount;
    private TextView movieDes;
    private TextView btnDesMore;
    private YkFocusRelativeLayout btnFullPlay;
    private YkFocusRelativeLayout btnCollect;
    private YkFocusRelativeLayout btnOrder;

    private LinearLayout containerPlayerBtn;

    private LinearLayout btnSelection;
    private TextView btnSelectionTv;
    private ImageView btnSelectionHalf;

    private LinearLayout btnSpeed;
    private TextView btnSpeedTv;
    private ImageView btnSpeedHalf;

    private DetailSelectionsRecyclerView recyclerViewSelections;
    private DetailSpeedRecyclerView recyclerViewSpeed;

    private ImageView detailMaskTop;
    private ImageView detailMaskBottom;

    private Button guideOrderBtn;
    private Button guideBackBtn;
    private RelativeLayout guideOrder;
    private TextView tvOrderTitle;

    private DetailRecommendRecyclerView recyclerViewRecom;
    private DetailDramaRecyclerView recyclerViewDrama;

    private TextView tvRecommendTitle;
    private DetailSelectionsAdapter detailSelectionsAdapter;
    private DetailSpeedAdapter detailSpeedAdapter;
    private DetailDramaAdapter detailDramaAdapter;
    private DetailRecomAdapter recomAdapter;
    /**
     * Holds the episodes of the current series, copied in initRecyclerView. Every position field
     * below indexes into this list.
     */
    private List<DetailData.ProgramListBean> programList = new ArrayList<>();

    private String productCode = "";
    private String programCode = "";
    private String seriesCode = "";
    private String name = "";
    private String programType;
    private String picUrl = "";
    private String lastPage;
    /**
     * Uses the order codes from the comment in setOrderPricesData: 0 not ordered, 1 ordered, 2 no
     * order needed. It starts at 2, so nothing is blocked until the order answer arrives.
     */
    private int orderState = 2;
    private int programCount = 0;
    /**
     * Tracks which row of the small layout holds focus, from top to bottom: -2 about-us icon, -1
     * description button, 0 top buttons, 1 selection list, 2 drama list, 3 recommendations.
     * dispatchKeyEvent moves focus by this value, not by view geometry.
     */
    private int focusIndex = 0;
    /**
     * In the full-screen overlay, 1 means the episode or speed list row and 2 means the
     * selection/speed tab row.
     */
    private int focusFullScreenIndex = 1;
    /**
     * A 0-based index into programList. The value -1 marks a finished series, and a click on the
     * video then replays the last episode.
     */
    private int currentPlayPosition = 0;
    /**
     * The number of free trial episodes when the series is not ordered. Episodes at index
     * tryPlayNum and above are gated by showOrderOrShade.
     */
    private int tryPlayNum = 0;
    /**
     * True while the selection and speed overlay is open over the full-screen video.
     * changeSelectionLayout sets it last, after the layout change is done.
     */
    private boolean isShowBigSelection = false;
    /**
     * Records which tab, selection or speed, was last active in the full-screen overlay, so
     * vertical moves return to that tab.
     */
    private boolean isFocusSelection = true;
    private boolean collectState = false;
    /**
     * Set when an order attempt had to open the login page first. onResume and setOrderPricesData
     * use it to resume playback after login.
     */
    private boolean isToLogin = false;
    /**
     * True between onPrepared and the next stop. It keeps each PlayStart report paired with
     * exactly one PlayEnd.
     */
    private boolean isStartPlay = false;
    /**
     * The milliseconds to seek to once the next video is prepared. onPrepared consumes it and
     * resets it to 0.
     */
    private int breakTime = 0;

    private DetailDesDialog desDialog;

    private Disposable setBitmapDisposable;

    private DetailData mDetailData;
    private OrderPricesData mOrderPricesData;
    private String movieCountStr = "";
    private String movieDesStr = "";
    /**
     * Like counts, play points and snapshot quotas for each episode. All three lists are indexed
     * by currentPlayPosition, and every access checks the list size first.
     */
    private List<PlayerAboutCountData.AboutVideoLikesData> videoLikesList = new ArrayList<>();
    private List<PlayerAboutCountData.AboutVideoPlayPointsData> videoPlayPointsList = new ArrayList<>();
    private List<PlayerAboutCountData.AboutvideoSnapShotsData> videoSnapShotsList = new ArrayList<>();
    /**
     * Comes from the launch extras when the key "isSgin" is present. When set, position and
     * episode replace the play-history request in initUI.
     */
    private boolean isSign = false;
    private int position = 0;
    private int episode = 0;
    /**
     * Passed once to the media controller for the first episode played, then cleared in
     * playTargetVideo.
     */
    private String currentStr = "";
    /**
     * True while a snapshot or mark is being saved and uploaded. dispatchKeyEvent swallows every
     * key while it is set.
     */
    private boolean isUpBitmap = false;
    /**
     * Holds the resume point and episode from the launch extras when AppConstant.channel equals
     * "oppo". initUI uses them as the play history.
     */
    private int oppoPosition = 0;
    private int oppoEpisode = 0;

    /**
     * Connects the selection list to the drama list and to playback.
     */
    private DetailSelectionNotIfListener selectionNotIfListener = new DetailSelectionNotIfListener() {
        @Override
        public void selectionNotif(int position) {
            // Moving focus in the selection list half-highlights the same index in the drama list
            // and scrolls it there without animation.
            detailDramaAdapter.notifyItemHalfed(position);
            recyclerViewDrama.scrollToPosition(position, false);
        }

        @Override
        public void clickItem(int position) {
            // Clicking an episode makes it current, switches the video to full screen, hides the
            // small-layout decorations and starts that episode.
            currentPlayPosition = position;
            mVideoView.changeVideoSize(true);
            ivAboutUs.setVisibility(View.GONE);
            framePlayer.setSelected(false);
            recyclerViewDrama.setVisibility(View.INVISIBLE);
            playTargetVideo();
        }
    };
    private DetailDramaNotifListener dramaNotifListener = new DetailDramaNotifListener() {
        @Override
        public void dramaNotif(int position) {
            // This is the reverse link: drama-list focus moves the selection list's focused index
            // to match.
            detailSelectionsAdapter.setCurrentFocused(position);
            recyclerViewSelections.scrollToPosition(position, false);
        }
    };

    private DetailSpeedNotIfListener speedNotIfListener = new DetailSpeedNotIfListener() {
        @Override
        public void clickItem(float speed) {
            // A speed is applied only while the player is in a playback state. The report sends
            // duration and position in whole seconds, for example 125400 ms becomes 125.
            if (mVideoView.isInPlaybackState()) {
                mVideoView.setSpeed(speed);
                ReportUtil.getInstance().Click("VIDEO_SPEED", programList.get(currentPlayPosition).getProgramCode(), speed + "", mVideoView.getDuration() / 1000, mVideoView.getCurrentPosition() / 1000);
            }
        }
    };
    private MediaPlayStateListener mediaPlayStateListener = new MediaPlayStateListener() {

        @Override
        public void onInfo() {

        }

        @Override
        public void onCompletion() {
            // Advances to the next episode. If the index passes the end, playTargetVideo shows the
            // completion shade and sets currentPlayPosition to -1. The range check then skips the
            // list refresh. For example, with 10 episodes, 9 becomes 10, then -1.
            currentPlayPosition++;
            playTargetVideo();
            if (currentPlayPosition > -1 && currentPlayPosition < programList.size()) {
                recyclerViewSelections.refreshTargetItemState(currentPlayPosition);
                recyclerViewDrama.refreshTargetItemState(currentPlayPosition);
            }
        }

        @Override
        public void onPrepared() {
            // The seek to a saved point happens only once. Zeroing breakTime stops the next
            // prepared episode from jumping to the same time.
            if (breakTime > 0) {
                mVideoView.seekTo(breakTime);
                breakTime = 0;
            }
            isStartPlay = true;
            ReportUtil.getInstance().PlayStart(programList.get(currentPlayPosition).getProgramCode(), seriesCode, getReport(), mVideoView.getDuration(), mVideoView.isFullPlay());
            // The presenter hides the shade through hideShade 500 ms after playback is ready.
            presenter.preparedPlayer(500);
        }

        @Override
        public void onError(int what, int extra) {
            // On a playback error, the full-screen selection overlay is closed so the error view
            // is visible.
            if (isShowBigSelection) {
                changeSelectionLayout(false);
            }
        }

        @Override
        public void onPlayerError() {
            // On a player failure the player code is swapped and automatic switching is recorded
            // as 2, then the same episode is retried.
            if (AppConstant.playerCode == 3) {
                // The player codes alternate between 3 and 1, and any other value becomes 3. The
                // choice is saved in shared preferences under "PLAYER_CODE" so it persists.
                AppConstant.playerCode = 1;
                YkSPUtil.putInt(DetailPlayerActivity.this, "PLAYER_CODE", 1);
            } else {
                AppConstant.playerCode = 3;
                YkSPUtil.putInt(DetailPlayerActivity.this, "PLAYER_CODE", 3);
            }
            AppConstant.isAutomaticSwitching = 2;
            YkSPUtil.putInt(DetailPlayerActivity.this, "AUTOMATIC_SWITCHING", 2);
            playTargetVideo();
        }

        @Override
        public void onPause() {
            ReportUtil.getInstance().Pause(mVideoView.isFullPlay(), mVideoView.getCurrentPosition());
        }

        @Override
        public void onResume(boolean isFullScreen, boolean byButton) {
            ReportUtil.getInstance().Resume(isFullScreen, mVideoView.getCurrentPosition(), byButton);
        }

        @Override
        public void getScreenshot() {
            // Without AppConstant.hqhy_token the user is sent to log in. An empty snapshot list
            // shows a data-error toast. If the list is shorter than the current index, the key
            // does nothing.
            if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
                ToastUtils.show("请前往“首页—我的—立即登录”");
            } else {
                if (videoSnapShotsList.size() == 0) {
                    ToastUtils.show("数据异常，请稍后重试~");
                } else {
                    if (videoSnapShotsList.size() > currentPlayPosition) {
                        PlayerAboutCountData.AboutvideoSnapShotsData data = videoSnapShotsList.get(currentPlayPosition);
                        // Each episode's remaining snapshot count is decremented locally before
                        // capture, so the quota check applies to repeated presses while the upload
                        // is still running.
                        if (data.getRemainCount() <= 0) {
                            ToastUtils.show("当前节目已快照10次，请前往“视频快照”查看管理");
                        } else {
                            data.setRemainCount(data.getRemainCount() - 1);
                            videoSnapShotsList.set(currentPlayPosition, data);
                            setBitmap(0, "");
                            ReportUtil.getInstance().Click("SMART_PHOTO", programList.get(currentPlayPosition).getProgramCode(), "", mVideoView.getDuration() / 1000, mVideoView.getCurrentPosition() / 1000);
                        }
                    }
                }
            }
        }

        @Override
        public void getSign(String SmartWording) {
            // The controller sends "-1" when no login exists. Any other text is stored as the
            // mark's wording through setBitmap with upload type 1.
            if ("-1".equals(SmartWording)) {
                ToastUtils.show("请前往“首页—我的—立即登录”");
            } else {
                setBitmap(1, SmartWording);
                ReportUtil.getInstance().Click("SMART_LIKEVIDEO", programList.get(currentPlayPosition).getProgramCode(), "", mVideoView.getDuration() / 1000, mVideoView.getCurrentPosition() / 1000);
            }
        }
    };
    private OverAllClickListener overAllClickListener = new OverAllClickListener() {
        @Override
        public void clickListener(String action, String jsonData, int playState) {
            // A recommended item is opened through doAction with its JSON passed as "code", and
            // this detail page finishes so it is not stacked under the new one.
            Bundle bundle = new Bundle();
            bundle.putString("code", jsonData);
            doAction(action, bundle);
            finish();
        }
    };
    private YkHFocusRelativeLayout btnPropaganda;
    private ImageView ivPropaganda;
    private ImageView ivFram;
    private String propagandaCode;
    private String propagandaAction;

    private String pictureUrl = "";
    private ImageView ivAboutUs;

    @Override
    protected int getLayoutId() {
        // AppConstant.uiType chooses between the two layouts. Both must contain every view id
        // looked up in initView.
        if (AppConstant.uiType == UITypeEnum.BIG) {
            return R.layout.activity_detail_player;
        } else {
            return R.layout.activity_detail_player_dfjy;
        }
    }

    @Override
    protected void initView() {
        // The native player libraries are loaded once per process. native_profileBegin is paired
        // with native_profileEnd in onDestroy.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayerhqhyedu.so");

        root = findViewById(R.id.root);
        appbar = findViewById(R.id.appbar);
        ivAboutUs = findViewById(R.id.iv_about_us);
        framePlayer = findViewById(R.id.frame_player);
        mVideoView = findViewById(R.id.videoView);
        mMediaController = findViewById(R.id.mediacontroller);
        movieName = findViewById(R.id.movie_name);
        movieCount = findViewById(R.id.movie_count);
        movieDes = findViewById(R.id.movie_des);
        btnDesMore = findViewById(R.id.btn_des_more);
        btnFullPlay = findViewById(R.id.btn_full_play);
        btnCollect = findViewById(R.id.btn_collect);
        btnOrder = findViewById(R.id.btn_order);
        containerPlayerBtn = findViewById(R.id.container_player_btn);
        btnSelection = findViewById(R.id.btn_selection);
        btnSelectionTv = findViewById(R.id.btn_selection_tv);
        btnSelectionHalf = findViewById(R.id.btn_selection_half);
        btnSpeed = findViewById(R.id.btn_speed);
        btnSpeedTv = findViewById(R.id.btn_speed_tv);
        btnSpeedHalf = findViewById(R.id.btn_speed_half);

        recyclerViewSelections = findViewById(R.id.recyclerView_selections);
        recyclerViewSpeed = findViewById(R.id.recyclerView_speed);
        recyclerViewDrama = findViewById(R.id.recyclerView_drama);
        tvRecommendTitle = findViewById(R.id.tv_recommend_title);
        recyclerViewRecom = findViewById(R.id.recyclerView_recom);
        detailMaskTop = findViewById(R.id.detail_mask_top);
        detailMaskBottom = findViewById(R.id.detail_mask_bottom);

        guideOrderBtn = findViewById(R.id.order_btn);
        guideBackBtn = findViewById(R.id.back_btn);
        guideOrder = findViewById(R.id.guide_order);
        tvOrderTitle = findViewById(R.id.tv_order_title);
        // When AppConstant.businessLine is 11, the order guide title tells the user to contact
        // staff. The same value later replaces ordering with a toast in onClick.
        if (AppConstant.businessLine == 11) {
            tvOrderTitle.setText("此节目为付费节目，请联系工作人员开通。");
        }
        btnPropaganda = findViewById(R.id.btn_propaganda);
        ivPropaganda = findViewById(R.id.iv_propaganda);
        ivFram = findViewById(R.id.iv_fram);
    }

    @Override
    protected void initListener() {
        // The activity is the single focus and click listener for these views. onFocusChange and
        // onClick tell them apart by view id.
        ivAboutUs.setOnFocusChangeListener(this);
        btnDesMore.setOnFocusChangeListener(this);
        btnFullPlay.setOnFocusChangeListener(this);
        btnCollect.setOnFocusChangeListener(this);
        btnOrder.setOnFocusChangeListener(this);
        mVideoView.setOnFocusChangeListener(this);
        btnPropaganda.setOnFocusChangeListener(this);
        btnSelection.setOnFocusChangeListener(this);
        btnSpeed.setOnFocusChangeListener(this);
        btnFullPlay.setOnClickListener(this);
        btnCollect.setOnClickListener(this);
        btnOrder.setOnClickListener(this);
        mVideoView.setOnClickListener(this);

        btnDesMore.setOnClickListener(this);
        guideBackBtn.setOnClickListener(this);
        guideOrderBtn.setOnClickListener(this);

        btnPropaganda.setOnClickListener(this);
        mMediaController.setVideoLikeClickListener(this);
        ivAboutUs.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The full-play button gets initial focus. This matches focusIndex starting at 0, the
        // top-button row.
        btnFullPlay.requestFocus();
        ReportUtil.getInstance().Open("DET", "");
        presenter.registeRxBus();
        // Resetting this global flag means onResume only treats an order as completed when the
        // flag was set after this page opened.
        AppConstant.isOrderFlagTwo = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            lastPage = bundle.getString("lastPage", "");
            productCode = bundle.getString("code", "");
            programCode = bundle.getString("programCode", "");
            name = bundle.getString("name", "");
            picUrl = bundle.getString("picUrl", "");
            // The resume extras "position" and "episode" are read under this channel check. They
            // match the keys that addHistory writes into its broadcast.
            if (TextUtils.equals("oppo", AppConstant.channel)) {
                oppoPosition = bundle.getInt("position");
                oppoEpisode = bundle.getInt("episode");
                Log.d(TAG, "initData: oppoPosition=" + oppoPosition + "oppoEpisode=" + oppoEpisode);
            }
            if (bundle.containsKey("isSgin")) {
                isSign = bundle.getBoolean("isSgin");
                position = bundle.getInt("position");
                episode = bundle.getInt("episode");
                currentStr = bundle.getString("currentStr", "");
            }
        }
        // A programCode extra replaces the product code for the detail request. initUI later uses
        // it to choose the episode to start from.
        if (!TextUtils.isEmpty(programCode)) {
            productCode = programCode;
        }
        // With no code, no request is made, and the detail error popup is shown with code "0000".
        if (TextUtils.isEmpty(productCode)) {
            showErrorPop(AppConstant.DETAIL_REQUEST_DATA, "0000");
        } else {
            showLoading();
            presenter.getDetailData(productCode);
            presenter.CIBNReportPlayPerMin();
        }
    }


    /**
     * Stores the detail, fills the header texts and starts the follow-up requests. Both branches
     * lead to getOrderPriceList: directly without a token, or after goAllCount answers in
     * setPlayerAboutCount or fails in onError.
     */
    @Override
    public void setDetailData(DetailData mDetailData) {
        this.mDetailData = mDetailData;
        productCode = this.mDetailData.getProductCode();
        seriesCode = mDetailData.getSeriesCode();
        mVideoView.setFocusable(true);
        name = mDetailData.getSeriesName();
        programType = mDetailData.getProgramType();
        movieName.setText(name);
        programCount = mDetailData.getProgramCount();
        // For example, a volume count of 20 with 12 episodes released gives "20集  (更新至12集)". The
        // same string is reused by the description dialog.
        movieCountStr = mDetailData.getVolumnCount() + "集  (更新至"
                + programCount + "集)";
        movieCount.setText(movieCountStr);
        movieDesStr = mDetailData.getDescription();
        movieDes.setText(movieDesStr);
        btnDesMore.setVisibility(View.VISIBLE);
        pictureUrl = mDetailData.getPictureurl1();

        // The analytics event keys, including "miveName", are sent as spelled here.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("miveName", name);
        map.put("userCode", AppConstant.userCode);
        map.put("memberCode", AppConstant.memberCode);
        MobclickAgent.onEventObject(this, "open_detail", map);
        if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
            presenter.getOrderPriceList(productCode, AppConstant.userCode, AppConstant.memberCode);
        } else {
            presenter.goAllCount(99, 1, seriesCode, "", productCode, "");
        }
        presenter.getRecommendData(productCode);
    }

    /**
     * Keeps the order prices, sets orderState and the trial count, and resumes playback when the
     * user returns from login.
     */
    @Override
    public void setOrderPricesData(OrderPricesData mOrderPricesData) {
        this.mOrderPricesData = mOrderPricesData;
        // When a single-product price with a policy name exists, a synthetic "single course"
        // package is built from it and inserted at index 0. goOrder then sees it as list.get(0),
        // and if it is the only package, isSingle() routes to the single-order page.
        if (this.mOrderPricesData.getProductPriceInfo() != null && this.mOrderPricesData.getProductPriceInfo().getPolicyName() != null) {
            OrderPricesData.ProductPriceInfoBean productPriceInfo = this.mOrderPricesData.getProductPriceInfo();
            OrderPricesData.PackagePriceListBean packagePriceListBean = new OrderPricesData.PackagePriceListBean();
            packagePriceListBean.setPackageCode(productCode);
            packagePriceListBean.setPackageName("单点课程");
            packagePriceListBean.setBackgroundImage("");
            packagePriceListBean.setProspectImage("");
            packagePriceListBean.setAssetDescription(productPriceInfo.getAssetDescription());

            OrderPricesData.PackagePriceListBean.PricingListBean pricingListBean = new OrderPricesData.PackagePriceListBean.PricingListBean();
            pricingListBean.setDiscountPrice(productPriceInfo.getDiscountPrice());
            pricingListBean.setPolicyCode(TextUtils.isEmpty(productPriceInfo.getPolicyCode()) ? "" : productPriceInfo.getPolicyCode());
            pricingListBean.setPolicyName(!TextUtils.isEmpty(productPriceInfo.getPolicyName()) ? productPriceInfo.getPolicyName() : "");
            pricingListBean.setChargeType2(productPriceInfo.getChargeType2());
            pricingListBean.setDuration(productPriceInfo.getDuration());
            pricingListBean.setPolicyType(productPriceInfo.getPolicyType());
            pricingListBean.setPrice(productPriceInfo.getPrice());
            pricingListBean.setDescription(productPriceInfo.getDescription());
            pricingListBean.setIsDiscount(productPriceInfo.getIsDiscount());

            List<OrderPricesData.PackagePriceListBean.PricingListBean> pricingList = new ArrayList<>();
            pricingList.add(pricingListBean);
            packagePriceListBean.setPricingList(pricingList);
            packagePriceListBean.setSingle(true);

            // A null package list is replaced by an empty one so the insert at index 0 cannot
            // fail.
            if (this.mOrderPricesData.getPackagePriceList() == null) {
                this.mOrderPricesData.setPackagePriceList(new ArrayList<>());
            }
            this.mOrderPricesData.getPackagePriceList().add(0, packagePriceListBean);
        }
        /*
         * isOrder 0:未订购:“试看集数数据返回字段”  1:已订购  2:无需订购; */
        orderState = mOrderPricesData.getIsOrder();
        // For an unordered series, the first extra attribute keyed "free_program_number" sets
        // tryPlayNum. A non-numeric value makes Integer.parseInt throw NumberFormatException, and
        // without the key the value stays 0.
        if (orderState == 0) {
            btnOrder.setVisibility(View.VISIBLE);
            List<OrderPricesData.ExtraAttributeListBean> extraList = mOrderPricesData.getExtraAttributeList();
            if (extraList != null) {
                for (int i = 0; i < extraList.size(); i++) {
                    OrderPricesData.ExtraAttributeListBean bean = extraList.get(i);
                    if ("free_program_number".equals(bean.getExtraKey())) {
                        tryPlayNum = Integer.parseInt(bean.getExtraValue());
                        break;
                    }
                }
            }
        } else if (orderState == 1) {
            btnOrder.setBackgroundResource(R.drawable.selector_detail_top_ordered_btn_focus);
            btnOrder.setVisibility(View.VISIBLE);
        }
        // The login round-trip ends here. goOrder set isToLogin, onResume asked for counts after
        // login, and the resulting price answer restarts playback with the new order state.
        if (isToLogin) {
            isToLogin = false;
            hideLoading();
            playTargetVideo();
        }
    }

    /**
     * Builds the lists and decides where playback starts. The selection adapter receives the
     * values of tryPlayNum and orderState current at this call. The start point is chosen in this
     * priority: launch mark extras, server history with a token, programCode, channel extras, and
     * otherwise episode 0.
     */
    @Override
    public void initUI() {

        ReportUtil.getInstance().Click("DET", seriesCode, "", -1, -1);
        initRecyclerView(mDetailData);
        if (!TextUtils.isEmpty(AppConstant.hqhy_token)) {
            // The collect button stays disabled until setIsCollection answers or onError
            // re-enables it, so the favorite state cannot be toggled before it is known.
            btnCollect.setEnabled(false);
            presenter.getIsCollection(productCode);
        } else {
            btnCollect.setEnabled(true);
        }
        if (isSign) {
            PlayRecordData.PlayHitstorysBean bean = new PlayRecordData.PlayHitstorysBean();
            bean.setPlayPoint(position + "");
            bean.setCoursePoint(episode);
            setPlayHistory(bean);
        } else if (!TextUtils.isEmpty(AppConstant.hqhy_token)) {
            presenter.getPlayHistory(3, seriesCode, 1, 100);
        } else {
            hideLoading();
//           历史记录
            if (!TextUtils.isEmpty(programCode)) {
                presenter.getPlayHistoryData(null, mDetailData, programCode);
            } else if (TextUtils.equals("oppo", AppConstant.channel)) {
                PlayRecordData.PlayHitstorysBean bean = new PlayRecordData.PlayHitstorysBean();
                bean.setPlayPoint(oppoPosition + "");
                bean.setCoursePoint(oppoEpisode);
                setPlayHistory(bean);
            } else {
                initPlayer();
            }
        }
        presenter.getDetailPropaganda("SERIES_DETAIL_POPULARIZE");
    }

    @Override
    public void setPropagandaData(DetailPropagandaData data) {
        // The promotion button appears only when a picture URL exists. Its action and content are
        // stored for jumpWhere when it is clicked.
        if (!TextUtils.isEmpty(data.getPictureUrl())) {
            propagandaAction = data.getAction();
            propagandaCode = data.getAssetContent();
            btnPropaganda.setVisibility(View.VISIBLE);
            GlideApp.with(this).load(data.getPictureUrl()).placeholder(R.drawable.bg_detail_tuiguang)
                    .error(R.drawable.bg_detail_tuiguang).transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivPropaganda);
        }
    }

    @Override
    public void setPlayHistoryData(PlayRecordData.PlayHitstorysBean bean) {
        // The server record is passed back to the presenter together with the detail data and
        // programCode, which picks the episode and point to resume.
        presenter.getPlayHistoryData(bean, mDetailData, programCode);
    }

    @Override
    public void setPlayHistory(PlayRecordData.PlayHitstorysBean bean) {
        // playPoint is parsed as milliseconds and must be numeric. An out-of-range episode resets
        // both values. For example, coursePoint 15 with 12 episodes starts episode 0 at time 0. A
        // null bean keeps the current values.
        hideLoading();
        if (bean != null) {
            breakTime = Integer.parseInt(bean.getPlayPoint());
            currentPlayPosition = bean.getCoursePoint();
            if (currentPlayPosition < 0 || currentPlayPosition >= programList.size()) {
                currentPlayPosition = 0;
                breakTime = 0;
            }
        }
        initPlayer();
    }

    @Override
    public void setIsCollection(boolean isCollected) {
        // Only the liked background is set here. The unliked look comes from the layout's own
        // background.
        collectState = isCollected;
        if (collectState) {
            btnCollect.setBackgroundResource(R.drawable.selector_detail_top_liked_btn_focus);
        }
        btnCollect.setEnabled(true);
    }

    @Override
    public void setPlayerAboutCount(PlayerAboutCountData data) {
        // The prices are requested first, whether data is null or not. The per-episode lists are
        // appended, not replaced, so they keep the episode order returned by the server.
        presenter.getOrderPriceList(productCode, AppConstant.userCode, AppConstant.memberCode);
        if (data != null) {
            videoLikesList.addAll(data.getVideoLikes());
            videoPlayPointsList.addAll(data.getVideoPlayPoints());
            videoSnapShotsList.addAll(data.getVideoSnapShots());
        }
    }

    @Override
    public void setRecommendData(List<DetailRecommendData.ListInfoBean> data) {
        // Once recomAdapter exists, a DOWN key from the drama row can move focus into the
        // recommendations, which sets focusIndex 3.
        recomAdapter = new DetailRecomAdapter(this, data);
        recomAdapter.setListener(overAllClickListener);
        recyclerViewRecom.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewRecom.setAdapter(recomAdapter);
        tvRecommendTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCollectionOrCancle(boolean isCollect) {
        // Toggles the local state on each successful answer and mirrors it into
        // AppConstant.isCurrentFavorite as 1 or 0.
        collectState = !collectState;
        if (collectState) {
            btnCollect.setBackgroundResource(R.drawable.selector_detail_top_liked_btn_focus);
        } else {
            btnCollect.setBackgroundResource(R.drawable.selector_detail_top_like_btn_focus);
        }
        btnCollect.setEnabled(true);
        AppConstant.isCurrentFavorite = (collectState ? 1 : 0);
    }

    @Override
    public void hideShade() {
        mVideoView.hideShade();
    }

    @Override
    public void updateOrderState() {
        // Marks the series as ordered, so showOrderOrShade stops gating episodes, and switches the
        // order button to its ordered look.
        orderState = 1;
        btnOrder.setBackgroundResource(R.drawable.selector_detail_top_ordered_btn_focus);
    }

    @Override
    public void showMaskLayout(boolean unfocused) {
        // With masks shown, the recommendation title is hidden. The two always switch in opposite
        // directions.
        if (unfocused) {
            tvRecommendTitle.setVisibility(View.GONE);
            detailMaskTop.setVisibility(View.VISIBLE);
            detailMaskBottom.setVisibility(View.VISIBLE);
        } else {
            tvRecommendTitle.setVisibility(View.VISIBLE);
            detailMaskTop.setVisibility(View.GONE);
            detailMaskBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void CIBNReportPlayPerMin() {
        // The current position in milliseconds is passed to the terminal SDK's time tick only
        // while a video is in a playback state.
        if (mVideoView.isInPlaybackState()) {
            PlayerClient.getInstance().setTimeTick(mVideoView.getCurrentPosition());
        }
    }

    @Override
    public void setFinish() {
        finish();
    }

    @Override
    public void setScreenshot(int status) {
        // Both upload results clear isUpBitmap, which re-enables key input, and dismiss the
        // loading view started in setBitmap.
        isUpBitmap = false;
        ToastUtils.show("截屏成功，请到“我的-视频快照”中查看保存的快照截屏");
        hideLoading();
    }

    @Override
    public void setSign(int status) {
        isUpBitmap = false;
        ToastUtils.show("标记成功，请到“我的-视频标记”中查看标记的视频");
        hideLoading();
    }

    @Override
    public void onError(ApiException e) {
        // Errors are routed by request name. Detail and order failures show the error popup. A
        // failed order also drops the pending login resume. Collect failures re-enable the button.
        // A history failure falls back to the no-history path. Snapshot and mark failures unblock
        // keys. A count failure still requests prices so the order state gets set.
        String errName = e.getErrorName();
        if (AppConstant.DETAIL_REQUEST_DATA.equals(errName)) {
            hideLoading();
            showErrorPop(errName, e.getErrorCode());
        } else if (AppConstant.ORDER_REQUEST_PRODUCT.equals(errName)) {
            hideLoading();
            isToLogin = false;
            showErrorPop(errName, e.getErrorCode());
        } else if (AppConstant.DETAIL_REQUEST_IS_FAVORITE.equals(errName) || AppConstant.DETAIL_REQUEST_COLLECT.equals(errName)) {
            btnCollect.setEnabled(true);
        } else if (AppConstant.DETAIL_REQUEST_GET_HISTORY.equals(errName)) {
            presenter.getPlayHistoryData(null, mDetailData, programCode);
        } else if (AppConstant.DETAIL_VIDEO_SCREENSHOT.equals(errName)) {
            ToastUtils.show("快照失败：" + e.getErrorCode());
            hideLoading();
            isUpBitmap = false;
        } else if (AppConstant.DETAIL_VIDEO_PLAY_POINT.equals(errName)) {
            ToastUtils.show("标记失败：" + e.getErrorCode());
            hideLoading();
            isUpBitmap = false;
        } else if (AppConstant.REQUEST_ALL_COUNT.equals(errName)) {
            presenter.getOrderPriceList(productCode, AppConstant.userCode, AppConstant.memberCode);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeNet(GlobalEvent event) {
        // Event type 2 with no network stops playback and shows the video view's error text for
        // code -10000.
        if (event.getEventType() == 2 && !AppConstant.isNetConnect) {
            if (mVideoView != null) {
                mVideoView.stopPlayback();
                mVideoView.showErrorTv(-10000);
            }
        }
    }

    @Override
    public void letPageScrollToTop() {
        // Expanding the app bar moves focus back to the drama row. focusIndex is set to 2 so the
        // key handler agrees with where focus now is.
        appbar.setExpanded(true);
        mVideoView.setExpanded(true, false);
        focusIndex = 2;
        recyclerViewDrama.letTargetItemFocused(detailDramaAdapter.getCurrentDramaIndex());
    }

    //    初始化播放器列表
    private void initRecyclerView(DetailData detailData) {
        programList.clear();
        programList.addAll(detailData.getProgramList());
        LinearLayoutManager selectionsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        detailSelectionsAdapter = new DetailSelectionsAdapter(this, detailData.getProgramList(), tryPlayNum, orderState);
        recyclerViewSelections.setLayoutManager(selectionsLayoutManager);
        recyclerViewSelections.setItemAnimator(null);
        detailSelectionsAdapter.setListener(selectionNotIfListener);
        recyclerViewSelections.setAdapter(detailSelectionsAdapter);

        LinearLayoutManager dramaLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        detailDramaAdapter = new DetailDramaAdapter(this);
        detailDramaAdapter.setTotalCount(programCount);
        detailDramaAdapter.setListener(dramaNotifListener);
        recyclerViewDrama.setLayoutManager(dramaLayoutManager);
        recyclerViewDrama.setItemAnimator(null);
        recyclerViewDrama.setAdapter(detailDramaAdapter);

        LinearLayoutManager speedLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        detailSpeedAdapter = new DetailSpeedAdapter(this);
        recyclerViewSpeed.setLayoutManager(speedLayoutManager);
        recyclerViewSpeed.setItemAnimator(null);
        detailSpeedAdapter.setListener(speedNotIfListener);
        recyclerViewSpeed.setAdapter(detailSpeedAdapter);

    }


    //    初始化视频播放器
    private void initPlayer() {
        // The controller and state listener must be attached before the first play so onPrepared
        // can apply breakTime. The lists are scrolled only when the start index is inside
        // programList.
        mVideoView.setMediaController(mMediaController);
        mVideoView.setMediaPlayStateListener(mediaPlayStateListener);
        playTargetVideo();
        if (currentPlayPosition < programList.size()) {
            recyclerViewSelections.scrollToPosition(currentPlayPosition, true);
            recyclerViewDrama.scrollToPosition(currentPlayPosition, true);
        }
    }

    //    播放目标视频
    private void playTargetVideo() {
        mVideoView.stopPlayback();
        if (isShowBigSelection) {
            changeSelectionLayout(false);
            mMediaController.hide(false);
        }
        if (isStartPlay) {
            isStartPlay = false;
            ReportUtil.getInstance().PlayEnd();
        }

        if (!showOrderOrShade()) {
            if (currentPlayPosition < programList.size()) {
                DetailData.ProgramListBean programListBean = programList.get(currentPlayPosition);
                mVideoView.showShade("即将播放 : " + programListBean.getProgramName());
                // The speed adapter is null until initRecyclerView runs. Refreshing it resets the
                // speed display for the new episode.
                if (detailSpeedAdapter != null) {
                    detailSpeedAdapter.refreshItemState();
                }
                CIBNReport(programListBean);
                // Only the first movie entry of an episode is played. PlayUrlUtil turns its URL
                // into the path given to the video view.
                String url = PlayUrlUtil.getPlayUrl(programListBean.getMovieList().get(0).getMovieUrl());

                // praiseNum starts at 500 and is replaced by the server like count when the index
                // is inside videoLikesList. An empty list forces it to -10. isShow is true only
                // when the episode's isLiked is 1.
                boolean isShow = false;
                int praiseNum = 500;
                if (currentPlayPosition < videoLikesList.size()) {
                    praiseNum = videoLikesList.get(currentPlayPosition).getLikeNum();
                    if (videoLikesList.get(currentPlayPosition).getIsLiked() == 1) {
                        isShow = true;
                    }
                }
                if (videoLikesList.size() == 0) {
                    praiseNum = -10;
                }
                mMediaController.initUI(praiseNum, isShow, currentStr);
                // currentStr is passed for the first episode only. Clearing it keeps later
                // episodes from reusing the launch value.
                currentStr = "";
                mVideoView.setVideoPath(url, programListBean.getProgramName(), programListBean.getProgramCode());
            } else {
                // Past the last episode, the view returns to the small layout with a completion
                // shade, currentPlayPosition becomes -1, and the selection state is reset.
                mVideoView.showShade("播放完成");
                mVideoView.changeVideoSize(false);
                ivAboutUs.setVisibility(View.VISIBLE);
                framePlayer.setSelected(true);
                recyclerViewDrama.setVisibility(View.VISIBLE);
                currentPlayPosition = -1;
                detailSelectionsAdapter.resetState();
            }
        }
    }

    /**
     * Sends the episode's disc information to the terminal SDK's player client. programType
     * chooses the internal category code: for example "教育" gives 14, and a type not listed gives
     * -1. Any exception while building or sending the record is caught, so playback continues.
     */
    public void CIBNReport(DetailData.ProgramListBean bean) {
        //采集器
        try {
            int aCASPCategory = -1;

            if ("电影".equals(programType)) {
                aCASPCategory = 10;
            } else if ("电视剧".equals(programType)) {
                aCASPCategory = 11;
            } else if ("少儿".equals(programType)) {
                aCASPCategory = 12;
            } else if ("综艺".equals(programType)) {
                aCASPCategory = 13;
            } else if ("教育".equals(programType)) {
                aCASPCategory = 14;
            }

            // 影片碟信息
            PlayerClientBean videoDisc = new PlayerClientBean(
                    productCode, // 影片编码
                    bean.getProgramSequence(), // 碟序
                    name, // 影片名称
                    1, //1:点播 2:直播 3:回看
                    programType, // 影片类型
                    aCASPCategory); // 内控分类 10 电影 11 电视剧  14 教育 -1 其他
            PlayerClient.getInstance().setVideoDisc(videoDisc);
        } catch (Exception e) {

        }

    }

    /**
     * uploadType selects the upload: 0 saves a snapshot, 1 saves a sign mark with the current position.
     * isUpBitmap blocks key input until the request answers or fails.
     */
    private void setBitmap(int uploadType, String sign) {
        // The loading view and isUpBitmap are set before any work, so keys are blocked from the
        // first moment of the capture.
        showLoading();
        isUpBitmap = true;
        // Disposing an earlier capture that has not finished means only the newest path reaches
        // the presenter.
        if (setBitmapDisposable != null) {
            setBitmapDisposable.dispose();
            setBitmapDisposable = null;
        }
        // The frame is grabbed on the main thread. Only writing it to a file runs on the io
        // scheduler.
        Bitmap bitmap = mVideoView.getScreenshot();
        if (bitmap != null && uploadType == 0) {
            mMediaController.setBtnScreenshotBackground(bitmap);
            // The key is the program code followed by the whole seconds played. For example, code
            // "P1" at 65432 ms gives "P165". The map only records keys that have been seen, and
            // the logs show whether a key was new.
            String screenshotKey = mDetailData.getProgramList().get(currentPlayPosition).getProgramCode() + mVideoView.getCurrentPosition() / 1000;
            Log.d(TAG, "setBitmap: " + screenshotKey);
            if (screenshotHashMap.containsKey(screenshotKey)) {
                Log.d(TAG, "setBitmap: 1");
            } else {
                Log.d(TAG, "setBitmap: 2");
                screenshotHashMap.put(screenshotKey, screenshotKey);
            }

        }
        setBitmapDisposable = Observable
                .create((ObservableOnSubscribe<String>) emitter -> {
                    if (bitmap != null) {
                        // Every capture writes the same file, sc.png under AppConstant.sdcardPath,
                        // so each capture replaces the previous image before upload.
                        String path = BitmapUtils.bitmap2Path(bitmap, AppConstant.sdcardPath + "sc.png");
                        emitter.onNext(path);
                    } else {
                        emitter.onError(new Throwable());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    showLoading();
                    // An empty path is reported and ends the capture, as the error branch does.
                    if (TextUtils.isEmpty(path)) {
                        isUpBitmap = false;
                        hideLoading();
                        ToastUtils.show("图片获取失败");
                        return;
                    }
                    // Type 0 uploads a snapshot and type 1 uploads a mark with the position in
                    // milliseconds. The episode number sent is 1-based, for example index 4 is
                    // sent as "5".
                    if (uploadType == 0)
                        presenter.getScreenshot(path, mDetailData.getSeriesCode(), mDetailData.getSeriesName(), mDetailData.getProgramList().get(currentPlayPosition).getProgramCode(), mDetailData.getProgramList().get(currentPlayPosition).getProgramName(), (currentPlayPosition + 1) + "");
                    else if (uploadType == 1) {
                        AppConstant.isLikeVideo = true;
                        presenter.getSign(mVideoView.getCurrentPosition() + "", mDetailData.getSeriesCode(), mDetailData.getSeriesName(), mDetailData.getProgramList().get(currentPlayPosition).getProgramCode(), mDetailData.getProgramList().get(currentPlayPosition).getProgramName(), (currentPlayPosition + 1) + "", path);
                    }
                }, throwable -> {
                    isUpBitmap = false;
                    hideLoading();
                    ToastUtils.show("图片获取失败");
                    LogUtil.e(TAG, ": " + throwable.toString());
                });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus resets focusIndex to -1 for the description button and to 0 for any other
        // view. The about-us icon then overrides this with -2 at the end of the method.
        int viewId = v.getId();
        if (hasFocus) {
            if (viewId == R.id.btn_des_more) {
                focusIndex = -1;
            } else {
                focusIndex = 0;
            }
        }

        // The video frame highlight follows focus only in the small layout. In full screen the
        // frame stays unselected.
        if (viewId == R.id.videoView) {
            if (!mVideoView.isFullPlay()) {
                framePlayer.setSelected(hasFocus);
            }
        } else if (viewId == R.id.btn_propaganda) {
            ivFram.setSelected(hasFocus);
        } else if (viewId == R.id.btn_selection) {
            // The selection and speed buttons work as tabs. Focusing one shows its list, hides the
            // other list and records the tab in isFocusSelection.
            if (hasFocus) {
                isFocusSelection = true;
                btnSelectionHalf.setVisibility(View.GONE);
                btnSelectionTv.setTextColor(getResources().getColor(R.color.color99));
                recyclerViewSelections.setVisibility(View.VISIBLE);
                recyclerViewSpeed.setVisibility(View.GONE);
            } else {
                // When a tab loses focus, its text is dimmed only if its half marker is hidden. A
                // marked tab keeps its highlight as the active tab.
                if (btnSelectionHalf.getVisibility() != View.VISIBLE) {
                    btnSelectionTv.setTextColor(getResources().getColor(R.color.color99_70));
                }
            }
            btnSelectionTv.setSelected(hasFocus);
        } else if (viewId == R.id.btn_speed) {
            if (hasFocus) {
                isFocusSelection = false;
                btnSpeedHalf.setVisibility(View.GONE);
                btnSpeedTv.setTextColor(getResources().getColor(R.color.color99));
                recyclerViewSpeed.setVisibility(View.VISIBLE);
                recyclerViewSelections.setVisibility(View.GONE);
            } else {
                if (btnSpeedHalf.getVisibility() != View.VISIBLE) {
                    btnSpeedTv.setTextColor(getResources().getColor(R.color.color99_70));
                }
            }
            btnSpeedTv.setSelected(hasFocus);
        }
        if (viewId == R.id.iv_about_us) {
            focusIndex = -2;
        }
    }

    /**
     * Acts only when orderState is 0. It saves the play position and clears the video first.
     * Without a token it opens login and sets isToLogin. With a token, the number of packages
     * picks the order page: more than one opens package selection, one single-course package opens
     * the single order, and one ordinary package opens duration selection. An empty list opens
     * nothing.
     */
    private void goOrder(View view) {
        if (orderState == 0) {
            breakTime = mVideoView.getCurrentPosition();
            mVideoView.clearVideoView();
            if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
                Bundle bundle = new Bundle();
                bundle.putString("formWay", "detail");
                doAction("OPEN_LOGIN", bundle);
                isToLogin = true;
            } else {
                if (mOrderPricesData != null && mOrderPricesData.getPackagePriceList() != null) {
                    AppConstant.orderWay = "SERIES_DET";
                    ReportUtil.getInstance().Click("ORDER", productCode, "", -1, -1);
                    Bundle bundle = new Bundle();
                    List<OrderPricesData.PackagePriceListBean> list = mOrderPricesData.getPackagePriceList();
                    bundle.putString("seriesCode", seriesCode);
                    if (list.size() > 1) {
                        String showName = name;
                        try {
                            // Spaces are removed before UTF-8 URL encoding. For example, "Math
                            // 101" is sent as "Math101".
                            showName = URLEncoder.encode(showName.replaceAll(" ", ""), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "showName:" + showName);
                        bundle = new Bundle();
                        bundle.putString("code", AppConstant.H5_ORDER_URL + "selectPackage.html?productCode=" + productCode + "&name=" + showName + "&source=1&from=eduTv&recommendAction=SERIES_DET");
                        bundle.putString("postUrl", "");
                        doAction("OPEN_PAY_H5", bundle);
                    } else if (list.size() == 1) {
                        OrderPricesData.PackagePriceListBean bean = list.get(0);
                        if (list.get(0).isSingle()) {
                            bundle = new Bundle();
                            try {
                                bundle.putString("code", AppConstant.H5_ORDER_URL + "createOrderSingle.html?code=" + productCode + "&name=" + URLEncoder.encode(bean.getPricingList().get(0).getPolicyName().replaceAll(" ", ""), "utf-8")
                                        + "&productName=" + URLEncoder.encode(bean.getPackageName().replaceAll(" ", ""), "utf-8") + "&desc=" + URLEncoder.encode(bean.getPricingList().get(0).getDescription().replaceAll(" ", ""), "utf-8") + "&price=" + bean.getPricingList().get(0).getPrice()
                                        + "&discountPrice=" + bean.getPricingList().get(0).getDiscountPrice() + "&policyCode=" + bean.getPricingList().get(0).getPolicyCode() + "&policyType=" + bean.getPricingList().get(0).getPolicyType() + "&source=3&from=eduTv&recommendAction=SERIES_DET");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            bundle.putString("postUrl", "");
                            doAction("OPEN_PAY_H5", bundle);
                        } else {
                            String showName = name;
                            try {
                                showName = URLEncoder.encode(showName.replaceAll(" ", ""), "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            bundle = new Bundle();
                            bundle.putString("code", AppConstant.H5_ORDER_URL + "selectDuration.html?productCode=" + productCode + "&name=" + showName + "&source=2&from=eduTv&recommendAction=SERIES_DET");
                            bundle.putString("postUrl", bean.getBackgroundImage());
                            doAction("OPEN_PAY_H5", bundle);
                        }
                    }
                }
            }
        }

        // A press on the guide overlay's order button also asks the presenter to close the guide
        // after a delay. This happens whether or not an order page opened.
        if (view.getId() == R.id.order_btn) {
            presenter.delayCloseGuideOrder();
        }

    }

    @Override
    public void onClick(View v) {
        // The full-play button and a click on the video both enter full screen. A finished series,
        // marked by -1, restarts at the last episode. For example, 12 episodes resumes at index
        // 11. Otherwise showOrderOrShade shows the order guide if the current episode is gated.
        switch (v.getId()) {
            case R.id.btn_full_play:
            case R.id.videoView:
                mVideoView.changeVideoSize(true);
                framePlayer.setSelected(false);
                ivAboutUs.setVisibility(View.GONE);
                recyclerViewDrama.setVisibility(View.INVISIBLE);
                if (currentPlayPosition == -1) {
                    currentPlayPosition = programList.size() - 1;
                    playTargetVideo();
                    recyclerViewSelections.scrollToPosition(currentPlayPosition, true);
                    recyclerViewDrama.scrollToPosition(currentPlayPosition, true);
                } else {
                    showOrderOrShade();
                }
                if (currentPlayPosition >= 0 && currentPlayPosition < programList.size()) {
                    ReportUtil.getInstance().Click("DETAIL_FULL_SCREEN", programList.get(currentPlayPosition).getProgramCode(), "", mVideoView.getCurrentPosition() / 1000, mVideoView.getDuration() / 1000);
                }
                if (isStartPlay) {
                    ReportUtil.getInstance().Resume(false, mVideoView.getCurrentPosition(), true);
                }
                break;
            case R.id.back_btn:
                backChangeVideoSize(true);
                break;
            case R.id.btn_collect:
                if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
                    ToastUtils.show("请前往“首页—我的—立即登录”");
                } else {
                    // resultStatus is the state to request. The button stays disabled until
                    // setCollectionOrCancle or onError re-enables it. The report uses collectState
                    // before the toggle, so it names the action being requested.
                    boolean resultStatus = !collectState;
                    btnCollect.setEnabled(false);
                    presenter.getCollectionOrCancle(AppConstant.memberCode, AppConstant.comboCode, productCode, mDetailData.getSeriesCode(), mDetailData.getProgramType(), 0, resultStatus ? 1 : 0, AppConstant.serviceGroupCode, mDetailData.getPictureurl1(), mDetailData.getPictureurl3(), mDetailData.getSeriesName(), 1);
                    ReportUtil.getInstance().Click(collectState ? "DETAIL_FAV_CANCEL" : "DETAIL_FAV_ADD", seriesCode, "", -1, -1);
                }
                break;
            case R.id.btn_order:
            case R.id.order_btn:
                // When AppConstant.businessLine is 11, ordering is replaced by a "not yet open"
                // toast for both order buttons.
                if (AppConstant.businessLine == 11) {
                    ToastUtils.show("暂未开放");
                } else
                    goOrder(v);
                break;
            case R.id.btn_des_more:
                showDesDialog();
                break;
            case R.id.btn_propaganda:
                // The position is saved before leaving. onResume replays the episode and
                // onPrepared then seeks back to it.
                breakTime = mVideoView.getCurrentPosition();
                mVideoView.clearVideoView();
                jumpWhere(propagandaAction, propagandaCode);
                break;
            case R.id.iv_about_us:
                mVideoView.clearVideoView();
                breakTime = mVideoView.getCurrentPosition();
                doAction("OPEN_BASIS_CONFIG", new Bundle());
                break;
        }
    }

    /**
     * Opens a promotion target. The check passes when action equals one of the listed
     * account-related names or is a trailing part of one. For those names, a missing token opens
     * login with "detailTg", the code and jumpAction, so login can continue to the target. Every
     * other action opens directly with lastPage "DET".
     */
    public void jumpWhere(String action, String code) {

        if ("OPEN_ORDER_ALL".endsWith(action) || "OPEN_ORDER_VIP".endsWith(action) || "OPEN_ORDER_LIST".endsWith(action)
                || "OPEN_ORDER_DETAIL".endsWith(action) || "OPEN_MEMBER_CENTER".endsWith(action) || "OPEN_MY_COURSE".endsWith(action)
                || "OPEN_DREDGE_VIP".endsWith(action) || "OPEN_CARD_KEY".endsWith(action) || "OPEN_FAVOR".endsWith(action) ||
                "OPEN_COUPON".endsWith(action) || "OPEN_MESSAGE".endsWith(action) || "OPEN_PLAY_HISTORY".endsWith(action) ||
                "OPEN_STUDENT_DATA".endsWith(action)) {
            if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
                Bundle bundle = new Bundle();
                bundle.putString("formWay", "detailTg");
                bundle.putString("code", code);
                bundle.putString("jumpAction", action);
                doAction("OPEN_LOGIN", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("lastPage", "DET");
                bundle.putString("code", code);
                doAction(action, bundle);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("lastPage", "DET");
            bundle.putString("code", code);
            doAction(action, bundle);
        }
    }

    /**
     * Returns true when the current episode is gated, meaning not ordered and at or past the trial
     * count. For example, with tryPlayNum 3, indexes 0 to 2 play and index 3 is blocked. An index
     * past the list enters the completed state instead.
     */
    public boolean showOrderOrShade() {
        if (orderState == 0 && currentPlayPosition >= tryPlayNum) {
            if (currentPlayPosition >= programList.size()) {
                mVideoView.showShade("播放完成");
                ivAboutUs.setVisibility(View.VISIBLE);
                mVideoView.changeVideoSize(false);
                framePlayer.setSelected(true);
                recyclerViewDrama.setVisibility(View.VISIBLE);
                currentPlayPosition = -1;
                detailSelectionsAdapter.resetState();
            } else {
                // In full screen the order guide overlay replaces the shade and takes focus on its
                // order button. The small layout shows a shade text, and its wording depends on
                // AppConstant.businessLine.
                if (mVideoView.isFullPlay()) {
                    guideOrder.setVisibility(View.VISIBLE);
                    mVideoView.hideShade();
                    guideOrderBtn.requestFocus();
                } else {
                    if (AppConstant.businessLine == 11) {
                        mVideoView.showShade("此节目为付费节目，请联系工作人员开通。");
                    } else {
                        mVideoView.showShade("此节目为付费节目，请订购后观看。");
                    }
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Leaves full screen and restores the small-layout decorations. The selection overlay is
     * closed only when no shade is shown. With showShade true, the paid-program message is shown
     * over the video.
     */
    public void backChangeVideoSize(boolean showShade) {
        guideOrder.setVisibility(View.GONE);
        if (!mVideoView.isShowShade()) {
            changeSelectionLayout(false);
        }
        mMediaController.hide(false);
        mVideoView.changeVideoSize(false);
        ivAboutUs.setVisibility(View.VISIBLE);
        framePlayer.setSelected(true);
        recyclerViewDrama.setVisibility(View.VISIBLE);
        if (showShade) {

            if (AppConstant.businessLine == 11) {
                mVideoView.showShade("此节目为付费节目，请联系工作人员开通。");
            } else {
                mVideoView.showShade("此节目为付费节目，请订购后观看。");
            }
        }
    }

    private void showDesDialog() {
        // The dialog is built once with the texts from setDetailData. The video is collapsed while
        // it shows and expanded again when it is dismissed.
        if (desDialog == null) {
            desDialog = new DetailDesDialog(this, R.style.Dialog_Fullscreen, name, movieCountStr, movieDesStr);
            desDialog.setOnDismissListener(dialog -> mVideoView.setExpanded(true, false));
        }
        mVideoView.setExpanded(false, false);
        desDialog.show();
    }

    public boolean isBtnRightFocused() {
        // The rightmost top button depends on which buttons are visible, in this order: promotion,
        // then order, then collect. The description button and about-us icon always count as right
        // edges, so RIGHT is consumed there.
        if (btnPropaganda.getVisibility() == View.VISIBLE) {
            if (btnPropaganda.isFocused() || btnDesMore.isFocused() || ivAboutUs.isFocused()) {
                return true;
            }
        } else if (btnOrder.getVisibility() == View.VISIBLE) {
            if (btnOrder.isFocused() || btnDesMore.isFocused() || ivAboutUs.isFocused()) {
                return true;
            }
        } else {
            if (btnCollect.isFocused() || btnDesMore.isFocused() || ivAboutUs.isFocused()) {
                return true;
            }
        }
        return false;
    }

    public void setBtnRightFocused() {
        // Moves focus to the same rightmost button that isBtnRightFocused checks. It is used when
        // DOWN leaves the description button.
        if (btnPropaganda.getVisibility() == View.VISIBLE) {
            btnPropaganda.requestFocus();
        } else if (btnOrder.getVisibility() == View.VISIBLE) {
            btnOrder.requestFocus();
        } else {
            btnCollect.requestFocus();
        }
    }

    //    Full Screen
    @Override
    public void changeSelectionLayout(boolean isOpen) {
        // The speed list shares this params object with the selection list, so both move together.
        // Opening anchors them to the bottom of the video at px270 height and starts the
        // presenter's auto-hide timer. Closing puts them back below the video at px200, hides the
        // speed list and returns focus to the video.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerViewSelections.getLayoutParams();
        if (isOpen) {
            mMediaController.hideBtmController();
            containerPlayerBtn.setVisibility(View.VISIBLE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, mVideoView.getId());
            params.removeRule(RelativeLayout.BELOW);
            params.height = (int) getResources().getDimension(R.dimen.px270);
            recyclerViewSelections.setLayoutParams(params);
            recyclerViewSelections.letTargetItemFocused(detailSelectionsAdapter.getCurrentFocused());
            recyclerViewSpeed.setLayoutParams(params);
            presenter.timerSelectionLayout(true);
        } else {
            resetPlayerBtn();
            presenter.timerSelectionLayout(false);
            containerPlayerBtn.setVisibility(View.GONE);
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.BELOW, mVideoView.getId());
            params.height = (int) getResources().getDimension(R.dimen.px200);
            recyclerViewSelections.setLayoutParams(params);
            recyclerViewSpeed.setVisibility(View.GONE);
            mVideoView.requestFocus();
        }
        isShowBigSelection = isOpen;
    }

    private void resetPlayerBtn() {
        // Restores the overlay's default: selection tab active and half-marked, speed tab dimmed,
        // focus row 1.
        recyclerViewSelections.setVisibility(View.VISIBLE);
        btnSelectionHalf.setVisibility(View.VISIBLE);
        btnSpeedHalf.setVisibility(View.GONE);
        btnSelectionTv.setTextColor(getResources().getColor(R.color.color108_detail_text));
        btnSpeedTv.setTextColor(getResources().getColor(R.color.color99_70));
        focusFullScreenIndex = 1;
        isFocusSelection = true;
    }

    @Override
    public void lastEpisodePlay() {

        // At index 0 only a toast is shown, so switchDrama never moves below the first episode
        // from here.
        if (currentPlayPosition == 0) {
            ToastUtils.show("已是第一集");
        } else {
            switchDrama(-1);
        }
    }

    @Override
    public void nextSetPlay(boolean isAuto) {
        // With isAuto false, the selection overlay opens unless a shade is shown. With true, the
        // next episode plays unless this is the last one.
        if (!isAuto) {
            if (!mVideoView.isShowShade()) {
                changeSelectionLayout(true);
            }
        } else {
            if (currentPlayPosition == programList.size() - 1) {
                ToastUtils.show("已是最后一集");
            } else {
                switchDrama(1);
            }
        }
    }

    @Override
    public void closeGuideOrder() {
        backChangeVideoSize(true);
    }

    public void switchDrama(int step) {
        // There is no bounds check here, so callers must keep the new index valid. For example,
        // index 3 with step -1 plays index 2 and scrolls both lists to it.
        currentPlayPosition += step;
        playTargetVideo();
        recyclerViewSelections.scrollToPosition(currentPlayPosition, true);
        recyclerViewDrama.scrollToPosition(currentPlayPosition, true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Checks run in this order: HOME, loading, snapshot upload, QR overlay, full-screen
        // states, then small-layout focus. Returning true consumes the key. Falling through
        // reaches the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // HOME stops the player and ends the whole app instead of only leaving this page.
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                if (mVideoView != null) {
                    mVideoView.stopPlayback();
                }
                finishApp();
                return true;
            }
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                // Until initUI has built the selection adapter, or while loading, every key except
                // BACK is swallowed.
                if (isLoading() || detailSelectionsAdapter == null) {
                    return true;
                }
            }
            if (isUpBitmap) {
                return true;
            }
            // While the controller's QR view shows, BACK closes it and the confirm and direction
            // keys are consumed. Other keys pass on.
            if (mMediaController != null && mMediaController.isShowQr()) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mMediaController.hideQr();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_ENTER ||
                        keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                        keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                        keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return true;
                }
            }
            if (mVideoView.isFullPlay()) {
                // With the order guide open, vertical keys are blocked. LEFT stops at the back
                // button and RIGHT stops at the order button, so focus stays inside the two
                // buttons.
                if (guideOrder.getVisibility() == View.VISIBLE) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        backChangeVideoSize(true);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (guideBackBtn.isFocused()) {
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (guideOrderBtn.isFocused()) {
                            return true;
                        }
                    }
                } else if (isShowBigSelection) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        changeSelectionLayout(false);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // DOWN moves from the list row to the tab row, onto the tab last used.
                        // Further DOWN presses are consumed without effect.
                        if (focusFullScreenIndex == 1) {
                            focusFullScreenIndex = 2;
                            if (isFocusSelection) {
                                btnSelection.requestFocus();
                            } else {
                                btnSpeed.requestFocus();
                            }
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // UP returns from the tab row to the active tab's list. It restores the
                        // half marker and the list's focused item.
                        if (focusFullScreenIndex == 2) {
                            focusFullScreenIndex = 1;
                            if (isFocusSelection) {
                                btnSelectionTv.setTextColor(getResources().getColor(R.color.color108_detail_text));
                                btnSelectionHalf.setVisibility(View.VISIBLE);
                                recyclerViewSelections.letTargetItemFocused(detailSelectionsAdapter.getCurrentFocused());
                            } else {
                                btnSpeedTv.setTextColor(getResources().getColor(R.color.color108_detail_text));
                                btnSpeedHalf.setVisibility(View.VISIBLE);
                                recyclerViewSpeed.letTargetItemFocused(detailSpeedAdapter.getCurrentFocused());
                            }
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Horizontal moves in the overlay restart the auto-hide timer, and the key
                        // still reaches the list.
                        presenter.timerSelectionLayout(true);
                    }

                } else {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // BACK returns to the small layout when the video is playing or showing a
                        // shade. A paused video is resumed instead.
                        if (mVideoView.isPlaying()) {
                            backChangeVideoSize(false);
                        } else {
                            if (mVideoView.isShowShade()) {
                                backChangeVideoSize(false);
                            } else {
                                mVideoView.restorePlay(true);
                            }
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (!mVideoView.isShowShade()) {
                            changeSelectionLayout(true);
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // UP asks the presenter for the previous episode, and the key is not
                        // consumed.
                        presenter.lastEpisodePlay();
                    }
                }
            } else {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // LEFT is consumed at the video, the leftmost view. From the full-play button
                    // or about-us icon it jumps to the video and sets focusIndex 0.
                    if (mVideoView.isFocused()) {
                        return true;
                    } else if (btnFullPlay.isFocused() || ivAboutUs.isFocused()) {
                        focusIndex = 0;
                        mVideoView.requestFocus();
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (isBtnRightFocused()) {
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // DOWN steps through focusIndex -2, -1, 0, 1, 2, 3. For example, from the
                    // about-us icon (-2), three presses reach the selection list (1).
                    if (focusIndex == -2) {
                        focusIndex = -1;
                        btnDesMore.requestFocus();
                        return true;
                    }
                    if (focusIndex == -1) {
                        focusIndex = 0;
                        setBtnRightFocused();
                        return true;
                    }else if (focusIndex == 0) {
                        focusIndex = 1;
                        recyclerViewSelections.letTargetItemFocused(detailSelectionsAdapter.getCurrentFocused());
                        return true;
                    } else if (focusIndex == 1) {
                        focusIndex = 2;
                        recyclerViewDrama.letTargetItemFocused(detailDramaAdapter.getCurrentDramaIndex());
                        return true;
                    } else if (focusIndex == 2) {
                        // The step into recommendations happens only after they loaded. It
                        // collapses the app bar and the video so the list is visible.
                        if (recomAdapter != null) {
                            focusIndex = 3;
                            appbar.setExpanded(false);
                            mVideoView.setExpanded(false, false);
                            recyclerViewRecom.letTargetItemFocused(0);
                        }
                        return true;
                    }


                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // From the selection row, UP sets focusIndex 0 and lets the default dispatch
                    // move focus up. From the drama row it clears the drama half mark and
                    // refocuses the selection list.
                    if (focusIndex == 1) {
                        focusIndex = 0;
                    } else if (focusIndex == 2) {
                        focusIndex = 1;
                        detailDramaAdapter.notifyItemHalfed();
                        recyclerViewSelections.letTargetItemFocused(detailSelectionsAdapter.getCurrentFocused());
                        return true;
                    }

                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // BACK is not consumed here; onBackKey either uploads history or finishes,
                    // and the event then also reaches the base class.
                    onBackKey();
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    public void onBackKey() {
        // Under the "oppo" channel, the resume point is also broadcast through addHistory before
        // the other steps run.
        if (TextUtils.equals("oppo", AppConstant.channel) && mDetailData != null && currentPlayPosition >= 0) {
            addHistory(mVideoView.getCurrentPosition());
            Log.d(TAG, "onBackKey: oppo");
        }
        if (!TextUtils.isEmpty(AppConstant.hqhy_token) && mDetailData != null && currentPlayPosition >= 0) {
            long currentPosition = mVideoView.getCurrentPosition();
            if (currentPlayPosition == -1) {
                currentPlayPosition = programList.size() - 1;
                currentPosition = 0L;
            }
            // Progress is the number of the current episode over programCount. For example, index
            // 4 of 10 gives 5/10 = 0.5. With programCount 0, the float division gives Infinity
            // instead of throwing.
            float nodeVideoCount = currentPlayPosition + 1;
            float volumnCount = programCount;
            float progress = (nodeVideoCount / volumnCount);
            if (programList != null && currentPlayPosition >= 0 && currentPlayPosition < programList.size()) {
                presenter.uploadHistory(mDetailData.getPictureurl1(), mDetailData.getPictureurl3(), name, seriesCode, programList.get(currentPlayPosition).getProgramCode(), programList.get(currentPlayPosition).getProgramName(), productCode, currentPosition + "", programCount + "", currentPlayPosition, progress);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Broadcasts a history entry to the launcher package named in the intent. Its "param" deep
     * link carries productCode, the position in ms and the 0-based episode. These are the keys
     * initData reads back. The separate "episode" extra is 1-based. For example, index 2 gives
     * episode=2 in the link and 3 in the extra.
     */
    private void addHistory(int position) {
        long duration = mVideoView.getDuration();
        Intent intent = new Intent();
        intent.setPackage("com.heytap.tv.launcher");
        intent.setAction("com.heytap.tv.launcher.action.USER_DATA_INTERACTION");
        intent.putExtra("launch_mode", 1);
        intent.putExtra("package_name", "cn.braletor.guttv.edu");
        intent.putExtra("sub_action", "add_history");
        intent.putExtra("class_name", "cn.braletor.ott.education.mvp.view.GuideActivity");
        Bundle bundle = new Bundle();
        bundle.putString("param", "action=OPEN_DETAIL&code=" + productCode + "&position=" + position + "&episode=" + currentPlayPosition);
        Bundle params = new Bundle();
        params.putBundle("params", bundle);
        intent.putExtras(params);
        intent.putExtra("cp", "CIBNDFEDU");
        intent.putExtra("video_id", mDetailData.getProgramList().get(currentPlayPosition).getProgramCode());
        intent.putExtra("video_title", mDetailData.getProgramList().get(currentPlayPosition).getProgramName());
        intent.putExtra("album_id", mDetailData.getSeriesCode());
        intent.putExtra("album_title", mDetailData.getSeriesName());
        intent.putExtra("duration", duration);
        intent.putExtra("position", position);
        intent.putExtra("category", "education");
        intent.putExtra("episode", currentPlayPosition + 1);
        intent.putExtra("poster", mDetailData.getPictureurl3());
        sendBroadcast(intent);
    }

    @Override
    protected void initPresenter() {
        // The presenter is created with its model here. Every view callback above goes through
        // this presenter.
        presenter = new DetailPlayerPresenter(this, new DetailPlayerModel());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The function-key callback returns false for every event, so no function key is handled
        // on this page.
        setFnKeyCallback(new FnKeyCallback(this) {
            @Override
            public boolean dispatchFnKeyEvent(KeyEvent event) {
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume after login, the counts and prices are fetched again and setOrderPricesData
        // restarts play. An order completed meanwhile marks the series ordered and replays the
        // episode. Otherwise the episode replays only while it is inside the trial range or when
        // no trial limit was set.
        if (currentPlayPosition > -1) {
            if (isToLogin && !TextUtils.isEmpty(AppConstant.hqhy_token)) {
                showLoading();
                presenter.goAllCount(99, 1, seriesCode, "", productCode, "");
            } else if (AppConstant.isOrderFlagTwo && orderState == 0) {
                updateOrderState();
                if (programList != null) {
                    playTargetVideo();
                }
            } else if (currentPlayPosition < tryPlayNum || tryPlayNum == 0) {
                if (programList != null && programList.size() > 0) {
                    playTargetVideo();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving breakTime here lets the replay in onResume seek back to where the user left. The
        // same position is reported to the player client.
        breakTime = mVideoView.getCurrentPosition();
        PlayerClient.getInstance().onPlayerDestroy(mVideoView.getCurrentPosition());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop");

        // Stopping here ends any PlayStart report started in onPrepared. Clearing isStartPlay
        // keeps playTargetVideo from sending a second PlayEnd.
        mVideoView.stopPlayback();
        if (isStartPlay) {
            isStartPlay = false;
            ReportUtil.getInstance().PlayEnd();
        }
    }

    public String getReport() {
        // Turns orderState into the text sent with PlayStart, following the codes in
        // setOrderPricesData. Any other value gives an empty string.
        switch (orderState) {
            case 2:
                return "无需订购";
            case 1:
                return "已订购";
            case 0:
                return "未订购";
            default:
                return "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog, the native profile, the capture pipeline and the root background are
        // released. Then the image memory cache is cleared and garbage collection is requested.
        if (desDialog != null) {
            desDialog.dismiss();
            desDialog = null;
        }
        IjkMediaPlayer.native_profileEnd();
        if (setBitmapDisposable != null) {
            setBitmapDisposable.dispose();
        }
        // A BACK click is reported to the page named by the lastPage extra, but only when one was
        // given.
        if (!TextUtils.isEmpty(lastPage)) {
            ReportUtil.getInstance().Click("BACK", lastPage, "", -1, -1);
        }
        if (root != null) {
            root.setBackground(null);
            root = null;
        }

        GlideApp.get(this).clearMemory();
        System.gc();
        System.runFinalization();
        System.gc();
    }
    /**
     * Holds the program-code-plus-seconds keys of captured snapshots, as built in setBitmap.
     */
    private HashMap<String, String> screenshotHashMap = new HashMap<>();

    @Override
    public void clickLike(int result) {
        // Result -1 asks the user to log in and -10 reports bad data. Any other result marks the
        // episode liked and adds one to its count locally before the request. The request sends
        // the 1-based episode number. Nothing happens when videoLikesList is shorter than the
        // current index.
        switch (result) {
            case -1:
                ToastUtils.show("请前往“首页—我的—立即登录”");
                break;
            case -10:
                ToastUtils.show("数据异常，请稍后重试~");
                break;
            default:
                if (videoLikesList.size() > currentPlayPosition) {
                    ReportUtil.getInstance().Click("THUMBS_UP", programList.get(currentPlayPosition).getProgramCode(), "", mVideoView.getDuration() / 1000, mVideoView.getCurrentPosition() / 1000);
                    PlayerAboutCountData.AboutVideoLikesData data = videoLikesList.get(currentPlayPosition);
                    data.setIsLiked(1);
                    data.setLikeNum(data.getLikeNum() + 1);
                    videoLikesList.set(currentPlayPosition, data);
                    presenter.goVideoLikeOrCanle(1, seriesCode, mDetailData.getSeriesName(), mDetailData.getProgramList().get(currentPlayPosition).getProgramCode(), mDetailData.getProgramList().get(currentPlayPosition).getProgramName(), "", "", "", "", 0, currentPlayPosition + 1, "");
                }
                break;
        }
    }

    @Override
    public void alreadyLiked() {
        ToastUtils.show("点赞成功，无需重复操作");
    }

}
