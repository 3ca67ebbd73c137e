/*
 * Serves the detail and player screen with remote calls: program detail, recommendations,
 * favourite and like state, counters, order prices, play-history reads and writes, and multipart
 * uploads of an image with its play fields. Each method builds one API call from its arguments and
 * shared AppConstant values. It unwraps the reply with ServerResultFunc or BmsServerResultFunc and
 * may reshape it with a private deal helper. Every error goes to HttpResultFunc, work runs on the
 * RxJava io scheduler, and results arrive on the Android main thread. All arguments, including
 * AppConstant fields and multipart parts, are read when a method is called rather than when its
 * Observable is subscribed.
 */
package cn.braletor.ott.education.mvp.interactor;

import android.text.TextUtils;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.DetailCollectStateInfo;
import cn.braletor.ott.education.entity.DetailData;
import cn.braletor.ott.education.entity.DetailPropagandaData;
import cn.braletor.ott.education.entity.DetailRecommendData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.entity.PlayRecordData;
import cn.braletor.ott.education.entity.PlayerAboutCountData;
import cn.braletor.ott.education.entity.RemainCountData;
import cn.braletor.ott.education.entity.VideoLikeData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.exception.ServerException;
import cn.braletor.ott.education.http.func.BmsServerResultFunc;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.DetailPlayerContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DetailPlayerModel extends BaseModel implements DetailPlayerContract.Model{
    /**
     * Sends AppConstant.comboCode with the caller's modelName and returns the unwrapped
     * DetailPropagandaData without further checks.
     */
    @Override
    public Observable<DetailPropagandaData> requestDetailPropaganda(String modelName) {
        return RemoteDataSource.getInstance().Apiservice()
                .requestDetailPropaganda(AppConstant.comboCode, modelName)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The signature takes pageNum before pageLimit, but the API call takes pageLimit first. A call
     * (q, code, 1, 10) therefore sends page size 10 and page 1, and dealHistoryData then reduces
     * that page to a single record.
     */
    @Override
    public Observable<PlayRecordData.PlayHitstorysBean> requestPlayHistory(int queryType, String seriesCode, int pageNum, int pageLimit) {
        return RemoteDataSource.getInstance().Apiservice().getAllPlayHistorytData(AppConstant.memberCode,
                "", queryType, "", AppConstant.serviceGroupCode, pageLimit, pageNum,
                seriesCode, "")
                .map(new ServerResultFunc<>())
                .map(data -> dealHistoryData(data))
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the program code with a fixed first argument "1" and the stored domain, group, user
     * and extra values. dealDetailData runs before onErrorResumeNext, so an empty program list
     * fails the same way a network error does.
     */
    @Override
    public Observable<DetailData> requestDetailData(String programCode) {
        return RemoteDataSource.getInstance().Apiservice()
                .requestDetailData("1",AppConstant.domainCode
                ,AppConstant.serviceGroupCode,AppConstant.userCode,programCode, AppConstant.extraInformation)
                .map(new ServerResultFunc<>())
                .map(data -> dealDetailData(data))
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks about programCode for AppConstant.memberCode. This endpoint's reply is unwrapped with
     * BmsServerResultFunc, while the update call below uses ServerResultFunc.
     */
    @Override
    public Observable<DetailCollectStateInfo> requestIsCollection(String programCode) {
        return RemoteDataSource.getInstance().Apiservice().getProductIsFavourite(AppConstant.memberCode,programCode)
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike requestIsCollection, every identifier here comes from the caller, memberCode
     * included, rather than from AppConstant. The reply is unwrapped into a String.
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
     * All twelve caller arguments are forwarded in their given order, with agentCode, comboCode
     * and serviceGroupCode from AppConstant appended at the end.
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
     * AppConstant.comboCode is inserted between the two int arguments and seriesCode; the four
     * codes keep the caller's order.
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
     * The stored comboCode and serviceGroupCode go first, then the caller's three codes, so both
     * the global and the passed values reach the server, followed by the fixed string "0".
     */
    @Override
    public Observable<OrderPricesData> requestOrderPriceList(String serviceComboCode, String agentVendorCode, String serviceGroupCode) {
        return RemoteDataSource.getInstance().Apiservice()
                .getOrderPricesData(AppConstant.comboCode,AppConstant.serviceGroupCode,
                        serviceComboCode,agentVendorCode,serviceGroupCode,"0")
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The id is the fourth argument among fixed string values, and dealRecomData reduces the reply
     * to its list.
     */
    @Override
    public Observable<List<DetailRecommendData.ListInfoBean>> requestRecommendData(String id) {
        return RemoteDataSource.getInstance().Apiservice()
                .requestDetailRecommendData(AppConstant.userCode,AppConstant.serviceGroupCode
                        ,"",id,"2","1","100","1","")
                .map(new ServerResultFunc<>())
                .map(data -> dealRecomData(data))
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Caller values are interleaved with AppConstant fields, the MAC address, empty strings and a
     * fixed 1. Several neighbours are same-typed Strings, so a reordering here still compiles but
     * sends values in the wrong fields.
     */
    @Override
    public Observable<String> requestPlayHistoryInfoByMember(String pictureUrl, String pictureUrl1, String seriesName, String seriesCode, String programCode, String programName, String productCode, String playPoint, String volumnCount, int coursePoint, float learnProgress) {
        // appCode stays empty unless AppConstant.channelApp equals one of the two channel names
        // below. channelApp must be non-null, because equals is called on it.
        String appCode = "";
        if (AppConstant.channelApp.equals("edutv-huaian-class")||AppConstant.channelApp.equals("edutv-huaian-home")){
            appCode = "HUAIAN";
        }
        return RemoteDataSource.getInstance().Apiservice().addPlayHistoryInfoByMember(AppConstant.memberCode,"","",
                AppConstant.comboCode,AppConstant.serviceGroupCode,"",AppConstant.macAddress,
                seriesName,seriesCode,programCode,programName,productCode,playPoint,coursePoint,
                1,volumnCount,pictureUrl,pictureUrl1,"",learnProgress,appCode)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a multipart form: an optional image part first, then one text part per field, with
     * agent, combo and group codes from AppConstant and operType fixed at "0".
     */
    @Override
    public Observable<RemainCountData> requestSign(String playPoint, String seriesCode, String seriesName, String programCode, String programName, String volumnCount, String signImageUrl) {
        List<MultipartBody.Part> imgParts = new ArrayList<>();
        // A null or empty path adds no file part, and the text fields are still sent.
        if (!TextUtils.isEmpty(signImageUrl)) {
            // 创建 RequestBody，用于封装 构建RequestBody
            File file = new File(signImageUrl);
            // The part is labelled image/png whatever the file holds. OkHttp reads the file only
            // when the body is written, so a missing file is not detected at this point.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"),file);
            //MultipartBody.Part  的Key和后端约定好
            MultipartBody.Part body = MultipartBody.Part.createFormData("pictureUrl1", file.getName(),requestFile);
            imgParts.add(body);
        }
        imgParts.add(MultipartBody.Part.createFormData("playPoint", playPoint));
        imgParts.add(MultipartBody.Part.createFormData("seriesCode", seriesCode));
        imgParts.add(MultipartBody.Part.createFormData("seriesName", seriesName));
        imgParts.add(MultipartBody.Part.createFormData("programCode", programCode));
        imgParts.add(MultipartBody.Part.createFormData("programName", programName));
        imgParts.add(MultipartBody.Part.createFormData("volumnCount", volumnCount));
        imgParts.add(MultipartBody.Part.createFormData("agentVendorCode", AppConstant.agentCode));
        imgParts.add(MultipartBody.Part.createFormData("serviceComboCode", AppConstant.comboCode));
        imgParts.add(MultipartBody.Part.createFormData("serviceGroupCode", AppConstant.serviceGroupCode));
        imgParts.add(MultipartBody.Part.createFormData("operType", "0"));
        // The whole list, optional file included, goes to setVideoPlayPointInfo, and
        // BmsServerResultFunc unwraps the reply into RemainCountData.
        return RemoteDataSource.getInstance().Apiservice().setVideoPlayPointInfo(imgParts)
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same multipart layout as requestSign but without playPoint, and with volumnCount added last
     * instead of after programName.
     */
    @Override
    public Observable<RemainCountData> requestVideoSnapShotInfo(String playImageUrl, String seriesCode, String seriesName, String programCode, String programName, String volumnCount) {
        List<MultipartBody.Part> imgParts = new ArrayList<>();
        // As in requestSign, a null or empty path only skips the file part.
        if (!TextUtils.isEmpty(playImageUrl)) {
            // 创建 RequestBody，用于封装 构建RequestBody
            File file = new File(playImageUrl);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"),file);
            //MultipartBody.Part  的Key和后端约定好
            MultipartBody.Part body = MultipartBody.Part.createFormData("pictureUrl1", file.getName(),requestFile);
            imgParts.add(body);
        }
        imgParts.add(MultipartBody.Part.createFormData("seriesCode", seriesCode));
        imgParts.add(MultipartBody.Part.createFormData("seriesName", seriesName));
        imgParts.add(MultipartBody.Part.createFormData("programCode", programCode));
        imgParts.add(MultipartBody.Part.createFormData("programName", programName));
        imgParts.add(MultipartBody.Part.createFormData("agentVendorCode", AppConstant.agentCode));
        imgParts.add(MultipartBody.Part.createFormData("serviceComboCode", AppConstant.comboCode));
        imgParts.add(MultipartBody.Part.createFormData("serviceGroupCode", AppConstant.serviceGroupCode));
        imgParts.add(MultipartBody.Part.createFormData("operType", "0"));
        imgParts.add(MultipartBody.Part.createFormData("volumnCount", volumnCount));
        // Posts to setVideoSnapShotInfo and, like requestSign, unwraps the reply with
        // BmsServerResultFunc into RemainCountData.
        return RemoteDataSource.getInstance().Apiservice().setVideoSnapShotInfo(imgParts)
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Extracts the recommendation list and rejects a null or empty one with DEAL_DATA_ERROR, so a
     * successful emission always holds at least one entry.
     */
    private List<DetailRecommendData.ListInfoBean> dealRecomData(DetailRecommendData data) {
        List<DetailRecommendData.ListInfoBean> listInfoBeans = data.getListInfo();
        if (listInfoBeans == null || listInfoBeans.size() <= 0) {
            throw new ServerException(AppConstant.DEAL_DATA_ERROR, "播放数据异常");
        }
        return listInfoBeans;
    }

    /**
     * Returns the whole DetailData rather than just its program list, but only after checking that
     * the list has at least one entry.
     */
    private DetailData dealDetailData(DetailData data) {
        List<DetailData.ProgramListBean> programListBean = data.getProgramList();
        if (programListBean == null || programListBean.size() <= 0) {
            throw new ServerException(AppConstant.DEAL_DATA_ERROR, "播放数据异常");
        }
        return data;
    }

    /**
     * Keeps only the first record of the returned page. When there are no records it returns null
     * instead of throwing, unlike the other deal helpers.
     */
    private PlayRecordData.PlayHitstorysBean dealHistoryData(PlayRecordData data){
        List<PlayRecordData.PlayHitstorysBean> playHitstorysBeans = data.getPlayHitstorys();
        if (playHitstorysBeans == null || playHitstorysBeans.size() <= 0) {
            return null;
        }
        return playHitstorysBeans.get(0);
    }
}
