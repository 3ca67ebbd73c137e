/*
 * Requests wallpaper data through the model and passes it to the view only when its list has
 * entries. A null or empty list and a failed request both reach the view's onError with
 * AppConstant.SETTING_REQUEST_WALLPAPER as the error name.
 */
package cn.braletor.ott.education.mvp.presenter;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.WallPaperData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.WallpaperContract;

public class WallpaperPresenter extends BasePresenter<WallpaperContract.View, WallpaperContract.Model>
        implements WallpaperContract.Presenter{

    public WallpaperPresenter(WallpaperContract.View rootView, WallpaperContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void getWallpaperData() {
        mModel.requestWallpaperData().as(bindLifecycle()).subscribe(new Observer<WallPaperData>() {
            @Override
            public void onSuccess(WallPaperData data) {
                // The null test comes before size(), so a response without a list goes to onError
                // instead of throwing inside onSuccess.
                if(data.getListInfo() != null &&
                        data.getListInfo().size() > 0){
                    mRootView.setWallpaperData(data);
                }else{
                    ApiException e = new ApiException("", "", AppConstant.SETTING_REQUEST_WALLPAPER);
                    mRootView.onError(e);
                }
            }
            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.SETTING_REQUEST_WALLPAPER);
                mRootView.onError(e);
            }
        });
    }
}
