/*
 * Empty MVP contract that lets request-free pages reuse the base MVP wiring; only View.onError is
 * declared.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.http.exception.ApiException;

/**
 * H5、关于我们、升级、专题模板等页面共用的空协议：这些页面不向服务端请求数据
 */
public interface CommonH5Contract {

    interface View extends IView {
        void onError(ApiException e);
    }

    interface Model extends IModel {
    }

    interface Presenter extends IPresenter {
    }
}
