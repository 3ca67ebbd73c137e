/*
 * Shows a title and a six-column grid of entries, both read from the arguments Bundle that
 * newInstance fills. initData unpacks the arguments and binds a SpecialAdapter to the
 * PlayHistoryRecyclerView. It then starts a one-shot 500 ms timer that moves focus to the first
 * attached child of the grid on the main thread. onDestroy disposes that timer if it has not
 * fired.
 */
package cn.braletor.ott.education.mvp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.adapter.SpecialAdapter;
import cn.braletor.ott.education.base.BaseFragment;
import cn.braletor.ott.education.entity.SpecialData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.CommonH5Contract;
import cn.braletor.ott.education.mvp.interactor.CommonH5Model;
import cn.braletor.ott.education.mvp.presenter.CommonH5Presenter;
import cn.braletor.ott.education.widget.PlayHistoryRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SpecialFFragment extends BaseFragment<CommonH5Contract.Presenter> implements CommonH5Contract.View {

    private static final String TAG = SpecialFFragment.class.getSimpleName();
    private TextView tvSpecialTitle;
    private PlayHistoryRecyclerView specialRv;
    private List<SpecialData.ListInfoBean> listInfo;
    /**
     * Null when no arguments were set, in which case the title shows empty text.
     */
    private String packageName;
    private Disposable delayRequestFocusDisposable;

    /**
     * Both values go into the arguments Bundle, which the fragment keeps across re-creation. The
     * list must be Serializable, or the cast throws ClassCastException.
     */
    public static SpecialFFragment newInstance(String packageName, List<SpecialData.ListInfoBean> listInfoBeans) {
        SpecialFFragment specialFragment = new SpecialFFragment();
        Bundle bundle = new Bundle();
        bundle.putString("packageName", packageName);
        bundle.putSerializable("data", (Serializable) listInfoBeans);
        specialFragment.setArguments(bundle);
        return specialFragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_special_f;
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

        tvSpecialTitle.setText(packageName);

        // Six spans per row, so 14 entries, for example, are laid out as rows of 6, 6 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),6);
        specialRv.setLayoutManager(gridLayoutManager);
        SpecialAdapter specialAdapter = new SpecialAdapter(getContext(), listInfo);
        specialRv.setAdapter(specialAdapter);

        // The delay matters because getChildAt returns only views that are already laid out.
        delayRequestFocusDisposable = Observable.interval(500, TimeUnit.MILLISECONDS).take(1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(bindLifecycle()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        View firstChildView = specialRv.getChildAt(0);
                        // Null before layout or with an empty list, and then the focus request is
                        // skipped.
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
        // Cancels the pending focus request so it cannot run after the fragment is destroyed.
        if (delayRequestFocusDisposable != null) {
            delayRequestFocusDisposable.dispose();
            delayRequestFocusDisposable = null;
        }
    }

}
