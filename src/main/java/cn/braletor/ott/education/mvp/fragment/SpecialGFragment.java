/*
 * Shows a title and a six-column grid of entries through SpecialGAdapter, using the data from the
 * arguments Bundle. After the adapter is attached, a one-shot 500 ms timer asks the adapter for
 * its first product position and requests focus on the child at that index. onDestroy cancels the
 * timer if it is still pending.
 */
package cn.braletor.ott.education.mvp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.adapter.SpecialGAdapter;
import cn.braletor.ott.education.base.BaseFragment;
import cn.braletor.ott.education.entity.SpecialData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.CommonH5Contract;
import cn.braletor.ott.education.mvp.interactor.CommonH5Model;
import cn.braletor.ott.education.mvp.presenter.CommonH5Presenter;
import cn.braletor.ott.education.widget.SpecialGRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SpecialGFragment extends BaseFragment<CommonH5Contract.Presenter> implements CommonH5Contract.View {

    private static final String TAG = SpecialGFragment.class.getSimpleName();

    private TextView tvSpecialTitle;
    private SpecialGRecyclerView specialRv;
    private String packageName;
    private List<SpecialData.ListInfoBean> listInfo;
    private Disposable delayRequestFocusDisposable;

    public static SpecialGFragment newInstance(String name, List<SpecialData.ListInfoBean> listInfoBeans) {
        SpecialGFragment fragment = new SpecialGFragment();
        Bundle bundle = new Bundle();
        // The title is stored with putSerializable and read back with getString under the same
        // key. Because the value is a String, getString returns it unchanged.
        bundle.putSerializable("packageName", name);
        bundle.putSerializable("data", (Serializable) listInfoBeans);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_special_g;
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
        // Without arguments, the title and list both stay null.
        if (bundle != null) {
            packageName = bundle.getString("packageName");
            listInfo = (List<SpecialData.ListInfoBean>) bundle.getSerializable("data");
        }

        tvSpecialTitle.setText(packageName);

        // Six spans per row, so 13 entries, for example, fill rows of 6, 6 and 1.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(),6);
        specialRv.setLayoutManager(mLayoutManager);
        SpecialGAdapter mSpecialAdapter = new SpecialGAdapter(getContext(), listInfo);
        specialRv.setAdapter(mSpecialAdapter);

        // Fires once after 500 ms and runs its callback on the main thread.
        delayRequestFocusDisposable = Observable.interval(500, TimeUnit.MILLISECONDS).take(1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(bindLifecycle()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // This adapter position is used as an index among the currently attached
                        // children. The two agree only while the first attached child is adapter
                        // position 0.
                        int firstProductPosition = mSpecialAdapter.getFirstProductPosition();
                        View firstChildView = specialRv.getChildAt(firstProductPosition);
                        // Null when that index has no attached child, for example with an empty
                        // list. Focus is then left unchanged.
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
        // Stops the pending focus request so it does not run after destruction, and clears the
        // field.
        if (delayRequestFocusDisposable != null) {
            delayRequestFocusDisposable.dispose();
            delayRequestFocusDisposable = null;
        }
    }
}
