/*
 * Drives the category list page: it loads the first-level menu, then the second-level menu and
 * course list for whichever item focus settles on. getTwoMenuData and getMovieListData record the
 * code they request in currentParentCode and currentListCode. timerRequestRn compares against
 * those codes, so settling on the item already shown sends nothing. getCorrespondingCategoryData
 * searches the stored first-level list, so it depends on getCategoryData having succeeded first.
 */
package cn.braletor.ott.education.mvp.presenter;

import android.text.TextUtils;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BasePresenter;
import cn.braletor.ott.education.entity.ChildCategoryData;
import cn.braletor.ott.education.entity.ListData;
import cn.braletor.ott.education.event.RxbusEvent;
import cn.braletor.ott.education.http.RxBus;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;
import cn.braletor.ott.education.mvp.contract.ListContract;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 分类列表 Presenter：菜单焦点变化先延时，停稳后才请求，避免遥控器连按时每一项都发请求
 */
public class ListPresenter extends BasePresenter<ListContract.View, ListContract.Model>
        implements ListContract.Presenter {

    /**
     * RxBus 事件：1 焦点去顶部按钮，2 焦点回二级菜单（由列表控件在边缘发出）
     */
    public static final int RX_FOCUS_TOP = 1;
    /**
     * Compared with RxbusEvent.getEventType in registeRxBus and mapped to letTargetViewFocused(1)
     * and (2).
     */
    public static final int RX_FOCUS_SECOND_MENU = 2;

    /**
     * Requests started from timerRequestRn always ask for page 1 with this limit, so one request
     * holds up to 100 courses.
     */
    private static final int PAGE_LIMIT = 100;
    /**
     * A second focus change within 500 ms cancels the first request. Example: moving over three
     * items 200 ms apart sends only the request for the third, 500 ms after focus reaches it.
     */
    private static final long REQUEST_DELAY = 500;
    private static final long INIT_UI_DELAY = 300;

    //一级菜单
    private List<ChildCategoryData> oneMenuList = new ArrayList<>();
    //二级菜单当前对应的一级分类
    private String currentParentCode = "";
    //课程列表当前对应的分类
    private String currentListCode = "";
    //菜单焦点延时请求，只保留最后一次
    private Disposable requestDisposable;

    public ListPresenter(ListContract.View rootView, ListContract.Model model) {
        super(rootView, model);
    }

    @Override
    public void getCategoryData(String categoryCode) {
        // The list is kept in oneMenuList for getCorrespondingCategoryData. On failure the
        // previous list stays, and it is empty before any success.
        mModel.requestCategoryData(categoryCode).as(bindLifecycle()).subscribe(new Observer<List<ChildCategoryData>>() {
            @Override
            public void onSuccess(List<ChildCategoryData> list) {
                oneMenuList = list;
                mRootView.setOneCategoryData(list);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.LIST_REQUEST_MENU);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void registeRxBus() {
        // Events are received on the io scheduler and handled on the main thread, because
        // letTargetViewFocused touches views.
        RxBus.get().toFlowable()
                .ofType(RxbusEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(event -> {
                    // 其它页面的事件类型（0、3、4、5）这里不处理
                    if (event.getEventType() == RX_FOCUS_TOP) {
                        mRootView.letTargetViewFocused(1);
                    } else if (event.getEventType() == RX_FOCUS_SECOND_MENU) {
                        mRootView.letTargetViewFocused(2);
                    }
                }, throwable -> {
                });
    }

    @Override
    public void getTwoMenuData(String code) {
        // This is set before the request is sent. From now on timerRequestRn treats the code as
        // shown, whether or not the request succeeds.
        currentParentCode = code;
        mModel.requestCategoryData(code).as(bindLifecycle()).subscribe(new Observer<List<ChildCategoryData>>() {
            @Override
            public void onSuccess(List<ChildCategoryData> list) {
                mRootView.setTwoCategoryData(list);
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.LIST_REQUEST_SECOND_MENU);
                mRootView.onError(e);
            }
        });
    }

    @Override
    public void timerInitRn() {
        // 等菜单布局完成后再让界面设置初始焦点
        Flowable.timer(INIT_UI_DELAY, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(aLong -> mRootView.initUI(), throwable -> {
                });
    }

    @Override
    public void getMovieListData(String packageCodes, int pageNumber, int pageLimit) {
        // As with currentParentCode, this is recorded before the reply, so a repeat focus on this
        // code makes no new request.
        currentListCode = packageCodes;
        mModel.requestMovieListData(packageCodes, pageNumber, pageLimit).as(bindLifecycle()).subscribe(new Observer<ListData>() {
            @Override
            public void onSuccess(ListData data) {
                mRootView.setMovieListData(dealListData(data));
            }

            @Override
            public void onFail(ApiException e) {
                e.setErrorName(AppConstant.LIST_REQUEST_LIST);
                mRootView.onError(e);
            }
        });
    }

    /**
     * 第 0 个元素只携带总数，界面读出后移除；其后是本页课程
     */
    public List<ListData.ListInfoBean> dealListData(ListData data) {
        // Example: a count of 37 with 20 items gives a 21-element list whose first element carries
        // only the count 37.
        List<ListData.ListInfoBean> result = new ArrayList<>();
        ListData.ListInfoBean countHolder = new ListData.ListInfoBean();
        countHolder.setCount(data.getCount());
        result.add(countHolder);
        // A null listInfo yields a list that holds only the count element.
        if (data.getListInfo() != null) {
            result.addAll(data.getListInfo());
        }
        return result;
    }

    /**
     * 一级分类没有子分类时，用它自己充当唯一的二级菜单，列表即取它自己的内容
     */
    @Override
    public List<ChildCategoryData> getCorrespondingCategoryData() {
        List<ChildCategoryData> list = new ArrayList<>();
        // A linear search that stops at the first code match. If nothing matches, for example
        // before the menu has loaded, it returns an empty list.
        for (ChildCategoryData data : oneMenuList) {
            if (TextUtils.equals(currentParentCode, data.getCode())) {
                list.add(data);
                break;
            }
        }
        return list;
    }

    /**
     * 焦点停在某项 REQUEST_DELAY 毫秒后才请求；停回已展示的那一项时不再请求，只结束等待
     */
    @Override
    public void timerRequestRn(int menuType, String code) {
        // Disposing the pending timer means only the latest focus position can fire a request. The
        // null check covers the first call.
        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
        requestDisposable = Flowable.timer(REQUEST_DELAY, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(aLong -> {
                    // menuType 1 is the first-level menu, and any other value drives the course
                    // list. refreshUI gets 0 when no request is made, 1 before a second-menu
                    // request and 2 before a course-list request.
                    if (menuType == 1) {
                        if (TextUtils.equals(currentParentCode, code)) {
                            mRootView.refreshUI(0);
                        } else {
                            mRootView.refreshUI(1);
                            getTwoMenuData(code);
                        }
                    } else {
                        if (TextUtils.equals(currentListCode, code)) {
                            mRootView.refreshUI(0);
                        } else {
                            mRootView.refreshUI(2);
                            getMovieListData(code, 1, PAGE_LIMIT);
                        }
                    }
                }, throwable -> {
                });
    }
}
