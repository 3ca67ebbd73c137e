/*
 * MVP contract for the My Courses screen: one parameterless request returns the course list. The
 * View receives it whole through setMyCourse, or an ApiException through onError.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.MyCourseData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;

/**
 * 我的课程的接口协议
 */
public interface MyCourseContract {

    interface View extends IView {
        void setMyCourse(List<MyCourseData> list);

        void onError(ApiException e);
    }

    interface Model extends IModel {
        /**
         * No paging parameters, so the full list comes back in one response.
         */
        Observable<List<MyCourseData>> requestMyCourse();
    }

    interface Presenter extends IPresenter {
        void goMyCourse();
    }
}
