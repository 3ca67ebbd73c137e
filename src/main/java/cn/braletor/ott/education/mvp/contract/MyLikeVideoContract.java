package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.PhotoAlbumData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;

/**
 * MVP contract for listing and deleting liked videos.
 */
public interface MyLikeVideoContract {

    interface View extends IView {
        void setLikeVideo(List<PhotoAlbumData.VideoPlayPointData> photoVideo);

        void setDeleteLikeVideo(String code);

        void setDeleteAllLikeVideo(String code);

        void onError(ApiException e);

    }

    interface Model extends IModel {

        Observable<List<PhotoAlbumData.VideoPlayPointData>> requestLikeVideo(int type, int state, int pageIndex, String userName);
        /**
         * The delete request uses oemCode, pageIndex and state, and returns a String result.
         */
        Observable<String> getDelete(String oemCode, int pageIndex, int state);


    }

    interface Presenter extends IPresenter {

        void goAllLikeVideo(int type, int state, int pageIndex, String userName);

        void goDelate(String oemCode, int pageIndex, int state);
    }
}
