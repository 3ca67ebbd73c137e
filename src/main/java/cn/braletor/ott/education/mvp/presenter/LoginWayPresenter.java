package cn.braletor.ott.education.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.mvp.contract.LoginWayContract;
import cn.braletor.ott.education.utils.LogUtil;
import cn.braletor.ott.education.utils.ZXingUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Presenter for QR login: fetches the login URL and draws it as a QR code, keeps the code valid
 * for QR_VALID_TIME seconds and polls the login state every STATE_INTERVAL seconds meanwhile.
 */
public class LoginWayPresenter extends BasePresenter<LoginWayContract.View, LoginWayContract.Model>
        implements LoginWayContract.Presenter {

    private String TAG = "LoginWayPresenter";

    //二维码有效期 秒
    private static final int QR_VALID_TIME = 120;
    //登录状态轮询间隔 秒
    private static final int STATE_INTERVAL = 3;

    private Disposable urlDisposable;
    private Disposable validQrDisposable;
    private Disposable loginStateDisposable;

    public LoginWayPresenter(LoginWayContract.View rootView, LoginWayContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void getLoginUrl(Context mContext) {
        requestQrImg(mContext);
    }

    /**
     * The contract's model has a single login-URL request, so the student page draws the same
     * URL.
     */
    @Override
    public void getStudentLoginUrl(Context mContext) {
        requestQrImg(mContext);
    }

    /**
     * A failed request or QR drawing shows the error view, whose refresh asks for the URL again.
     */
    private void requestQrImg(Context mContext) {
        // This drops a request still in progress, so only the latest URL reaches setQrImg.
        if (urlDisposable != null) {
            urlDisposable.dispose();
        }
        // The px288 dimension is used in pixels for both sides of the square QR bitmap.
        int size = (int) mContext.getResources().getDimension(R.dimen.px288);
        // QR drawing runs on an io thread, off the main thread, and only the finished bitmap is
        // handed back on the main thread.
        urlDisposable = mModel.requestLoginUrl()
                .observeOn(Schedulers.io())
                .map(url -> ZXingUtils.createQRImage(url, size, size))
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(bitmap -> mRootView.setQrImg(bitmap), throwable -> mRootView.setErrorQrView());
    }

    /**
     * Restarts the validity time and the state polling; when the time is up the polling stops and
     * the view shows the expired code.
     */
    @Override
    public void startValidQrTimer() {
        if (validQrDisposable != null) {
            validQrDisposable.dispose();
        }
        // Calling this again restarts the full QR_VALID_TIME of 120 seconds.
        validQrDisposable = Observable.timer(QR_VALID_TIME, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(aLong -> {
                    // On expiry only the state polling is stopped. The URL request is left as it
                    // is.
                    if (loginStateDisposable != null) {
                        loginStateDisposable.dispose();
                    }
                    mRootView.setErrorQrView();
                }, throwable -> {
                });
        // Polling starts at count 0, and the first state request goes out STATE_INTERVAL seconds
        // from now.
        getLoginState(0);
    }

    /**
     * One poll, STATE_INTERVAL seconds after the previous one. A reply with a token ends the
     * polling; no token yet, or a failed request, polls again.
     */
    @Override
    public void getLoginState(int getQrStateTimes) {
        // Only one poll is pending at a time. Calling this again restarts the delay.
        if (loginStateDisposable != null) {
            loginStateDisposable.dispose();
        }
        LogUtil.d(TAG, "getLoginState times=" + getQrStateTimes);
        // delaySubscription delays sending the request, so polls are STATE_INTERVAL seconds apart
        // plus the time each request takes.
        loginStateDisposable = mModel.requestLoginState()
                .delaySubscription(STATE_INTERVAL, TimeUnit.SECONDS)
                .as(bindLifecycle())
                .subscribe(data -> {
                    if (!TextUtils.isEmpty(data.getToken())) {
                        // Everything is disposed before the view gets the data, so the expiry
                        // timer cannot show an expired code after a login.
                        cancleAllDisposable();
                        mRootView.setLoginState(data);
                    } else {
                        // getQrStateTimes only reaches the log. Nothing caps the count, and
                        // polling ends only at login or expiry.
                        getLoginState(getQrStateTimes + 1);
                    }
                }, throwable -> getLoginState(getQrStateTimes + 1));
    }

    @Override
    public void cancleAllDisposable() {
        if (urlDisposable != null) {
            urlDisposable.dispose();
        }
        if (validQrDisposable != null) {
            validQrDisposable.dispose();
        }
        if (loginStateDisposable != null) {
            loginStateDisposable.dispose();
        }
    }
}
