/*
 * Lists the user's messages vertically, fetching them in pages of 20 starting at page 0, and runs
 * a message's action when it is clicked. Opening the screen posts a badge event with 0 and zeroes
 * two stored message counts before the first request. Replies arrive in setMyMessage or onError.
 * Focus near the end asks for the next page, and isBottom stops further paging after an empty
 * reply or any error.
 */
package cn.braletor.ott.education.mvp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.adapter.MyMessageAdapter;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.MyMessageData;
import cn.braletor.ott.education.event.MyMessageRedEvent;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.listener.ListItemFocusListener;
import cn.braletor.ott.education.listener.MyMessageListClickListener;
import cn.braletor.ott.education.mvp.contract.MyMessageContract;
import cn.braletor.ott.education.mvp.interactor.MyMessageModel;
import cn.braletor.ott.education.mvp.presenter.MyMessagePresenter;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.YkSPUtil;
import cn.braletor.ott.education.widget.PersonalRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息提醒
 */
public class MyMessageActivivy extends BaseActivity<MyMessageContract.Presenter> implements MyMessageContract.View, MyMessageListClickListener, ListItemFocusListener {

    private RelativeLayout root;
    private PersonalRecyclerView recyclerViewList;//消息列表
    private MyMessageAdapter listAdapter;
    private TextView tvNoData;//无数据显示

    private List<MyMessageData> listData = new ArrayList<>();
    /**
     * 0-based index of the page last requested.
     */
    private int pageNum = 0;
    private int pageLimit = 20;
    /**
     * Set by an empty reply or any error, and never cleared afterwards, so paging stops for the
     * rest of this screen's life.
     */
    private boolean isBottom = false;


    @Override
    protected void initView() {
        root = findViewById(R.id.root);
        recyclerViewList = findViewById(R.id.recyclerView_list);
        tvNoData = findViewById(R.id.tv_no_data);
    }

    @Override
    protected void initData() {

        EventBus.getDefault().post(new MyMessageRedEvent(0));
        YkSPUtil.putInt(this, "MESSAGE_COUPON", 0);
        YkSPUtil.putInt(this, "MESSAGE_OTHER", 0);

        showLoading();//弹出加载动画

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerViewList.setLayoutManager(layoutManager);

        listAdapter = new MyMessageAdapter(this);
        listAdapter.setListener(this, this);
        // Stable ids must be turned on before setAdapter, because RecyclerView refuses the change
        // once the adapter has observers.
        listAdapter.setHasStableIds(true);
        recyclerViewList.setItemAnimator(null);
        recyclerViewList.setAdapter(listAdapter);

        presenter.goMessageData(pageNum, pageLimit);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void setMessageStatus(String msg) {
    }

    /**
     * 返回网络请求消息列表
     *
     * @param dataBeans
     */
    @Override
    public void setMyMessage(List<MyMessageData> dataBeans) {
        // An empty reply ends paging; the empty view appears only if nothing has been listed yet.
        if (dataBeans == null || dataBeans.size() <= 0) {
            isBottom = true;
            if (listData.size() == 0) {
                tvNoData.setVisibility(View.VISIBLE);
            }
        } else {
            // Page 0 replaces the list and later pages append to it. The whole list is then handed
            // to the adapter again.
            if (pageNum == 0) {
                listData.clear();
            }
            listData.addAll(dataBeans);
            listAdapter.setProductList(listData);
        }

        hideLoading();
    }

    /**
     * 网络请求出错
     *
     * @param e
     */
    @Override
    public void onError(ApiException e) {
        hideLoading();
        // Any error stops paging. With nothing listed, being offline shows the error popup instead
        // of the empty view.
        isBottom = true;
        if (listData.size() == 0) {
            if (!AppConstant.isNetConnect) {
                showErrorPop(AppConstant.PERSONAL_REQUEST_MY_MESSAGE, e.getErrorCode());
                return;
            }
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 跳转具体页面
     *
     * @param data
     */
    @Override
    public void listItemClick(MyMessageData data) {
        if (!TextUtils.isEmpty(data.getActionType())) {

            Bundle bundle = new Bundle();
            bundle.putString("code", data.getAction());
            doAction(data.getActionType(), bundle);
        }
        // The read status is reported whenever the message is marked "0", whether or not it had an
        // action to open.
        if (TextUtils.equals("0",data.getIsReade())) {
            presenter.goReportMsgStatus(data.getMsgCode(), data.getCode());

        }
    }

    /**
     * 滑到底部自动加载更多
     *
     * @param currentFocusedView 当前view
     * @param currentIndex       当前位置
     */
    @Override
    public void selectListItem(View currentFocusedView, int currentIndex) {
        if (!isBottom) {
            // Triggers when focus reaches the second-to-last item, and only if every page asked so
            // far came back full ((pageNum + 1) * pageLimit items). A short page therefore means
            // there is nothing more to load, and a page still pending is not asked for twice.
            if (listData.size() - 2 == currentIndex) {
                // Worked example: with 20 items and pageNum 0, focus on index 18 finds 20 == 1 *
                // 20 and requests page 1.
                if (listData.size() >= pageLimit && listData.size() == (pageNum + 1) * pageLimit) {
                    pageNum++;
                    presenter.goMessageData(pageNum, pageLimit);
                }
            }
        }
    }

    /**
     * 关闭页面时销毁资源 防止oom
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (root != null) {
            // Drops the root background and Glide's memory cache when the screen closes, then asks
            // for garbage collection.
            root.setBackground(null);
            root = null;
        }
        GlideApp.get(this).clearMemory();
        System.gc();
        System.runFinalization();
        System.gc();
    }

    @Override
    protected void initPresenter() {
        presenter = new MyMessagePresenter(this, new MyMessageModel());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }
}
