/*
 * Shows a topic page: the package code and asset type from the intent go to the presenter, and the
 * returned data sets a full-screen background image and picks a content fragment by its template
 * type. The fragment is added into the frame layout, and key events are offered to it first when
 * it is the A–D template fragment. Poster clicks arrive over EventBus and open their target
 * through doAction, with this page given as the previous page.
 */
package cn.braletor.ott.education.mvp.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.SpecialData;
import cn.braletor.ott.education.event.ItemClickEvent;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.SpecialContract;
import cn.braletor.ott.education.mvp.fragment.SpecialABCDFragment;
import cn.braletor.ott.education.mvp.fragment.SpecialEFragment;
import cn.braletor.ott.education.mvp.fragment.SpecialFFragment;
import cn.braletor.ott.education.mvp.fragment.SpecialFragment;
import cn.braletor.ott.education.mvp.fragment.SpecialGFragment;
import cn.braletor.ott.education.mvp.fragment.SpecialHFragment;
import cn.braletor.ott.education.mvp.interactor.SpecialModel;
import cn.braletor.ott.education.mvp.presenter.SpecialPresenter;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.report.ReportUtil;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description 专题
 */

public class SpecialEntranceActivity extends BaseActivity<SpecialContract.Presenter>
        implements SpecialContract.View {
    private static final String TAG = SpecialEntranceActivity.class.getSimpleName();
    private ImageView specialBg;
    /**
     * Starts empty so a screen opened without a code goes straight to the error pop-up.
     */
    private String packageCode = "";
    private String assetType;
    private Fragment currentFragment;
    private String lastPage;//上一界面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_entrance;
    }

    @Override
    public void initView() {
        specialBg = findViewById(R.id.special_bg);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void initData() {
        ReportUtil.getInstance().Open("SPE","");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            lastPage = bundle.getString("lastPage", "");
            packageCode = bundle.getString("code", "");
            assetType = bundle.getString("assetType", "");
        }
        // A request is made only when the intent carried a non-empty code; assetType then comes
        // from the same extras and may be empty.
        if (packageCode != null && packageCode.length() > 0) {
            showLoading();
            presenter.getSpecialData(packageCode, assetType);
        } else {
            // Without a code no request is made and the error pop-up is shown at once.
            showErrorPop(AppConstant.SPECIAL_REQUEST_DATA, "0000");
        }


    }



    /**
     * 根据 模板分发专题内容
     *
     * @param data
     */
    @Override
    public void setSpecialData(SpecialData data) {
        hideLoading();
        // The app background is shown while the picture loads and when it fails, then cross-fades
        // to the loaded image.
        GlideApp.with(this)
                .load(data.getPackagePictureUrl())
                .placeholder(R.drawable.app_bg).error(R.drawable.app_bg)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(specialBg);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Templates A–D share one fragment that is told which of the four it is; F, G and H also
        // get the package name; E and any unknown type get only the list.
        switch (data.getTemplateType()) {
            case "TEMPLATE_A":
            case "TEMPLATE_B":
            case "TEMPLATE_C":
            case "TEMPLATE_D":
                currentFragment = SpecialABCDFragment.newInstance(data.getTemplateType(), data.getListInfo());
                break;
            case "TEMPLATE_E":
                currentFragment = SpecialEFragment.newInstance(data.getListInfo());
                break;
            case "TEMPLATE_F":
                currentFragment = SpecialFFragment.newInstance(data.getPackageName(), data.getListInfo());
                break;
            case "TEMPLATE_G":
                currentFragment = SpecialGFragment.newInstance(data.getPackageName(), data.getListInfo());
                break;
            case "TEMPLATE_H":
                currentFragment = SpecialHFragment.newInstance(data.getPackageName(), data.getListInfo());
                break;
            default:
                currentFragment = SpecialFragment.newInstance(data.getListInfo());
                break;
        }
        // The fragment is added, not replaced, and committed allowing state loss so data arriving
        // after the activity saved its state does not throw.
        transaction.add(R.id.framelayout, currentFragment);
        transaction.commitAllowingStateLoss();
    }







    @Override
    public void onError(ApiException e) {
        Log.d(TAG, "onError: " + e.getErrorMsg());
        // Every request error shows the same pop-up, carrying the error code of the failure.
        showErrorPop(AppConstant.SPECIAL_REQUEST_DATA, e.getErrorCode());
    }

    @Override
    protected void initPresenter() {
        presenter = new SpecialPresenter(this, new SpecialModel());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClickEvent(ItemClickEvent event) {
        switch (event.getType()) {
            case 4://海报推荐
                Bundle bundle= new Bundle();
                bundle.putString("code", event.getCode());
                bundle.putString("lastPage","SPE");
                doAction(event.getActionName(), bundle);
                // The click is reported under the topic's package code, not the poster's own code.
                ReportUtil.getInstance().Click("SPE",packageCode,"",-1,-1);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The BACK report names the page this screen was opened from, or null when the intent
        // carried no extras.
        ReportUtil.getInstance().Click("BACK",lastPage,"",-1,-1);
        if (null!=specialBg){
            if (specialBg.getDrawable() instanceof BitmapDrawable){
                BitmapDrawable bd = (BitmapDrawable) specialBg.getDrawable();
                Bitmap bitmap=bd.getBitmap();
                // The background bitmap is detached from the view before Glide's memory cache is
                // cleared below.
                specialBg.setImageDrawable(null);
                if (null!=bitmap){
                    bitmap.isRecycled();
                }
            }
        }
        GlideApp.get(this).clearMemory();
        System.gc();
        System.runFinalization();
        System.gc();
    }

    /**
     * Returns the window's focused view, or null when nothing has focus.
     */
    public View getCurrentFocusView() {
        return getCurrentFocus();
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A key event is passed to the ABCD fragment first; a key it consumes (a page turn at the
        // edge) goes no further.
        if (currentFragment instanceof SpecialABCDFragment) {
            if (((SpecialABCDFragment) currentFragment).dispatchKeyEvent(event)) return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
