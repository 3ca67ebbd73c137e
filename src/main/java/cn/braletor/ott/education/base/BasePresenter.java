/*
 * Presenter base keeping the view and model it is constructed with. The owning page calls
 * setLifecycleOwner before any request, since bindLifecycle builds its AutoDispose converter from
 * that stored owner and has none before then.
 */
package cn.braletor.ott.education.base;

import androidx.lifecycle.LifecycleOwner;

import cn.braletor.ott.education.utils.RxLifecycleUtils;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * Presenter 基类：持有 View 和 Model，请求随注册的生命周期自动解绑
 */
public class BasePresenter<V extends IView, M extends IModel> implements IPresenter {

    protected V mRootView;

    protected M mModel;

    private LifecycleOwner lifecycleOwner;

    public BasePresenter(V rootView, M model) {
        this.mRootView = rootView;
        this.mModel = model;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * 绑定生命周期，页面销毁时取消订阅
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        return RxLifecycleUtils.bindLifecycle(lifecycleOwner);
    }
}
