/*
 * Collects the user's real name as one step of the login flow. Tapping the complete button with a
 * non-empty name stores it in AppConstant and preferences, sends it through the LoginCodeContract
 * presenter, and calls the host LoginActivity's goPage. Navigation does not wait for the request's
 * result, and a success callback only logs. The other contract callbacks either do nothing or only
 * hide the host's loading indicator.
 */
package cn.braletor.ott.education.mvp.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseFragment;
import cn.braletor.ott.education.entity.LoginData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.LoginCodeContract;
import cn.braletor.ott.education.mvp.interactor.LoginCodeModel;
import cn.braletor.ott.education.mvp.presenter.LoginCodePresenter;
import cn.braletor.ott.education.mvp.view.LoginActivity;
import cn.braletor.ott.education.utils.LogUtil;
import cn.braletor.ott.education.utils.YkSPUtil;
import cn.braletor.ott.education.utils.report.ReportUtil;

import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class LoginNameFragment extends BaseFragment<LoginCodeContract.Presenter> implements LoginCodeContract.View{

    private String TAG = LoginNameFragment.class.getSimpleName();


    private EditText etName;
    private TextView tvNameHint;
    private TextView tvComplete;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_login_name;
    }

    @Override
    protected void initView(View view) {
        etName = view.findViewById(R.id.et_name);
        tvNameHint = view.findViewById(R.id.tv_name_hint);
        tvComplete = view.findViewById(R.id.tv_complete);
    }

    @Override
    protected void initListener() {

        // Shows the hint only while the field has focus. INVISIBLE keeps its layout space, so
        // nothing shifts as focus moves.
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvNameHint.setVisibility(View.VISIBLE);
                }else {
                    tvNameHint.setVisibility(View.INVISIBLE);
                }
            }
        });

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String strName = etName.getText().toString();
                // Only an empty string is rejected, so a name made only of spaces passes.
                if (TextUtils.isEmpty(strName)){
                    ToastUtils.show("请输入您的真实姓名～");
                }else {
                    ReportUtil.getInstance().Click("EDU_LOGIN_EDIT_NICKNAME","","", -1,-1);
                    // The static field serves this run of the app, and the "hqhy_userName"
                    // preference key is the same one LoginQrFragment writes after a QR login.
                    AppConstant.hqhy_userName = strName;
                    YkSPUtil.put(getActivity().getApplicationContext(), "hqhy_userName", strName);
                    // goPage runs right after the request is started, so the flow moves on
                    // whatever the request's outcome.
                    presenter.postStudentInfo(strName);
                    ((LoginActivity)getActivity()).goPage();
                }

            }
        });

    }

    @Override
    protected void initData() {
        // With the focus listener in place, this focus also makes the name hint visible.
        etName.requestFocus();

    }

    @Override
    protected void initPresenter() {
        presenter = new LoginCodePresenter(this,new LoginCodeModel());
    }

    @Override
    public void setVerifyCode(String code) {
        ((LoginActivity)getActivity()).hideLoading();

    }

    @Override
    public void setPhoneLogin(LoginData loginData) {

    }

    @Override
    public void onPostStudentInfoSuccess() {
        LogUtil.d(TAG,"onPostStudentInfoSuccess");
    }

    @Override
    public void updateResend(long lastTime) {

    }

    /**
     * Errors show no message here and only clear the host's loading indicator.
     */
    @Override
    public void onError(ApiException error) {
        error.getErrorName();

        ((LoginActivity)getActivity()).hideLoading();

    }

    public LoginNameFragment() {

    }

    public static LoginNameFragment newInstance(){
        return new LoginNameFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page names passed to onPageStart and onPageEnd must match so the two calls pair up.
        MobclickAgent.onPageStart("LoginNameFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginNameFragment");
    }
}
