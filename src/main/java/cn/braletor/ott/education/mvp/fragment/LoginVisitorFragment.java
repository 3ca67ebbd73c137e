/*
 * A login fragment that lets the user go on as a visitor. Its one TextView takes focus when the
 * view is built. A click stores installLogin as "1" through YkSPUtil and then calls
 * LoginActivity.goPage to continue. initPresenter creates a CommonH5Presenter over the empty
 * CommonH5Model, yet no presenter method is called here and onError does nothing.
 */
package cn.braletor.ott.education.mvp.fragment;

import android.view.View;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.base.BaseFragment;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.CommonH5Contract;
import cn.braletor.ott.education.mvp.interactor.CommonH5Model;
import cn.braletor.ott.education.mvp.presenter.CommonH5Presenter;
import cn.braletor.ott.education.mvp.view.LoginActivity;
import cn.braletor.ott.education.utils.YkSPUtil;

/**
 * 登录模块-游客登录：不登录，以游客身份进入首页
 */
public class LoginVisitorFragment extends BaseFragment<CommonH5Contract.Presenter> implements CommonH5Contract.View {

    private TextView tvVisitor;

    public static LoginVisitorFragment newInstance() {
        return new LoginVisitorFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_login_visitor;
    }

    @Override
    protected void initView(View rootView) {
        tvVisitor = rootView.findViewById(R.id.tv_visitor);
        // Focus starts on the visitor button, so the remote's OK key presses it with no navigation
        // first.
        tvVisitor.requestFocus();
    }

    @Override
    protected void initListener() {
        // The handler casts the host activity to LoginActivity, so this fragment must be attached
        // to a LoginActivity or a click throws ClassCastException.
        tvVisitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 与二维码页的“跳过”一样：记下已做过登录选择，再按来源继续跳转
                YkSPUtil.put(getActivity().getApplicationContext(), "installLogin", "1");
                ((LoginActivity) getActivity()).goPage();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {
        presenter = new CommonH5Presenter(this, new CommonH5Model());
    }

    @Override
    public void onError(ApiException e) {

    }
}
