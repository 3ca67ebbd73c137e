/*
 * Network layer for the VIP sign-up screen: the VIP course list, all package prices, the VIP
 * rights URL and the recommendation cards. Each method builds one request from AppConstant values
 * and unwraps it with ServerResultFunc or BmsServerResultFunc. Errors go to HttpResultFunc, and
 * each result is delivered on the main thread after io work. dealRemdData flattens the nested
 * recommendation groups into one content list.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.HomeRecommendData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.entity.VipClassRecommenData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.BmsServerResultFunc;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.DredgeVipContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通VIP：界面实体层
 */
public class DredgeVipModel extends BaseModel implements DredgeVipContract.Model {

    /**
     * 与 MyModel.requestVIPCurriculumList 同一个请求（6 门 VIP 课程）
     */
    @Override
    public Observable<VipClassRecommenData> requestVIPCurriculumList() {
        return RemoteDataSource.getInstance().Apiservice()
                .getVIPSeriesInfo(AppConstant.serviceGroupCode, 6)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<OrderPricesData> requestOrderPriceList() {
        // Prices and the rights URL go through BmsServerResultFunc, while the course list and
        // recommendations go through ServerResultFunc, so the two groups of endpoints are
        // unwrapped differently.
        return RemoteDataSource.getInstance().Apiservice()
                .getAllAssetPrices(AppConstant.serviceGroupCode, AppConstant.comboCode)
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> requestVipRightUrl() {
        return RemoteDataSource.getInstance().Apiservice()
                .getVipRightsUrl()
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 开通VIP页的推荐卡片取该导航推荐的全部内容，按原顺序拼成一个列表
     */
    @Override
    public Observable<List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean>> requestRecommendData(String navItemCode) {
        // Flattening happens in a map before onErrorResumeNext, so an exception thrown while
        // flattening reaches HttpResultFunc like a network error.
        return RemoteDataSource.getInstance().Apiservice()
                .getHomeRecommendInfo(AppConstant.comboCode, navItemCode, AppConstant.extraInformation)
                .map(new ServerResultFunc<>())
                .map(data -> dealRemdData(data.getRemdList()))
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Walks each group, then each of its recommend lists, appending their content lists in order.
     * For example, two groups holding content lists of 2 and 3 items give 5 items.
     */
    private List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> dealRemdData(List<HomeRecommendData.RemdListBean> remdList) {
        List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> result = new ArrayList<>();
        // A null group list yields an empty list rather than an error, so the view can receive
        // zero cards.
        if (remdList != null) {
            for (HomeRecommendData.RemdListBean remdListBean : remdList) {
                // A group or recommend list whose children are null is skipped instead of failing
                // the whole result.
                if (remdListBean.getRemmendList() == null) {
                    continue;
                }
                for (HomeRecommendData.RemdListBean.RemmendListBean remmendListBean : remdListBean.getRemmendList()) {
                    if (remmendListBean.getContentList() != null) {
                        result.addAll(remmendListBean.getContentList());
                    }
                }
            }
        }
        // The result is a new ArrayList, so adding to or removing from it leaves the response
        // lists alone; the content beans themselves are the same objects.
        return result;
    }
}
