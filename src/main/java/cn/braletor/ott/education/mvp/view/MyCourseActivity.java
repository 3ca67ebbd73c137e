/*
 * Lists the user's courses in a six-column grid. initData shows loading and asks the presenter.
 * setMyCourse fills the grid and ends loading, while onError shows either a network popup or the
 * no-data text. Tapping an item opens the detail screen with that asset code.
 */
package cn.braletor.ott.education.mvp.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.adapter.MyCourseAdapter;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.MyCourseData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.listener.PersonalListClickListener;
import cn.braletor.ott.education.mvp.contract.MyCourseContract;
import cn.braletor.ott.education.mvp.interactor.MyCourseModel;
import cn.braletor.ott.education.mvp.presenter.MyCoursePresenter;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.widget.PersonalRecyclerView;

import java.util.List;

public class MyCourseActivity extends BaseActivity<MyCourseContract.Presenter> implements MyCourseContract.View, PersonalListClickListener {

    private TextView tvNoData;
    private PersonalRecyclerView recyclerViewList;

    private MyCourseAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        // The BIG UI type uses one layout and every other value the second; both must contain
        // recyclerView_list and tv_no_data, since initView looks them up.
        if (AppConstant.uiType == UITypeEnum.BIG) {
            return R.layout.activity_my_course;
        }else{
            return R.layout.activity_my_course_dfjy;
        }
    }

    @Override
    protected void initView() {
        recyclerViewList = findViewById(R.id.recyclerView_list);
        tvNoData = findViewById(R.id.tv_no_data);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        showLoading();
        presenter.goMyCourse();
    }

    @Override
    protected void initPresenter() {
        presenter = new MyCoursePresenter(this, new MyCourseModel());
    }

    @Override
    public void setMyCourse(List<MyCourseData> list){
        // Each call builds a new grid manager and a new adapter, replacing any earlier list rather
        // than adding to it.
        GridLayoutManager mgr = new GridLayoutManager(this, 6, RecyclerView.VERTICAL, false);
        recyclerViewList.setLayoutManager(mgr);
        listAdapter = new MyCourseAdapter(this);
        listAdapter.setProductList(list);
        listAdapter.setListener(this);
        recyclerViewList.setAdapter(listAdapter);
        hideLoading();
    }

    @Override
    public void onError(ApiException e) {
        hideLoading();
        // Offline failures get the retry popup; any other failure leaves the list empty and shows
        // the no-data text.
        if(!AppConstant.isNetConnect){//没网络提示弹窗
            showErrorPop(AppConstant.PERSONAL_REQUEST_MY_COURSE, e.getErrorCode());
        }else{
            tvNoData.setVisibility(View.VISIBLE); // 没数据显示暂无数据
        }
    }

    @Override
    public void listItemClick(String assetCode) {
        Bundle bundle = new Bundle();
        bundle.putString("code", assetCode);
        doAction("OPEN_DETAIL", bundle);
    }
}
