/*
 * RxJava map step for BmsBaseEntity responses. It reuses ServerResultFunc's success code
 * "00000000"; any other code throws ServerException, which ends the stream with an error instead
 * of emitting data.
 */
package cn.braletor.ott.education.http.func;

import cn.braletor.ott.education.base.BmsBaseEntity;
import cn.braletor.ott.education.http.exception.ServerException;

import io.reactivex.functions.Function;

/**
 * 解包 BmsBaseEntity（crm/bms 接口）：成功返回 data，否则抛出 ServerException(code, msg)
 */
public class BmsServerResultFunc<T> implements Function<BmsBaseEntity<T>, T> {

    @SuppressWarnings("unchecked")
    @Override
    public T apply(BmsBaseEntity<T> entity) {
        // A null code also fails here, because equals is called on the constant rather than on the
        // code.
        if (!ServerResultFunc.SUCCESS_CODE.equals(entity.getCode())) {
            throw new ServerException(entity.getCode(), entity.getMsg());
        }
        // data 为 null 时用空串代替，避免 RxJava 的空值错误
        return entity.getData() == null ? (T) "" : entity.getData();
    }
}
