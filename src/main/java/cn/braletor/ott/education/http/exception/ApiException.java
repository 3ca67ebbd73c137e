/*
 * Single exception type handed to screens, built by HttpResultFunc from any failure. The message
 * given to super equals errorMsg, so getMessage and getErrorMsg agree. The shared converter leaves
 * errorName empty; setErrorName can tag the failing request afterward.
 */
package cn.braletor.ott.education.http.exception;

/**
 * 交给界面的统一异常：errorCode 是服务端或本地的错误码，errorName 标记是哪个请求出错
 */
public class ApiException extends RuntimeException {

    private String errorCode;
    private String errorMsg;
    private String errorName;

    public ApiException(String errorCode, String errorMsg, String errorName) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.errorName = errorName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorName() {
        return errorName;
    }

    public void setErrorName(String errorName) {
        this.errorName = errorName;
    }
}
