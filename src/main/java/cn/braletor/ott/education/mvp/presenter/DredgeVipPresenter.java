/*
 * Builds the open-VIP page from four independent requests: VIP courses, package prices, the
 * member-rights URL and recommended courses. Each callback stores its result in a field and calls
 * finishOne, which counts replies, whether they succeed or fail. When the fourth reply arrives, in
 * whatever order, dealZipData turns the stored results into ordered, typed rows and the view
 * receives them. The view gets rows only if all four request methods are called.
 */
package cn.braletor.ott.education.mvp.presenter;

import android.text.TextUtils;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.DredgeVipBaseData;
import cn.braletor.ott.education.entity.HomeRecommendData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.entity.VipClassRecommenData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.DredgeVipContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通VIP页 Presenter：四个请求各自返回（成功或失败）后，合成一页的行数据交给界面。
 * 失败的请求只少掉对应的行
 */
public class DredgeVipPresenter extends BasePresenter<DredgeVipContract.View, DredgeVipContract.Model>
        implements DredgeVipContract.Presenter {

    /**
     * Must equal the number of request methods that call finishOne. The test is an equality, so
     * any other count means the rows are never built.
     */
    private static final int REQUEST_COUNT = 4;

    /**
     * 会员权益卡片：showImageType 0~3 依次的名称
     */
    private static final String[] RIGHTS_NAMES = {"护理课程", "名课优选", "生日礼包", "升学优选"};

    /**
     * Counts finished requests, successes and failures alike. Rows are built only on the call that
     * brings it to exactly REQUEST_COUNT.
     */
    private int finishCount = 0;
    /**
     * These four fields stay null until their request succeeds. A null or empty value makes
     * dealZipData leave out that section.
     */
    private List<VipClassRecommenData.ListInfoBean> vipList;
    private List<OrderPricesData.PackagePriceListBean> packageList;
    private String vipRightUrl;
    private List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> recommendList;

    public DredgeVipPresenter(DredgeVipContract.View rootView, DredgeVipContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void goVIPCurriculumList() {
        mModel.requestVIPCurriculumList().as(bindLifecycle()).subscribe(new Observer<VipClassRecommenData>() {
            @Override
            public void onSuccess(VipClassRecommenData data) {
                vipList = data.getListInfo();
                finishOne();
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.REQUEST_VIP_RECOMMEND);
                mRootView.onError(e);
                // finishOne also runs on failure, so one failed request still lets the page build
                // with its remaining sections.
                finishOne();
            }
        });
    }

    @Override
    public void getOrderPriceList() {
        mModel.requestOrderPriceList().as(bindLifecycle()).subscribe(new Observer<OrderPricesData>() {
            @Override
            public void onSuccess(OrderPricesData data) {
                packageList = data.getPackagePriceList();
                finishOne();
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.ORDER_REQUEST_ALL_PRICE);
                mRootView.onError(e);
                finishOne();
            }
        });
    }

    /**
     * 会员权益页地址同时存入 AppConstant.vipRightUrl
     */
    @Override
    public void getVipRightUrl() {
        mModel.requestVipRightUrl().as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String url) {
                vipRightUrl = url;
                AppConstant.vipRightUrl = url;
                finishOne();
            }

            @Override
            public void onFail(ApiException e) {
                // This failure is not passed to the view. vipRightUrl stays null, so the rights
                // section is left out, but the reply still counts toward the four.
                finishOne();
            }
        });
    }

    @Override
    public void goRecommendData(String dredgeVipCardCode) {
        mModel.requestRecommendData(dredgeVipCardCode).as(bindLifecycle())
                .subscribe(new Observer<List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean>>() {
                    @Override
                    public void onSuccess(List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> list) {
                        recommendList = list;
                        finishOne();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        e.setErrorName(AppConstant.MAIN_REQUEST_RECOMMEND);
                        mRootView.onError(e);
                        finishOne();
                    }
                });
    }

    private void finishOne() {
        finishCount++;
        if (finishCount == REQUEST_COUNT) {
            // Reads all four fields at once. Each holds what its request stored, or null if that
            // request failed.
            mRootView.setDredgeZipData(dealZipData(packageList, recommendList, vipRightUrl, vipList));
        }
    }

    /**
     * 行号：1 套餐价格，2 兑换码入口，3/4 热门课程标题和卡片行，5/6 会员权益标题和卡片，
     * 7/8 VIP基础课程标题和海报。showType 按 DredgeVipAdapter："0" 标题，"1" 套餐行，"2" 推荐卡片行，
     * "3" 课程海报，"4" 权益图。没有数据的部分连同标题一起省略
     */
    public List<DredgeVipBaseData> dealZipData(List<OrderPricesData.PackagePriceListBean> packages,
                                               List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> recommends,
                                               String rightUrl,
                                               List<VipClassRecommenData.ListInfoBean> vips) {
        // Rows are appended in row-number order, so list order matches the page from top to
        // bottom. Example: with packages and recommends present, isShowCard false, no URL and no
        // VIP courses, the result has rows 1, 3 and 4.
        List<DredgeVipBaseData> rows = new ArrayList<>();
        if (packages != null && packages.size() > 0) {
            DredgeVipBaseData packageRow = newRow("1", 1, "");
            packageRow.setPackagePriceList(packages);
            rows.add(packageRow);
        }
        // The redeem-code entry depends only on the global isShowCard flag, not on any request
        // result. It reuses the image row type "4".
        if (AppConstant.isShowCard) {
            DredgeVipBaseData card = newRow("4", 2, "兑换码");
            card.setAction("OPEN_CARD_KEY");
            rows.add(card);
        }
        if (recommends != null && recommends.size() > 0) {
            rows.add(newRow("0", 3, "热门课程推荐"));
            DredgeVipBaseData cardRow = newRow("2", 4, "");
            cardRow.setContentList(recommends);
            rows.add(cardRow);
        }
        if (!TextUtils.isEmpty(rightUrl)) {
            rows.add(newRow("0", 5, "会员权益"));
            // Adds one card per name, with showImageType 0 to 3 matching its index. All four cards
            // carry the same rights URL as their code.
            for (int i = 0; i < RIGHTS_NAMES.length; i++) {
                DredgeVipBaseData item = newRow("4", 6, RIGHTS_NAMES[i]);
                item.setShowImageType(String.valueOf(i));
                item.setAction("OPEN_H5");
                item.setCode(rightUrl);
                rows.add(item);
            }
        }
        if (vips != null && vips.size() > 0) {
            rows.add(newRow("0", 7, "VIP基础课程"));
            // Adds one poster row per VIP course and copies the fields the adapter needs to open
            // it.
            for (VipClassRecommenData.ListInfoBean vip : vips) {
                DredgeVipBaseData item = newRow("3", 8, vip.getShowName());
                item.setAction(vip.getAction());
                item.setCode(vip.getCode());
                item.setAssetType(vip.getAssetType());
                item.setSeriesCode(vip.getSeriesCode());
                item.setCoursePoint(vip.getCoursePoint());
                item.setPosterUrl(vip.getPosterUrl());
                rows.add(item);
            }
        }
        return rows;
    }

    /**
     * Builds the common part of a row: the adapter's showType, the row number and a display name,
     * which is "" when none is shown.
     */
    private DredgeVipBaseData newRow(String showType, int row, String showName) {
        DredgeVipBaseData data = new DredgeVipBaseData();
        data.setShowType(showType);
        data.setRow(row);
        data.setShowName(showName);
        return data;
    }
}
