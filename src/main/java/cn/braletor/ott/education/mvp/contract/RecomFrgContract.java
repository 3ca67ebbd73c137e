/*
 * Contract for the home recommendation fragment with two paths. One loads recommendation content
 * as a flat list of ContentListBean for setRecommendData. The other fetches OrderPricesData for
 * setOrderPricesData ahead of ordering. Each Presenter call has a Model request with the same
 * number of arguments returning an RxJava Observable, and failures reach the View through onError.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.HomeRecommendData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;

/**
 * 首页推荐页的接口协议：推荐位内容和订购前的价格查询
 */
public interface RecomFrgContract {

    interface View extends IView {
        void setRecommendData(List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> contentList);

        void setOrderPricesData(OrderPricesData data);

        void onError(ApiException e);
    }

    interface Model extends IModel {
        Observable<List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean>> requestRecommendData(String channelCode);

        /**
         * 依次为产品 code、userCode、memberCode
         */
        Observable<OrderPricesData> requestOrderPriceList(String specialCode, String subjectCode, String extraInformation);
    }

    interface Presenter extends IPresenter {
        void getRecommendData(String navCode);

        void getOrderPriceList(String code, String userCode, String memberCode);
    }
}
