/*
 * MVP contract for the VIP purchase page. The Model supplies VIP courses, package prices, the
 * rights page address and recommended content. setDredgeZipData takes the finished row list of
 * DredgeVipBaseData. setUserAllOrder is a separate View entry with no matching Model request here.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.DredgeVipBaseData;
import cn.braletor.ott.education.entity.HomeRecommendData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.entity.UserOrdersData;
import cn.braletor.ott.education.entity.VipClassRecommenData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;

/**
 * 开通VIP页的接口协议：四个请求都回来后合成一页的行数据
 */
public interface DredgeVipContract {

    interface View extends IView {
        void setDredgeZipData(List<DredgeVipBaseData> list);

        void setUserAllOrder(UserOrdersData userOrdersData);

        void onError(ApiException e);
    }

    interface Model extends IModel {
        Observable<VipClassRecommenData> requestVIPCurriculumList();

        Observable<OrderPricesData> requestOrderPriceList();

        /**
         * The rights page address comes back as a plain string.
         */
        Observable<String> requestVipRightUrl();

        /**
         * Returns the content entries nested three levels deep in the home recommendation type,
         * reusing that shape rather than a type of its own.
         */
        Observable<List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean>> requestRecommendData(String navItemCode);
    }

    interface Presenter extends IPresenter {
        void goVIPCurriculumList();

        void getOrderPriceList();

        void getVipRightUrl();

        void goRecommendData(String dredgeVipCardCode);
    }
}
