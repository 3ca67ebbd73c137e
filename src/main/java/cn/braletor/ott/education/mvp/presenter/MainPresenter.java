/*
 * Loads the home page data: navigation items, exit recommendations, the platform member picture
 * and the user's VIP info. The four requests are independent and keep no state here. Each one
 * sends its result to its own view setter.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.ExitRecommendData;
import cn.braletor.ott.education.entity.HomeNavigationData;
import cn.braletor.ott.education.entity.MyVipData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.MainContract;

import java.util.List;

/**
 * 首页 Presenter：每个请求失败时用各自的请求名标记错误
 */
public class MainPresenter extends BasePresenter<MainContract.View, MainContract.Model>
        implements MainContract.Presenter {

    public MainPresenter(MainContract.View rootView, MainContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void getNavData() {
        // The navigation list goes to setNavData unchanged, and any ordering or filtering is left
        // to the view.
        mModel.requestNavData().as(bindLifecycle()).subscribe(new Observer<List<HomeNavigationData.NavigationItemBean>>() {
            @Override
            public void onSuccess(List<HomeNavigationData.NavigationItemBean> list) {
                mRootView.setNavData(list);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.MAIN_REQUEST_NAV);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void getExitRecommend(int boxType) {
        // boxType is passed straight to the model, and the exit list reaches setExitRecommendData
        // unchanged.
        mModel.requestExitRecommend(boxType).as(bindLifecycle()).subscribe(new Observer<List<ExitRecommendData>>() {
            @Override
            public void onSuccess(List<ExitRecommendData> list) {
                mRootView.setExitRecommendData(list);
            }

            @Override
            public void onFail(ApiException e) {
                // This uses the same MAIN_REQUEST_RECOMMEND name as DredgeVipPresenter's recommend
                // request, so onError handling for that name covers both.
                e.setErrorName(AppConstant.MAIN_REQUEST_RECOMMEND);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void getPlatformMemberPicture() {
        mModel.requestPlatformMemberPicture().as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String userPic) {
                mRootView.setPlatformMemberPicture(userPic);
            }

            @Override
            public void onFail(ApiException e) {
                // This is tagged PERSONAL_REQUEST_UPDATE_INFO, as GuidePresenter's token check is,
                // so the view's handling of that name also covers this picture request.
                e.setErrorName(AppConstant.PERSONAL_REQUEST_UPDATE_INFO);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void goMyVip() {
        mModel.requestMyVip().as(bindLifecycle()).subscribe(new Observer<MyVipData>() {
            @Override
            public void onSuccess(MyVipData data) {
                mRootView.setMyVip(data);
            }

            @Override
            public void onFail(ApiException e) {
                // A failed VIP lookup is reported under PERSONAL_REQUEST_MY_VIP, and setMyVip is
                // not called.
                e.setErrorName(AppConstant.PERSONAL_REQUEST_MY_VIP);
                mRootView.onError(e);
            }
        });
    }
}
