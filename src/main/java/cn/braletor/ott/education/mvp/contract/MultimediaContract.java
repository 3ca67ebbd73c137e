/*
 * MVP contract for a multimedia screen. Apart from the info lookup by code, which emits
 * MultimediaInfoData for setInfo, each Model request has the same signature as its counterpart in
 * DetailPlayerContract.Model. Each Presenter method takes the same arguments as one Model request,
 * and the View receives results through setters or an ApiException through onError.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.DetailCollectStateInfo;
import cn.braletor.ott.education.entity.DetailData;
import cn.braletor.ott.education.entity.MultimediaInfoData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.entity.PlayerAboutCountData;
import cn.braletor.ott.education.entity.VideoLikeData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

public interface MultimediaContract {

    interface View extends IView {
        void setInfo(MultimediaInfoData info);

        void setDetailData(DetailData detailData);

        void setPlayerAboutCount(PlayerAboutCountData playerAboutCountData);

        /**
         * Both collection setters take a boolean, while the Model's state query emits
         * DetailCollectStateInfo and the toggle emits a String.
         */
        void setIsCollection(boolean isCollection);

        void setCollectionOrCancle(boolean isCollection);

        void onError(ApiException e);

        void setOrderPricesData(OrderPricesData data);

    }

    interface Model extends IModel {
        Observable<MultimediaInfoData> requestInfoByCode(String code);

        Observable<DetailData> requestDetailData(String videoId);

        Observable<DetailCollectStateInfo> requestIsCollection(String videoId);

        /**
         * queryType and type are ints and the four codes are Strings; goAllCount takes the same
         * six arguments.
         */
        Observable<PlayerAboutCountData> requestAllCount(int queryType, int type, String seriesCode, String programCode, String productCode, String packageCode);

        /**
         * Same twelve-argument list as getCollectionOrCancle, with assetType, operFlag and type as
         * ints.
         */
        Observable<String> requestCollectOrCancle(String memberCode, String serviceComboCode, String productCode, String itemCode, String contentType, int assetType, int operFlag, String serviceGroupCode, String pictureUrl, String pictureUrl1, String productName, int type);

        /**
         * type, operType and volumnCount are ints and the other nine arguments Strings;
         * goVideoLikeOrCanle repeats the same list.
         */
        Observable<VideoLikeData> requestVideoLikeOrCanle(int type, String seriesCode, String seriesName, String programCode, String programName, String productCode, String productName, String packageCode, String packageName, int operType, int volumnCount, String code);

        /**
         * All three price arguments, including longMonth, are Strings.
         */
        Observable<OrderPricesData> requestOrderPriceList(String priceStatus, String source, String longMonth);
    }

    interface Presenter extends IPresenter {

        void getInfoByCode(String code);

        void getDetailData(String videoId);

        void getIsCollection(String videoId);

        void goAllCount(int queryType, int type, String seriesCode, String programCode, String productCode, String packageCode);

        void getCollectionOrCancle(String memberCode, String serviceComboCode, String productCode, String itemCode, String contentType, int assetType, int operFlag, String serviceGroupCode, String pictureUrl, String pictureUrl1, String productName, int type);

        void goVideoLikeOrCanle(int type, String seriesCode, String seriesName, String programCode, String programName, String productCode, String productName, String packageCode, String packageName, int operType, int volumnCount, String code);

        void getOrderPriceList(String priceStatus, String source, String longMonth);
    }
}
