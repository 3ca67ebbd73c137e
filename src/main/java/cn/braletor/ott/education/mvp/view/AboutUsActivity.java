/*
 * About screen that shows the app's version string, an optional QR image and service phone, and
 * three entries that open the player configuration, the agreement and the system settings. The
 * layout depends on AppConstant.uiType, and initView applies the AppConstant visibility flags.
 * initData reports the screen's opening; onDestroy reports a BACK click, then releases the
 * background, the image drawable and Glide's memory cache. The CommonH5 presenter is created but
 * no request is made through it here, and onError does nothing.
 */
package cn.braletor.ott.education.mvp.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.CommonH5Contract;
import cn.braletor.ott.education.mvp.interactor.CommonH5Model;
import cn.braletor.ott.education.mvp.presenter.CommonH5Presenter;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.OpenSettingUtil;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.utils.report.ReportUtil;

public class AboutUsActivity extends BaseActivity<CommonH5Contract.Presenter> implements CommonH5Contract.View, View.OnClickListener {

    private TextView phoneTitle;
    private TextView phone;
    private ImageView imageView;
    private RelativeLayout rlPlayerConfig;
    private RelativeLayout btnAgreement;
    private RelativeLayout rlSystemSetting;
    private LinearLayout root;

    @Override
    protected int getLayoutId() {
        // Only UITypeEnum.BIG selects activity_about_us; every other UI type uses
        // activity_about_us_dfjy.
        if (AppConstant.uiType == UITypeEnum.BIG) {
            return R.layout.activity_about_us;
        } else {
            return R.layout.activity_about_us_dfjy;
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new CommonH5Presenter(this, new CommonH5Model());
    }

    @Override
    protected void initView() {
        imageView = findViewById(R.id.iv_qr);
        phoneTitle = findViewById(R.id.phone_title);
        phone = findViewById(R.id.phone);
        root = findViewById(R.id.root);
        // The channel is the part after the first "-" in AppConstant.channelApp, or empty when
        // there is no dash; "store-abc-1" gives "abc". It is joined with the version name, patch
        // version, device model and Android release, separated by underscores.
        String channel = AppConstant.channelApp.split("-").length > 1 ? AppConstant.channelApp.split("-")[1] : "";
        ((TextView) findViewById(R.id.version)).setText(AppConstant.versionName
                + "_" + AppConstant.recentlyPatchVersion + "_" + channel + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE);
        rlPlayerConfig = findViewById(R.id.rl_player_config);
        btnAgreement = findViewById(R.id.rl_agreement);
        rlSystemSetting = findViewById(R.id.rl_system_setting);

        // Gives the player-config entry the initial focus, so remote-control navigation starts
        // there.
        rlPlayerConfig.requestFocus();

        rlPlayerConfig.setOnClickListener(this);
        btnAgreement.setOnClickListener(this);
        rlSystemSetting.setOnClickListener(this);
        // Visibility comes only from the AppConstant flags; the phone text below is set whether or
        // not those views are hidden.
        if (!AppConstant.isShowAbousQR) {
            imageView.setVisibility(View.GONE);
        }
        if (!AppConstant.isShowAbousServiceTelephone) {
            phoneTitle.setVisibility(View.GONE);
            phone.setVisibility(View.GONE);
        }
        phone.setText(AppConstant.telePhone);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        //开启时间
        ReportUtil.getInstance().Open("ABOUT_US", "");
    }

    @Override
    public void onError(ApiException exception) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //点击时间
        ReportUtil.getInstance().Click("BACK", "NAV", "", -1, -1);


        //防止内存泄漏
        if (root != null) {
            // The root background and field are cleared so the destroyed activity no longer holds
            // the background drawable.
            root.setBackground(null);
            root = null;
        }
        // The cast requires the QR image's drawable to be a BitmapDrawable whenever one is set.
        if (imageView != null && imageView.getDrawable() != null) {
            BitmapDrawable img = (BitmapDrawable) imageView.getDrawable();
            img.getBitmap();
            imageView.setImageDrawable(null);
        }
        // Glide's memory cache is cleared, then garbage collection and finalization are requested.
        GlideApp.get(this).clearMemory();
        System.gc();
        System.runFinalization();
        System.gc();
    }

    @Override
    public void onClick(View v) {
        // Agreement and player config go through doAction with their action names; system settings
        // open through OpenSettingUtil.
        switch (v.getId()) {
            case R.id.rl_agreement:
                doAction("OPEN_AGREEMENT", null);
                break;
            case R.id.rl_player_config:
                doAction("OPEN_BASIS_CONFIG", new Bundle());
                break;
            case R.id.rl_system_setting:
                OpenSettingUtil.getInstance().openSetting(this, false);
                break;
        }
    }

}
