/*
 * MVP contract for liked videos: the Model fetches a page of VideoPlayPointData and deletes by a
 * codes string, the Presenter's goAllLikeVideo and goDelate take the same arguments, and the View
 * gets the list, a deleted code or an ApiException.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.PhotoAlbumData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;

public interface MyLikeVideoContract {

    interface View extends IView {
        void setLikeVideo(List<PhotoAlbumData.VideoPlayPointData> photoVideo);

        void setDeleteLikeVideo(String code);

        void setDeleteAllLikeVideo(String code);

        void onError(ApiException e);

    }

    interface Model extends IModel {

        /**
         * pageLimit comes before pageNum, as in DataStatisticsContract.
         */
        Observable<List<PhotoAlbumData.VideoPlayPointData>> requestLikeVideo(int pageLimit, int pageNum, int queryType, String programCode);
        Observable<String> getDelete(String codes, int operType, int source);


    }

    interface Presenter extends IPresenter {

        void goAllLikeVideo(int pageLimit, int pageNum, int queryType, String programCode);

        void goDelate(String codes, int operType, int source);
    }
}
