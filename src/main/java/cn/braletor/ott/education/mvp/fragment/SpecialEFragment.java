/*
 * Shows a list of entries taken from the arguments Bundle in a CommonGallery, with an AutoTextView
 * naming the entry the adapter last reported as focused. initListener builds the focus callback
 * and the click listener. initData must run after it, because it hands that callback to the
 * adapter. The click handler reads the position that the focus callback stores and posts an
 * ItemClickEvent for that entry on the default EventBus. A one-shot timer sets the gallery
 * selection shortly after the adapter is attached.
 */
package cn.braletor.ott.education.mvp.fragment;

import android.os.Bundle;
import android.view.View;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.adapter.SpecialEFancyAdapter;
import cn.braletor.ott.education.base.BaseFragment;
import cn.braletor.ott.education.entity.SpecialData;
import cn.braletor.ott.education.event.ItemClickEvent;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.listener.SpecialEClickListener;
import cn.braletor.ott.education.listener.SpecialEFocusCallBack;
import cn.braletor.ott.education.mvp.contract.CommonH5Contract;
import cn.braletor.ott.education.mvp.interactor.CommonH5Model;
import cn.braletor.ott.education.mvp.presenter.CommonH5Presenter;
import cn.braletor.ott.education.widget.special.AutoTextView;
import cn.braletor.ott.education.widget.special.CommonGallery;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SpecialEFragment extends BaseFragment<CommonH5Contract.Presenter> implements CommonH5Contract.View {

    private static final String TAG = SpecialEFragment.class.getSimpleName();
    /**
     * Null when the fragment has no arguments; both listeners check for null before indexing it.
     */
    private List<SpecialData.ListInfoBean> listInfo;

    CommonGallery specialEFancycoverflow;
    AutoTextView specialEName;

    private SpecialEFocusCallBack specialEFocusCallBack;

    /**
     * Index into listInfo of the entry last reported by the focus callback. It stays 0 until the
     * first callback, so a click before any focus change acts on the first entry.
     */
    private int specialEFocusPosition = 0;
    /**
     * Kept so onDestroy can dispose the delayed selection if it has not fired yet.
     */
    private Disposable delayRequestFocusDisposable;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_special_e;
    }

    @Override
    protected void initView(View mRootView) {
        specialEFancycoverflow = mRootView.findViewById(R.id.special_e_fancycoverflow);
        specialEName = mRootView.findViewById(R.id.special_e_name);
    }

    @Override
    protected void initListener() {

        //焦点回调
        specialEFocusCallBack = new SpecialEFocusCallBack() {
            @Override
            public void callBack(int position) {

                // Positions at or past the end are ignored, and the stored position and title then
                // stay unchanged.
                if (listInfo == null || position >= listInfo.size())
                    return;

                specialEFocusPosition = position;
                specialEName.setText(listInfo.get(position).getProductName());
                specialEName.setSelect(true);

            }
        };

        //item的点击事件
        specialEFancycoverflow.setSpecialEClickListener(new SpecialEClickListener() {
            @Override
            public void onItemClick() {
                if (listInfo == null) {
                    return;
                }
                // With an empty list this test fails and no event is posted.
                if (listInfo.size() > specialEFocusPosition) {
                    SpecialData.ListInfoBean listInfoBean = listInfo.get(specialEFocusPosition);
                    // Subscribers of the default EventBus receive the action, code, name and
                    // picture URL of the stored entry.
                    EventBus.getDefault().post(new ItemClickEvent(4, listInfoBean.getAction(), listInfoBean.getProductCode(), listInfoBean.getProductName(), listInfoBean.getPictureUrl()));
                }
            }
        });

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            listInfo = (List<SpecialData.ListInfoBean>) bundle.getSerializable("data");
        }

        SpecialEFancyAdapter adapter = new SpecialEFancyAdapter(listInfo);

        //设置间距
        specialEFancycoverflow.setSpacing(-(int) getResources().getDimension(R.dimen.px110));
        //设置回调
        adapter.setmSpecialEFocusCallBack(specialEFocusCallBack);

        specialEFancycoverflow.setAdapter(adapter);


        // interval with take(1) emits once, 500 ms after subscription, and observeOn runs the
        // callback on the main thread. As a result, the selection is set only after the adapter
        // has been attached.
        delayRequestFocusDisposable = Observable.interval(500, TimeUnit.MILLISECONDS).take(1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(bindLifecycle()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (specialEFancycoverflow != null) {
                            specialEFancycoverflow.setSelection(4);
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


    public static SpecialEFragment newInstance(List<SpecialData.ListInfoBean> listInfoBeans) {
        SpecialEFragment instance = new SpecialEFragment();
        Bundle bundle = new Bundle();
        // The list must be a Serializable implementation, such as ArrayList, or this cast throws
        // ClassCastException. A null list is stored as null.
        bundle.putSerializable("data", (Serializable) listInfoBeans);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels the timer if it is still pending, and clearing the field makes a
        // second call do nothing.
        if (delayRequestFocusDisposable != null) {
            delayRequestFocusDisposable.dispose();
            delayRequestFocusDisposable = null;
        }
    }

}
