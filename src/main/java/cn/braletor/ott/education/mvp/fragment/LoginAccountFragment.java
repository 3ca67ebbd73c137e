/*
 * Shows an account and password login form inside LoginActivity and hands a non-empty account and
 * password to its presenter. The presenter answers through setVerifyAccountSuccess or onError, and
 * each of these hides the loading dialog that the click showed. On success the login fields are
 * copied into AppConstant, stored through YkSPUtil, reported, announced with an OutLoginEvent, and
 * the activity moves on with goPage. Every callback casts getActivity() to LoginActivity, so the
 * fragment works only when hosted there.
 */
package cn.braletor.ott.education.mvp.fragment;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseFragment;
import cn.braletor.ott.education.entity.LoginData;
import cn.braletor.ott.education.event.OutLoginEvent;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.LoginAccountContract;
import cn.braletor.ott.education.mvp.interactor.LoginAccountModel;
import cn.braletor.ott.education.mvp.presenter.LoginAccountPresenter;
import cn.braletor.ott.education.mvp.view.LoginActivity;
import cn.braletor.ott.education.utils.TokenUtil;
import cn.braletor.ott.education.utils.YkSPUtil;
import cn.braletor.ott.education.utils.report.ReportUtil;

import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录模块-账号登录
 */

public class LoginAccountFragment extends BaseFragment<LoginAccountContract.Presenter> implements LoginAccountContract.View, View.OnFocusChangeListener, View.OnClickListener {

    private String TAG = LoginAccountFragment.class.getSimpleName();
    private LinearLayout llAccount,llPassword;
    private EditText etAccount,etPassword;
    private TextView tvError;
    private Button btnLogin;



    public static LoginAccountFragment newInstance() {
        return new LoginAccountFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_login_account;
    }

    /**
     * Only looks up views. initListener dereferences etAccount, etPassword and btnLogin, so it
     * must run after this method.
     */
    @Override
    protected void initView(View view) {
        llAccount = view.findViewById(R.id.ll_account);
        llPassword = view.findViewById(R.id.ll_password);
        etAccount = view.findViewById(R.id.et_account);
        etPassword = view.findViewById(R.id.et_password);
        tvError = view.findViewById(R.id.tv_error);
        btnLogin = view.findViewById(R.id.btn_login);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        etAccount.setOnFocusChangeListener(this);
        etPassword.setOnFocusChangeListener(this);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void setVerifyAccountSuccess(LoginData data) {
        ((LoginActivity)getActivity()).hideLoading();
        tvError.setVisibility(View.INVISIBLE);
        EventBus.getDefault().post(new OutLoginEvent(true));
        AppConstant.isRefresh=true;
        // Reports a successful login ("Y") with the typed account text. onError reports the same
        // event with "N".
        ReportUtil.getInstance().Click("EDU_LOGIN_CLASS","Y",etAccount.getText().toString(),-1,-1);
        AppConstant.hqhy_token = data.getToken();
        AppConstant.hqhy_exteranlId = data.getExteranlId();
        AppConstant.hqhy_way = data.getSource();
        AppConstant.hqhy_userName = data.getMemberName();
        AppConstant.hqhy_userPic = data.getMemberShowPicture();
                //解析出memberCode
        AppConstant.memberCode = TokenUtil.dealToken(AppConstant.hqhy_token);
            // Persists memberCode and the five login fields under keys named like their
            // AppConstant fields, through the application context.
            YkSPUtil.put(getActivity().getApplicationContext(), "memberCode", AppConstant.memberCode);
            YkSPUtil.put(getActivity().getApplicationContext(), "hqhy_token", data.getToken());
            YkSPUtil.put(getActivity().getApplicationContext(), "hqhy_exteranlId", data.getExteranlId());
            YkSPUtil.put(getActivity().getApplicationContext(), "hqhy_way", data.getSource());
            YkSPUtil.put(getActivity().getApplicationContext(), "hqhy_userName", data.getMemberName());
            YkSPUtil.put(getActivity().getApplicationContext(), "hqhy_userPic", data.getMemberShowPicture());
            // The analytics user id is "M" plus the member code, e.g. a member code of 123 gives
            // "M123".
            ReportUtil.getInstance().changeUser("M"+AppConstant.memberCode);
        // Rebuilt after memberCode changes: MAC, combo, agent, user and member codes, app version
        // and device model, joined by underscores in that order.
        AppConstant.extraInformation = AppConstant.macAddress + "_" + AppConstant.comboCode + "_" + AppConstant.agentCode + "_" + AppConstant.userCode + "_" + AppConstant.memberCode + "_"
                + AppConstant.versionName + "_" + Build.MODEL;
        // Stores "installLogin" as "1" on every successful login.
        YkSPUtil.put(getActivity().getApplicationContext(), "installLogin", "1");

        ((LoginActivity)getActivity()).goPage();
    }


    /**
     * Only the LOGIN_REQUEST_ACCOUNT error name shows the inline error and reports a failed login.
     * Any other ApiException just hides the loading dialog.
     */
    @Override
    public void onError(ApiException e) {
        ((LoginActivity)getActivity()).hideLoading();
        String errorCode = e.getErrorName();
        if (AppConstant.LOGIN_REQUEST_ACCOUNT.equals(errorCode)){
            tvError.setVisibility(View.VISIBLE);
            ReportUtil.getInstance().Click("EDU_LOGIN_CLASS","N",etAccount.getText().toString(),-1,-1);
        }

    }

    /**
     * An empty field gets a toast and no server call. Whitespace-only input is not empty to
     * TextUtils.isEmpty, so it is sent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                if (TextUtils.isEmpty(etAccount.getText().toString()) || TextUtils.isEmpty(etPassword.getText().toString())) {
                    ToastUtils.show("账号或密码不能为空～");
                } else {
                    ((LoginActivity)getActivity()).showLoading("正在登录…");
                    presenter.verifyAccount(etAccount.getText().toString(), etPassword.getText().toString());
                }
                break;
        }
    }


    /**
     * Copies each edit text's focus onto the selected state of its matching LinearLayout. Focus
     * changes on other views are ignored.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.et_account:
                if (hasFocus) {
                    llAccount.setSelected(true);
                } else {
                    llAccount.setSelected(false);
                }
                break;
            case R.id.et_password:
                if (hasFocus) {
                    llPassword.setSelected(true);
                } else {
                    llPassword.setSelected(false);
                }
                break;
        }
    }



    @Override
    protected void initPresenter() {
        presenter = new LoginAccountPresenter(this, new LoginAccountModel());
    }


    /**
     * Opens and closes a Umeng page session under the fixed name "LoginAccountFragment", in step
     * with onResume and onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginAccountFragment");
    }



    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginAccountFragment");
    }




}
