/*
 * Serves the multimedia content screen with the same call pattern as the detail player. Each
 * method builds one API call from its arguments and AppConstant values, unwraps the reply, and
 * routes errors to HttpResultFunc. Work runs on io and results are delivered on the main thread.
 * requestInfoByCode is the only call here that fetches MultimediaInfoData. The detail, price,
 * favourite, like and count calls match DetailPlayerModel argument for argument, so the same API
 * calls are built in both classes.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.DetailCollectStateInfo;
import cn.braletor.ott.education.entity.DetailData;
import cn.braletor.ott.education.entity.MultimediaInfoData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.entity.PlayerAboutCountData;
import cn.braletor.ott.education.entity.VideoLikeData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.exception.ServerException;
import cn.braletor.ott.education.http.func.BmsServerResultFunc;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.MultimediaContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MultimediaModel extends BaseModel implements MultimediaContract.Model {

    /**
     * The content code takes the place where DetailPlayerModel passes a program code.
     * dealDetailData runs before onErrorResumeNext, so an empty program list reaches subscribers
     * through the same error path as a failed request.
     */
    @Override
    public Observable<DetailData> requestDetailData(String contentCode) {
        return RemoteDataSource.getInstance().Apiservice()
                .requestDetailData("1", AppConstant.domainCode
                        , AppConstant.serviceGroupCode, AppConstant.userCode, contentCode, AppConstant.extraInformation)
                .map(new ServerResultFunc<>())
                .map(data -> dealDetailData(data))
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This call has no post-check: whatever ServerResultFunc yields is passed straight to
     * subscribers.
     */
    @Override
    public Observable<MultimediaInfoData> requestInfoByCode(String contentCode) {
        return RemoteDataSource.getInstance().Apiservice()
                .queryMultiMediaInfo(contentCode)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both the stored and the caller's combo and group codes are sent, followed by the fixed "0",
     * and BmsServerResultFunc unwraps the reply.
     */
    @Override
    public Observable<OrderPricesData> requestOrderPriceList(String serviceComboCode, String agentVendorCode, String serviceGroupCode) {
        return RemoteDataSource.getInstance().Apiservice()
                .getOrderPricesData(AppConstant.comboCode, AppConstant.serviceGroupCode,
                        serviceComboCode, agentVendorCode, serviceGroupCode, "0")
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Checks programCode against the stored AppConstant.memberCode. It uses BmsServerResultFunc,
     * while the update call below uses ServerResultFunc.
     */
    @Override
    public Observable<DetailCollectStateInfo> requestIsCollection(String programCode) {
        return RemoteDataSource.getInstance().Apiservice().getProductIsFavourite(AppConstant.memberCode, programCode)
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every identifier comes from the caller, memberCode included, rather than from AppConstant.
     */
    @Override
    public Observable<String> requestCollectOrCancle(String memberCode, String serviceComboCode, String productCode, String itemCode, String contentType, int assetType, int operFlag, String serviceGroupCode, String pictureUrl, String pictureUrl1, String productName, int type) {
        // The service takes the pictures and productName before itemCode; source is always 1.
        return RemoteDataSource.getInstance().Apiservice()
                .setFavouriteInfoByMember(memberCode, serviceComboCode, productCode,
                        pictureUrl, pictureUrl1, productName, itemCode,
                        contentType, assetType, operFlag, 1,
                        serviceGroupCode, type)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller's twelve values are forwarded in order, with agent, combo and group codes from
     * AppConstant appended.
     */
    @Override
    public Observable<VideoLikeData> requestVideoLikeOrCanle(int type, String seriesCode, String seriesName, String programCode, String programName, String productCode, String productName, String packageCode, String packageName, int operType, int volumnCount, String code) {
        return RemoteDataSource.getInstance().Apiservice()
                .setVideoLikeInfo(type, seriesCode, seriesName, programCode, programName,
                        productCode, productName, packageCode, packageName, operType,
                        volumnCount, code, AppConstant.agentCode,
                        AppConstant.comboCode, AppConstant.serviceGroupCode)
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * AppConstant.comboCode is inserted after the two int arguments, and the four codes follow in
     * the caller's order.
     */
    @Override
    public Observable<PlayerAboutCountData> requestAllCount(int queryType, int type, String seriesCode, String programCode, String productCode, String packageCode) {
        return RemoteDataSource.getInstance().Apiservice()
                .queryVideoRemainCount(queryType, type, AppConstant.comboCode, seriesCode,
                        programCode, productCode, packageCode)
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Rejects a reply whose program list is null or empty with DEAL_DATA_ERROR, and otherwise
     * returns the whole DetailData unchanged.
     */
    private DetailData dealDetailData(DetailData data) {
        List<DetailData.ProgramListBean> programListBean = data.getProgramList();
        if (programListBean == null || programListBean.size() <= 0) {
            throw new ServerException(AppConstant.DEAL_DATA_ERROR, "播放数据异常");
        }
        return data;
    }
}
