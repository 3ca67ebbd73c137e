/*
 * Phone-number entry page of the login flow, driven by an on-screen digit pad rather than a
 * keyboard. Pad clicks rewrite the EditText, and the text watcher checks each full-length number
 * against the mobile pattern. It shows a tick icon and makes the next button focusable when the
 * number passes. The focusable state is what onClick checks before it asks the presenter for a
 * verification code. currentPhone remembers the number from the last code delivery, so pressing
 * next again with that number goes straight to page 2 without a new request.
 */
package cn.braletor.ott.education.mvp.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.adapter.LoginNumAdapter;
import cn.braletor.ott.education.base.BaseFragment;
import cn.braletor.ott.education.entity.LoginData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.listener.LoginNumItemListener;
import cn.braletor.ott.education.mvp.contract.LoginCodeContract;
import cn.braletor.ott.education.mvp.interactor.LoginCodeModel;
import cn.braletor.ott.education.mvp.presenter.LoginCodePresenter;
import cn.braletor.ott.education.mvp.view.LoginActivity;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.utils.report.ReportUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginPhoneFragment extends BaseFragment<LoginCodeContract.Presenter> implements LoginCodeContract.View,View.OnClickListener,TextWatcher {
    private String TAG = "LoginPhoneFragment";

    private EditText editPhone;
    private ImageView ivCorrect;//手机号正确图标
    private RecyclerView recyclerViewNum;
    private TextView tvCommonError;//手机号错误文案
    private TextView btnCommon;//通用的下一步按钮

    private String currentPhone = "";//记录当前的手机号码

    @Override
    protected int getLayoutRes() {
        // Both layouts must provide every id looked up in initView.
        if (AppConstant.uiType==UITypeEnum.BIG){
            return R.layout.fragment_login_phone;
        }else {
            return R.layout.fragment_login_phone_dfjy;
        }
    }

    @Override
    protected void initView(View rootView) {
        editPhone = rootView.findViewById(R.id.edit_phone);
        ivCorrect = rootView.findViewById(R.id.iv_correct);
        recyclerViewNum = rootView.findViewById(R.id.recyclerView_num);
        btnCommon = rootView.findViewById(R.id.btn_common);
        tvCommonError = rootView.findViewById(R.id.tv_common_error);
    }


    @Override
    protected void initListener() {
        btnCommon.setOnClickListener(this);
        editPhone.addTextChangedListener(this);
    }

    @Override
    protected void initData() {//设置数字键盘
        // With a horizontal orientation the three spans are rows, so pad items fill column by
        // column: items 0, 1 and 2 stack in the first column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3, RecyclerView.HORIZONTAL,false);
        recyclerViewNum.setLayoutManager(gridLayoutManager);
        LoginNumAdapter adapter = new LoginNumAdapter();
        // The listener field is assigned when the fragment is constructed, so it is already set
        // here.
        adapter.setLoginNumItemListener(loginNumItemListener);
        recyclerViewNum.setAdapter(adapter);



    }


    @Override
    protected void initPresenter() {
        presenter = new LoginCodePresenter(this,new LoginCodeModel());
    }

    public static LoginPhoneFragment newInstance(){
        return new LoginPhoneFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginPhoneFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginPhoneFragment");
    }

    //点击事件
    private LoginNumItemListener loginNumItemListener=new LoginNumItemListener() {
        @Override
        public void numItemClick(String num) {
            String input = editPhone.getText().toString();
            // setText replaces the whole text and fires afterTextChanged, so each digit is
            // validated as it arrives. There is no length cap: a 12th digit fails the full-string
            // match and disables the button.
            editPhone.setText(input+num);
        }

        @Override
        public void deleteItemClick() {
            String input = editPhone.getText().toString();
            if (!TextUtils.isEmpty(input)){
                // Removes the last character. On empty text nothing is removed. The icon and button
                // then follow the number that is left.
                editPhone.setText(input.substring(0,input.length()-1));
            }
            // afterTextChanged leaves the icon alone under 11 characters, so this re-check
            // matters. Deleting from a valid 11-digit number to 10 digits hides the icon and
            // disables the button.
            showTwoYesIcon(isMobileNO(editPhone.getText().toString()));
        }

        @Override
        public void clearItemClick() {
            editPhone.setText("");
            showTwoYesIcon(false);
        }
    };


    @Override
    public void setVerifyCode(String str) {
        // Recording the number only when a code arrives means a failed request leaves currentPhone
        // unchanged, and the next press requests again.
        currentPhone = editPhone.getText().toString();
        ((LoginActivity)getActivity()).hideLoading();
        ((LoginActivity)getActivity()).onPageItemSelected(2);
    }

    // This page only asks for the code; LoginCodeContract's other callbacks do nothing here.
    @Override
    public void setPhoneLogin(LoginData data) {

    }

    @Override
    public void updateResend(long time) {

    }

    @Override
    public void onPostStudentInfoSuccess() {

    }

    @Override
    public void onError(ApiException error) {
        String errorName = error.getErrorName();
        // Only the verification-code error name gets the loading indicator hidden and a message.
        // Any other error name is ignored by this page.
        if (AppConstant.LOGIN_REQUEST_PHONE_VRIFYCODE.equals(errorName)){
            ((LoginActivity)getActivity()).hideLoading();
            showErrorAndYes(true,getResources().getString(R.string.login_two_verifyCode_error));
        }
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId==R.id.btn_common){
            // Focusability doubles as the enabled state, since a valid number sets it through
            // showTwoYesIcon(true).
            if (!btnCommon.isFocusable()){
                return ;
            }
            String phone=editPhone.getText().toString();
            // Clears any earlier error before either moving on or sending a new request.
            showErrorAndYes(false,"");
            if (phone.equals(currentPhone)){
                ((LoginActivity)getActivity()).onPageItemSelected(2);
            }else{
                requestGetVerifyCode(phone);
            }

            // Reported on every accepted press, whether a new code is requested or not.
            ReportUtil.getInstance().Click("EDU_LOGIN_MOBILE_NUM",phone,"",-1,-1);
        }
    }
    /**
     * The loading indicator shown here is cleared by setVerifyCode or by the matching error in
     * onError.
     */
    private void requestGetVerifyCode(String phoneNum)//请求验证码
    {
        ((LoginActivity)getActivity()).showLoading("获取验证码…");
        presenter.getVerifyCode(phoneNum);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable edit) {

        if (!TextUtils.isEmpty(edit)){
            // Validation waits for at least 11 characters. Shorter input only hides the error
            // text, and the icon and button stay as they were.
            if (edit.length()>10){
                if (isMobileNO(edit.toString())){//手机号输入正确
                    showErrorAndYes(false,"");
                    // A valid number shows the icon and enables the button, an invalid one hides
                    // and disables them. Shorter input leaves them to delete and clear.
                    showTwoYesIcon(true);
                }else{
                    showErrorAndYes(true,getResources().getString(R.string.login_two_error_str));
                    showTwoYesIcon(false);
                }
            }else{
                showErrorAndYes(false,"");
            }
        }else{
            showErrorAndYes(false,"");
        }
    }

    // 手机号验证
    public static boolean isMobileNO(String mobiles) {
        // matches() tests the whole string, so exactly 11 characters are needed. For example,
        // "13812345678" passes, while "12812345678" fails on its second digit. The pattern is
        // compiled again on every call.
        Pattern p = Pattern.compile("[1][3,4,5,6,7,8,9][0-9]{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }


    //展示手机号的错误文案
    private void showErrorAndYes(boolean isShow,String errorStr){
        // The text is only set when shown. Hiding uses INVISIBLE, so the error line keeps its
        // space and its old text.
        if (isShow){
            tvCommonError.setText(errorStr);
            tvCommonError.setVisibility(View.VISIBLE);
        }else {
            tvCommonError.setVisibility(View.INVISIBLE);
        }
    }

    //展示手机号正确图标
    private void showTwoYesIcon(boolean isShow){
        if (isShow){
            ivCorrect.setVisibility(View.VISIBLE);
            letCommonBtnAbleFocus(true);
        }else {
            // GONE, unlike the error's INVISIBLE, lets the layout close the icon's space.
            ivCorrect.setVisibility(View.GONE);
            letCommonBtnAbleFocus(false);
        }
    }

    //设置通用按钮能否获取焦点
    private void letCommonBtnAbleFocus(boolean isAbleFocus){
        if (isAbleFocus){
            btnCommon.setFocusable(true);//可以获取焦点
            btnCommon.setBackgroundResource(R.drawable.selector_login_public_btn_focus);
        }else {
            // The background is swapped only on a real change from focusable to not, so repeated
            // invalid input does not reset it.
            if (btnCommon.isFocusable()){
                btnCommon.setFocusable(false);
                btnCommon.setBackgroundResource(R.drawable.frame_radius40_login_btn_disable);
            }
        }
    }

    /**
     * Empty until the first verification code arrives.
     */
    public String getCurrentPhone(){
        return currentPhone;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check covers a call made before initView has found the views; each return to
        // this page hides any leftover error.
        if (!hidden&&tvCommonError!=null){//进入时
            showErrorAndYes(false,"");
        }

    }
}
