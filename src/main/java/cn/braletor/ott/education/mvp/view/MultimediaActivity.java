/*
 * Shows one multimedia product, picked by the "code" extra, through a chain of presenter
 * callbacks. initData asks for the product info. setInfo keeps the jump flag, media type and
 * content, then asks for prices. setOrderPricesData records the order state, may put a
 * single-purchase package first in the price list, and calls initUI. initUI picks the detail,
 * image or H5 fragment and, with a login token, asks for like counts and favorite state. The
 * fragments read state through the public getters and send button presses back through clickBtn,
 * while key handling and onResume depend on currentFragPosition, isToLogin and orderState.
 */
package cn.braletor.ott.education.mvp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.DetailData;
import cn.braletor.ott.education.entity.MultimediaInfoData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.entity.PlayerAboutCountData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.MultimediaContract;
import cn.braletor.ott.education.mvp.fragment.MultimediaDetailFragment;
import cn.braletor.ott.education.mvp.fragment.MultimediaH5Fragment;
import cn.braletor.ott.education.mvp.fragment.MultimediaImageFragment;
import cn.braletor.ott.education.mvp.interactor.MultimediaModel;
import cn.braletor.ott.education.mvp.presenter.MultimediaPresenter;
import cn.braletor.ott.education.utils.report.ReportUtil;

import com.hjq.toast.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MultimediaActivity extends BaseActivity<MultimediaContract.Presenter> implements MultimediaContract.View {

    private String TAG = "MultimediaActivity";
    private String productCode = ""; // 课程code
    private String seriesCode = ""; // 系列code

    /**
     * Stays -1 until prices arrive; goOrder acts only on 0, and onResume moves 0 to 1 after an
     * order, so only 2 opens content directly in initUI.
     */
    private int orderState = -1; //订购状态，0 未订购，2 已订购
    private boolean isJumpDetail = true; // true 显示详情页 false 直接打开内容
    /**
     * Passed straight to onPageItemSelected as a position, so its values must match that method's
     * branches: 1 image, 2 or 4 H5.
     */
    private int mediaType = 1; //媒资类型（1：图文；2、4：HTML）

    private boolean isCollection = false; // 是否已收藏
    /**
     * Set to true by updateCollectBtnState after any favorite result or favorite error, not only
     * after success.
     */
    private boolean isRequestCollectSuccess = false; // 是否已经请求过是否收藏

    /**
     * The position last passed to onPageItemSelected; dispatchKeyEvent branches on it, and a BACK
     * press on a content page sets it back to 0.
     */
    private int currentFragPosition = 0; //0详情 1图片 2H5
    private boolean isToLogin = false;

    private MultimediaInfoData multimediaInfoData;
    private OrderPricesData mOrderPricesData;
    private DetailData mDetailData;


    //图文默认图片
    private String imgUrl;
    private String imgContentUrl;
    //图片fragment
    private MultimediaImageFragment multimediaImageFragment;
    private MultimediaH5Fragment multimediaH5Fragment;
    private MultimediaDetailFragment multimediaDetailFragment;

    public int getOrderState() {
        return orderState;
    }

    /**
     * Returns the content string from setInfo (imgContentUrl), not imgUrl.
     */
    public String getImgUrl() {

        return imgContentUrl;
    }

    public boolean isLike() {
        return isLike;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * Filled by setPlayerAboutCount and raised locally by the like buttons before the server
     * confirms.
     */
    private boolean isLike = false; // 是否点过赞
    private int likeNum = 0; //点赞数量

    //图片是否收藏
    public boolean isCollection() {
        return isCollection;
    }

    public boolean isRequestCollectSuccess() {
        return isRequestCollectSuccess;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        ReportUtil.getInstance().Open("MULTI_MEDIA", "");
        // Cleared on entry, so onResume only treats an order flagged after this screen opened as a
        // purchase.
        AppConstant.isOrderFlagTwo = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productCode = bundle.getString("code", "");
        }
        // With no code, only the error popup shows; no request is made and no fragment is ever
        // added.
        if(TextUtils.isEmpty(productCode)){
            showErrorPop(AppConstant.MULTIMEDIA_REQUEST_DATA, "0000");
        }else{
            showLoading();
            presenter.getInfoByCode(productCode);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multimedia;
    }

    @Override
    protected void initPresenter() {
        presenter = new MultimediaPresenter(this, new MultimediaModel());
    }

    public MultimediaInfoData getMultimediaInfoData(){
        return multimediaInfoData;
    }

    @Override
    public void setDetailData(DetailData mDetailData) {
        this.mDetailData = mDetailData;
        // Replaces productCode and sets seriesCode, which later requests and reports use; if this
        // never runs, seriesCode stays empty.
        productCode = mDetailData.getProductCode();
        seriesCode = mDetailData.getSeriesCode();
        imgUrl = mDetailData.getPictureurl3();
    }

    @Override
    public void setInfo(MultimediaInfoData multimediaInfoData) {
        Log.e(TAG,  "setInfo");
        this.multimediaInfoData = multimediaInfoData;

        isJumpDetail = multimediaInfoData.isIsJump();
        mediaType = multimediaInfoData.getMediaType();
        imgUrl = multimediaInfoData.getPictureUrl3();
        imgContentUrl = multimediaInfoData.getContent();
        // Prices are requested only after info arrives, so setOrderPricesData and initUI always
        // run with multimediaInfoData set.
        presenter.getOrderPriceList(productCode, AppConstant.userCode, AppConstant.memberCode);
    }

    @Override
    public void setOrderPricesData(OrderPricesData mOrderPricesData) {
        this.mOrderPricesData = mOrderPricesData;
        orderState = this.mOrderPricesData.getIsOrder();
        // When the product has its own priced policy, a package marked single with one pricing
        // entry copied from it is put at index 0. For example, 1 package from the server plus a
        // single price gives 2 entries, and goOrder opens the package selection page; a single
        // price with no packages gives 1 single entry and the single-order page.
        if (this.mOrderPricesData.getProductPriceInfo() != null) { // 单点
            if (this.mOrderPricesData.getProductPriceInfo().getPolicyName() != null) {
                OrderPricesData.ProductPriceInfoBean productPriceInfo = this.mOrderPricesData.getProductPriceInfo();
                OrderPricesData.PackagePriceListBean bean = new OrderPricesData.PackagePriceListBean();
                bean.setPackageCode(productCode);
                bean.setPackageName("单点课程");
                bean.setBackgroundImage("");
                bean.setProspectImage("");
                bean.setAssetDescription(productPriceInfo.getAssetDescription());
                OrderPricesData.PackagePriceListBean.PricingListBean pricingBean = new OrderPricesData.PackagePriceListBean.PricingListBean();
                pricingBean.setDiscountPrice(productPriceInfo.getDiscountPrice());
                // A null or empty policy code becomes "" so it is never null in the order URL.
                pricingBean.setPolicyCode(TextUtils.isEmpty(productPriceInfo.getPolicyCode()) ? "" : productPriceInfo.getPolicyCode());
                pricingBean.setPolicyName(!TextUtils.isEmpty(productPriceInfo.getPolicyName()) ? productPriceInfo.getPolicyName() : "");
                pricingBean.setChargeType2(productPriceInfo.getChargeType2());
                pricingBean.setDuration(productPriceInfo.getDuration());
                pricingBean.setPolicyType(productPriceInfo.getPolicyType());
                pricingBean.setPrice(productPriceInfo.getPrice());
                pricingBean.setDescription(productPriceInfo.getDescription());
                pricingBean.setIsDiscount(productPriceInfo.getIsDiscount());
                List<OrderPricesData.PackagePriceListBean.PricingListBean> list = new ArrayList<>();
                list.add(pricingBean);
                bean.setPricingList(list);
                bean.setSingle(true);
                // Creates the list when the server sent none, so the insert at index 0 cannot fail
                // on null.
                if (this.mOrderPricesData.getPackagePriceList() == null) {
                    this.mOrderPricesData.setPackagePriceList(new ArrayList<>());
                }
                this.mOrderPricesData.getPackagePriceList().add(0, bean);
            }
        }
        initUI();
    }

    private void initUI(){
        hideLoading();
        // Content opens directly only when orderState is 2 and isJumpDetail is false; every other
        // case shows the detail page.
        if (orderState == 2) {
            //已订购
            if(!isJumpDetail){
                //不跳转详情，直接跳转到相对应的打开界面
                onPageItemSelected(mediaType);
            }else{
                //跳转到详情页
                onPageItemSelected(0);
            }
        } else {
            //跳转到详情页
            onPageItemSelected(0);
        }

        // Counts and favorite state are fetched only with a login token; without one, the buttons
        // keep whatever the fragments show by default.
        if(!TextUtils.isEmpty(AppConstant.hqhy_token)){
            presenter.goAllCount(0, 3, "", "", productCode, "");
            presenter.getIsCollection(productCode);
        }
    }

    /**
     * Drops the references to the image and H5 fragments and hides the detail page, then adds the
     * page for the position: 1 image, 2 or 4 H5 with the info content, 3 nothing. Any other value
     * creates the detail page or shows it again.
     */
    public void onPageItemSelected(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Once these references are cleared, the update button methods no longer reach an earlier
        // image fragment; this transaction does not remove that fragment from the container.
        if (multimediaImageFragment != null) {
            multimediaImageFragment = null;
        }
        if (multimediaH5Fragment != null) {
            multimediaH5Fragment = null;
        }
        if (multimediaDetailFragment != null) {
            ft.hide(multimediaDetailFragment); //先直接隐藏详情
        }

        if (position == 1) {
            multimediaImageFragment = MultimediaImageFragment.newInstance(); //创建图片fragment
            ft.add(R.id.view_stub, multimediaImageFragment); // 加载图片frag
            if(multimediaDetailFragment != null){
                // Only when a detail page exists is the switch put on the back stack, so BACK
                // undoes the add and the hide and shows the detail again.
                ft.addToBackStack(null); // 可返回详情页面
            }
            ReportUtil.getInstance().Click("MULTI_OPEN", productCode,"", -1, -1);
        } else if (position == 2 || position == 4) { // H5
            multimediaH5Fragment = MultimediaH5Fragment.newInstance(multimediaInfoData.getContent());
            ft.add(R.id.view_stub, multimediaH5Fragment);
            if(multimediaDetailFragment != null){
                ft.addToBackStack(null); // 可返回详情页面
            }
            ReportUtil.getInstance().Click("MULTI_OPEN", productCode, "", -1, -1);
        } else if(position != 3){ //位置3不添加页面
            //详情
            if (multimediaDetailFragment == null) {
                multimediaDetailFragment = new MultimediaDetailFragment();
                ft.add(R.id.view_stub, multimediaDetailFragment);
            }else{
                ft.show(multimediaDetailFragment);
            }
        }

        currentFragPosition = position;
        // Allows the commit even after the activity state is saved, at the cost of losing the
        // switch if that state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void setIsCollection(boolean isCollection) {
        this.isCollection = isCollection;
        updateCollectBtnState();
    }

    @Override
    public void setCollectionOrCancle(boolean isSuccess) {
        // isSuccess is not read: each call flips the local flag, and the global favorite flag
        // copies it as 1 or 0.
        isCollection = !isCollection;
        updateCollectBtnState();
        AppConstant.isCurrentFavorite = isCollection ? 1 : 0;
    }

    @Override
    public void setPlayerAboutCount(PlayerAboutCountData playerAboutCountData){
        // Only the first like entry is used; a null or empty list keeps the previous values but
        // still ends loading and refreshes the buttons.
        List<PlayerAboutCountData.AboutVideoLikesData> videoLikesList = playerAboutCountData.getVideoLikes();
        hideLoading();
        if(videoLikesList!= null && videoLikesList.size() > 0){
            likeNum = videoLikesList.get(0).getLikeNum();
            isLike = videoLikesList.get(0).getIsLiked() == 1;
        }
        updateDianzanBtnState();
    }

    public void clickBtn(int btnId) {
        Log.e(TAG, "" + btnId + "" + (btnId == R.id.btn_collect));
        switch (btnId) {
            case R.id.btn_collect: // 详情页面-收藏按钮
            case R.id.btn_img_collect: // 图片页面-收藏按钮
                //按当前状态添加或取消收藏
                int isCurrentFavorite = isCollection ? 0 : 1;
                presenter.getCollectionOrCancle(AppConstant.memberCode, AppConstant.comboCode,
                        productCode,
                        productCode,
                        multimediaInfoData.getMediaType() + "",
                        0,
                        isCurrentFavorite,
                        AppConstant.serviceGroupCode,
                        multimediaInfoData.getPictureUrl1(),
                        multimediaInfoData.getPictureUrl3(),
                        multimediaInfoData.getShowName(),
                        2);
                ReportUtil.getInstance().Click(isCollection ?  "DETAIL_FAV_CANCEL" : "DETAIL_FAV_ADD", seriesCode, "", -1, -1);
                break;
            case R.id.btn_order:
                if (AppConstant.businessLine == 11) {
                    ToastUtils.show("暂未开放");
                    return;
                }
                goOrder();
                break;
            //点赞按钮
            case R.id.btn_like:
            case R.id.btn_img_like:
                // Each press sets liked and adds one to the count at once, before the request
                // returns; a repeated press adds one again.
                isLike = true;
                likeNum++;
                ReportUtil.getInstance().Click("THUMBS_UP", productCode,"", -1, -1);
                updateDianzanBtnState();
                presenter.goVideoLikeOrCanle(3, seriesCode, multimediaInfoData.getName(), productCode,
                        multimediaInfoData.getName(), productCode, multimediaInfoData.getName(), " ", "", 0, 1, "");
                break;
            case R.id.btn_open:
                onPageItemSelected(mediaType);
                break;
            default:break;
        }
    }

    /**
     * Acts only when orderState is 0. Without a token it opens login and sets isToLogin, so
     * onResume refetches counts. With a token, the price list size picks the page: more than 1
     * opens package selection, exactly 1 opens the single-order or duration page, and an empty
     * list does nothing.
     */
    private void goOrder(){
        if (orderState == 0) {
            //未登录，需要登录
            if(TextUtils.isEmpty(AppConstant.hqhy_token)){
                Bundle bundle = new Bundle();
                bundle.putString("formWay", "detail");
                doAction("OPEN_LOGIN", bundle);
                isToLogin = true;
            }else{
                //已登录，打开订购页面
                if(mOrderPricesData == null || mOrderPricesData.getPackagePriceList() == null){
                    return;
                }
                AppConstant.orderWay = "SERIES_DET";
                ReportUtil.getInstance().Click("ORDER", productCode, "", -1, -1);
                Bundle bundle = new Bundle();
                List<OrderPricesData.PackagePriceListBean> priceList = mOrderPricesData.getPackagePriceList();
                bundle.putString("seriesCode", seriesCode);
                //多组套餐
                if(priceList.size() > 1){
                    String showName = multimediaInfoData.getName();
                    try {
                        // Spaces are removed before UTF-8 URL encoding; if encoding throws, the
                        // catch keeps the unencoded name.
                        showName =  URLEncoder.encode(showName.replaceAll(" ", ""), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, "showName:" + showName);
                    //选择套餐页面code
                    Bundle webBundle = new Bundle();
                    webBundle.putString("code", AppConstant.H5_ORDER_URL + "selectPackage.html?productCode=" + productCode + "&name=" + showName + "&source=1&from=eduTv&recommendAction=SERIES_DET");
                    webBundle.putString("postUrl", "");
                    doAction("OPEN_PAY_H5", webBundle);
                }else if(priceList.size() == 1){
                    //单点
                    OrderPricesData.PackagePriceListBean priceListBean = priceList.get(0);
                    // Only the package built in setOrderPricesData is marked single, so this
                    // branch builds the order URL from its first pricing entry.
                    if(priceList.get(0).isSingle()){
                        Bundle webBundle = new Bundle();
                        String payUrl = "";
                        try {
                            //创建订单页面 code
                            payUrl = AppConstant.H5_ORDER_URL + "createOrderSingle.html?code=" + productCode
                                    + "&name=" + URLEncoder.encode(priceListBean.getPricingList().get(0).getPolicyName().replaceAll(" ", "") , "utf-8")
                                    + "&productName=" + URLEncoder.encode(priceListBean.getPackageName().replaceAll(" ", ""), "utf-8")
                                    + "&desc=" + URLEncoder.encode(priceListBean.getPricingList().get(0).getDescription().replaceAll(" ", ""), "utf-8")
                                    + "&price=" + priceListBean.getPricingList().get(0).getPrice()
                                    + "&discountPrice=" + priceListBean.getPricingList().get(0).getDiscountPrice()
                                    + "&policyCode=" + priceListBean.getPricingList().get(0).getPolicyCode()
                                    + "&policyType=" + priceListBean.getPricingList().get(0).getPolicyType()
                                    + "&source=3&from=eduTv&recommendAction=SERIES_DET";
                            // If encoding throws, "code" is never put, yet OPEN_PAY_H5 is still
                            // sent below with only postUrl.
                            webBundle.putString("code", payUrl);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        webBundle.putString("postUrl", "");
                        doAction("OPEN_PAY_H5", webBundle);
                    }else{
                        String showName = multimediaInfoData.getName();
                        try {
                            showName =  URLEncoder.encode(showName.replaceAll(" ", ""), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        //选择时长页面code
                        Bundle webBundle = new Bundle();
                        webBundle.putString("code", AppConstant.H5_ORDER_URL + "selectDuration.html?productCode=" + productCode + "&name=" + showName + "&source=2&from=eduTv&recommendAction=SERIES_DET");
                        // For the duration page, postUrl carries the package background image
                        // instead of "".
                        webBundle.putString("postUrl", priceListBean.getBackgroundImage());
                        doAction("OPEN_PAY_H5", webBundle);
                    }
                }
            }

        }
    }

    /**
     * Load failures (info or product prices) show a popup. Count and favorite failures only
     * refresh the buttons with their current state (a count failure also ends the loading). A
     * failed collect toggle shows its error code and re-shows the old state.
     */
    @Override
    public void onError(ApiException e) {
        String errorName = e.getErrorName();
        if (AppConstant.MULTIMEDIA_REQUEST_DATA.equals(errorName)) {
            hideLoading();
            showErrorPop(errorName, e.getErrorCode());
        } else if(AppConstant.ORDER_REQUEST_PRODUCT.equals(errorName)){
            hideLoading();
            // Cleared so onResume does not refetch counts after a failed price load.
            isToLogin = false;
            showErrorPop(errorName, e.getErrorCode());
        } else if (AppConstant.REQUEST_ALL_COUNT.equals(errorName)) {
            hideLoading();
            updateDianzanBtnState();
        } else if (AppConstant.MULTIMEDIA_REQUEST_IS_FAVORITE.equals(errorName)) {
            updateCollectBtnState();
        } else if (AppConstant.MULTIMEDIA_REQUEST_COLLECT.equals(errorName)) {
            ToastUtils.show("操作失败 , 请重试 (" + e.getErrorCode() + ")!");
            updateCollectBtnState();
        }
    }

    /**
     * 更新收藏显示状态
     */
    private void updateCollectBtnState() {
        // Set on every refresh, including the error paths in onError, so it marks that an answer
        // came back rather than that it succeeded.
        isRequestCollectSuccess = true;
        if (multimediaDetailFragment != null)
            multimediaDetailFragment.initCollectBtn(isCollection);
        if (multimediaImageFragment != null)
            multimediaImageFragment.initCollectBtn(isCollection);
    }

    /**
     * 更新点赞显示状态
     */
    private void updateDianzanBtnState(){
        if (multimediaDetailFragment != null) {
            multimediaDetailFragment.initDianzanBtn(isLike, likeNum);
        }
        if (multimediaImageFragment != null) {
            multimediaImageFragment.initDianzanBtn(isLike, likeNum);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On the image page, only key-down events are handled here. Right, center or enter on the
        // arrow button opens the function container; up or down scroll the image and are consumed;
        // BACK resets the position and still falls through, so the back stack shows the detail
        // page again.
        if(currentFragPosition == 1){
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();
                if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER){
                    if(getCurrentFocus() != null && getCurrentFocus().getId() == R.id.btn_arrow){
                        // Assumes the image fragment is present whenever the position is 1, which
                        // onPageItemSelected sets in the same step.
                        multimediaImageFragment.showFunctionContainer(0);
                        return true;
                    }
                }else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP){
                    multimediaImageFragment.translateImage(keyCode);
                    return true;
                }else if(keyCode == KeyEvent.KEYCODE_BACK){
                    currentFragPosition = 0;
                }
            }
        }else if(currentFragPosition == 2 || currentFragPosition == 4){
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();
                // On the H5 page, BACK first moves back in the web history and is consumed; only
                // when there is no history does it reset the position and pass on.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    //h5
                    if(multimediaH5Fragment.canGoBack()){
                         multimediaH5Fragment.goBack();
                        return true;
                    }else{
                        currentFragPosition = 0;
                    }
                }
            }
        }else if(currentFragPosition == 0){
            // On the detail page every action is checked, not only key-down: down from the scroll
            // view at its bottom moves focus into the fragment instead of the default search.
            int keyCode = event.getKeyCode();
            View curView = getCurrentFocus();
            if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN && curView != null && curView.getId() == R.id.scroll_view && multimediaDetailFragment.isScrollBottom()){
                multimediaDetailFragment.setRequestFocus();
                return true;
            }
            return super.dispatchKeyEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back from login with a token refetches only the like counts; favorite state is
        // not requested again here.
        if(isToLogin && !TextUtils.isEmpty(AppConstant.hqhy_token)){
            //登录后返回，重新获取点赞数据
            isToLogin = false;
            showLoading();
            presenter.goAllCount(0, 3, "", "", productCode, "");
        }else{
            // isOrderFlagTwo is set outside this class; when it is set and the state is still 0,
            // the state becomes 1, which stops goOrder from acting, and the detail page refreshes
            // its order button.
            if(AppConstant.isOrderFlagTwo && orderState == 0){
                //订购后返回，刷新订购按钮
                orderState = 1;
                multimediaDetailFragment.initOrderBtn();
            }
        }
    }
}
