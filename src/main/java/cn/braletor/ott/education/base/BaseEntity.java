/*
 * Generic response wrapper: code and msg strings plus a payload of type T, exposed through getters
 * only.
 */
package cn.braletor.ott.education.base;

/**
 * 服务端返回的统一外层结构 {"code": "00000000", "msg": "...", "data": ...}
 */
public class BaseEntity<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
