/*
 * Passes the view and model to BasePresenter and adds no requests or state of its own, so pages
 * using it get only what BasePresenter provides.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.mvp.contract.CommonH5Contract;

/**
 * H5 等页面共用的空 Presenter：只为页面提供生命周期绑定
 */
public class CommonH5Presenter extends BasePresenter<CommonH5Contract.View, CommonH5Contract.Model>
        implements CommonH5Contract.Presenter {

    public CommonH5Presenter(CommonH5Contract.View rootView, CommonH5Contract.Model model) {
        super(rootView, model);
    }
}
