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
    public void goAllLikeVideo(int type, int state, int pageIndex, String userName) {
        mModel.requestLikeVideo(type, state, pageIndex, userName).as(bindLifecycle())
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
     * pageIndex is the delete's operType: 0 deletes the given code, 1 deletes them all; the view
     * is told through the matching callback.
     */
    @Override
    public void goDelate(String oemCode, int pageIndex, int state) {
        mModel.getDelete(oemCode, pageIndex, state).as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String s) {
                if (pageIndex == 1) {
                    mRootView.setDeleteAllLikeVideo(s);
                } else {
                    mRootView.setDeleteLikeVideo(s);
                }
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.LIKE_VIDEO_DEL);
                mRootView.onError(e);
            }
        });
    }
}
