/*
 * Lets the user pick one of three player codes, 1, 2 and 3, each shown as a row with a check
 * image. initData focuses the row matching AppConstant.playerCode and shows its check image. A
 * click shows only the clicked row's image, writes the code to AppConstant.playerCode and stores
 * it under "PLAYER_CODE" through YkSPUtil. The service phone rows are hidden when
 * AppConstant.isShowAbousServiceTelephone is false.
 */
package cn.braletor.ott.education.mvp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.CommonH5Contract;
import cn.braletor.ott.education.mvp.interactor.CommonH5Model;
import cn.braletor.ott.education.mvp.presenter.CommonH5Presenter;
import cn.braletor.ott.education.utils.YkSPUtil;

public class BasisConfigActivity extends BaseActivity<CommonH5Contract.Presenter> implements CommonH5Contract.View, View.OnClickListener {

    private ImageView iv_default;
    private ImageView iv_yj;
    private ImageView iv_rj;
    private TextView tvPhone;
    private TextView tvThree;
    private LinearLayout ll_default;
    private LinearLayout ll_yj;
    private LinearLayout ll_rj;

    @Override
    protected void initPresenter() {
        presenter = new CommonH5Presenter(this, new CommonH5Model());
    }

    @Override
    protected void initView() {
        ll_default = findViewById(R.id.ll_default);
        iv_default = findViewById(R.id.iv_default);
        ll_yj = findViewById(R.id.ll_yj);
        iv_yj = findViewById(R.id.iv_yj);
        ll_rj = findViewById(R.id.ll_rj);
        iv_rj = findViewById(R.id.iv_rj);
        tvPhone = findViewById(R.id.tv_phone);
        tvThree = findViewById(R.id.tv_three);
    }

    @Override
    protected void initListener() {
        ll_default.setOnClickListener(this);
        ll_yj.setOnClickListener(this);
        ll_rj.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A playerCode outside 1 to 3 leaves no row focused and no check image shown.
        if(AppConstant.playerCode == 1){
            ll_default.requestFocus();
            iv_default.setVisibility(View.VISIBLE);
        }else if(AppConstant.playerCode == 2){
            ll_yj.requestFocus();
            iv_yj.setVisibility(View.VISIBLE);
        }else if(AppConstant.playerCode == 3){
            ll_rj.requestFocus();
            iv_rj.setVisibility(View.VISIBLE);
        }
        if (!AppConstant.isShowAbousServiceTelephone) {
            tvPhone.setVisibility(View.GONE);
            tvThree.setVisibility(View.GONE);
        }
        // The text is set even when the phone rows are hidden; the leading spaces indent it within
        // the row.
        tvPhone.setText("    客服电话：" + AppConstant.telePhone);
    }

    @Override
    public void onError(ApiException exception) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basis_config;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_yj:
                setViewShow(iv_yj);
                // The in-memory value and the stored value are written together, so the choice
                // takes effect now through AppConstant and is kept under "PLAYER_CODE" as well.
                AppConstant.playerCode = 2;
                YkSPUtil.putInt(this,"PLAYER_CODE",2);
                break;
            case R.id.ll_rj:
                setViewShow(iv_rj);
                AppConstant.playerCode = 3;
                YkSPUtil.putInt(this,"PLAYER_CODE",3);
                break;
            case R.id.ll_default:
                setViewShow(iv_default);
                AppConstant.playerCode = 1;
                YkSPUtil.putInt(this,"PLAYER_CODE",1);
                break;
        }
    }

    /**
     * Hides all three check images before showing the given one, so after any click exactly the
     * chosen row is marked.
     */
    public void setViewShow(ImageView iv){
        iv_default.setVisibility(View.GONE);
        iv_yj.setVisibility(View.GONE);
        iv_rj.setVisibility(View.GONE);
        iv.setVisibility(View.VISIBLE);
    }
}
