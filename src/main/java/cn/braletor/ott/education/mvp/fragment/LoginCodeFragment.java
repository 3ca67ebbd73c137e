/*
 * Runs the verification-code step of phone login inside LoginActivity. The phone number arrives
 * through the fragment arguments, and the user fills six slots from an on-screen keypad held in a
 * RecyclerView; the login button becomes focusable when the sixth entry is typed. Clicking login
 * joins the slots and calls presenter.getPhoneLogin, while resend asks for a new code. The
 * presenter answers through updateResend, setVerifyCode, setPhoneLogin and onError. On success the
 * login fields go into AppConstant and YkSPUtil, and a member with an empty name is sent to page 5
 * of the activity instead of goPage.
 */
package cn.braletor.ott.education.mvp.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.adapter.LoginNumAdapter;
import cn.braletor.ott.education.base.BaseFragment;
import cn.braletor.ott.education.entity.LoginData;
import cn.braletor.ott.education.event.OutLoginEvent;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.listener.LoginNumItemListener;
import cn.braletor.ott.education.mvp.contract.LoginCodeContract;
import cn.braletor.ott.education.mvp.interactor.LoginCodeModel;
import cn.braletor.ott.education.mvp.presenter.LoginCodePresenter;
import cn.braletor.ott.education.mvp.view.LoginActivity;
import cn.braletor.ott.education.utils.LogUtil;
import cn.braletor.ott.education.utils.TokenUtil;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.utils.YkSPUtil;
import cn.braletor.ott.education.utils.report.ReportUtil;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录模块-验证码登录输入
 */

public class LoginCodeFragment extends BaseFragment<LoginCodeContract.Presenter> implements LoginCodeContract.View, View.OnClickListener {
    private String TAG = LoginCodeFragment.class.getSimpleName();

    private TextView btnResend, tvInfo,tvNumOne,tvNumTwo,tvNumThree,tvNumFour,tvNumFive,tvNumSix;
    private RecyclerView recyclerViewNum;
    private TextView btnCommon, tvCommonError;
    /**
     * Count of filled code slots, from 0 to 6. It is also the index of the next slot to fill, so
     * slot k holds the k-th entry typed.
     */
    private int codeIndex = 0;
    private String currentPhone ="";
    private int reSendDelayTime = 60;


   /**
    * The phone travels under the "phoneNum" key, which initListener reads back.
    */
   public static LoginCodeFragment newInstance(String phone) {
        LoginCodeFragment fragment = new LoginCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNum", phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        // Chooses between two layouts by AppConstant.uiType. Both layouts must define every id
        // looked up in initView, because those views are used without null checks.
        if (AppConstant.uiType==UITypeEnum.BIG){
            return R.layout.fragment_login_code;
        }else{
            return R.layout.fragment_login_code_dfjy;
        }

    }

    @Override
    protected void initView(View view) {
        btnResend = view.findViewById(R.id.btn_resend);
        tvInfo = view.findViewById(R.id.tv_info);
        recyclerViewNum = view.findViewById(R.id.recyclerView_num);
        btnCommon = view.findViewById(R.id.btn_common);
        tvCommonError = view.findViewById(R.id.tv_common_error);
        tvNumOne = view.findViewById(R.id.tv_num_one);
        tvNumTwo = view.findViewById(R.id.tv_num_two);
        tvNumThree = view.findViewById(R.id.tv_num_three);
        tvNumFour = view.findViewById(R.id.tv_num_four);
        tvNumFive = view.findViewById(R.id.tv_num_five);
        tvNumSix = view.findViewById(R.id.tv_num_six);
    }

    @Override
    protected void initData() {
        // Horizontal orientation with 3 spans makes the spans rows, so items fill column by
        // column: the first three items stack in the first column.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3, RecyclerView.HORIZONTAL, false);
        recyclerViewNum.setLayoutManager(manager);
        LoginNumAdapter adapter = new LoginNumAdapter();
        // loginNumItemListener is a field initialiser, so it is already assigned when the fragment
        // is constructed, before this call.
        adapter.setLoginNumItemListener(loginNumItemListener);
        recyclerViewNum.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

        // With no arguments, currentPhone stays "" and the info text shows only the string
        // resource.
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentPhone = bundle.getString("phoneNum", "");
        }
        btnCommon.setText("登录");
        tvInfo.setText(getResources().getString(R.string.login_three_info) + currentPhone);
        btnCommon.setOnClickListener(this);
        btnResend.setOnClickListener(this);
        // Starts the presenter's resend countdown on entry. setVerifyCode starts it again after
        // each new code request.
        presenter.startReSendRn();
    }


    private LoginNumItemListener loginNumItemListener = new LoginNumItemListener() {
        @Override
        public void numItemClick(String num) {
            // Ignores taps once all six slots are filled, i.e. when codeIndex is 6.
            if (codeIndex > 5) {
                return;
            }
            if (codeIndex == 0) {
                tvNumOne.setText(num);
            } else if (codeIndex == 1) {
                tvNumTwo.setText(num);
            } else if (codeIndex == 2) {
                tvNumThree.setText(num);
            } else if (codeIndex == 3) {
                tvNumFour.setText(num);
            } else if (codeIndex == 4) {
                tvNumFive.setText(num);
            } else if (codeIndex == 5) {
                tvNumSix.setText(num);
                // This is the only place the login button is enabled. For example, typing
                // 1,2,3,4,5,6 moves codeIndex from 0 to 6 and enables the button on the last tap.
                letCommonBtnAbleFocus(true);
            }
            codeIndex++;
        }

        @Override
        public void deleteItemClick() {
            if (codeIndex < 1) {
                return;
            }
            // Decrements first, so codeIndex names the slot being cleared. At 6 a delete clears
            // slot six, sets codeIndex to 5, hides the error and disables the button. Deletes
            // below that only clear a slot.
            codeIndex--;
            if (codeIndex == 0) {
                tvNumOne.setText("");
            } else if (codeIndex == 1) {
                tvNumTwo.setText("");
            } else if (codeIndex == 2) {
                tvNumThree.setText("");
            } else if (codeIndex == 3) {
                tvNumFour.setText("");
            } else if (codeIndex == 4) {
                tvNumFive.setText("");
            } else if (codeIndex == 5) {
                tvNumSix.setText("");
                showErrorAndYes(false, "");
                letCommonBtnAbleFocus(false);
            }
        }

        @Override
        public void clearItemClick() {
            // Resets to an empty code, hides the error and disables the button, however many slots
            // were filled.
            codeIndex=0;
            tvNumOne.setText("");
            tvNumTwo.setText("");
            tvNumThree.setText("");
            tvNumFour.setText("");
            tvNumFive.setText("");
            tvNumSix.setText("");
            showErrorAndYes(false, "");
            letCommonBtnAbleFocus(false);
        }
    };

    /**
     * The returned string is ignored. Any successful new code request restarts the countdown.
     */
    @Override
    public void setVerifyCode(String isSuccess) {
        ((LoginActivity)getActivity()).hideLoading();
        presenter.startReSendRn();
    }

    @Override
    public void setPhoneLogin(LoginData data) {
        ((LoginActivity)getActivity()).hideLoading();
            // The success bookkeeping mirrors the account login, but is reported under
            // EDU_LOGIN_MOBILE_CODE with an empty account field.
            EventBus.getDefault().post(new OutLoginEvent(true));
            AppConstant.isRefresh=true;
            ReportUtil.getInstance().Click("EDU_LOGIN_MOBILE_CODE","Y","",-1,-1);
                AppConstant.hqhy_token = data.getToken();
                AppConstant.hqhy_exteranlId = data.getExteranlId();
                AppConstant.hqhy_way = data.getSource();
                AppConstant.hqhy_userName = data.getMemberName();
                AppConstant.hqhy_userPic=data.getMemberShowPicture();
        //解析出memberCode
        AppConstant.memberCode = TokenUtil.dealToken(AppConstant.hqhy_token);

        YkSPUtil.put(getActivity().getApplicationContext(), "memberCode", AppConstant.memberCode);
                YkSPUtil.put(getActivity().getApplicationContext(), "hqhy_token", data.getToken());
                YkSPUtil.put(getActivity().getApplicationContext(), "hqhy_exteranlId", data.getExteranlId());
                YkSPUtil.put(getActivity().getApplicationContext(), "hqhy_way", data.getSource());
                YkSPUtil.put(getActivity().getApplicationContext(), "hqhy_userName", data.getMemberName());
                YkSPUtil.put(getActivity().getApplicationContext(), "hqhy_userPic", data.getMemberShowPicture());

        AppConstant.extraInformation = AppConstant.macAddress + "_" + AppConstant.comboCode + "_" + AppConstant.agentCode + "_" + AppConstant.userCode + "_" + AppConstant.memberCode + "_"
                + AppConstant.versionName + "_" + Build.MODEL;
        YkSPUtil.put(getActivity().getApplicationContext(), "installLogin", "1");
        ReportUtil.getInstance().changeUser("M"+AppConstant.memberCode);

        // 新会员（还没有昵称）先到填写昵称页
        if (TextUtils.isEmpty(data.getMemberName())) {
            ((LoginActivity)getActivity()).onPageItemSelected(5);
            // Skips goPage. TextUtils.isEmpty also treats a null name as empty.
            return;
        }
        ((LoginActivity)getActivity()).goPage();




    }

    /**
     * A time of 0 makes resend focusable again with its plain label. Any other value, e.g. 42,
     * makes it unfocusable and shows "42秒后重新发送". onClick checks focusability, so it doubles as the
     * enabled state.
     */
    @Override
    public void updateResend(long time) {
        if (time == 0) {
            btnResend.setFocusable(true);
            btnResend.setText("重新发送");
        } else {
            btnResend.setFocusable(false);
            btnResend.setText(time + "秒后重新发送");
        }

    }

    @Override
    public void onPostStudentInfoSuccess() {
        LogUtil.d(TAG, "onPostStudentInfoSuccess");
    }

    /**
     * Maps two error names to inline messages. A failed code request shows the verify-code error.
     * A failed login shows the login error or the no-network text, depending on
     * AppConstant.isNetConnect, and only the failed login is reported with "N". Other errors just
     * hide the loading dialog.
     */
    @Override
    public void onError(ApiException e) {
        String errorCode = e.getErrorName();
        ((LoginActivity)getActivity()).hideLoading();

        if (AppConstant.LOGIN_REQUEST_PHONE_VRIFYCODE.equals(errorCode)) {
            showErrorAndYes(true, getResources().getString(R.string.login_two_verifyCode_error));
        } else if (AppConstant.LOGIN_REQUEST_PHONE_LOGIN.equals(errorCode)) {

            if (AppConstant.isNetConnect) {
                showErrorAndYes(true, getResources().getString(R.string.login_three_error_str));
            } else {
                showErrorAndYes(true, getResources().getString(R.string.no_network));
            }
            ReportUtil.getInstance().Click("EDU_LOGIN_MOBILE_CODE","N","",-1,-1);

        }
    }

    /**
     * Enabling always resets the background. Disabling acts only while the button is still
     * focusable, so repeated disables from delete and clear leave the drawable alone.
     */
    private void letCommonBtnAbleFocus(boolean able) {
        if (able) {
            btnCommon.setFocusable(true);
            btnCommon.setBackgroundResource(R.drawable.selector_login_public_btn_focus);
        } else {
            if (btnCommon.isFocusable()) {
                btnCommon.setFocusable(false);
                btnCommon.setBackgroundResource(R.drawable.frame_radius40_login_btn_disable);
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the error's space in the layout, so nothing around it
     * shifts.
     */
    private void showErrorAndYes(boolean isError, String info) {
        if (isError) {
            tvCommonError.setText(info);
            tvCommonError.setVisibility(View.VISIBLE);
        } else {
            tvCommonError.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Focusability is the guard: resend becomes focusable when the countdown reaches 0, and login
     * when the sixth entry is typed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_resend:
                if (!btnResend.isFocusable()) return;
                requestGetVerifyCode();
                break;
            case R.id.btn_common:
                if (!btnCommon.isFocusable()) return;
                requestLogin();
                break;
        }

    }

    private void requestLogin() {
        ((LoginActivity)getActivity()).showLoading("正在登录…");
        // The first term is a String, so the CharSequence values that follow are appended as text;
        // slots 1,2,3,4,5,6 give "123456".
        String code = tvNumOne.getText().toString() + tvNumTwo.getText() + tvNumThree.getText()
                + tvNumFour.getText() + tvNumFive.getText() + tvNumSix.getText();
        presenter.getPhoneLogin(currentPhone,code);
    }

    private void requestGetVerifyCode() {
        ((LoginActivity)getActivity()).showLoading("获取验证码…");
        tvCommonError.setVisibility(View.INVISIBLE);
        presenter.getVerifyCode(currentPhone);
    }

    public String getCurrentPhone() {
        return currentPhone;
    }

    @Override
    protected void initPresenter() {
        presenter = new LoginCodePresenter(this, new LoginCodeModel());
    }

    /**
     * Opens and closes a Umeng page session named "LoginCodeFragment", in step with onResume and
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginCodeFragment");

    }



    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginCodeFragment");

    }
}
