/*
 * Fetches what the multimedia page shows: content info by code, detail data, favourite state,
 * play-related counts and order prices. It also sends favourite and like changes to the server.
 * Each method starts one model request bound to the view's lifecycle and routes the result to one
 * view setter. Before a failure reaches onError, it is tagged with an AppConstant error name so
 * the view can tell which request failed; getInfoByCode and getDetailData share one name. The like
 * call reports nothing back either way, and the presenter keeps no state, so calls may come in any
 * order.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.DetailCollectStateInfo;
import cn.braletor.ott.education.entity.DetailData;
import cn.braletor.ott.education.entity.MultimediaInfoData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.entity.PlayerAboutCountData;
import cn.braletor.ott.education.entity.VideoLikeData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.MultimediaContract;

/**
 * Presenter for the multimedia page. The calls it shares with the detail page work as in
 * DetailPlayerPresenter, with the MULTIMEDIA_ error names.
 */
public class MultimediaPresenter extends BasePresenter<MultimediaContract.View, MultimediaContract.Model>
        implements MultimediaContract.Presenter {

    /**
     * Hands the view and model to BasePresenter, which the methods below reach as mRootView and
     * mModel.
     */
    public MultimediaPresenter(MultimediaContract.View rootView, MultimediaContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void getInfoByCode(String code) {
        // The code goes to the model unchanged, and the whole MultimediaInfoData is handed to
        // setInfo with no checks.
        mModel.requestInfoByCode(code)
                .as(bindLifecycle())
                .subscribe(new Observer<MultimediaInfoData>() {
                    @Override
                    public void onSuccess(MultimediaInfoData info) {
                        mRootView.setInfo(info);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // The name is set before onError so the view's handler already sees it;
                        // getDetailData tags its failures with the same name.
                        e.setErrorName(AppConstant.MULTIMEDIA_REQUEST_DATA);
                        mRootView.onError(e);
                    }
                });
    }

    @Override
    public void getDetailData(String videoId) {
        // videoId is passed as given, and the DetailData result goes straight to setDetailData.
        mModel.requestDetailData(videoId)
                .as(bindLifecycle())
                .subscribe(new Observer<DetailData>() {
                    @Override
                    public void onSuccess(DetailData info) {
                        mRootView.setDetailData(info);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        e.setErrorName(AppConstant.MULTIMEDIA_REQUEST_DATA);
                        mRootView.onError(e);
                    }
                });
    }

    @Override
    public void getIsCollection(String videoId) {
        mModel.requestIsCollection(videoId)
                .as(bindLifecycle())
                .subscribe(new Observer<DetailCollectStateInfo>() {
                    // equals is called on the literal, so a null favourite flag gives false
                    // instead of throwing; "0", "" or any other value also give false.
                    @Override
                    public void onSuccess(DetailCollectStateInfo data) {
                        // Only "1" counts as favourited.
                        mRootView.setIsCollection("1".equals(data.getIsFavorite()));
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // Tagged MULTIMEDIA_REQUEST_IS_FAVORITE, so a failed favourite check can
                        // be told apart from a failed data load.
                        e.setErrorName(AppConstant.MULTIMEDIA_REQUEST_IS_FAVORITE);
                        mRootView.onError(e);
                    }
                });
    }

    @Override
    public void goAllCount(int queryType, int type, String seriesCode, String programCode, String productCode, String packageCode) {
        // All six values go to the model unchanged; their meanings are set by the model and
        // server, not checked here.
        mModel.requestAllCount(queryType, type, seriesCode, programCode, productCode, packageCode)
                .as(bindLifecycle())
                .subscribe(new Observer<PlayerAboutCountData>() {
                    @Override
                    public void onSuccess(PlayerAboutCountData data) {
                        mRootView.setPlayerAboutCount(data);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // Unlike the other requests on this page, this failure carries
                        // REQUEST_ALL_COUNT instead of a MULTIMEDIA_ name.
                        e.setErrorName(AppConstant.REQUEST_ALL_COUNT);
                        mRootView.onError(e);
                    }
                });
    }

    @Override
    public void getCollectionOrCancle(String memberCode, String serviceComboCode, String productCode, String itemCode,
                                      String contentType, int assetType, int operFlag, String serviceGroupCode,
                                      String pictureUrl, String pictureUrl1, String productName, int type) {
        // The model receives the twelve arguments in declaration order; the server's reply string
        // is not used.
        mModel.requestCollectOrCancle(memberCode, serviceComboCode, productCode, itemCode, contentType, assetType,
                operFlag, serviceGroupCode, pictureUrl, pictureUrl1, productName, type)
                .as(bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // true for both add and cancel; the view knows which one it asked for.
                        mRootView.setCollectionOrCancle(true);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // This failure is tagged MULTIMEDIA_REQUEST_COLLECT, so the view learns
                        // that the favourite change did not go through.
                        e.setErrorName(AppConstant.MULTIMEDIA_REQUEST_COLLECT);
                        mRootView.onError(e);
                    }
                });
    }

    /**
     * The view has already shown the like, so the result is not passed back.
     */
    @Override
    public void goVideoLikeOrCanle(int type, String seriesCode, String seriesName, String programCode, String programName,
                                   String productCode, String productName, String packageCode, String packageName,
                                   int operType, int volumnCount, String code) {
        // The arguments pass in declaration order; no error name is set, because the exception
        // never reaches the view.
        mModel.requestVideoLikeOrCanle(type, seriesCode, seriesName, programCode, programName, productCode, productName,
                packageCode, packageName, operType, volumnCount, code)
                .as(bindLifecycle())
                .subscribe(new Observer<VideoLikeData>() {
                    @Override
                    public void onSuccess(VideoLikeData data) {
                    }

                    // A failure is dropped as well, so the view is never told and keeps what it
                    // already shows.
                    @Override
                    public void onFail(ApiException e) {
                    }
                });
    }

    @Override
    public void getOrderPriceList(String priceStatus, String source, String longMonth) {
        // The three strings are passed as given, and a failure is tagged ORDER_REQUEST_PRODUCT.
        mModel.requestOrderPriceList(priceStatus, source, longMonth)
                .as(bindLifecycle())
                .subscribe(new Observer<OrderPricesData>() {
                    @Override
                    public void onSuccess(OrderPricesData data) {
                        mRootView.setOrderPricesData(data);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        e.setErrorName(AppConstant.ORDER_REQUEST_PRODUCT);
                        mRootView.onError(e);
                    }
                });
    }
}
