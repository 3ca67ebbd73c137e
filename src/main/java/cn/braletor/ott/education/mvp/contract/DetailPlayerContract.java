/*
 * MVP contract for the detail and player screen. Model methods return RxJava Observables for video
 * details, collection state, recommendations, play history, counts, signs, snapshots, likes and
 * order prices. Most Presenter methods take the same arguments as the Model request they mirror,
 * and the View receives results through setters or an ApiException through onError. Several
 * Presenter methods, such as nextSetPlay, lastEpisodePlay and CIBNReportPlayPerMin, have no Model
 * request and share a name with a View method instead.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.DetailCollectStateInfo;
import cn.braletor.ott.education.entity.DetailData;
import cn.braletor.ott.education.entity.DetailPropagandaData;
import cn.braletor.ott.education.entity.DetailRecommendData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.entity.PlayRecordData;
import cn.braletor.ott.education.entity.PlayerAboutCountData;
import cn.braletor.ott.education.entity.RemainCountData;
import cn.braletor.ott.education.entity.VideoLikeData;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;

public interface DetailPlayerContract {

    interface View extends IView {

        void setDetailData(DetailData detailData);

        /**
         * Both collection setters take a boolean, though the Model's state query yields
         * DetailCollectStateInfo and the toggle request yields a String.
         */
        void setIsCollection(boolean isCollection);

        void setCollectionOrCancle(boolean isCollection);

        void setRecommendData(List<DetailRecommendData.ListInfoBean> listData);

        void setPropagandaData(DetailPropagandaData propagandaData);

        void setFinish();

        void changeSelectionLayout(boolean isShow);

        void lastEpisodePlay();

        void nextSetPlay(boolean next);

        void letPageScrollToTop();

        void onError(ApiException e);

        void initUI();

        void setPlayHistory(PlayRecordData.PlayHitstorysBean playHistoryData);

        void setPlayHistoryData(PlayRecordData.PlayHitstorysBean historyData);

        void setPlayerAboutCount(PlayerAboutCountData playerAboutCountData);

        /**
         * setSign and setScreenshot take an int position, not the RemainCountData that the Model's
         * sign and snapshot requests emit.
         */
        void setSign(int position);

        void setScreenshot(int position);

        void closeGuideOrder();

        void CIBNReportPlayPerMin();

        void hideShade();

        void showMaskLayout(boolean isShow);

        void updateOrderState();

        void setOrderPricesData(OrderPricesData data);
    }

    interface Model extends IModel {
        Observable<DetailData> requestDetailData(String videoId);

        Observable<DetailCollectStateInfo> requestIsCollection(String videoId);

        Observable<DetailPropagandaData> requestDetailPropaganda(String modelName);

        Observable<List<DetailRecommendData.ListInfoBean>> requestRecommendData(String videoId);

        /**
         * Twelve arguments in a fixed order: assetType, operFlag and type are ints and all others
         * Strings, and the Presenter's getCollectionOrCancle repeats the same list.
         */
        Observable<String> requestCollectOrCancle(String memberCode, String serviceComboCode, String productCode, String itemCode, String contentType, int assetType, int operFlag, String serviceGroupCode, String pictureUrl, String pictureUrl1, String productName, int type);

        /**
         * Page arguments come as pageNum then pageLimit here, the reverse of
         * DataStatisticsContract's pageLimit then pageNum, so swapping them still compiles.
         */
        Observable<PlayRecordData.PlayHitstorysBean> requestPlayHistory(int queryType, String seriesCode, int pageNum, int pageLimit);

        /**
         * playPoint and volumnCount travel as Strings, coursePoint as int and learnProgress as
         * float; uploadHistory takes the same eleven arguments.
         */
        Observable<String> requestPlayHistoryInfoByMember(String pictureUrl, String pictureUrl1, String seriesName, String seriesCode, String programCode, String programName, String productCode, String playPoint, String volumnCount, int coursePoint, float learnProgress);

        Observable<PlayerAboutCountData> requestAllCount(int queryType, int type, String seriesCode, String programCode, String productCode, String packageCode);

        /**
         * Sign and snapshot requests both emit RemainCountData; the snapshot request takes six
         * arguments to this one's seven, leading with playImageUrl and having no signImageUrl.
         */
        Observable<RemainCountData> requestSign(String playPoint, String seriesCode, String seriesName, String programCode, String programName, String volumnCount, String signImageUrl);

        Observable<RemainCountData> requestVideoSnapShotInfo(String playImageUrl, String seriesCode, String seriesName, String programCode, String programName, String volumnCount);

        /**
         * Unlike the history calls, volumnCount is an int here; operType and type are ints too,
         * and goVideoLikeOrCanle takes the same twelve arguments.
         */
        Observable<VideoLikeData> requestVideoLikeOrCanle(int type, String seriesCode, String seriesName, String programCode, String programName, String productCode, String productName, String packageCode, String packageName, int operType, int volumnCount, String code);

        Observable<OrderPricesData> requestOrderPriceList(String priceStatus, String source, String longMonth);
    }

    interface Presenter extends IPresenter {

        void getDetailData(String videoId);

        void getIsCollection(String videoId);

        void getDetailPropaganda(String modelName);

        void getRecommendData(String videoId);

        void getCollectionOrCancle(String memberCode, String serviceComboCode, String productCode, String itemCode, String contentType, int assetType, int operFlag, String serviceGroupCode, String pictureUrl, String pictureUrl1, String productName, int type);

        void getPlayHistory(int queryType, String seriesCode, int pageNum, int pageLimit);

        /**
         * Combines a history entry with detail data; a non-empty cacheCode starts that episode afresh.
         */
        void getPlayHistoryData(PlayRecordData.PlayHitstorysBean playHistoryData, DetailData data, String cacheCode);

        void uploadHistory(String pictureUrl, String pictureUrl1, String seriesName, String seriesCode, String programCode, String programName, String productCode, String playPoint, String volumnCount, int coursePoint, float learnProgress);

        void goAllCount(int queryType, int type, String seriesCode, String programCode, String productCode, String packageCode);

        /**
         * Hides the shade after delay milliseconds; a new call restarts the wait.
         */
        void preparedPlayer(int delay);

        void getSign(String playPoint, String seriesCode, String seriesName, String programCode, String programName, String volumnCount, String signImageUrl);

        void getScreenshot(String playImageUrl, String seriesCode, String seriesName, String programCode, String programName, String volumnCount);

        void lastEpisodePlay();

        void nextSetPlay(boolean next);

        /**
         * registeRxBus takes no arguments and has no Model or View counterpart.
         */
        void registeRxBus();

        void goVideoLikeOrCanle(int type, String seriesCode, String seriesName, String programCode, String programName, String productCode, String productName, String packageCode, String packageName, int operType, int volumnCount, String code);

        void CIBNReportPlayPerMin();

        /**
         * timerSelectionLayout takes the same boolean as the View's changeSelectionLayout, and
         * delayCloseGuideOrder pairs by name with closeGuideOrder; neither has a Model request.
         */
        void timerSelectionLayout(boolean isShow);

        void delayCloseGuideOrder();

        void timerUI(int delay);

        void getOrderPriceList(String priceStatus, String source, String longMonth);
    }
}
