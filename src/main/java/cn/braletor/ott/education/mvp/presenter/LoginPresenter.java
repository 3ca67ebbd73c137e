package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.WallPaperData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.LoginContract;

/**
 * Presenter for the login page wallpapers: sortType 3 is the background, 4 the foreground.
 */
public class LoginPresenter extends BasePresenter<LoginContract.View, LoginContract.Model>
        implements LoginContract.Presenter {

    public LoginPresenter(LoginContract.View rootView, LoginContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void getLoginWallpaper(String tId, String oemCode, int sortType) {
        // LoginActivity tells the two requests apart by the error code, so the request id is put
        // into the code (and the name) of the error it gets.
        String requestId = sortType == 3 ? AppConstant.LOGIN_REQUEST_BACKGROUND : AppConstant.LOGIN_REQUEST_PROSPECT;
        mModel.requestLoginWallpaper(tId, oemCode, sortType).as(bindLifecycle()).subscribe(new Observer<WallPaperData>() {
            @Override
            public void onSuccess(WallPaperData data) {
                // A missing or empty list is reported as an error with the same request id, so the
                // view handles "no picture" like a failed request.
                if (data.getListInfo() != null && data.getListInfo().size() > 0) {
                    // Only the first picture in the list is used.
                    String url = data.getListInfo().get(0).getReduceUrl();
                    // Any sortType other than 3 is treated as the foreground.
                    if (sortType == 3) {
                        mRootView.setLoginBgWallpaper(url);
                    } else {
                        mRootView.setLoginForeWallpaper(url);
                    }
                } else {
                    mRootView.onError(new ApiException(requestId, "", requestId));
                }
            }

            @Override
            public void onFail(ApiException e) {
                // A new exception replaces e so that both code and name are the request id. Only
                // the message is kept from the original.
                mRootView.onError(new ApiException(requestId, e.getErrorMsg(), requestId));
            }
        });
    }
}
