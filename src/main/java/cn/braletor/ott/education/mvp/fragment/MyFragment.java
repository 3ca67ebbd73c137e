/*
 * Builds the personal-center grid and keeps the highlighted item in place across data reloads. On
 * first show, or when AppConstant.isRefresh is set, onResume asks the presenter for VIP status.
 * setMyVip then requests the VIP course list, and setAllData receives that list. setAllData
 * refills myAllList and hands curPosition to the adapter so the right cell stays selected. Header
 * actions and grid clicks set curPosition before leaving the page. EventBus events, registered in
 * initListener and unregistered in onDestroy, clear the selection, scroll to the top or toggle the
 * red dots.
 */
package cn.braletor.ott.education.mvp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.adapter.MainMyAdapter;
import cn.braletor.ott.education.base.BaseFragment;
import cn.braletor.ott.education.entity.MyAllData;
import cn.braletor.ott.education.entity.MyVipData;
import cn.braletor.ott.education.event.MyClearDataEvent;
import cn.braletor.ott.education.event.MyMessageRedEvent;
import cn.braletor.ott.education.event.RowToToolEvent;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.listener.GlobalItemListener;
import cn.braletor.ott.education.mvp.contract.MyContract;
import cn.braletor.ott.education.mvp.interactor.MyModel;
import cn.braletor.ott.education.mvp.presenter.MyPresenter;
import cn.braletor.ott.education.mvp.view.MainActivity;
import cn.braletor.ott.education.utils.InitDataUtil;
import cn.braletor.ott.education.utils.report.ReportUtil;
import cn.braletor.ott.education.widget.MyRecyclerView;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment<MyContract.Presenter> implements
		MyContract.View, GlobalItemListener, MainMyAdapter.OnListItemPersonalListener {
	private List<MyAllData> myAllList = new ArrayList<>();
	private MyRecyclerView recycleMy;
	private MainMyAdapter myAdapter;
	private GridLayoutManager layoutManager;
	/**
	 * Stays true until a user action, so the first onResume always runs the data request chain and
	 * the first setAllData leaves the adapter's selection untouched.
	 */
	private boolean isFirstInto = true;
	/**
	 * Set only when the login page is opened, so the next onResume can choose a selection based on
	 * whether a token now exists.
	 */
	private boolean isLoginInto = false;
	/**
	 * Set by clearData so that the list reload after logout ends with the "logged out" toast and
	 * clears AppConstant.isLoading.
	 */
	private boolean isLoginOut = false;
	/**
	 * -1 means no selection. Values above 100 are header codes: 101 edit, 102 member center, 103
	 * history, 104 coupon, 105 login or logout, 106 messages. Any other value is an index into
	 * myAllList.
	 */
	private int curPosition = -1;

	public static MyFragment newInstance() {
		return new MyFragment();
	}

	protected int getLayoutRes() {
		return R.layout.fragment_my;
	}


	@Override
	protected void initView(View view) {
		recycleMy = view.findViewById(R.id.recycle_my);
	}

	@Override
	protected void initData() {
		// 初始化列表的布局
		layoutManager = new GridLayoutManager(getActivity(), 6, RecyclerView.VERTICAL, false);
		myAdapter = new MainMyAdapter(getActivity(), myAllList);
		myAdapter.setHasStableIds(true);
		myAdapter.setListener(this);
		myAdapter.setOnListItemPersonalListener(this);
		// With no item animator, notifyDataSetChanged in setAllData redraws the cells without
		// change animations.
		recycleMy.setItemAnimator(null);
		recycleMy.setLayoutManager(layoutManager);
		recycleMy.setAdapter(myAdapter);
	}

	@Override
	public void setExitState() {
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isLoginInto) {
			isLoginInto = false;
			// On returning from login, a token means login succeeded and selects 102 (member
			// center); no token falls back to 105 (the login button).
			curPosition = TextUtils.isEmpty(AppConstant.hqhy_token) ? 105 : 102;
		}
		// globalClick and onListItemPersonalListening clear both flags, so returning from a page
		// they opened does not reload unless isRefresh is set again.
		if (isFirstInto || AppConstant.isRefresh) {
			presenter.goMyVip();
		}

	}

	@Override
	protected void initPresenter() {
		presenter = new MyPresenter(this, new MyModel());
	}

	@Override
	protected void initListener() {
		EventBus.getDefault().register(this);
	}

	@Override
	public void globalClick(String action, String code, String id, String assetType) {
		// id carries the item's list index as a string; a non-numeric or out-of-range value throws
		// here.
		MyAllData mMyAllData = myAllList.get(Integer.parseInt(id));
		if ("1".equals(mMyAllData.getShowImageType())) {
			ReportUtil.getInstance().Click("EDU_BUT_ORD_L", "", "", -1, -1);
		} else if ("2".equals(mMyAllData.getShowImageType())) {
			ReportUtil.getInstance().Click("EDU_PC_WDKC", "", "", -1, -1);
		} else if ("3".equals(mMyAllData.getShowImageType())) {
			ReportUtil.getInstance().Click("EDU_PC_GXBZ", "", "", -1, -1);
		} else if ("4".equals(mMyAllData.getShowImageType())) {
			ReportUtil.getInstance().Click("EDU_PC_WDXC", "", "", -1, -1);
		} else if ("5".equals(mMyAllData.getShowImageType())) {
			ReportUtil.getInstance().Click("EDU_PC_XASP", "", "", -1, -1);
		} else if ("6".equals(mMyAllData.getShowImageType())) {
			ReportUtil.getInstance().Click("EDU_PC_SJTJ", "", "", -1, -1);
		} else if ("0".equals(mMyAllData.getShowImageType())) {
			ReportUtil.getInstance().Click("EDU_PC_VIPJCKC", mMyAllData.getSeriesCode(), "", -1, mMyAllData.getCoursePoint());
		}
		if (AppConstant.businessLine == 11 && "6".equals(mMyAllData.getShowImageType())) {
			ToastUtils.show("暂未开放");
			return;
		}
		// Only types 0 and 5 open without a login token; every other type stops at the login
		// toast.
		if (!"0".equals(mMyAllData.getShowImageType()) && !"5".equals(mMyAllData.getShowImageType())) {
			if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
				ToastUtils.show("请前往“首页—我的—立即登录”");
				return;
			}
		}
		AppConstant.isRefresh = false;
		isFirstInto = false;
		isLoginInto = false;
		curPosition = Integer.parseInt(id);
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		// The list index is passed on under the "name" key.
		bundle.putString("name", id);
		bundle.putString("assetType", assetType);
		bundle.putString("lastPage", "EDU_USER_PROFILE");
		bundle.putString("programCode", mMyAllData.getProgramCode());
		doAction(action, bundle);
	}

	@Override
	public void setMyVip(MyVipData data) {
		if (data != null) {
			// An isVip of "0" sets isOrderFlag to true. Null data leaves the flag unchanged, and
			// the course list is requested either way.
			AppConstant.isOrderFlag = "0".equals(data.getIsVip()) ? true : false;
		}
		presenter.goVIPCurriculumList();
	}

	@Override
	public void setAllData(List<MyAllData> allList) {
		myAllList.clear();
		myAllList.addAll(allList);
		// After the first load, a list with fewer than 2 items scrolls to the top and selects 103.
		// Header codes above 100 are kept as they are. An index past the end is clamped to the
		// last item, e.g. curPosition 7 with 5 items gives 4.
		if (!isFirstInto) {
			if (allList.size() < 2) {
				EventBus.getDefault().post(new RowToToolEvent(true));
				myAdapter.setCurr(103);
			} else {
				if (curPosition > 100) {
					myAdapter.setCurr(curPosition);
				} else {
					if (curPosition > myAllList.size() - 1) {
						myAdapter.setCurr(myAllList.size() - 1);
					} else {
						myAdapter.setCurr(curPosition);
					}
				}
			}
		}
		myAdapter.notifyDataSetChanged();
		((MainActivity) getActivity()).hideLoading();
		if (isLoginOut) {
			AppConstant.isLoading = false;
			isLoginOut = false;
			ToastUtils.show("退出成功");
		}
	}

	@Override
	public void onError(ApiException e) {
		String errorName = e.getErrorName();
		// A failed VIP request still moves on to the course list so that the page fills; other
		// errors are ignored.
		if (AppConstant.PERSONAL_REQUEST_MY_VIP.equals(errorName)) {
			presenter.goVIPCurriculumList();
		}
	}

	/**
	 * 退出登录触发的事务
	 */
	public void clearData() {
		// clearData resets the login state before the list is re-requested, so setAllData rebuilds
		// the logged-out view.
		InitDataUtil.clearData(getActivity(), true);
		isLoginOut = true;
		ReportUtil.getInstance().Click("EDU_LOGOUT", AppConstant.memberCode, "", -1, -1);
		ReportUtil.getInstance().changeUser("U" + AppConstant.userCode);
		presenter.goVIPCurriculumList();
		EventBus.getDefault().post(new RowToToolEvent(true));
	}


	@Override
	public void onListItemPersonalListening(int state) {
		AppConstant.isRefresh = false;
		isFirstInto = false;
		isLoginInto = false;
		switch (state) {
			case 1://登录
				ReportUtil.getInstance().Click("EDU_BUT_GRZX_LOGIN", "", "", -1, -1);
				isLoginInto = true;
				curPosition = 105;
				doAction("OPEN_LOGIN", null);
				break;
			case 2://编辑
				ReportUtil.getInstance().Click("EDU_BUT_UI_EDIT", "", "", -1, -1);
				curPosition = 101;
				doAction("OPEN_STUDENT_DATA", null);
				break;
			case 3://退出
				ReportUtil.getInstance().Click("EDU_LOGOUT", "", "", -1, -1);
				curPosition = 105;
				clearData();
				// isLoading stays true until setAllData handles the isLoginOut reload.
				AppConstant.isLoading = true;
				((MainActivity) getActivity()).showLoading();
				presenter.goExitLogin();
				break;
			case 4://会员中心
				if (isLogin("EDU_PC_MC")) {
					curPosition = 102;
					doAction("OPEN_MEMBER_CENTER", null);
				}
				break;
			case 5://观看历史
				if (isLogin("EDU_PC_REC_MORE")) {
					curPosition = 103;
					doAction("OPEN_PLAY_HISTORY", null);
				}
				break;
			case 6://优惠券
				if (isLogin("EDU_PC_FAV_MORE")) {
					curPosition = 104;
					doAction("OPEN_COUPON", null);
				}
				break;
			case 7://消息中心
				if (isLogin("EDU_BUT_XX_L")) {
					curPosition = 106;
					doAction("OPEN_MESSAGE", null);
				}
				break;
		}
	}

	/**
	 * Returns true when a login token exists, and only then reports the click code; otherwise it
	 * shows the login hint.
	 */
	public boolean isLogin(String code) {
		if (TextUtils.isEmpty(AppConstant.hqhy_token)) {
			ToastUtils.show("请前往“首页—我的—立即登录”");
			return false;
		} else {
			ReportUtil.getInstance().Click(code, "", "", -1, -1);
			return true;
		}
	}

	/**
	 * 清除当前选中位置
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onClearSelection(MyClearDataEvent arg) {
		if (arg.isFlag()) {
			curPosition = -1;
			myAdapter.setCurr(-1);
		}
	}

	/**
	 * 列表滚动回顶部
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRowToTool(RowToToolEvent arg) {
		if (arg.isShow) {
			// Scrolls the first row to the top edge with a one-pixel offset.
			layoutManager.scrollToPositionWithOffset(0, -1);
		}
	}

	/**
	 * 消息中心是否有新消息
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageRed(MyMessageRedEvent arg) {
		// Only works while the holder for position 0 is bound; if that row is off screen, the
		// event is dropped.
		RecyclerView.ViewHolder viewHolder = recycleMy.findViewHolderForAdapterPosition(0);
		if (viewHolder != null) {
			if (viewHolder instanceof MainMyAdapter.AHomeRecyHolder) {
				MainMyAdapter.AHomeRecyHolder homeRecyHolder = (MainMyAdapter.AHomeRecyHolder) viewHolder;
				// A count of 2 shows both dots, 1 shows the message dot, 0 hides both, and any
				// other value hides the coupon dot only.
				if (2 == arg.getCount()) {
					homeRecyHolder.iv_my_cou.setVisibility(View.VISIBLE);
					homeRecyHolder.iv_my_msg.setVisibility(View.VISIBLE);
				} else if (1 == arg.getCount()) {
					homeRecyHolder.iv_my_msg.setVisibility(View.VISIBLE);
				} else if (arg.getCount() == 0) {
					homeRecyHolder.iv_my_cou.setVisibility(View.GONE);
					homeRecyHolder.iv_my_msg.setVisibility(View.GONE);
				} else {
					homeRecyHolder.iv_my_cou.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
