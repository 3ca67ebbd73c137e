/*
 * Loads data for the home recommendation screen: the content list for a navigation code and the
 * order prices of a product. Both calls follow the same pattern: bind the model's request to the
 * lifecycle, pass the result straight to a view setter, and name each failure before forwarding it
 * to onError.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.HomeRecommendData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.RecomFrgContract;

import java.util.List;

/**
 * 首页推荐页 Presenter
 */
public class RecomFrgPresenter extends BasePresenter<RecomFrgContract.View, RecomFrgContract.Model>
        implements RecomFrgContract.Presenter {

    public RecomFrgPresenter(RecomFrgContract.View rootView, RecomFrgContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void getRecommendData(String navCode) {
        // Only the innermost content list reaches the view, through setRecommendData; the
        // enclosing recommendation structure is never seen here.
        mModel.requestRecommendData(navCode).as(bindLifecycle())
                .subscribe(new Observer<List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean>>() {
                    @Override
                    public void onSuccess(List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> list) {
                        mRootView.setRecommendData(list);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        e.setErrorName(AppConstant.MAIN_REQUEST_RECOMMEND);
                        mRootView.onError(e);
                    }
                });
    }

    /**
     * 查询产品的订购信息：产品 code、用户 code、会员 code
     */
    @Override
    public void getOrderPriceList(String code, String userCode, String memberCode) {
        mModel.requestOrderPriceList(code, userCode, memberCode).as(bindLifecycle()).subscribe(new Observer<OrderPricesData>() {
            @Override
            public void onSuccess(OrderPricesData data) {
                mRootView.setOrderPricesData(data);
            }

            @Override
            public void onFail(ApiException e) {
                // Tagged as an order-product failure, so the view can handle it apart from a
                // failed recommendation load, which arrives at the same onError.
                e.setErrorName(AppConstant.ORDER_REQUEST_PRODUCT);
                mRootView.onError(e);
            }
        });
    }
}
