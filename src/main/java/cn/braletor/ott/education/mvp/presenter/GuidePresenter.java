/*
 * Runs the requests of the startup screen: hot fix, upgrade, auth and init, token check,
 * propaganda, recommendations, logout and version report. Each request that reports back sends its
 * result to a matching view callback. On failure it sets a request name on the ApiException and
 * passes it to the shared onError. The presenter keeps no state between calls, so the view may
 * issue them in whatever order its flow needs.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.DetailPropagandaData;
import cn.braletor.ott.education.entity.ExitRecommendData;
import cn.braletor.ott.education.entity.InitData;
import cn.braletor.ott.education.entity.UpgradeData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.GuideContract;
import cn.braletor.ott.education.tinker.bean.HotFixBean;

import java.util.List;

/**
 * 启动页 Presenter：界面按错误名决定启动流程的下一步
 */
public class GuidePresenter extends BasePresenter<GuideContract.View, GuideContract.Model>
        implements GuideContract.Presenter {

    public GuidePresenter(GuideContract.View rootView, GuideContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void goDeviceHotFix() {
        // The hot-fix bean goes to the view unchanged, and the view decides what to apply.
        mModel.requestDeviceHotFix().as(bindLifecycle()).subscribe(new Observer<HotFixBean>() {
            @Override
            public void onSuccess(HotFixBean hotFixBean) {
                mRootView.setDeviceHotFix(hotFixBean);
            }

            @Override
            public void onFail(ApiException e) {
                // The GUIDE_REQUEST_HOTFIX tag separates a hot-fix failure from the other startup
                // requests that share onError.
                e.setErrorName(AppConstant.GUIDE_REQUEST_HOTFIX);
                mRootView.onError(e);
            }
        });
    }

    /**
     * 结果不影响启动流程，成功失败都不通知界面
     */
    @Override
    public void logout() {
        mModel.requestLogout().as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFail(ApiException e) {
            }
        });
    }

    @Override
    public void upgrade(String mac, String comboCode) {
        // mac and comboCode are passed to the model as given, with no checks here.
        mModel.requestUpgrade(mac, comboCode).as(bindLifecycle()).subscribe(new Observer<UpgradeData>() {
            @Override
            public void onSuccess(UpgradeData data) {
                mRootView.setUpgradeSuccess(data);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.GUIDE_REQUEST_UPGRADE);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void goAuthAndInit() {
        mModel.requestAuthAndInit().as(bindLifecycle()).subscribe(new Observer<InitData>() {
            @Override
            public void onSuccess(InitData initData) {
                // The init data goes straight to initSuccess, and the view decides the next
                // startup step.
                mRootView.initSuccess(initData);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.GUIDE_REQUEST_AUTH);
                mRootView.onError(e);
            }
        });
    }

    /**
     * 版本上报只是通知服务端，不通知界面
     */
    @Override
    public void reportVersion() {
        mModel.requestReportVersion().as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFail(ApiException e) {
            }
        });
    }

    @Override
    public void goDetailPropaganda(String modelName) {
        mModel.requestDetailPropaganda(modelName).as(bindLifecycle()).subscribe(new Observer<DetailPropagandaData>() {
            @Override
            public void onSuccess(DetailPropagandaData data) {
                mRootView.setPropagandaData(data);
            }

            @Override
            public void onFail(ApiException e) {
                // The propaganda request is tagged GUIDE_REQUEST_RETURN_TYPE, so the view's
                // handling for that name covers this request.
                e.setErrorName(AppConstant.GUIDE_REQUEST_RETURN_TYPE);
                mRootView.onError(e);
            }
        });
    }

    /**
     * token 失效时服务端返回 E0001001，界面据此转为游客模式
     */
    @Override
    public void checkToken() {
        mModel.requestCheckToken().as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String s) {
                mRootView.checkTokenSuccess(s);
            }

            @Override
            public void onFail(ApiException e) {
                // This failure is tagged PERSONAL_REQUEST_UPDATE_INFO, the same name MainPresenter
                // uses for its member-picture request. onError handling for that name therefore
                // applies to both.
                e.setErrorName(AppConstant.PERSONAL_REQUEST_UPDATE_INFO);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void goRecommend(int boxType) {
        // boxType is passed straight to the model. The list reaches setRecommendSuccess unchanged,
        // and a failure is tagged GUIDE_REQUEST_RECOMMEND.
        mModel.requestRecommend(boxType).as(bindLifecycle()).subscribe(new Observer<List<ExitRecommendData>>() {
            @Override
            public void onSuccess(List<ExitRecommendData> list) {
                mRootView.setRecommendSuccess(list);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.GUIDE_REQUEST_RECOMMEND);
                mRootView.onError(e);
            }
        });
    }
}
