/*
 * Declares the three roles of the photo album screen as nested interfaces: a Presenter taking
 * paging and delete arguments, a Model returning RxJava Observables, and a View receiving snapshot
 * lists, delete results or an ApiException. Each Presenter method takes exactly the parameters of
 * its matching Model method.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.PhotoAlbumData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;

/**
 * 我的拍照
 */
public interface MyPhotoAlbumContract {

    interface View extends IView{
        /**
         * Receives the same element type that Model.requestPhotoAlbum emits, so a loaded page can
         * be handed over as is.
         */
        void setPhotoAlbum(List<PhotoAlbumData.VideoSnapShotsData> data);
        void setDeletePhotoAlbum(String isResult);
        void setDeleteAllPhotoAlbum(String isResult);
        void onError(ApiException e);
    }

    interface Model extends IModel{
        /**
         * Returns one page of snapshots; queryType is passed through unchanged.
         */
        Observable<List<PhotoAlbumData.VideoSnapShotsData>> requestPhotoAlbum(int pageLimit,int pageNum,int queryType,String programCode);
        /**
         * snapIdStr carries the ids to delete as a single string.
         */
        Observable<String> getDelete(String snapIdStr,int operType,int source);
    }


    interface Presenter extends IPresenter{
        void goAllPhotoAlbum(int pageLimit,int pageNum,int queryType,String programCode);
        void goDelate(String snapIdStr,int operType,int source);
    }

}
