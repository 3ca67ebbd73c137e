/*
 * Lists the album's snapshots page by page and deletes some or all of them. Each call runs one
 * model request tied to the view's lifecycle. A listing goes to setPhotoAlbum, and a delete result
 * goes to one of two setters picked by operType. Failures are tagged MY_PHOTO_ALBUM or
 * MY_PHOTO_ALBUM_DEL before onError.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.PhotoAlbumData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.MyPhotoAlbumContract;

import java.util.List;

/**
 * 我的相册：截图列表与删除，与 MyLikeVideoPresent 同一套接口
 */
public class MyPhotoAlbumPresenter extends BasePresenter<MyPhotoAlbumContract.View, MyPhotoAlbumContract.Model>
        implements MyPhotoAlbumContract.Presenter {

    public MyPhotoAlbumPresenter(MyPhotoAlbumContract.View rootView, MyPhotoAlbumContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void goAllPhotoAlbum(int pageLimit, int pageNum, int queryType, String programCode) {
        // Page size comes before page number, and all four values go to the model unchanged; the
        // view must track which page comes next.
        mModel.requestPhotoAlbum(pageLimit, pageNum, queryType, programCode).as(bindLifecycle())
                .subscribe(new Observer<List<PhotoAlbumData.VideoSnapShotsData>>() {
                    @Override
                    public void onSuccess(List<PhotoAlbumData.VideoSnapShotsData> list) {
                        mRootView.setPhotoAlbum(list);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        e.setErrorName(AppConstant.MY_PHOTO_ALBUM);
                        mRootView.onError(e);
                    }
                });
    }

    /**
     * operType 0 deletes snapIdStr, 1 deletes all.
     */
    @Override
    public void goDelate(String snapIdStr, int operType, int source) {
        // snapIdStr and source pass as given; the callback reads operType from the enclosing call.
        mModel.getDelete(snapIdStr, operType, source).as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String s) {
                // Only 1 is tested, so any other operType, not just 0, ends in
                // setDeletePhotoAlbum.
                if (operType == 1) {
                    mRootView.setDeleteAllPhotoAlbum(s);
                } else {
                    mRootView.setDeletePhotoAlbum(s);
                }
            }

            @Override
            public void onFail(ApiException e) {
                // Single and full deletes share this name, so the error alone does not say which
                // kind failed.
                e.setErrorName(AppConstant.MY_PHOTO_ALBUM_DEL);
                mRootView.onError(e);
            }
        });
    }
}
