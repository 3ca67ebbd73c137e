/*
 * Landing page of the login flow. It shows a login QR code fetched by the LoginWayContract
 * presenter, an agreement checkbox that gates phone login and the visitor skip, and a refresh
 * button. When the presenter reports a finished login, setLoginState copies the returned data into
 * static AppConstant fields and preferences, derives the member code, and asks LoginActivity to go
 * on. mBitmap keeps the first QR image received. Refresh either re-requests the URL when no image
 * exists yet or reuses the cached image and restarts the validity timer. The bitmap is recycled in
 * onDestroy.
 */
package cn.braletor.ott.education.mvp.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseFragment;
import cn.braletor.ott.education.entity.LoginData;
import cn.braletor.ott.education.event.OutLoginEvent;
import cn.braletor.ott.education.mvp.contract.LoginWayContract;
import cn.braletor.ott.education.mvp.interactor.LoginWayModel;
import cn.braletor.ott.education.mvp.presenter.LoginWayPresenter;
import cn.braletor.ott.education.mvp.view.LoginActivity;
import cn.braletor.ott.education.utils.TokenUtil;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.utils.YkSPUtil;
import cn.braletor.ott.education.utils.report.ReportUtil;

import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class LoginQrFragment extends BaseFragment<LoginWayContract.Presenter> implements LoginWayContract.View,View.OnClickListener {
    private String TAG = LoginQrFragment.class.getSimpleName();

    private ImageView leftBg;
    private TextView tvPhone;
    private TextView tvProtocol;
    private ImageView ivAgree;
    private TextView tvJump;

    private LinearLayout llRight;
    private ImageView ivQr;
    private LinearLayout containerQr;
    private LinearLayout containerErrorQr;
    private TextView btnLoginRefresh;

    private Bitmap mBitmap;
    @Override
    protected int getLayoutRes() {
        // Both layouts must contain every id looked up in initView.
        if (AppConstant.uiType==UITypeEnum.BIG){
            return R.layout.fragment_login_qr;
        }else {
            return R.layout.fragment_login_qr_dfjy;
        }
    }

    @Override
    protected void initView(View rootView) {
        leftBg = rootView.findViewById(R.id.left_bg);
        tvPhone = rootView.findViewById(R.id.tv_phone);
        tvProtocol = rootView.findViewById(R.id.tv_protocol);
        ivAgree = rootView.findViewById(R.id.iv_agree);
        tvJump = rootView.findViewById(R.id.tv_jump);
        llRight = rootView.findViewById(R.id.ll_way_container);
        ivQr = rootView.findViewById(R.id.iv_qr);
        containerQr = rootView.findViewById(R.id.container_qr);
        containerErrorQr = rootView.findViewById(R.id.container_error_qr);
        btnLoginRefresh = rootView.findViewById(R.id.btn_login_refresh);


        // Focus is requested as soon as the views are found, so the phone login button starts
        // focused.
        tvPhone.requestFocus();//进来时手机按钮获取焦点
    }

    @Override
    protected void initListener() {
        tvPhone.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        ivAgree.setOnClickListener(this);
        tvJump.setOnClickListener(this);
        btnLoginRefresh.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The visitor button shows only when the host's type is non-empty and its isShowBtnVisitor
        // flag is true; every other case hides it.
        if (TextUtils.isEmpty(((LoginActivity)getActivity()).type)){
            tvJump.setVisibility(View.GONE);
        }else {
            if (!((LoginActivity)getActivity()).isShowBtnVisitor){
                //不显示游客登录
                tvJump.setVisibility(View.GONE);
            }else{
                //显示游客登录
                tvJump.setVisibility(View.VISIBLE);
            }
        }

        //打开服务协议
        Bundle bundle = new Bundle();
        bundle.putBoolean("ifShowReadButton", true);
        // The agreement is opened once on entry, with the same bundle the protocol button uses.
        doAction("OPEN_AGREEMENT", bundle);

        if (AppConstant.businessLine==8
                ||AppConstant.businessLine==11){
            llRight.setVisibility(View.GONE);
        }else {
            if (TextUtils.equals(AppConstant.channelApp,"edutv-huaian-home")){
                presenter.getStudentLoginUrl(getActivity());

            }else {
                presenter.getLoginUrl(getActivity());

            }
        }


    }

    @Override
    public void setQrImg(Bitmap bitmap) {
        // Only the first bitmap is cached, so later calls show that same image; refresh relies on
        // this by passing null.
        if (mBitmap==null){
            mBitmap=bitmap;
        }
        containerErrorQr.setVisibility(View.GONE);
        containerQr.setVisibility(View.VISIBLE);
        ivQr.setImageBitmap(mBitmap);
        // Each call restarts the presenter's validity timer, which is how refresh extends an
        // existing code.
        presenter.startValidQrTimer();
    }

    @Override
    public void setLoginState(LoginData loginData) {
        EventBus.getDefault().post(new OutLoginEvent(true));
        AppConstant.isRefresh = true;
        // Each value is kept in a static field for this run and, below, in preferences under the
        // same key name.
        AppConstant.hqhy_token = loginData.getToken();//token
        AppConstant.hqhy_exteranlId = loginData.getExteranlId();
        AppConstant.hqhy_way = loginData.getSource();
        AppConstant.hqhy_userName = loginData.getMemberName();
        AppConstant.hqhy_userPic = loginData.getMemberShowPicture();
        
        // The member code is derived from the token. Reporting and extraInformation both read it,
        // so it must be set before them.
        AppConstant.memberCode = TokenUtil.dealToken(AppConstant.hqhy_token);
        ReportUtil.getInstance().changeUser("M"+AppConstant.memberCode);
        YkSPUtil.put(getActivity().getApplicationContext(),"memberCode",AppConstant.memberCode);
        YkSPUtil.put(getActivity().getApplicationContext(),"hqhy_token",loginData.getToken());
        YkSPUtil.put(getActivity().getApplicationContext(),"hqhy_exteranlId",loginData.getExteranlId());
        YkSPUtil.put(getActivity().getApplicationContext(),"hqhy_way",loginData.getSource());
        YkSPUtil.put(getActivity().getApplicationContext(),"hqhy_userName",loginData.getMemberName());
        YkSPUtil.put(getActivity().getApplicationContext(),"hqhy_userPic",loginData.getMemberShowPicture());
        // Joins mac address, combo code, agent code, user code, member code, version name and
        // device model with underscores, for example "mac_combo_agent_user_member_ver_model".
        AppConstant.extraInformation=AppConstant.macAddress+"_"+AppConstant.comboCode+"_"+AppConstant.agentCode+"_"+AppConstant.userCode+"_"+AppConstant.memberCode+"_"+AppConstant.versionName+"_"+Build.MODEL;


        // The same "installLogin" flag is written by the visitor skip, so both exits from this
        // page mark it.
        YkSPUtil.put(getActivity().getApplicationContext(),"installLogin","1");
        ((LoginActivity)getActivity()).goPage();
    }

    @Override
    public void setErrorQrView() {
        containerQr.setVisibility(View.GONE);
        containerErrorQr.setVisibility(View.VISIBLE);
    }

    public void setLoginForeWallpaper(String picUrl) {
    }

    /**
     * Lets the host stop the presenter's running requests and timers through its
     * cancleAllDisposable method.
     */
    public void cancelRequestLoginState() {
        presenter.cancleAllDisposable();

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId){
            case R.id.btn_login_refresh://刷新
                // A null cache means no QR image ever arrived, so the URL request is repeated
                // using the same channel choice as initData.
                if (mBitmap==null){//表示接口请求失败，此时直接刷新接口
                    if (TextUtils.equals(AppConstant.channelApp,"edutv-huaian-home")){
                        presenter.getStudentLoginUrl(getActivity());
                    }else {
                        presenter.getLoginUrl(getActivity());

                    }
                }else {
                    //有图片，重新开始二维码有效期计时
                    setQrImg(null);
                }

                ReportUtil.getInstance().Click("EDU_LOGIN_QR_REF","","",-1,-1);
                break;
            case R.id.tv_phone://手机号登录
                // The checkbox state lives in the view's selected flag. Phone login and the skip
                // both refuse to proceed until it is set.
                if (!ivAgree.isSelected()){//如果没勾选
                    ToastUtils.show("请阅读并同意《服务协议》");
                }else {
                    ReportUtil.getInstance().Click("EDU_LOGIN_HOME_MOBILE","","",-1,-1);
                    ((LoginActivity)getActivity()).onPageItemSelected(1);
                }

                break;
            case R.id.tv_protocol:
                ReportUtil.getInstance().Click("EDU_LOGIN_HOME_SERVER","","",-1,-1);

                //服务协议
                Bundle bundle = new Bundle();
                bundle.putBoolean("ifShowReadButton", true);
                doAction("OPEN_AGREEMENT", bundle);
                break;
            case R.id.iv_agree://选中服务协议按钮
                // Each press flips the selected flag, swaps the icon to match, and reports which
                // state was entered.
                if (ivAgree.isSelected()){
                    ivAgree.setSelected(false);
                    ivAgree.setImageResource(R.drawable.selector_login_protocol_default_btn_focus);
                    ReportUtil.getInstance().Click("EDU_LOGIN_HOME_SERVER_SELECT","","",-1,-1);

                }else {
                    ivAgree.setSelected(true);
                    ivAgree.setImageResource(R.drawable.selector_login_protocol_agree_btn_focus);
                    ReportUtil.getInstance().Click("EDU_LOGIN_HOME_SERVER_SELECTED","","",-1,-1);

                }
                break;
            case R.id.tv_jump://跳过
                if (!ivAgree.isSelected()){//如果没勾选
                    ToastUtils.show("请阅读并同意《服务协议》");
                }else {
                    YkSPUtil.put(getActivity().getApplicationContext(),"installLogin","1");
                    ((LoginActivity)getActivity()).goPage();
                }
                break;
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new LoginWayPresenter(this,new LoginWayModel());
    }

    public static LoginQrFragment  newInstance(){
        return new LoginQrFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling frees the bitmap's pixel memory; clearing the field keeps it from being used
        // afterwards.
        if(mBitmap!=null){
            mBitmap.recycle();
            mBitmap=null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginQrFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginQrFragment");
    }
}
