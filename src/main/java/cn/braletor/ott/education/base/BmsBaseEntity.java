package cn.braletor.ott.education.base;

/**
 * crm/bms 接口返回的外层结构 {"code": "00000000", "msg": "...", "data": ...}，由 BmsServerResultFunc 解包
 */
public class BmsBaseEntity<T> {

    /**
     * Same fields as BaseEntity; code is text, so 00000000 keeps its zeros.
     */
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
