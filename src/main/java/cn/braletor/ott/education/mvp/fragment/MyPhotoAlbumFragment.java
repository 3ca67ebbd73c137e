/*
 * Shows a single photo whose URL arrives as the "code" fragment argument set by newInstance.
 * initData reads the URL from the arguments and loads it with Glide, cross-fading from a loading
 * background. The presenter is created in initPresenter, but none of this fragment's code calls
 * it.
 */
package cn.braletor.ott.education.mvp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.base.BaseFragment;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.CommonH5Contract;
import cn.braletor.ott.education.mvp.interactor.CommonH5Model;
import cn.braletor.ott.education.mvp.presenter.CommonH5Presenter;
import cn.braletor.ott.education.utils.GlideApp;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class MyPhotoAlbumFragment extends BaseFragment<CommonH5Contract.Presenter> implements CommonH5Contract.View {

    private ImageView my_photo;
    private String imgUrl;


    public static MyPhotoAlbumFragment newInstance(String url) {
        MyPhotoAlbumFragment fragment = new MyPhotoAlbumFragment();
        Bundle args = new Bundle();
        // The URL is stored under "code", the key that initData reads back.
        args.putString("code", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_my_photo;
    }

    @Override
    protected void initView(View mContentView) {
        my_photo = mContentView.findViewById(R.id.my_photo);

    }

    @Override
    protected void initPresenter() {
        presenter = new CommonH5Presenter(this, new CommonH5Model());
    }

    @Override
    protected void initData() {
        Bundle arg = getArguments();
        if (arg != null) {
            imgUrl = arg.getString("code");
        }
        // If there are no arguments, imgUrl stays null. The same drawable serves as both
        // placeholder and error, so a failed load keeps showing the loading background.
        GlideApp.with(getActivity())
                .load(imgUrl)
                .placeholder(R.drawable.bg_photo_loading)
                .error(R.drawable.bg_photo_loading)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(my_photo);

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onError(ApiException e) {

    }
}
