/*
 * Supplies the "my" page with VIP status, one list that mixes VIP course cards with the fixed
 * personal-centre entries, and the logout request. goVIPCurriculumList fetches courses and ends in
 * setAllData through dealAllData on success and on failure alike. dealAllData also reads
 * AppConstant.hqhy_token, so the login state at call time decides whether a logout row is added.
 * goExitLogin sends device and time values to the server and calls setExitState only on success.
 */
package cn.braletor.ott.education.mvp.presenter;

import android.text.TextUtils;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.MyAllData;
import cn.braletor.ott.education.entity.MyVipData;
import cn.braletor.ott.education.entity.VipClassRecommenData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.MyContract;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的"页 Presenter：把 VIP 课程和固定的个人中心入口拼成一个列表
 */
public class MyPresenter extends BasePresenter<MyContract.View, MyContract.Model>
        implements MyContract.Presenter {

    /**
     * 个人中心入口：showImageType 1~6 依次对应的页面和名称（与 MyFragment 的点击上报一致）
     */
    private static final String[][] PERSONAL_ITEMS = {
            {"OPEN_MY_ORDER", "我的订单"},
            {"OPEN_MY_COURSE", "我的课程"},
            {"OPEN_WALLPAPER", "个性壁纸"},
            {"OPEN_MY_PHOTO", "我的相册"},
            {"OPEN_LIKE_VIDEO", "喜爱视频"},
            {"OPEN_DATA_STATISTICS", "数据统计"}};

    /**
     * Hands the view and model to BasePresenter, which the methods below reach as mRootView and
     * mModel.
     */
    public MyPresenter(MyContract.View rootView, MyContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void goMyVip() {
        mModel.requestMyVip().as(bindLifecycle()).subscribe(new Observer<MyVipData>() {
            @Override
            public void onSuccess(MyVipData data) {
                mRootView.setMyVip(data);
            }

            @Override
            public void onFail(ApiException e) {
                // Tagged PERSONAL_REQUEST_MY_VIP before onError, so the view can tell a failed VIP
                // lookup apart from a failed logout.
                e.setErrorName(AppConstant.PERSONAL_REQUEST_MY_VIP);
                mRootView.onError(e);
            }
        });
    }

    /**
     * VIP 课程取不到时仍展示头部和个人中心入口
     */
    @Override
    public void goVIPCurriculumList() {
        mModel.requestVIPCurriculumList().as(bindLifecycle()).subscribe(new Observer<VipClassRecommenData>() {
            @Override
            public void onSuccess(VipClassRecommenData data) {
                // getListInfo may be null or empty; in both cases dealAllData leaves out the VIP
                // section, just as it does after a failure.
                mRootView.setAllData(dealAllData(data.getListInfo()));
            }

            @Override
            public void onFail(ApiException e) {
                mRootView.setAllData(dealAllData(null));
            }
        });
    }

    /**
     * 退出前界面已清空本地登录数据，这里只通知服务端
     */
    @Override
    public void goExitLogin() {
        // Sends the current time in milliseconds as a decimal string; macAddress and
        // hqhy_exteranlId are read from AppConstant at the moment of the call.
        mModel.requestExitLogin(AppConstant.macAddress, String.valueOf(System.currentTimeMillis()),
                AppConstant.hqhy_exteranlId).as(bindLifecycle()).subscribe(new Observer<String>() {
            @Override
            public void onSuccess(String s) {
                mRootView.setExitState();
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.LOGIN_REQUEST_EXIT);
                mRootView.onError(e);
            }
        });
    }

    /**
     * 列表顺序：头部(showType 0, 第0行)、VIP课程标题(1)和课程卡片(2)、个人中心标题和6个入口、
     * 已登录时最后是退出登录(3)。同一行的条目 row 相同，遥控器左右移动不会跨行
     */
    public List<MyAllData> dealAllData(List<VipClassRecommenData.ListInfoBean> vipList) {
        List<MyAllData> allList = new ArrayList<>();
        // row grows by one as each section starts, so sections take consecutive rows. With two VIP
        // courses and a token, the header is row 0, the VIP title and two cards row 1, the
        // personal title and six entries row 2, and logout row 3, which makes twelve items. With
        // no VIP courses, the personal section moves up to row 1 and logout to row 2.
        int row = 0;
        allList.add(newItem("0", row, ""));
        if (vipList != null && vipList.size() > 0) {
            row++;
            allList.add(newItem("1", row, "VIP基础课程"));
            for (VipClassRecommenData.ListInfoBean vip : vipList) {
                MyAllData item = newItem("2", row, vip.getShowName());
                // VIP cards carry showImageType "0" and the personal entries "1" to "6", so the
                // type alone tells them apart.
                item.setShowImageType("0");
                item.setAction(vip.getAction());
                item.setAssetType(vip.getAssetType());
                item.setCode(vip.getCode());
                item.setCoursePoint(vip.getCoursePoint());
                item.setPosterUrl(vip.getPosterUrl());
                item.setProgramCode(vip.getProgramCode());
                item.setSeriesCode(vip.getSeriesCode());
                allList.add(item);
            }
        }
        row++;
        allList.add(newItem("1", row, "个人中心"));
        // Entry i takes showImageType i + 1, its action from column 0 and its name from column 1;
        // for example, index 3 gives type "4", action OPEN_MY_PHOTO and name 我的相册.
        for (int i = 0; i < PERSONAL_ITEMS.length; i++) {
            MyAllData item = newItem("2", row, PERSONAL_ITEMS[i][1]);
            item.setShowImageType(String.valueOf(i + 1));
            item.setAction(PERSONAL_ITEMS[i][0]);
            allList.add(item);
        }
        // TextUtils.isEmpty treats null and "" alike, so the logout row is left out in both cases.
        if (!TextUtils.isEmpty(AppConstant.hqhy_token)) {
            row++;
            allList.add(newItem("3", row, "退出登录"));
        }
        return allList;
    }

    /**
     * Sets only the three fields every row shares; callers fill in the rest.
     */
    private MyAllData newItem(String showType, int row, String showName) {
        MyAllData item = new MyAllData();
        item.setShowType(showType);
        item.setRow(row);
        item.setShowName(showName);
        return item;
    }
}
