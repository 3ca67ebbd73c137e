/*
 * Login screen that keeps six login pages as fragments in one container and switches between them
 * by index. initData reads the launch extras, picks the starting page from the app channel, and
 * asks the presenter for a background and a foreground wallpaper, which the view callbacks draw or
 * reset on error. fragmentNum holds the visible page, so the back key and onBack know where to
 * return. goPage runs the requested follow-up action and closes the screen.
 */
package cn.braletor.ott.education.mvp.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.LoginContract;
import cn.braletor.ott.education.mvp.fragment.LoginAccountFragment;
import cn.braletor.ott.education.mvp.fragment.LoginCodeFragment;
import cn.braletor.ott.education.mvp.fragment.LoginNameFragment;
import cn.braletor.ott.education.mvp.fragment.LoginPhoneFragment;
import cn.braletor.ott.education.mvp.fragment.LoginQrFragment;
import cn.braletor.ott.education.mvp.fragment.LoginVisitorFragment;
import cn.braletor.ott.education.mvp.interactor.LoginModel;
import cn.braletor.ott.education.mvp.presenter.LoginPresenter;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.report.ReportUtil;
import cn.braletor.ott.education.widget.LoadingDialog;

public class LoginActivity extends BaseActivity<LoginContract.Presenter> implements LoginContract.View {
    /**
     * Index of the visible page: 0 QR, 1 phone, 2 code, 3 visitor, 4 account, 5 name. Only
     * onPageItemSelected sets it, and it stays unchanged until that method runs.
     */
    private int fragmentNum = 0;

    private RelativeLayout root;

    private ImageView ivLoginBg;

    private LoginQrFragment loginQrFragment;
    private LoginPhoneFragment loginPhoneFragment;
    private LoginCodeFragment loginCodeFragment;
    private LoginVisitorFragment loginVisitorFragment;
    private LoginAccountFragment loginAccountFragment;
    private LoginNameFragment loginNameFragment;

    protected LoadingDialog loadingDialog;
    /**
     * formWay, jumpAction and code come from the launch extras and are only read later by goPage.
     */
    private String formWay;
    private String jumpAction;
    private String code;

    /**
     * Stays null when the intent has no extras; otherwise defaults to an empty string. A non-empty
     * value makes back on page 0 or 4 call finishApp.
     */
    public String type;
    public Boolean isShowBtnVisitor = false;
    private String realName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        root = findViewById(R.id.root);
        ivLoginBg = findViewById(R.id.iv_login_bg);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        ReportUtil.getInstance().Open("EDU_LOGIN_HOME", "");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            formWay = bundle.getString("formWay");
            jumpAction = bundle.getString("jumpAction");
            code = bundle.getString("code");
            isShowBtnVisitor = bundle.getBoolean("isShowBtnVisitor",false);
            type = bundle.getString("type","");
        }
        // On the matching channel the account page (4) is the first page; on every other channel
        // the QR page (0) is.
        if(TextUtils.equals(AppConstant.channelApp,"edutv-huaian-class")){
            onPageItemSelected(4);
        }else{
            onPageItemSelected(0);
        }

        //获取背景图
        presenter.getLoginWallpaper("", "1", 3);
        //获取前景图
        presenter.getLoginWallpaper("", "1", 4);
    }

    @Override
    protected void initPresenter() {
        presenter = new LoginPresenter(this, new LoginModel());
    }


    /**
     * Uses app_bg as both the placeholder and the error image, so a failed or empty URL still
     * leaves the default background.
     */
    @Override
    public void setLoginBgWallpaper(String url) {
        GlideApp.with(this).load(url).placeholder(R.drawable.app_bg).error(R.drawable.app_bg).into(ivLoginBg);
    }

    /**
     * Dropped if the QR fragment was never created, for example when the channel starts on the
     * account page.
     */
    @Override
    public void setLoginForeWallpaper(String url) {
        if (loginQrFragment != null) {
            loginQrFragment.setLoginForeWallpaper(url);
        }
    }

    /**
     * The error code tells which wallpaper request failed. A background failure restores app_bg,
     * and a foreground failure passes an empty URL to the QR fragment.
     */
    @Override
    public void onError(ApiException e) {
        if (AppConstant.LOGIN_REQUEST_BACKGROUND.equals(e.getErrorCode())) {
            ivLoginBg.setImageResource(R.drawable.app_bg);
        }

        if (AppConstant.LOGIN_REQUEST_PROSPECT.equals(e.getErrorCode()) && loginQrFragment != null) {
            loginQrFragment.setLoginForeWallpaper("");
        }
    }



    /**
     * Hides every fragment created so far, then shows the target or creates and adds it, all in
     * one transaction. Fragments are created lazily and kept, so returning to a page reuses its
     * instance. A position outside 0 to 5 hides everything, shows nothing and still updates
     * fragmentNum.
     */
    public void onPageItemSelected(int position) {
        fragmentNum = position;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (loginQrFragment != null) {
            ft.hide(loginQrFragment);
        }
        if (loginPhoneFragment != null) {
            ft.hide(loginPhoneFragment);
        }
        if (loginCodeFragment != null) {
            ft.hide(loginCodeFragment);
        }

        if (loginVisitorFragment != null) {
            ft.hide(loginVisitorFragment);
        }

        if (loginAccountFragment != null) {
            ft.hide(loginAccountFragment);
        }

        if (loginNameFragment != null) {
            ft.hide(loginNameFragment);
        }

        switch (position) {
            case 0:
                if (loginQrFragment == null) {
                    loginQrFragment = LoginQrFragment.newInstance();
                    ft.add(R.id.contianer, loginQrFragment);
                } else {
                    ft.show(loginQrFragment);
                }
                break;
            case 1:
                if (loginPhoneFragment == null) {
                    loginPhoneFragment = LoginPhoneFragment.newInstance();
                    ft.add(R.id.contianer, loginPhoneFragment);
                } else {
                    ft.show(loginPhoneFragment);
                }
                break;
            case 2:
                // The code page is tied to the phone number typed on the phone page. If the same
                // number comes back, the existing fragment is shown. If the user goes back and
                // enters a different number, the old fragment is removed and a new one is built
                // for that number.
                String currentPhone = loginPhoneFragment.getCurrentPhone();
                if (loginCodeFragment == null) {
                    loginCodeFragment = LoginCodeFragment.newInstance(currentPhone);
                    ft.add(R.id.contianer, loginCodeFragment);
                } else {
                    if (currentPhone.equals(loginCodeFragment.getCurrentPhone())) {
                        ft.show(loginCodeFragment);
                    } else {
                        ft.remove(loginCodeFragment);
                        loginCodeFragment = null;
                        loginCodeFragment = LoginCodeFragment.newInstance(currentPhone);
                        ft.add(R.id.contianer, loginCodeFragment);
                    }
                }
                break;
            case 3:
                if (loginVisitorFragment == null) {
                    loginVisitorFragment = LoginVisitorFragment.newInstance();
                    ft.add(R.id.contianer, loginVisitorFragment);
                } else {
                    ft.show(loginVisitorFragment);
                }
                break;
            case 4:
                if (loginAccountFragment == null) {
                    loginAccountFragment = LoginAccountFragment.newInstance();
                    ft.add(R.id.contianer, loginAccountFragment);
                } else {
                    ft.show(loginAccountFragment);
                }
                break;
            case 5:
                if (loginNameFragment == null) {
                    loginNameFragment = LoginNameFragment.newInstance();
                    ft.add(R.id.contianer, loginNameFragment);
                } else {
                    ft.show(loginNameFragment);
                }
                // Going to the name page stops the QR fragment's login-state request.
                cancelRequestLoginState();
                break;
        }
        // The commit also runs after the activity has saved its state, so the switch is not
        // rejected at that point; it may simply not survive a state restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * A single dialog instance is reused; its text is updated each time before it is shown under
     * the tag "loading".
     */
    public void showLoading(String info) {
        if (null == loadingDialog) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.setTextInfo(info);
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    @Override
    public void hideLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the QR and account pages the key goes to default handling after an optional
        // finishApp, which lets the activity close. Every other page consumes the key and steps
        // back through onBack.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // 二维码页或账号页按返回键：带 type 进入时退出应用，其余页面回到上一页
            if (fragmentNum == 0 || fragmentNum == 4){
                if (!TextUtils.isEmpty(type)) {
                    finishApp();
                }
                return super.onKeyDown(keyCode, event);
            }else {
                onBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Back map: phone to QR, code to phone, visitor to QR, name runs goPage. Pages 0 and 4 never
     * reach here from the back key, and any other value does nothing.
     */
    public void onBack() {
        if (fragmentNum == 1) {
            onPageItemSelected(0);
        } else if (fragmentNum == 2) {
            onPageItemSelected(1);
        } else if (fragmentNum == 3) {
            onPageItemSelected(0);
        } else if (fragmentNum == 5) {
            goPage();
        }
    }

    /**
     * 跳转页面
     */
    public void goPage() {

        // Both branches can run. With a jumpAction set and formWay empty, doAction is called
        // twice: first with the jump action, then with the second or main action. The screen
        // finishes in every case.
        if (!TextUtils.isEmpty(jumpAction)) {
            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            doAction(jumpAction, bundle);
        }

        if (TextUtils.isEmpty(formWay)) {
            if (AppConstant.isSecondJump) {
                Bundle bundle1 = getIntent().getExtras();
                if (bundle1 != null) {
                    // The whole launch bundle is passed on with the action named by its
                    // secondAction entry.
                    doAction(bundle1.getString("secondAction"), bundle1);
                } else {
                    doAction("OPEN_MAIN", null);
                }
            } else {
                doAction("OPEN_MAIN", null);
            }

        }
        finish();
    }


    /**
     * Only this setter and getRealName touch realName inside this class.
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * Does nothing if the QR fragment was never created.
     */
    public void cancelRequestLoginState() {
        if (loginQrFragment != null) {
            loginQrFragment.cancelRequestLoginState();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the root background and the image view drawable, empties Glide's memory cache,
        // then asks the VM to collect garbage and run finalizers.
        super.onDestroy();
        if (root != null) {
            root.setBackground(null);
            root = null;
        }

        if (ivLoginBg != null) {
            if (ivLoginBg.getDrawable() != null) {
                ((BitmapDrawable) ivLoginBg.getDrawable()).getBitmap();
                ivLoginBg.setImageDrawable(null);
            }
        }
        GlideApp.get(this).clearMemory();
        System.gc();//提议jvm进行垃圾回收
        System.runFinalization();//提议jvm进行内存回收
        System.gc();
    }
}
