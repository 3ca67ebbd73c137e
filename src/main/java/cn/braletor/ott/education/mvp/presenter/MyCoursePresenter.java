/*
 * Loads the course list for the my-courses page with one model request and hands the list to the
 * view. A failure is tagged PERSONAL_REQUEST_MY_COURSE before it is passed to onError.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.MyCourseData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.MyCourseContract;

import java.util.List;

/**
 * 我的课程 Presenter
 */
public class MyCoursePresenter extends BasePresenter<MyCourseContract.View, MyCourseContract.Model>
        implements MyCourseContract.Presenter {

    public MyCoursePresenter(MyCourseContract.View rootView, MyCourseContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void goMyCourse() {
        // The list goes to setMyCourse as received; an empty list is passed on too, so the view
        // decides what to show for it.
        mModel.requestMyCourse().as(bindLifecycle()).subscribe(new Observer<List<MyCourseData>>() {
            @Override
            public void onSuccess(List<MyCourseData> list) {
                mRootView.setMyCourse(list);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.PERSONAL_REQUEST_MY_COURSE);
                mRootView.onError(e);
            }
        });
    }
}
