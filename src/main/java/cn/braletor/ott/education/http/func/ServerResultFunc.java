/*
 * RxJava map step that unwraps BaseEntity. Only code "00000000" counts as success and yields data;
 * any other code, null included, throws ServerException carrying the server's code and msg.
 */
package cn.braletor.ott.education.http.func;

import cn.braletor.ott.education.base.BaseEntity;
import cn.braletor.ott.education.http.exception.ServerException;

import io.reactivex.functions.Function;

/**
 * 解包 BaseEntity：成功返回 data，否则抛出 ServerException(code, msg)
 */
public class ServerResultFunc<T> implements Function<BaseEntity<T>, T> {

    /**
     * Package-private so BmsServerResultFunc shares the same success code.
     */
    static final String SUCCESS_CODE = "00000000";

    @SuppressWarnings("unchecked")
    @Override
    public T apply(BaseEntity<T> entity) {
        if (!SUCCESS_CODE.equals(entity.getCode())) {
            throw new ServerException(entity.getCode(), entity.getMsg());
        }
        // 很多接口成功时 data 为 null，RxJava 不允许 map 返回 null，用空串代替
        return entity.getData() == null ? (T) "" : entity.getData();
    }
}
