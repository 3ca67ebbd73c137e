/*
 * MVP contract for the startup screen. It covers hot-fix lookup, upgrade check, device
 * authentication with initialization, token check, version report, logout and startup
 * recommendations. Each Model request has a matching Presenter trigger. logout and reportVersion
 * have no dedicated View callback, while the others report through a View setter.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.DetailPropagandaData;
import cn.braletor.ott.education.entity.ExitRecommendData;
import cn.braletor.ott.education.entity.InitData;
import cn.braletor.ott.education.entity.UpgradeData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.tinker.bean.HotFixBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 启动页的接口协议：热修复、升级、设备认证与初始化、token 校验、开机推荐
 */
public interface GuideContract {

    interface View extends IView {
        void setDeviceHotFix(HotFixBean hotFixBean);

        void setUpgradeSuccess(UpgradeData upgradeData);

        void initSuccess(InitData initData);

        void setPropagandaData(DetailPropagandaData detailPropagandaData);

        void setRecommendSuccess(List<ExitRecommendData> exitRecommendList);

        void checkTokenSuccess(String s);

        void onError(ApiException e);
    }

    interface Model extends IModel {
        Observable<HotFixBean> requestDeviceHotFix();

        Observable<String> requestLogout();

        /**
         * The upgrade check is keyed by the device MAC address and a combo code.
         */
        Observable<UpgradeData> requestUpgrade(String mac, String comboCode);

        /**
         * 先认证设备，认证成功后再初始化
         */
        Observable<InitData> requestAuthAndInit();

        Observable<String> requestReportVersion();

        Observable<DetailPropagandaData> requestDetailPropaganda(String modelName);

        /**
         * Success is a plain string handed to checkTokenSuccess.
         */
        Observable<String> requestCheckToken();

        /**
         * boxType is an int device-type selector, the same kind MainContract passes for exit
         * recommendations.
         */
        Observable<List<ExitRecommendData>> requestRecommend(int boxType);
    }

    interface Presenter extends IPresenter {
        void goDeviceHotFix();

        void logout();

        void upgrade(String mac, String comboCode);

        void goAuthAndInit();

        void reportVersion();

        void goDetailPropaganda(String modelName);

        void checkToken();

        void goRecommend(int boxType);
    }
}
