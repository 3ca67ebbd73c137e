/*
 * Drives a category browser with three focus columns: a first-level menu, a second-level menu and
 * a five-column grid of items. initData reads a category code from the intent. The presenter then
 * answers with setMenusDealInfo or setOneCategoryData, each of which asks for the second menu.
 * setTwoCategoryData asks for the first page of items, and setMovieListData fills or extends the
 * grid. focuseIndex (1, 2 or 3) records which column holds focus, and dispatchKeyEvent moves focus
 * between columns by hand. A menu focus change resets paging and hands the request to the
 * presenter, and scroll flags block the right key until the answer arrives.
 */
package cn.braletor.ott.education.mvp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.adapter.ListMenuAdapter;
import cn.braletor.ott.education.adapter.ListMovieAdapter;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.ChildCategoryData;
import cn.braletor.ott.education.entity.ListData;
import cn.braletor.ott.education.entity.ListMenusDealInfo;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.listener.ListItemFocusListener;
import cn.braletor.ott.education.listener.OverAllClickListener;
import cn.braletor.ott.education.listener.OverAllFocusedListener;
import cn.braletor.ott.education.mvp.contract.ListContract;
import cn.braletor.ott.education.mvp.interactor.ListModel;
import cn.braletor.ott.education.mvp.presenter.ListPresenter;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.report.ReportUtil;
import cn.braletor.ott.education.widget.ListMenuRecyclerView;
import cn.braletor.ott.education.widget.ListRecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;

import java.util.List;

public class ListActivity extends BaseActivity<ListContract.Presenter> implements ListContract.View, View.OnClickListener, ListItemFocusListener {

    private String TAG = "ListActivity";

    private LinearLayout root, container_three, containerRight, llLeftList, btnLeftMenu;
    private ImageView logo, ivChose, ivSearch, ivOneMoreNext, ivTwoMoreNext;
    private ListMenuRecyclerView recyclerMenu, recyclerviewMenuTwo;
    private TextView navName;
    private ListRecyclerView recyclerViewList;

    private ListMenuAdapter oneMenuAdapter, twoMenuAdapter;
    private ListMovieAdapter listMovieAdapter;
    /**
     * Code of the second-level item whose items the grid shows; every page request sends it.
     */
    private String packageCodes = "";
    /**
     * focuseIndex is 1 for the first menu, 2 for the second and 3 for the grid. pageLimit is the
     * page size. The two visible counts are the item counts above which the scroll listener starts
     * toggling the more arrows.
     */
    private int oneMenuCount = 0, twoMenuCount = 0, focuseIndex = 1, pageNumber = 1, pageLimit = 100, twoMenuVisibleCount = 8, oneMenuVisibleCount = 6;
    /**
     * isLoadMore tells setMovieListData whether to append or replace. The two scroll flags are set
     * when a menu item gains focus and cleared once the matching data or refreshUI(0) arrives, and
     * while set they block DPAD_RIGHT out of that menu.
     */
    private boolean isLoadMore = false, isOneMenuScroll = false, isTwoMenuScroll = false;

    /**
     * Total item count read from the header element of each page result; zero keeps focus out of
     * the grid.
     */
    private int totalCount;
    /**
     * Stays true until initUI runs. Until then every key but back is swallowed, and
     * setTwoCategoryData keeps the restored second-menu position instead of resetting it to 0.
     */
    private boolean isFirstInit = true;
    private String categoryCode;
    private String lastPage;
    /**
     * Chooses which menu initUI focuses. It is only overwritten by setMenusDealInfo, so the
     * setOneCategoryData path focuses the first menu.
     */
    private boolean isParentFocus = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        root = findViewById(R.id.root);
        llLeftList = findViewById(R.id.ll_list_leftlayout);
        containerRight = findViewById(R.id.container_right);
        btnLeftMenu = findViewById(R.id.btn_left_menu);
        ivChose = findViewById(R.id.iv_chose);
        ivSearch = findViewById(R.id.iv_search);
        recyclerMenu = findViewById(R.id.recycler_menu);
        ivOneMoreNext = findViewById(R.id.iv_one_more_next);
        navName = findViewById(R.id.nav_name);
        recyclerviewMenuTwo = findViewById(R.id.recyclerview_menu_two);
        ivTwoMoreNext = findViewById(R.id.iv_more_next_two);
        recyclerViewList = findViewById(R.id.recyclerView_list);
        container_three = findViewById(R.id.container_three);
        logo = findViewById(R.id.logo);
        setLogoWidth();
    }

    @Override
    protected void initListener() {
        ivChose.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivChose.setNextFocusUpId(R.id.iv_search);

    }

    @Override
    protected void initData() {
        // When choosing is switched off the button is hidden, and letTargetViewFocused then sends
        // upward focus to search instead.
        if (!AppConstant.isShowChoose) {
            ivChose.setVisibility(View.GONE);
        }
        ReportUtil.getInstance().Open("CAT", "");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            categoryCode = bundle.getString("code", "");
            lastPage = bundle.getString("lastPage", "");
        }
        // With no category code nothing is requested; the menu error popup is shown with code
        // "0000" instead.
        if (TextUtils.isEmpty(categoryCode)) {
            showErrorPop(AppConstant.LIST_REQUEST_MENU, "0000");
        } else {
            showLoading();
            initMenu();
        }
    }

    /**
     * Builds both menus and the grid before the first request, because every presenter callback
     * writes into these adapters. Both menus share one scroll listener and one focus listener, and
     * the type 1 or 2 passed to each adapter and view tells them apart.
     */
    private void initMenu() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        oneMenuAdapter = new ListMenuAdapter(this, 1);
        oneMenuAdapter.setmOverAllFocusedListener(overAllFocusedListener);
        recyclerMenu.setLayoutManager(linearLayoutManager);
        recyclerMenu.setItemAnimator(null);
        recyclerMenu.setAdapter(oneMenuAdapter);
        recyclerMenu.setMenuType(1);
        recyclerMenu.addOnScrollListener(onMenuScrollListener);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        twoMenuAdapter = new ListMenuAdapter(this, 2);
        twoMenuAdapter.setmOverAllFocusedListener(overAllFocusedListener);
        recyclerviewMenuTwo.setLayoutManager(linearLayoutManager2);
        recyclerviewMenuTwo.setItemAnimator(null);
        recyclerviewMenuTwo.setAdapter(twoMenuAdapter);
        recyclerviewMenuTwo.setMenuType(2);
        recyclerviewMenuTwo.addOnScrollListener(onMenuScrollListener);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false);
        listMovieAdapter = new ListMovieAdapter(this, 0);
        listMovieAdapter.setmOverAllClickListener(overAllClickListener);
        listMovieAdapter.setListItemFocusListener(this);
        recyclerViewList.setLayoutManager(gridLayoutManager);
        recyclerViewList.setItemAnimator(null);
        recyclerViewList.setAdapter(listMovieAdapter);
        // Only this channel value gets a larger cache of 30 off-screen grid item views.
        if (TextUtils.equals("edutv-boll", AppConstant.channelApp)) {
            recyclerViewList.setItemViewCacheSize(30);
        }
        // Pauses Glide image requests while the grid scrolls and resumes them once it is idle, so
        // rows passed over quickly do not start loads.
        recyclerViewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(ListActivity.this).resumeRequests();
                } else {
                    Glide.with(ListActivity.this).pauseRequests();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        presenter.getCategoryData(categoryCode);
        presenter.registeRxBus();
    }

    /**
     * Shared by both menus, but it uses focuseIndex rather than the recyclerView argument to pick
     * which menu to check. Example: oneMenuCount 10 exceeds 6, so if the last fully visible
     * position is 9 the arrow is hidden; if it is 7 the arrow is shown. Menus at or below their
     * visible count never change their arrow here.
     */
    private RecyclerView.OnScrollListener onMenuScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (focuseIndex == 1) {
                if (oneMenuCount > oneMenuVisibleCount) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerMenu.getLayoutManager();
                    int position = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (position == (oneMenuCount - 1)) {
                        ivOneMoreNext.setVisibility(View.INVISIBLE);
                    } else {
                        ivOneMoreNext.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (twoMenuCount > twoMenuVisibleCount) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerviewMenuTwo.getLayoutManager();
                    int position = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (position == (twoMenuCount - 1)) {
                        ivTwoMoreNext.setVisibility(View.INVISIBLE);
                    } else {
                        ivTwoMoreNext.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Restores saved positions: both adapters get their focused index before any data arrives, so
     * the first-init branch of setTwoCategoryData picks up the saved child. Example: with
     * parentPosition 2, the title and the second-menu request both use first-menu item 2.
     */
    @Override
    public void setMenusDealInfo(ListMenusDealInfo info) {
        isParentFocus = info.isParent();
        List<ChildCategoryData> oneDataList = info.getParentMenusList();
        oneMenuCount = oneDataList.size();
        oneMenuAdapter.setCurrentFocusedIndex(info.getParentPosition());
        twoMenuAdapter.setCurrentFocusedIndex(info.getChildPosition());
        oneMenuAdapter.notifyMenuData(oneDataList);
        navName.setText(oneDataList.get(info.getParentPosition()).getName());
        presenter.getTwoMenuData(oneDataList.get(info.getParentPosition()).getCode());
    }

    /**
     * Default path with no saved state: item 0 of the first menu names the page and supplies the
     * code for the second-menu request.
     */
    @Override
    public void setOneCategoryData(List<ChildCategoryData> list) {
        oneMenuCount = list.size();
        oneMenuAdapter.notifyMenuData(list);
        navName.setText(list.get(0).getName());
        presenter.getTwoMenuData(list.get(0).getCode());
    }

    /**
     * Also called from onError with the presenter's cached data when the second-menu request fails
     * online. Both branches request page pageNumber, which the focus listener has reset to 1. Only
     * the first-init branch shows the left list and starts presenter.timerInitRn.
     */
    @Override
    public void setTwoCategoryData(List<ChildCategoryData> list) {
        twoMenuCount = list.size();
        if (isFirstInit) {
            packageCodes = list.get(twoMenuAdapter.getCurrentFocusedIndex()).getCode();
            llLeftList.setVisibility(View.VISIBLE);
            twoMenuAdapter.notifyMenuData(list);
            presenter.timerInitRn();
            presenter.getMovieListData(packageCodes, pageNumber, pageLimit);
        } else {
            // Any later load of a second menu, after the first-level selection changed, starts
            // again at its first entry.
            twoMenuAdapter.setCurrentFocusedIndex(0);
            packageCodes = list.get(0).getCode();
            twoMenuAdapter.notifyMenuData(list);
            presenter.getMovieListData(packageCodes, pageNumber, pageLimit);
        }
        // The second menu is now filled, so DPAD_RIGHT from the first menu is allowed again.
        isOneMenuScroll = false;
    }

    /**
     * Ends the first-init phase, which unblocks key handling in dispatchKeyEvent, and focuses
     * whichever menu isParentFocus names. The logo is made unfocusable so it cannot take focus.
     */
    @Override
    public void initUI() {
        if (isParentFocus) {
            recyclerMenu.letTargetItemFocused(oneMenuAdapter.getCurrentFocusedIndex());
            focuseIndex = 1;
        } else {
            recyclerviewMenuTwo.letTargetItemFocused(twoMenuAdapter.getCurrentFocusedIndex());
            focuseIndex = 2;
        }
        logo.setFocusable(false);
        logo.setFocusableInTouchMode(false);
        isFirstInit = false;
    }

    /**
     * Element 0 of each result is a header whose count is the category total; it is removed before
     * display. Example: 101 elements give totalCount from the header plus 100 shown items. A fresh
     * load replaces the grid; a follow-up page is appended.
     */
    @Override
    public void setMovieListData(List<ListData.ListInfoBean> infoList) {
        hideLoading();
        totalCount = infoList.get(0).getCount();
        infoList.remove(0);
        if (!isLoadMore) {
            recyclerViewList.removeAllViews();
            listMovieAdapter.setProgramListData(infoList, totalCount);
        } else {
            listMovieAdapter.addData(infoList);
        }
        isTwoMenuScroll = false;
    }

    /**
     * Called when a grid item gains focus. Example with totalCount 250: on page 1 the threshold is
     * 0*100+50=50, so index 51 loads page 2. Because pageNumber rises before the answer arrives,
     * the threshold moves at once to 150, so further focus moves do not request the same page
     * again. On page 3, 3*100 is not below 250, so loading stops.
     */
    @Override
    public void selectListItem(View view, int index) {
        if (totalCount > pageLimit && pageNumber * pageLimit < totalCount) {
            // load the next page once focus passes the middle of the current page
            if (index > (pageNumber - 1) * pageLimit + pageLimit / 2) {
                loadMoreProgramList();
            }
        }
    }

    public void loadMoreProgramList() {
        // pageNumber is reset to 1 only when a menu item gains focus (overAllFocusedListener) and
        // steps back when a page fails (onError), so pages accumulate per category.
        pageNumber++;
        // Makes setMovieListData append the page instead of replacing the grid.
        isLoadMore = true;
        presenter.getMovieListData(packageCodes, pageNumber, pageLimit);
    }

    /**
     * The type codes come from the presenter. Type 0 ends loading and unblocks both right-key
     * moves; type 1 empties the second menu and the grid and hides the second arrow; type 2
     * empties only the grid.
     */
    @Override
    public void refreshUI(int type) {

        switch (type) {
            case 0:
                hideLoading();
                isOneMenuScroll = false;
                isTwoMenuScroll = false;
                break;
            case 1:
                twoMenuAdapter.clearMenuData();
                listMovieAdapter.clearListData();
                ivTwoMoreNext.setVisibility(View.INVISIBLE);
                break;
            case 2:
                listMovieAdapter.clearListData();
                break;
        }

    }

    /**
     * Target 1 moves focus up out of the first menu, to the choose button or to search when choose
     * is hidden, and leaves the first menu's current item in its half state. Target 2 restores the
     * left column and focuses the second menu, as the back key does from the grid.
     */
    @Override
    public void letTargetViewFocused(int target) {
        if (target == 1) {
            if (ivChose.getVisibility() == View.VISIBLE) {
                ivChose.requestFocus();
            } else {
                ivSearch.requestFocus();
            }
            recyclerMenu.letTargetItemHalfState(oneMenuAdapter.getCurrentFocusedIndex());
        } else if (target == 2) {
            btnLeftMenu.setVisibility(View.GONE);
            llLeftList.setVisibility(View.VISIBLE);
            recyclerviewMenuTwo.letTargetItemFocused(twoMenuAdapter.getCurrentFocusedIndex());
            focuseIndex = 2;
        }
    }

    /**
     * Routes by the request kind carried in the exception's error name. A first-menu failure
     * always shows the popup. A second-menu failure shows it only when offline; online it falls
     * back to the presenter's cached category data.
     */
    @Override
    public void onError(ApiException e) {
        hideLoading();
        String errorType = e.getErrorName();
        if (AppConstant.LIST_REQUEST_MENU.equals(errorType)) {
            showErrorPop(errorType, e.getErrorCode());
        } else if (AppConstant.LIST_REQUEST_SECOND_MENU.equals(errorType)) {
            if (!AppConstant.isNetConnect) {
                showErrorPop(AppConstant.LIST_REQUEST_SECOND_MENU, e.getErrorCode());
            } else {
                setTwoCategoryData(presenter.getCorrespondingCategoryData());
            }
        } else if (AppConstant.LIST_REQUEST_LIST.equals(errorType)) {
            // A failed follow-up page leaves the items already shown and steps pageNumber back, so
            // focus past the threshold asks for it again. A failed first page empties the grid,
            // and the zero count stops focus from entering it.
            if (!isLoadMore) {
                totalCount = 0;
                listMovieAdapter.clearListData();
            } else {
                pageNumber--;
            }
        }
    }

    /**
     * Runs when a menu item gains focus. The first menu only changes the title; the second menu
     * switches packageCodes at once so later paging uses the new code. Both reset paging to a
     * fresh first page, show loading and pass the menu type and code to presenter.timerRequestRn.
     */
    private OverAllFocusedListener overAllFocusedListener = (menuType, code, name, position) -> {
        if (menuType == 1) {
            isOneMenuScroll = true;
            navName.setText(name);
        } else {
            isTwoMenuScroll = true;
            packageCodes = code;
        }
        isLoadMore = false;
        pageNumber = 1;
        showLoading();
        presenter.timerRequestRn(menuType, code);
        ReportUtil.getInstance().Click("CAT", code, "", -1, -1);
    };
    /**
     * A grid item click passes the item's source code, with "CAT" as lastPage, to doAction.
     */
    private OverAllClickListener overAllClickListener = (action, sourceCode, selectIndex) -> {
        Bundle bundle = new Bundle();
        bundle.putString("code", sourceCode);
        bundle.putString("lastPage", "CAT");
        doAction(action, bundle);
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_chose:
                if (AppConstant.businessLine == 11) {
                    ToastUtils.show("暂未开放");
                    return;
                }
                doAction("OPEN_CHOOSE", null);
                break;
            case R.id.iv_search:
                Bundle bundle = new Bundle();
                bundle.putString("lastPage", "CAT");
                doAction("OPEN_SEARCH", bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new ListPresenter(this, new ListModel());
    }

    /**
     * Only ACTION_DOWN is examined. Left and right between columns are handled here and consumed;
     * up, down and any key not matched fall through to super, which moves focus inside a column.
     * The back key is consumed only in the grid.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // Before the first menu has items, or until initUI has run, every key but back is
            // swallowed, so focus cannot wander while data loads.
            if (keyCode != KeyEvent.KEYCODE_BACK && (oneMenuCount == 0 || isFirstInit)) {
                return true;
            }
            if (focuseIndex == 1) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // A first-menu change is still loading the second menu, so the move right is
                    // held back.
                    if (isOneMenuScroll) {
                        return true;
                    }
                    if (twoMenuCount > 0) {
                        recyclerviewMenuTwo.letTargetItemFocused(twoMenuAdapter.getCurrentFocusedIndex());
                        recyclerMenu.letTargetItemHalfState(oneMenuAdapter.getCurrentFocusedIndex());
                        focuseIndex = 2;
                    }
                    return true;
                }
            } else if (focuseIndex == 2) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    recyclerMenu.letTargetItemFocused(oneMenuAdapter.getCurrentFocusedIndex());
                    recyclerviewMenuTwo.letTargetItemHalfState(twoMenuAdapter.getCurrentFocusedIndex());
                    focuseIndex = 1;
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (isTwoMenuScroll) {
                        return true;
                    }
                    // The grid is entered only when it has items. The left list is collapsed and
                    // btnLeftMenu is shown in its place.
                    if (totalCount > 0) {
                        btnLeftMenu.setVisibility(View.VISIBLE);
                        llLeftList.setVisibility(View.GONE);
                        recyclerViewList.letTargetItemFocused(listMovieAdapter.getCurrentFocusedIndex());
                        recyclerviewMenuTwo.letTargetItemHalfState(twoMenuAdapter.getCurrentFocusedIndex());
                        focuseIndex = 3;
                    }
                    return true;
                }
            } else if (focuseIndex == 3) {
                // Back from the grid returns to the second menu instead of leaving the screen.
                // With an empty second menu it is still consumed and focus stays put.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (twoMenuCount > 0) {
                        btnLeftMenu.setVisibility(View.GONE);
                        llLeftList.setVisibility(View.VISIBLE);
                        recyclerviewMenuTwo.letTargetItemFocused(twoMenuAdapter.getCurrentFocusedIndex());
                        recyclerMenu.letTargetItemHalfState(oneMenuAdapter.getCurrentFocusedIndex());
                        focuseIndex = 2;
                    }
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void setLeftVisibleOrGone(boolean isVisible) {
    }

    public void setLogoWidth() {
        switch (AppConstant.businessLine) {
            case 0:
                if ("edutv-boll".equals(AppConstant.channelApp)) {
                    setLogoWidthHeight(logo, (int) getResources().getDimension(R.dimen.px318),
                            (int) getResources().getDimension(R.dimen.px34));
                } else {
                    setLogoWidthHeight(logo, (int) getResources().getDimension(R.dimen.px240),
                            (int) getResources().getDimension(R.dimen.px34));
                }
                break;
            case 6:
                setLogoWidthHeight(logo, (int) getResources().getDimension(R.dimen.px267),
                        (int) getResources().getDimension(R.dimen.px57));
                break;
            case 8:
                setLogoWidthHeight(logo, (int) getResources().getDimension(R.dimen.px293),
                        (int) getResources().getDimension(R.dimen.px50));
                break;
            case 7:
                setLogoWidthHeight(logo, (int) getResources().getDimension(R.dimen.px267),
                        (int) getResources().getDimension(R.dimen.px57));
                break;
            case 3:
                setLogoWidthHeight(logo, (int) getResources().getDimension(R.dimen.px143),
                        (int) getResources().getDimension(R.dimen.px56));
                break;
            case 11:
                setLogoWidthHeight(logo, (int) getResources().getDimension(R.dimen.px196),
                        (int) getResources().getDimension(R.dimen.px51));
                break;
            case 5:
                setLogoWidthHeight(logo, (int) getResources().getDimension(R.dimen.px250),
                        (int) getResources().getDimension(R.dimen.px68));
                break;
        }
    }

    /**
     * The logo's layout params must be LinearLayout.LayoutParams, so its parent has to be a
     * LinearLayout or the cast throws.
     */
    public void setLogoWidthHeight(ImageView logo, int width, int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logo.getLayoutParams();
        params.height = height;
        params.width = width;
        logo.setLayoutParams(params);
    }

    /**
     * Reports the return to lastPage, then drops backgrounds, drawables and adapters from the
     * views and nulls the fields. It finishes by clearing Glide's memory cache and requesting
     * garbage collection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReportUtil.getInstance().Click("BACK", lastPage, "", -1, -1);
        if (root != null) {
            root.setBackground(null);
            root = null;
        }
        if (container_three != null) {
            container_three.setBackground(null);
            container_three = null;
        }
        if (logo != null) {
            logo.setImageDrawable(null);
            logo = null;
        }
        if (ivSearch != null) {
            ivSearch.setImageDrawable(null);
            ivSearch.setBackground(null);
            ivSearch = null;
        }
        if (ivChose != null) {
            ivChose.setImageDrawable(null);
            ivChose.setBackground(null);
            ivChose = null;
        }
        if (recyclerMenu != null) {
            recyclerMenu.removeAllViews();
            recyclerMenu.setAdapter(null);
            recyclerMenu = null;
        }
        if (recyclerviewMenuTwo != null) {
            recyclerviewMenuTwo.removeAllViews();
            recyclerviewMenuTwo.setAdapter(null);
            recyclerviewMenuTwo = null;
        }
        if (recyclerViewList != null) {
            recyclerViewList.removeAllViews();
            recyclerViewList.setAdapter(null);
            recyclerViewList = null;
        }

        GlideApp.get(this).clearMemory();
        System.gc();
        System.runFinalization();
        System.gc();
    }
}
