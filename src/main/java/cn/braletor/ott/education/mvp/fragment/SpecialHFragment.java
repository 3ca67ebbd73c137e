/*
 * Shows a title and a vertical list of entries through SpecialNewsListAdapter in a
 * PersonalRecyclerView. The name and list come from the arguments Bundle that newInstance fills.
 * initData binds the views and then starts a one-shot timer that focuses the top attached row 500
 * ms later on the main thread. onDestroy disposes that timer if it has not fired.
 */
package cn.braletor.ott.education.mvp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.adapter.SpecialNewsListAdapter;
import cn.braletor.ott.education.base.BaseFragment;
import cn.braletor.ott.education.entity.SpecialData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.CommonH5Contract;
import cn.braletor.ott.education.mvp.interactor.CommonH5Model;
import cn.braletor.ott.education.mvp.presenter.CommonH5Presenter;
import cn.braletor.ott.education.widget.PersonalRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SpecialHFragment extends BaseFragment<CommonH5Contract.Presenter> implements CommonH5Contract.View {

    private static final String TAG = SpecialHFragment.class.getSimpleName();

    private TextView tvSpecialTitle;
    private PersonalRecyclerView specialRv;
    private String packageName;
    /**
     * Null when the fragment has no arguments; it is passed to the adapter as is.
     */
    private List<SpecialData.ListInfoBean> listInfo;
    private Disposable delayRequestFocusDisposable;

    /**
     * The name is stored with putString and the list with putSerializable. The list cast requires
     * a Serializable implementation, or it throws ClassCastException.
     */
    public static SpecialHFragment newInstance(String name, List<SpecialData.ListInfoBean> listInfoBeans) {
        SpecialHFragment fragment = new SpecialHFragment();
        Bundle bundle = new Bundle();
        bundle.putString("packageName", name);
        bundle.putSerializable("data", (Serializable) listInfoBeans);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_special_h;
    }

    @Override
    protected void initView(View mRootView) {
        tvSpecialTitle = mRootView.findViewById(R.id.tv_special_title);
        specialRv = mRootView.findViewById(R.id.special_rv);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            packageName = bundle.getString("packageName");
            listInfo = (List<SpecialData.ListInfoBean>) bundle.getSerializable("data");
        }

        // A null name from missing arguments leaves the title empty, since TextView shows null
        // text as empty.
        tvSpecialTitle.setText(packageName);

        // Vertical and not reversed, so child 0 is the top entry.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        specialRv.setLayoutManager(layoutManager);

        SpecialNewsListAdapter specialNewsListAdapter = new SpecialNewsListAdapter(getContext(), listInfo);
        specialRv.setAdapter(specialNewsListAdapter);

        // take(1) ends the interval after its first tick, so focus is requested once per initData
        // call.
        delayRequestFocusDisposable = Observable.interval(500, TimeUnit.MILLISECONDS).take(1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(bindLifecycle()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Before layout or with an empty list there is no child 0, so getChildAt
                        // returns null and the request is skipped.
                        View firstChildView = specialRv.getChildAt(0);
                        if (firstChildView != null) {
                            firstChildView.requestFocus();
                        }
                    }
                });
    }

    @Override
    protected void initPresenter() {
        presenter = new CommonH5Presenter(this, new CommonH5Model());
    }

    @Override
    public void onError(ApiException e) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer if it is still pending, so its callback cannot touch the views after
        // destruction.
        if (delayRequestFocusDisposable != null) {
            delayRequestFocusDisposable.dispose();
            delayRequestFocusDisposable = null;
        }
    }
}
