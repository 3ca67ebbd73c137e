/*
 * MVP contract for the home screen. Four requests fill the navigation bar, the exit-dialog
 * recommendations, the user's avatar and the membership status. Each has a Presenter trigger, a
 * Model Observable and a View setter. The View has one onError for failures as ApiException.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.ExitRecommendData;
import cn.braletor.ott.education.entity.HomeNavigationData;
import cn.braletor.ott.education.entity.MyVipData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;

/**
 * 首页的接口协议：导航栏、退出推荐、用户头像、会员状态
 */
public interface MainContract {

    interface View extends IView {
        void setNavData(List<HomeNavigationData.NavigationItemBean> list);

        void setExitRecommendData(List<ExitRecommendData> data);

        void setPlatformMemberPicture(String userPic);

        void setMyVip(MyVipData myVipData);

        void onError(ApiException e);
    }

    interface Model extends IModel {
        Observable<List<HomeNavigationData.NavigationItemBean>> requestNavData();

        Observable<List<ExitRecommendData>> requestExitRecommend(int boxType);

        /**
         * The avatar is delivered as a string and passed to setPlatformMemberPicture.
         */
        Observable<String> requestPlatformMemberPicture();

        /**
         * Same MyVipData type the member center requests, so both screens read one membership
         * shape.
         */
        Observable<MyVipData> requestMyVip();
    }

    interface Presenter extends IPresenter {
        void getNavData();

        void getExitRecommend(int boxType);

        void getPlatformMemberPicture();

        void goMyVip();
    }
}
