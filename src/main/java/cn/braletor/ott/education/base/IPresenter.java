package cn.braletor.ott.education.base;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 所有 Presenter 的基础接口；Presenter 作为生命周期观察者注册到 Activity/Fragment 上
 */
public interface IPresenter extends LifecycleObserver {
    /**
     * BaseActivity calls this before adding the presenter as an observer.
     */
    void setLifecycleOwner(LifecycleOwner lifecycleOwner);
}
