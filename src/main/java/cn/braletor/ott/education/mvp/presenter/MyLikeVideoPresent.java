/*
 * Lists liked videos page by page and deletes some or all of them. Each call runs one model
 * request tied to the view's lifecycle. A listing result goes to setLikeVideo, and a delete result
 * goes to one of two setters chosen by operType. Failures are tagged LIKE_VIDEO or LIKE_VIDEO_DEL
 * before they reach onError.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.PhotoAlbumData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.MyLikeVideoContract;

import java.util.List;

/**
 * 我喜欢的视频：列表与删除
 */
public class MyLikeVideoPresent extends BasePresenter<MyLikeVideoContract.View, MyLikeVideoContract.Model>
        implements MyLikeVideoContract.Presenter {

    public MyLikeVideoPresent(MyLikeVideoContract.View rootView, MyLikeVideoContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void goAllLikeVideo(int pageLimit, int pageNum, int queryType, String programCode) {
        // Page size comes before page number, and all four values are passed through unchanged;
        // the presenter keeps no page counter, so the view must supply the next pageNum.
        mModel.requestLikeVideo(pageLimit, pageNum, queryType, programCode).as(bindLifecycle())
                .subscribe(new Observer<List<PhotoAlbumData.VideoPlayPointData>>() {
                    @Override
                    public void onSuccess(List<PhotoAlbumData.VideoPlayPointData> list) {
                        mRootView.setLikeVideo(list);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        e.setErrorName(AppConstant.LIKE_VIDEO);
                        mRootView.onError(e);
                    }
                });
    }

    /**
     * operType 0 deletes the given codes, 1 deletes them all; the view is told through the
     * matching callback.
     */
    @Override
    public void goDelate(String codes, int operType, int source) {
        // codes and source go to the model unchanged; the callback reads operType from the
        // enclosing call to pick the setter.
        mModel.getDelete(codes, operType, source).as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String s) {
                // Only 1 is tested, so operType 0, 2 or any other value ends in
                // setDeleteLikeVideo.
                if (operType == 1) {
                    mRootView.setDeleteAllLikeVideo(s);
                } else {
                    mRootView.setDeleteLikeVideo(s);
                }
            }

            @Override
            public void onFail(ApiException e) {
                // Both kinds of delete share the LIKE_VIDEO_DEL name, so the error alone does not
                // say which kind failed.
                e.setErrorName(AppConstant.LIKE_VIDEO_DEL);
                mRootView.onError(e);
            }
        });
    }
}
