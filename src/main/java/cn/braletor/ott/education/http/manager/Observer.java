/*
 * Base observer for requests: each emitted item goes to onSuccess, and any error passes through
 * HttpResultFunc.toApiException before onFail. onSubscribe discards the Disposable, and completion
 * does nothing.
 */
package cn.braletor.ott.education.http.manager;

import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.func.HttpResultFunc;

import io.reactivex.disposables.Disposable;

/**
 * 请求结果观察者：成功走 onSuccess，任何错误都以 ApiException 交给 onFail
 */
public abstract class Observer<T> implements io.reactivex.Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFail(HttpResultFunc.toApiException(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFail(ApiException e);
}
