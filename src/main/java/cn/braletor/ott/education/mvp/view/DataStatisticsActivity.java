/*
 * Shows a play-history statistics screen: on start it logs an open report, labels a status column
 * by app channel, shows a loading state and asks the presenter for all play history. The presenter
 * answers through one of two callbacks: setAllPlayHistory reveals the header row and fills a
 * vertical list, while onError swaps the list for a no-data message.
 */
package cn.braletor.ott.education.mvp.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.adapter.DataStatisticsAdapter;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.PlayRecordData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.DataStatisticsContract;
import cn.braletor.ott.education.mvp.interactor.DataStatisticsModel;
import cn.braletor.ott.education.mvp.presenter.DataStatisticsPresenter;
import cn.braletor.ott.education.utils.report.ReportUtil;
import cn.braletor.ott.education.widget.PersonalRecyclerView;

import java.util.List;

public class DataStatisticsActivity extends BaseActivity<DataStatisticsContract.Presenter>
        implements DataStatisticsContract.View {

    private RelativeLayout rlType;
    private TextView tvStatus;
    private TextView tvNoData;
    private PersonalRecyclerView rvDataStatistics;

    @Override
    protected void initPresenter() {
        presenter = new DataStatisticsPresenter(this, new DataStatisticsModel());
    }

    @Override
    protected void initView() {
        rlType = findViewById(R.id.rl_type);
        tvStatus = findViewById(R.id.tv_status);
        tvNoData = findViewById(R.id.tv_no_data);
        rvDataStatistics = findViewById(R.id.rv_data_statistics);
    }

    @Override
    protected void initData() {
        ReportUtil.getInstance().Open("DATA_STATISTICS","");
        // Only the two listed channel values change the column label, to class headcount or to
        // play duration; any other channel keeps the label the layout gives it.
        if (AppConstant.channelApp.equals("edutv-huaian-class")){
            tvStatus.setText("上课人数");
        }else if (AppConstant.channelApp.equals("edutv-huaian-home")){
            tvStatus.setText("播放时长");
        }
        // Loading is shown before the request is made, and each of the two callbacks below hides
        // it again.
        showLoading();
        presenter.getAllPlayHistory(100, 1);
    }

    @Override
    public void setAllPlayHistory(List<PlayRecordData.PlayHitstorysBean> list) {
        hideLoading();
        rlType.setVisibility(View.VISIBLE);
        rvDataStatistics.setVisibility(View.VISIBLE);
        // A new layout manager and adapter are built on every call, so a repeated result replaces
        // the list rather than adding to it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvDataStatistics.setLayoutManager(layoutManager);
        DataStatisticsAdapter adapter = new DataStatisticsAdapter(this);
        adapter.setProductList(list);
        rvDataStatistics.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onError(ApiException e) {
        hideLoading();
        // The header row is left alone here and keeps whatever visibility it already had.
        tvNoData.setVisibility(View.VISIBLE);
        rvDataStatistics.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_statistics;
    }
}
