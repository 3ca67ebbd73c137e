/*
 * Thrown by the result unwrappers when a response code is not the success code; HttpResultFunc
 * later copies its code and msg into an ApiException.
 */
package cn.braletor.ott.education.http.exception;

/**
 * 服务端返回的业务错误（code 不是成功码），或本地数据处理失败
 */
public class ServerException extends RuntimeException {

    private String code;
    private String msg;

    public ServerException(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
