/*
 * Shows a grid of recommended items for the navigation code passed in the arguments, and turns
 * clicks on those items into navigation, ordering, playback or app launch and download. initData
 * asks the presenter for data, and setRecommendData fills contentList and attaches an adapter that
 * reports clicks back to globalClick. An order click asks the presenter for prices, and the answer
 * arrives later in setOrderPricesData or onError, which reuse the bundle built by that click.
 * loadingApk records app downloads in progress and is cleared by DownLoadEvent messages from
 * EventBus, which is registered in onStart and unregistered in onDestroy.
 */
package cn.braletor.ott.education.mvp.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.adapter.MainRecmAdapter;
import cn.braletor.ott.education.base.BaseFragment;
import cn.braletor.ott.education.entity.HomeRecommendData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.entity.UpgradeData;
import cn.braletor.ott.education.event.DownLoadEvent;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.listener.GlobalItemListener;
import cn.braletor.ott.education.mvp.contract.RecomFrgContract;
import cn.braletor.ott.education.mvp.interactor.RecomFrgModel;
import cn.braletor.ott.education.mvp.presenter.RecomFrgPresenter;
import cn.braletor.ott.education.mvp.view.MainActivity;
import cn.braletor.ott.education.service.UpgradeService;
import cn.braletor.ott.education.utils.report.ReportUtil;
import cn.braletor.ott.education.widget.MainRecomRecyclerView;

import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseFragment<RecomFrgContract.Presenter> implements RecomFrgContract.View, GlobalItemListener {


    /**
     * Also used as the page name for MobclickAgent, so onResume and onPause report the same page.
     */
    private String TAG = "RecommendFragment";
    private MainRecomRecyclerView recyclerRecommend;
    /**
     * globalClick looks up items here by the adapter position it is given, so it must hold the
     * same order as the list given to the adapter.
     */
    private List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> contentList = new ArrayList<>();
    /**
     * Rebuilt on every click and read again in setOrderPricesData, so a price answer is handled
     * with the bundle of the most recent click.
     */
    private Bundle mBundle;
    private String navCode;
    /**
     * Holds "<apkName>.apk" for each download started in globalClick, so a second click on the
     * same app does not start another download.
     */
    private List<String> loadingApk = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView(View view) {
        recyclerRecommend = view.findViewById(R.id.recycler_recommend);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            navCode = bundle.getString("code");
        }

        // Without a code no request is made and the grid stays empty.
        if (!TextUtils.isEmpty(navCode)) {
            presenter.getRecommendData(navCode);
        }


    }

    @Override
    protected void initPresenter() {
        presenter = new RecomFrgPresenter(this, new RecomFrgModel());

    }

    @Override
    public void setRecommendData(List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> contentList) {
        // The field is refilled rather than replaced, so click lookups use the new data.
        this.contentList.clear();
        this.contentList.addAll(contentList);
        // Each call builds a new layout manager and adapter, replacing whatever the list showed
        // before.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 60, GridLayoutManager.VERTICAL, false);
        MainRecmAdapter adapter = new MainRecmAdapter(getActivity(), contentList);
        adapter.setListener(this);
        // A null item animator turns off change animations on the list.
        recyclerRecommend.setItemAnimator(null);
        recyclerRecommend.setLayoutManager(manager);
        recyclerRecommend.setAdapter(adapter);
        ((MainActivity) getActivity()).hideLoading();

    }

    /**
     * Answer to the getOrderPriceList request made in globalClick; it clears the activity's
     * isRequestPrice flag set there.
     */
    @Override
    public void setOrderPricesData(OrderPricesData data) {
        ((MainActivity) getActivity()).isRequestPrice = false;
        ((MainActivity) getActivity()).hideLoading();
        //对应的资源id尚未有购买商品
        if (data.getIsOrder() == 0) {
            //用户已登录,跳转订购页
            mBundle.putString("lastPage", "NAV");
            List<OrderPricesData.PackagePriceListBean> packagePriceList = data.getPackagePriceList();
            // With two or more packages, for example three, the whole list goes to the package
            // choice page; with exactly one, only that entry goes to the single price page.
            if (packagePriceList != null && packagePriceList.size() > 1) {
                mBundle.putSerializable("orderPackageData", (Serializable) packagePriceList);
                doAction("OPEN_ORDER_VIP", mBundle);
            } else {
                mBundle.putSerializable("orderPriceData", packagePriceList.get(0));
                doAction("OPEN_ORDER_PRICE", mBundle);
            }
        } else {
            ToastUtils.show("已订购");
        }
    }


    /**
     * position is the item's index in contentList as text, so "3" selects the fourth item; a value
     * that is not a number makes parseInt throw.
     */
    @Override
    public void globalClick(String action, String code, String position, String assetType) {

        final HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean item = contentList.get(Integer.parseInt(position));
        // These shared keys are set before the action is checked, so every branch below passes
        // them on.
        mBundle = new Bundle();
        mBundle.putString("code", code);
        mBundle.putString("lastPage", "NAV");
        mBundle.putString("name", item.getShowName());
        mBundle.putString("description", item.getDescription());
        mBundle.putString("assetType", assetType);
        mBundle.putString("programCode", item.getProgramCode());

        if ("OPEN_ORDER".equals(action)) {
            //订购单栏
            if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
                //用户未登录, 跳转登录页
                mBundle.putString("formWay", "recommend");
                doAction("OPEN_LOGIN", mBundle);
            } else {
                //用户已登录,查询资源的订购信息
                ((MainActivity) getActivity()).isRequestPrice = true;
                ((MainActivity) getActivity()).showLoading();
                // The reply comes back asynchronously through setOrderPricesData on success or
                // onError on failure.
                presenter.getOrderPriceList(code, AppConstant.userCode, AppConstant.memberCode);
            }

        } else if ("OPEN_ORDER_ALL".equals(action)) {
            //订购全单栏
            AppConstant.orderWay = "HED";
            if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
                //用户未登录, 跳转登录页
                mBundle.putString("formWay", "recommend");
                doAction("OPEN_LOGIN", mBundle);
            } else {
                //用户已登录, 直接跳转订购全单栏
                doAction("OPEN_DREDGE_VIP", mBundle);
            }
        } else if ("OPEN_FREE_ZONE".equals(action)) {

            // "code" is replaced here by the play URL, so the player receives the URL rather than
            // the clicked code.
            mBundle.putString("title", item.getShowName());
            mBundle.putString("seriesCode", item.getAssetCode());
            mBundle.putString("programCode", item.getProgramCode());
            mBundle.putString("code", item.getPlayUrl());
            mBundle.putBoolean("isTryTvPlay", true);
            mBundle.putSerializable("params", item.getParams());
            doAction("OPEN_LIVE_PLAYER", mBundle);

        } else if ("OPEN_APP".equals(action)) {

            String apkSuffix = ".apk";
            PackageManager packageManager = getContext().getPackageManager();
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity, which leads to a download.
            Intent intent = packageManager.getLaunchIntentForPackage(item.getApkName());
            if (null == intent) {
                // The same "<apkName>.apk" string is the key in loadingApk, the version name sent
                // to UpgradeService and the name that openSystemInstall compares with the event.
                if (!loadingApk.contains(item.getApkName() + apkSuffix)) {
                    loadingApk.add(item.getApkName() + apkSuffix);
                    UpgradeData.ListInfoBean downloadInfo = new UpgradeData.ListInfoBean();
                    //显示下载进度浮窗
                    ((MainActivity) getActivity()).showDownLoadTips(item.getShowName(), item.getApkName() + apkSuffix);
                    downloadInfo.setVersionName(item.getApkName() + apkSuffix);
                    downloadInfo.setPackageLocation(item.getApkUrl());
                    Intent mIntent = new Intent(getContext(), UpgradeService.class);
                    mIntent.putExtra("upgradeInfoList", downloadInfo);
                    // The service receives the download name and URL in a ListInfoBean under the
                    // key "upgradeInfoList".
                    getContext().startService(mIntent);
                } else {
                    ((MainActivity) getActivity()).showDownLoadTips(item.getShowName(), item.getApkName() + apkSuffix);
                }
            } else {
                startActivity(intent);
            }

        } else {
            // Any other action is passed to doAction unchanged, and the click is reported with the
            // item's row and index.
            doAction(action, mBundle);
            //上报点击位置
            ReportUtil.getInstance().Click("HED", item.getAssetCode(), item.getCode(), item.getRow(), item.getIdx());
        }

    }

    /**
     * 下载事件到达后从下载中列表移除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openSystemInstall(DownLoadEvent event) {
        // Only an event whose name matches a recorded download clears it; after that, a new click
        // on the same app can start another download.
        if (loadingApk.contains(event.getPackageName())) {
            loadingApk.remove(event.getPackageName());
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the fragment starts, and EventBus throws when an object is
        // registered twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onError(ApiException ex) {
        ((MainActivity) getActivity()).hideLoading();

        // Only a failed order-price request clears isRequestPrice and shows a toast; any other
        // error only hides the loading view.
        if (AppConstant.ORDER_REQUEST_PRODUCT.equals(ex.getErrorName())) {
            ((MainActivity) getActivity()).isRequestPrice = false;
            ToastUtils.show("订购信息获取失败，请稍后重试");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onStop means download events are still received
        // while the fragment is stopped.
        EventBus.getDefault().unregister(this);

    }

    /**
     * The code is stored under "code", the key that initData reads.
     */
    public static RecommendFragment newInstance(String code) {
        RecommendFragment recommendFragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so each visible period is counted once.
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
