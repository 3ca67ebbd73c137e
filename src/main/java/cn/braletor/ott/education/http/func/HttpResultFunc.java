/*
 * Error-mapping step for onErrorResumeNext. apply wraps the converted exception in
 * Observable.error, so the stream still fails, but always with an ApiException. The static
 * toApiException is shared with the Observer base class.
 */
package cn.braletor.ott.education.http.func;

import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.exception.ServerException;

import com.google.gson.JsonParseException;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.HttpException;

/**
 * 出错时把任意异常转成 ApiException，界面只处理这一种
 */
public class HttpResultFunc<T> implements Function<Throwable, Observable<T>> {

    @Override
    public Observable<T> apply(Throwable throwable) {
        return Observable.error(toApiException(throwable));
    }

    /**
     * 业务错误保留服务端的 code 和 msg；HTTP 错误用状态码；其余给本地错误码
     */
    public static ApiException toApiException(Throwable e) {
        // Checks run in order, so an ApiException passes through untouched and a ServerException
        // keeps the server's own code and message.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof ServerException) {
            ServerException se = (ServerException) e;
            return new ApiException(se.getCode(), se.getMsg(), "");
        }
        if (e instanceof HttpException) {
            // For example, a 404 response becomes code "404" with the network-error message.
            return new ApiException(String.valueOf(((HttpException) e).code()), "网络错误", "");
        }
        if (e instanceof JsonParseException) {
            return new ApiException("1001", "解析错误", "");
        }
        // Checked after the JSON and HTTP cases; timeouts and lost connections are IOExceptions
        // and land here as code 1002.
        if (e instanceof IOException) {
            return new ApiException("1002", "网络连接失败", "");
        }
        // Anything else, such as a NullPointerException thrown in a mapping step, becomes code
        // 1000.
        return new ApiException("1000", "未知错误", "");
    }
}
