/*
 * Shows entries from the arguments Bundle in a single horizontal row of a SpecialRecycleView.
 * initData unpacks the list, attaches a SpecialAdapter and schedules one focus request 500 ms
 * later on the main thread. onDestroy cancels that request if it is still pending.
 */
package cn.braletor.ott.education.mvp.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.adapter.SpecialAdapter;
import cn.braletor.ott.education.base.BaseFragment;
import cn.braletor.ott.education.entity.SpecialData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.CommonH5Contract;
import cn.braletor.ott.education.mvp.interactor.CommonH5Model;
import cn.braletor.ott.education.mvp.presenter.CommonH5Presenter;
import cn.braletor.ott.education.widget.SpecialRecycleView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SpecialFragment extends BaseFragment<CommonH5Contract.Presenter> implements CommonH5Contract.View{

    private static final String TAG = SpecialFragment.class.getSimpleName();
    private SpecialRecycleView specialRv;
    private List<SpecialData.ListInfoBean> listInfo;
    private Disposable delayRequestFocusDisposable;

    /**
     * The list must be a Serializable implementation, such as ArrayList, or this cast throws
     * ClassCastException.
     */
    public static SpecialFragment newInstance(List<SpecialData.ListInfoBean> listInfoBeans) {
        SpecialFragment fragment = new SpecialFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) listInfoBeans);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_special;
    }

    @Override
    protected void initView(View mRootView) {
        specialRv = mRootView.findViewById(R.id.special_rv);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();

        if (bundle != null){
            listInfo = (List<SpecialData.ListInfoBean>) bundle.getSerializable("data");
        }

        // Horizontal and not reversed, so child 0 is the leftmost attached item.
        specialRv.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        SpecialAdapter mAdapter = new SpecialAdapter(getContext(),listInfo);
        specialRv.setAdapter(mAdapter);

        // take(1) limits the timer to a single emission. observeOn moves the focus call to the
        // main thread, where view methods must run.
        delayRequestFocusDisposable = Observable.interval(500, TimeUnit.MILLISECONDS).take(1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(bindLifecycle()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        View childAt = specialRv.getChildAt(0);
                        // Null when no child is attached yet or the list is empty, and focus is
                        // then left unchanged.
                        if (childAt != null) {
                            childAt.requestFocus();
                        }
                    }
                });
    }

    @Override
    protected void initPresenter() {
        presenter = new CommonH5Presenter(this,new CommonH5Model());
    }


    @Override
    public void onError(ApiException e) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels the timer if it has not fired, and the null assignment makes repeat
        // calls do nothing.
        if (delayRequestFocusDisposable != null) {
            delayRequestFocusDisposable.dispose();
            delayRequestFocusDisposable = null;
        }
    }
}
