/*
 * Drives the detail and player screen: each request method asks the model for data and forwards
 * the result to the view, and several of them tag failures with a request-specific error name
 * before calling onError, while others drop failures entirely. Alongside the requests, the
 * presenter runs RxJava timers that always switch to the main thread before touching the view. The
 * timers whose handles are kept in fields are disposed and replaced on each call, so only the
 * latest one fires. The previous- and next-episode methods share a counter-and-flag pattern that
 * turns two quick presses into one action. Bus events reach the view only after registeRxBus has
 * been called, and a successful getOrderPriceList chains into timerUI.
 */
package cn.braletor.ott.education.mvp.presenter;

import android.text.TextUtils;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.DetailCollectStateInfo;
import cn.braletor.ott.education.entity.DetailData;
import cn.braletor.ott.education.entity.DetailPropagandaData;
import cn.braletor.ott.education.entity.DetailRecommendData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.entity.PlayRecordData;
import cn.braletor.ott.education.entity.PlayerAboutCountData;
import cn.braletor.ott.education.entity.RemainCountData;
import cn.braletor.ott.education.entity.VideoLikeData;
import cn.braletor.ott.education.event.RxbusEvent;
import cn.braletor.ott.education.http.RxBus;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.DetailPlayerContract;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the detail and player page. It holds four cancellable timers and two press
 * counters so that repeated remote-key presses are grouped.
 */
public class DetailPlayerPresenter extends BasePresenter<DetailPlayerContract.View,DetailPlayerContract.Model>
        implements DetailPlayerContract.Presenter {

    /**
     * Pending auto-hide of the episode selection layout; timerSelectionLayout disposes it before
     * anything else, so at most one countdown is live at a time.
     */
    private Disposable selectionLayoutDisposable;

    //是否为上一集
    private boolean isLast=false;
    //上一集连按次数
    private int lastCount=1;
    //上一集延时
    private Disposable lastEpisodeDisposable;

    //是否为下一集
    private boolean isNext=false;
    //下一集连按次数
    private int nextCount=1;
    //下一集延时
    private Disposable nextEpisodeDisposable;

    /**
     * Pending delay before hideShade; preparedPlayer replaces it on each call, so only the most
     * recent delay takes effect.
     */
    private Disposable preparedPlayerDisposable;

    public DetailPlayerPresenter(DetailPlayerContract.View rootView, DetailPlayerContract.Model model) {
        super(rootView, model);
    }

    /**
     * 获取广告数据
     */
    @Override
    public void getDetailPropaganda(String modelName) {
        // The empty onFail means nothing is reported to the view when the propaganda request
        // fails.
        mModel.requestDetailPropaganda(modelName)
                .as(bindLifecycle())
                .subscribe(new Observer<DetailPropagandaData>() {
                    @Override
                    public void onFail(ApiException e) {

                    }

                    @Override
                    public void onSuccess(DetailPropagandaData dataByID) {
                        mRootView.setPropagandaData(dataByID);
                    }
                });
    }

    /**
     * 获取播放记录
     */
    @Override
    public void getPlayHistory(int queryType, String seriesCode, int pageNum, int pageLimit){
        mModel.requestPlayHistory(queryType,seriesCode,pageNum,pageLimit)
                .as(bindLifecycle())
                .subscribe(new Observer<PlayRecordData.PlayHitstorysBean>() {
                    @Override
                    public void onSuccess(PlayRecordData.PlayHitstorysBean data) {
                        mRootView.setPlayHistoryData(data);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // Each failing request stamps its own AppConstant name on the exception
                        // before calling onError, which is the view's single error entry point, so
                        // the name is what identifies the request.
                        e.setErrorName(AppConstant.DETAIL_REQUEST_GET_HISTORY);
                        mRootView.onError(e);
                    }
                });
    }

    /**
     * 获取详情页数据
     * @param programId
     */
    @Override
    public void getDetailData(String programId) {
        mModel.requestDetailData(programId)
                .as(bindLifecycle())
                .subscribe(new Observer<DetailData>() {
                    @Override
                    public void onSuccess(DetailData info) {
                        mRootView.setDetailData(info);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        e.setErrorName(AppConstant.DETAIL_REQUEST_DATA);
                        mRootView.onError(e);
                    }
                });
    }

    @Override
    public void getPlayHistoryData(PlayRecordData.PlayHitstorysBean hitstory, DetailData detailData, String cacheCode) {
        // Finds which entry of the episode list to resume on an io thread, then hands the
        // resulting record, or null, to the view on the main thread.
        Observable.create(new ObservableOnSubscribe<PlayRecordData.PlayHitstorysBean>() {
            @Override
            public void subscribe(ObservableEmitter<PlayRecordData.PlayHitstorysBean> emitter) throws Exception {
                List<DetailData.ProgramListBean> programList=detailData.getProgramList();
                PlayRecordData.PlayHitstorysBean bean=null;
                // Every match overwrites bean, so if a code appears more than once the last index
                // wins; for example, codes [A, B, C] with history code B and an empty cacheCode
                // give coursePoint 1.
                for (int i = 0; i < programList.size(); i++) {
                    //未指定剧集时按播放记录定位
                    if(TextUtils.isEmpty(cacheCode)){
                        // The incoming history object itself is updated and emitted, so the
                        // caller's instance ends up carrying the new coursePoint.
                        if(hitstory!=null && programList.get(i).getProgramCode().equals(hitstory.getProgramCode())){
                            bean=hitstory;
                            bean.setCoursePoint(i);
                        }
                    }else{
                        if(programList.get(i).getProgramCode().equals(cacheCode)){
                            // An explicit cacheCode starts the chosen episode from the beginning,
                            // using a fresh record with play point "0" and that episode's index.
                            bean=new PlayRecordData.PlayHitstorysBean();
                            bean.setPlayPoint("0");
                            bean.setCoursePoint(i);
                        }
                    }
                }
                // If nothing matched, bean is still null; RxJava 2 turns a null onNext into an
                // error, so the error consumer below reports null instead.
                emitter.onNext(bean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer<PlayRecordData.PlayHitstorysBean>() {
                    @Override
                    public void accept(PlayRecordData.PlayHitstorysBean hitstorysBean) throws Exception {
                        mRootView.setPlayHistory(hitstorysBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure reaches the view as a null history, whether it is the null
                        // emission or an exception thrown during the search, such as a null
                        // program code. This way the view gets exactly one setPlayHistory call per
                        // subscription unless it is disposed first.
                        mRootView.setPlayHistory(null);
                    }
                });
    }

    /**
     * 是否收藏
     * @param programId
     */
    @Override
    public void getIsCollection(String programId) {

        mModel.requestIsCollection(programId)
                .as(bindLifecycle())
                .subscribe(new Observer<DetailCollectStateInfo>() {
                    @Override
                    public void onSuccess(DetailCollectStateInfo data) {
                        // Only the exact string "1" counts as collected; null or any other value
                        // is reported as not collected.
                        if ("1".equals(data.getIsFavorite())) {//已收藏
                            mRootView.setIsCollection(true);
                        } else {//未收藏
                            mRootView.setIsCollection(false);
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        e.setErrorName(AppConstant.DETAIL_REQUEST_IS_FAVORITE);
                        mRootView.onError(e);
                    }
                });
    }

    @Override
    public void getCollectionOrCancle(String memberCode, String serviceComboCode, String productCode,
                                      String itemCode, String contentType, int assetType,
                                      int operFlag, String serviceGroupCode, String pictureUrl, String pictureUrl1,
                                      String productName, int type) {
        mModel.requestCollectOrCancle(memberCode,serviceComboCode,productCode,itemCode,contentType,assetType,operFlag,serviceGroupCode,pictureUrl,pictureUrl1,productName,type)
                .as(bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSuccess(String date) {
                        // True is reported whatever string the server returns, so the view learns
                        // only that the toggle succeeded, not whether the item was added or
                        // removed.
                        mRootView.setCollectionOrCancle(true);//收藏或者取消收藏成功
                    }

                    @Override
                    public void onFail(ApiException e) {
                        e.setErrorName(AppConstant.DETAIL_REQUEST_COLLECT);
                        mRootView.onError(e);
                    }
                });
    }

    /**
     * 开始视频点赞或取消点赞  接口
     */
    @Override
    public void goVideoLikeOrCanle(int type, String seriesCode, String seriesName, String programCode, String programName, String productCode, String productName, String packageCode, String packageName, int operType, int volumnCount, String code) {
        // Both callbacks are empty, so a like or unlike is sent without this presenter updating
        // the view afterwards.
        mModel.requestVideoLikeOrCanle(type,seriesCode,seriesName,programCode,programName,productCode,productName,packageCode,packageName,operType,volumnCount,code)
                .as(bindLifecycle())
                .subscribe(new Observer<VideoLikeData>() {
                    @Override
                    public void onFail(ApiException e) {

                    }

                    @Override
                    public void onSuccess(VideoLikeData data) {
                    }
                });
    }

    /**
     * dialog获取更多连播剧集和更多推荐视频
     */
    @Override
    public void goAllCount(int queryType, int type, String seriesCode, String programCode, String productCode, String packageCode) {
        mModel.requestAllCount(queryType,type,seriesCode,programCode,productCode,packageCode)
                .as(bindLifecycle())
                .subscribe(new Observer<PlayerAboutCountData>() {
                    @Override
                    public void onSuccess(PlayerAboutCountData data) {
                        mRootView.setPlayerAboutCount(data);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        e.setErrorName(AppConstant.REQUEST_ALL_COUNT);
                        mRootView.onError(e);
                    }
                });
    }

    /**
     * 获取用户状态及价格
     * @param programId
     */
    @Override
    public void getOrderPriceList(String NotesUserId, String NotesToken, String programId){
        mModel.requestOrderPriceList(NotesUserId,NotesToken,programId)
                .as(bindLifecycle())
                .subscribe(new Observer<OrderPricesData>() {
                    @Override
                    public void onSuccess(OrderPricesData data) {
                        // The initUI timer is started first but only fires 150 ms later on the
                        // main thread, while setOrderPricesData is called at once.
                        timerUI(150);
                        mRootView.setOrderPricesData(data);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        e.setErrorName(AppConstant.ORDER_REQUEST_PRODUCT);
                        mRootView.onError(e);
                    }
                });
    }

    /**
     * 猜你喜欢获取推荐数据
     */
    @Override
    public void getRecommendData(String programId){
        mModel.requestRecommendData(programId)
                .as(bindLifecycle())
                .subscribe(new Observer<List<DetailRecommendData.ListInfoBean>>() {
                    @Override
                    public void onSuccess(List<DetailRecommendData.ListInfoBean> listInfoBeans) {
                        mRootView.setRecommendData(listInfoBeans);
                    }

                    // A failure here is dropped, and no error reaches the view for the
                    // recommendation list.
                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }


    /**
     * 开启关闭选集界面倒计时
     * @param isStart
     */
    @Override
    public void timerSelectionLayout(boolean isStart){
        // Disposing first means a call with true restarts the 15-second countdown and a call with
        // false simply cancels it.
        if(selectionLayoutDisposable!=null){
            selectionLayoutDisposable.dispose();
            selectionLayoutDisposable=null;
        }
        if(!isStart)return;
        selectionLayoutDisposable= Flowable.timer(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // When 15 seconds pass without another call, the selection layout is
                        // closed.
                        mRootView.changeSelectionLayout(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 上一集播放
     */
    @Override
    public void lastEpisodePlay(){
        //如果已经在播放中 直接重置延时 并返回最终次数
        if(!isLast && lastCount==2){
            // This is a second press within 500 ms of the first: lastCount is 2 and the timer has
            // not yet set isLast, so the view plays the previous episode, the counter returns to 1
            // and the pending timer is dropped.
            lastCount=1;
            mRootView.lastEpisodePlay();
            if(lastEpisodeDisposable!=null){
                lastEpisodeDisposable.dispose();
                lastEpisodeDisposable=null;
            }
            return;
        }
        ///如果连按次数为超过还是在之前的不超过 播放器不重置连显次数
        if(isLast){
            // After 500 ms without a press isLast is true, so this press starts a fresh sequence
            // from 1 instead of counting toward the old one.
            lastCount=1;
        }
        //关闭之前的连按操作 重新添加
        if(lastEpisodeDisposable!=null){
            lastEpisodeDisposable.dispose();
            lastEpisodeDisposable=null;
        }
        // A lone press only moves the count to 2 and opens the window. For example, a press at 0
        // ms gives count 2, and a second press at 300 ms triggers the view. A second press at 700
        // ms instead finds isLast true and reopens the window with count 2 again.
        lastCount++;
        isLast=false;
        lastEpisodeDisposable=Flowable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Closing the window makes the next press act as a first press.
                        isLast=true;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 下一集播放
     */
    @Override
    public void nextSetPlay(boolean isPlaying){
        // While playing, any press sequence in progress is abandoned: a pending timer is disposed,
        // the count is reset and nothing is reported to the view. If the timer handle is null, the
        // count is left unchanged.
        if(isPlaying){
            if(nextEpisodeDisposable!=null){
                nextCount=1;
                nextEpisodeDisposable.dispose();
                nextEpisodeDisposable=null;
            }
            return;
        }

        // Two presses within 250 ms call nextSetPlay(true) immediately and dispose the timer, so
        // the single-press nextSetPlay(false) never fires for that pair.
        if(!isNext && nextCount==2){
            nextCount=1;
            mRootView.nextSetPlay(true);
            if(nextEpisodeDisposable!=null){
                nextEpisodeDisposable.dispose();
                nextEpisodeDisposable=null;
            }
            return;
        }
        ///如果连按次数为超过还是在之前的不超过 播放器不重置连显次数
        if(isNext){
            // As with the previous-episode logic, a press after the window has closed starts
            // counting again from 1.
            nextCount=1;
        }
        //关闭之前的连按操作 重新添加
        if(nextEpisodeDisposable!=null){
            nextEpisodeDisposable.dispose();
            nextEpisodeDisposable=null;
        }
        nextCount++;
        isNext=false;
        // This is half the previous-episode window: a single press is reported as
        // nextSetPlay(false) once 250 ms pass with no second press.
        nextEpisodeDisposable=Flowable.timer(250, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mRootView.nextSetPlay(false);
                        isNext=true;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // isNext is set on error as well, so a failed timer still lets the next
                        // press begin a fresh sequence.
                        isNext=true;
                    }
                });
    }

    /**
     * 延时关闭引导订购
     */
    @Override
    public void delayCloseGuideOrder(){
        // The handle is not kept, so this delay cannot be cancelled, and each call closes the
        // guide order once more after 300 ms.
        Observable.timer(300,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mRootView.closeGuideOrder();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 每分钟触发一次播放数据上报
     */
    @Override
    public void CIBNReportPlayPerMin(){
        // The first tick comes one minute after the call and then every minute. The handle is not
        // stored, so each call adds another interval that nothing in this class disposes.
        Flowable.interval(1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mRootView.CIBNReportPlayPerMin();
                    }
                });
    }

    /**
     * 上传播放数据到后台
     */
    @Override
    public void uploadHistory(String pictureUrl, String pictureUrl1, String seriesName, String seriesCode, String programCode, String programName, String productCode, String playPoint, String volumnCount, int coursePoint, float learnProgress) {
        // The upload result is ignored in both callbacks below.
        mModel.requestPlayHistoryInfoByMember(pictureUrl,pictureUrl1,seriesName,seriesCode,programCode,programName,productCode,playPoint,volumnCount,coursePoint,learnProgress)
                .as(bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onFail(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {

                    }
                });
        // setFinish is scheduled independently of the upload, 200 ms after the request starts, so
        // it does not wait for the server's reply.
        Observable.timer(200,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mRootView.setFinish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 获取截图
     */
    @Override
    public void getScreenshot(String playImageUrl, String seriesCode, String seriesName, String programCode, String programName, String volumnCount) {
        mModel.requestVideoSnapShotInfo(playImageUrl,seriesCode,seriesName,programCode,programName,volumnCount)
                .as(bindLifecycle())
                .subscribe(new Observer<RemainCountData>() {
                    @Override
                    public void onSuccess(RemainCountData data) {
                        // Only the remaining count from the response is passed to the view, both
                        // here and in getSign.
                        mRootView.setScreenshot(data.getRemainCount());
                    }

                    @Override
                    public void onFail(ApiException e) {
                        e.setErrorName(AppConstant.DETAIL_VIDEO_SCREENSHOT);
                        mRootView.onError(e);
                    }
                });
    }

    /**
     * 首播开始播放赠送积分
     */
    @Override
    public void getSign(String playPoint, String seriesCode, String seriesName, String programCode, String programName, String volumnCount, String signImageUrl) {
        mModel.requestSign(playPoint,seriesCode,seriesName,programCode,programName,volumnCount,signImageUrl)
                .as(bindLifecycle())
                .subscribe(new Observer<RemainCountData>() {
                    @Override
                    public void onSuccess(RemainCountData data) {
                        mRootView.setSign(data.getRemainCount());
                    }

                    @Override
                    public void onFail(ApiException e) {
                        e.setErrorName(AppConstant.DETAIL_VIDEO_PLAY_POINT);
                        mRootView.onError(e);
                    }
                });
    }

    /**
     * 用来接收rxbus
     * 剥离设计 方便维护
     */
    @Override
    public void registeRxBus(){
        // Every object on the bus is cast to RxbusEvent, so the bus is expected to carry only that
        // type.
        RxBus.get().toFlowable()
                .map(new Function<Object, RxbusEvent>() {
                    @Override
                    public RxbusEvent apply(Object o) throws Exception {
                        return (RxbusEvent) o;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer<RxbusEvent>() {
                    @Override
                    public void accept(RxbusEvent event) throws Exception {
                        if(event!=null){
                            // Event types 0, 3, 4 and 5 are handled, with 4 and 5 showing and
                            // hiding the mask layout; any other type is ignored.
                            switch (event.getEventType()) {
                                case 0:
                                    mRootView.letPageScrollToTop();
                                    break;
                                case 4:
                                    mRootView.showMaskLayout(true);
                                    break;
                                case 3:
                                    mRootView.updateOrderState();
                                    break;
                                case 5:
                                    mRootView.showMaskLayout(false);
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public void timerUI(int delay) {
        // Unlike preparedPlayer, this timer is not kept in a field, so overlapping calls each run
        // initUI once.
        Flowable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mRootView.initUI();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void preparedPlayer(int delay) {
        // Any earlier pending delay is cancelled first, so repeated calls move hideShade to the
        // latest delay; for example, calls with 1000 ms and then 200 ms hide the shade 200 ms
        // after the second call.
        if(preparedPlayerDisposable!=null){
            preparedPlayerDisposable.dispose();
            preparedPlayerDisposable=null;
        }
        preparedPlayerDisposable=Flowable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mRootView.hideShade();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
