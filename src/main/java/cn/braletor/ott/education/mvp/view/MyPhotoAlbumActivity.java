package cn.braletor.ott.education.mvp.view;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.PhotoAlbumData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.MyPhotoAlbumContract;
import cn.braletor.ott.education.mvp.interactor.MyPhotoAlbumModel;
import cn.braletor.ott.education.mvp.presenter.MyPhotoAlbumPresenter;

import java.util.List;

/**
 * 我的相册（OPEN_MY_PHOTO）：页面内容待补，目前只显示标题
 */
public class MyPhotoAlbumActivity extends BaseActivity<MyPhotoAlbumContract.Presenter> implements MyPhotoAlbumContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_photo_album;
    }

    @Override
    protected void initPresenter() {
        presenter = new MyPhotoAlbumPresenter(this, new MyPhotoAlbumModel());
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void setPhotoAlbum(List<PhotoAlbumData.VideoSnapShotsData> data) {
    }

    @Override
    public void setDeletePhotoAlbum(String isResult) {
    }

    @Override
    public void setDeleteAllPhotoAlbum(String isResult) {
    }

    @Override
    public void onError(ApiException e) {
    }
}
