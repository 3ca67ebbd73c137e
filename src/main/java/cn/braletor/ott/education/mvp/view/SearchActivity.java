/*
 * Runs a TV search screen: an on-screen keyboard of 36 keys in six columns feeds characters into
 * an input box, and every change to that box either asks the presenter for matching results or
 * restores the hot-search list. Presenter callbacks fill one four-column result grid whose adapter
 * switches between hot items (type 0) and search results (type 1), while errors swap in the
 * no-result view or an error pop-up. Keyboard keys and result items report clicks and focus
 * through EventBus. The D-pad handlers use the recorded focus zone and positions to move focus by
 * hand between keyboard, delete/clear buttons and result grid.
 */
package cn.braletor.ott.education.mvp.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.adapter.SearchKeyboardAdapter;
import cn.braletor.ott.education.adapter.SearchResultAdapter;
import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.SearchEverybodyData;
import cn.braletor.ott.education.entity.SearchHotData;
import cn.braletor.ott.education.entity.SearchListInfo;
import cn.braletor.ott.education.event.ItemClickEvent;
import cn.braletor.ott.education.event.SearchFocusEvent;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.SearchContract;
import cn.braletor.ott.education.mvp.interactor.SearchModel;
import cn.braletor.ott.education.mvp.presenter.SearchPresenter;
import cn.braletor.ott.education.utils.GlideApp;
import cn.braletor.ott.education.utils.UITypeEnum;
import cn.braletor.ott.education.utils.report.ReportUtil;
import cn.braletor.ott.education.widget.SearchRecyclerVIew;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description 搜索 view
 */

public class SearchActivity extends BaseActivity<SearchContract.Presenter>
        implements SearchContract.View, View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    private String TAG = "SearchActivity";
    private LinearLayout root;//界面父布局
    private TextView rightTitle, guessLikeTitle;
    private RecyclerView keyboardRv, guessLikeRecyclerView;
    private SearchRecyclerVIew searchRecyclerView;
    private EditText etContent;
    private ImageView ivClear, ivDelete, no_data_bg_iv;
    private SearchResultAdapter searchResultAdapter;
    private List<String> mKeyboardList;
    private List<SearchHotData> hotData = new ArrayList<>();//热门推荐data
    private LinearLayout searchNoContainer;
    private int pageLimit = 200;
    private int pageNum = 1;
    /**
     * Item count of whatever the grid shows now, hot list or results; onKeyUp uses it so a right
     * press never moves past the last item.
     */
    private int total = 0;//结果列表总数
    private int focusIndex = 0;//0 按键焦点，1 删除 or 清空焦点，2 result list 焦点
    private int keyFocus = 14;//键盘按键焦点位置
    private int resultFocus = 0;//搜索结果下结果列表 item 焦点
    private String lastPage;//上一界面
    /**
     * Set while the right key is held, so the release in onKeyUp is swallowed instead of moving
     * focus one more step.
     */
    private boolean isLongPress = false;//长按 右键

    @Override
    public int getLayoutId() {
        // The BIG UI type uses activity_search and every other type the alternate layout; both
        // must contain every id looked up in initView.
        return AppConstant.uiType == UITypeEnum.BIG ? R.layout.activity_search :
                R.layout.activity_search_dfjy;
    }

    @Override
    public void initView() {
        root = findViewById(R.id.root);
        rightTitle = findViewById(R.id.right_title);
        guessLikeTitle = findViewById(R.id.guess_youlike_tv);
        keyboardRv = findViewById(R.id.rv_keyall);
        etContent = findViewById(R.id.et_content);
        ivClear = findViewById(R.id.iv_clear);
        ivDelete = findViewById(R.id.iv_delete);
        guessLikeRecyclerView = findViewById(R.id.guesslike_recycler);
        searchRecyclerView = findViewById(R.id.search_recycler);
        searchNoContainer = findViewById(R.id.search_no_container);
        no_data_bg_iv = findViewById(R.id.no_data_bg_iv);
    }


    @Override
    public void initListener() {
        ivClear.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivClear.setOnFocusChangeListener(this);
        ivDelete.setOnFocusChangeListener(this);
        // The watcher is what turns each keyboard tap, delete or clear into a new search, since
        // all of them only call setText on etContent.
        etContent.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        ReportUtil.getInstance().Open("SEA","");
        Bundle bundle= getIntent().getExtras();
        if (bundle != null) {
            // lastPage is only used when the screen closes, as the target of the BACK report.
            lastPage= bundle.getString("lastPage","");
        }
        // Loading stays visible until the hot list or an error arrives; while it is visible the
        // right-key checks keep focus out of the result grid.
        showLoading();
        setKeyboard();
        // Both grids must exist before the requests below, because setSearchHotData writes into
        // searchResultAdapter.
        initResultView();
        presenter.getSearchHotData(2);//初始化热门推荐
        presenter.getSearchEverybodyData(1, AppConstant.serviceGroupCode, AppConstant.userCode);//猜你喜欢
    }


    @Override
    protected void initPresenter() {
        presenter = new SearchPresenter(this, new SearchModel());
    }

    @Override
    public void setSearchEverybodyData(SearchEverybodyData data) {
    }



    /**
     * 热门推荐
     *
     * @param data
     */
    @Override
    public void setSearchHotData(List<SearchHotData> data) {
        Log.e(TAG, "setSearchHotData");
        hideLoading();
        String content = etContent.getText().toString();
        // Hot items are shown only while the box is still empty; if the user has already typed,
        // they are neither displayed nor cached.
        if (content == null || content.length() == 0) {
            total = data.size();
            rightTitle.setText("热门搜索");
            searchResultAdapter.setType(0);
            searchRecyclerView.setVisibility(View.VISIBLE);
            searchNoContainer.setVisibility(View.GONE);
            // Each call appends, and hotData is the copy afterTextChanged falls back to when the
            // box is emptied again.
            hotData.addAll(data);
            searchResultAdapter.setmSearchHotData(data);
        }
    }

    /**
     * 搜索结果
     *
     * @param data
     */
    @Override
    public void setSearchData(List<SearchListInfo> data) {
        // total follows the newest result list so right-key moves stop at its last item.
        total = data.size();
        Log.e(TAG, "setSearchData");
        hideLoading();
        rightTitle.setText("搜索结果");
        searchRecyclerView.setVisibility(View.VISIBLE);
        searchRecyclerView.removeAllViews();
        searchNoContainer.setVisibility(View.GONE);
        searchResultAdapter.setType(1);
        searchResultAdapter.setmSearchResultsData(data);
    }


    /**
     * 构造 键盘数据
     */
    private void setKeyboard() {
        // Letters A–Z take positions 0–25, digits 1–9 take 26–34 and 0 takes 35; with 6 columns
        // that makes 6 rows, so the rightmost column is 5, 11, 17, 23, 29 and 35, which the key
        // handlers test with (position + 1) % 6 == 0.
        mKeyboardList = new ArrayList<String>();
        for (char i = 'A'; i <= 'Z'; i++) {
            mKeyboardList.add(String.valueOf(i));
        }
        for (int i = 1; i <= 9; i++) {
            mKeyboardList.add(String.valueOf(i));
        }
        mKeyboardList.add("0");
        SearchKeyboardAdapter adapter = new SearchKeyboardAdapter(this, mKeyboardList);
        GridLayoutManager manager = new GridLayoutManager(this, 6);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        keyboardRv.setLayoutManager(manager);
        keyboardRv.setAdapter(adapter);
    }

    private void initResultView() {
        searchResultAdapter = new SearchResultAdapter(this);
        // With four columns, result position p is in the rightmost column when (p + 1) % 4 == 0,
        // and the item one row down is p + 4, as onKeyUp and getToPosition assume.
        GridLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        searchRecyclerView.setLayoutManager(manager);
        searchRecyclerView.setDisY(getResources().getDimensionPixelSize(R.dimen.px2));
        searchRecyclerView.setAdapter(searchResultAdapter);
    }

    /**
     * 键盘按键 及 热门推荐 结果 点击
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClickEvent(ItemClickEvent event) {
        switch (event.getType()) {
            case 3://键盘item点击
                // Type 3 appends the tapped key; setText then fires afterTextChanged, which starts
                // the search.
                String input = event.getCode();
                String data = etContent.getText().toString();
                etContent.setText(data + input);
                break;
            case 4://热门推荐
                Bundle bundle2= new Bundle();
                bundle2.putString("lastPage","SEA");
                bundle2.putString("code",event.getCode());
                doAction(event.getActionName(),bundle2);
                // The hot item is reported by its name, or by its code when the name is empty.
                ReportUtil.getInstance().Click("SEA",TextUtils.isEmpty(event.getName())?event.getCode():event.getName(),"&HOT",-1,-1);
                break;
            case 5://搜索结果点击
                Bundle bundle= new Bundle();
                bundle.putString("lastPage","SEA");
                bundle.putString("code",event.getCode());
                doAction(event.getActionName(),bundle);
                // Result clicks are reported together with the keyword typed so far.
                ReportUtil.getInstance().Click("SEA",event.getName(),etContent.getText().toString(),-1,-1);
                break;
        }
    }

    /**
     * 焦点落点
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFocusEvent(SearchFocusEvent event) {
        // Positions stored here drive onKeyUp: the next right press goes to keyFocus + 1 or
        // resultFocus + 1, so they must be adapter positions.
        switch (event.getType()) {
            case 0://key
                focusIndex = 0;
                keyFocus = event.getPosition();
                break;
            case 1://result列表
                focusIndex = 2;
                resultFocus = event.getPosition();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                String string = etContent.getText().toString();
                // An empty box is left alone, so substring never gets an end of -1; e.g. "AB"
                // becomes "A", and setText then runs a new search through afterTextChanged.
                if (string.length() > 0) {
                    string = string.substring(0, etContent.length() - 1);
                    etContent.setText(string);
                }
                break;
            case R.id.iv_clear:
                etContent.setText("");
                break;
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.iv_clear || v.getId() == R.id.iv_delete) {
            // Only gaining focus is recorded; losing it leaves focusIndex as it is until a key or
            // result item reports focus again.
            if (hasFocus) {
                focusIndex = 1;//删除按钮焦点
            }
        }
    }

    @Override
    public void onError(ApiException e) {
        hideLoading();
        if (AppConstant.SEARCH_REQUEST_DATA.equals(e.getErrorName())) {//搜索
            rightTitle.setText("搜索结果");
            if (!AppConstant.isNetConnect) {
                showErrorPop(AppConstant.SEARCH_REQUEST_DATA, e.getErrorCode());
            } else {
                // Showing the no-result view and hiding the grid also makes getIsToRightRecycle
                // false, so right presses stay on the keyboard side.
                searchNoContainer.setVisibility(View.VISIBLE);
                searchRecyclerView.setVisibility(View.GONE);
            }
        } else if (AppConstant.SEARCH_REQUEST_HISTORY.equals(e.getErrorName())) {//历史记录
            // Hiding the guess list matters to dispatchKeyEvent too, which stops right moves once
            // both lists are gone.
            guessLikeTitle.setVisibility(View.GONE);
            guessLikeRecyclerView.setVisibility(View.GONE);
        } else if (AppConstant.SEARCH_REQUEST_RECOMMEND.equals(e.getErrorName())) {//推荐
            rightTitle.setText("热门搜索");
            // The grid is hidden whether or not the device is online; the pop-up appears only when
            // offline.
            searchRecyclerView.setVisibility(View.GONE);
            if (!AppConstant.isNetConnect) {
                showErrorPop(AppConstant.SEARCH_REQUEST_RECOMMEND, e.getErrorCode());
            }
        }
    }

    //EditText 监听
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    //文字改变 开始搜索
    @Override
    public void afterTextChanged(Editable s) {
        // The whole text is re-read rather than using only the change, so appends, deletes and
        // clears all take the same path.
        String value = etContent.getText().toString();
        if (value != null && value.length() > 0) {
            showLoading();
            searchNoContainer.setVisibility(View.GONE);
            // Page 1 with up to 200 results; an empty value takes the else branch and never
            // reaches this call.
            presenter.getSearchData("", value, "", "", "", pageNum, pageLimit);
        } else {
            hideLoading();
            searchNoContainer.setVisibility(View.GONE);
            // With empty input the empty keyword sends no search: the presenter only cancels one
            // still pending. The hot list is shown again from the kept copy.
            presenter.getSearchData("", "", "", "", "", pageNum, pageLimit);
            if (hotData.size() > 0) {
                // No list is passed here: the adapter is switched back to type 0 and redrawn, and
                // total is reset to the cached hot count for the focus logic.
                total = hotData.size();
                searchRecyclerView.setVisibility(View.VISIBLE);
                searchResultAdapter.setType(0);
                searchResultAdapter.notifyDataSetChanged();
            } else {
                // With no cached hot items the grid is hidden, which also keeps right presses from
                // leaving the keyboard.
                searchRecyclerView.setVisibility(View.GONE);
            }
            rightTitle.setText("热门搜索");
        }
    }

    /**
     * 焦点控制
     **/
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                View currentFocusView = getCurrentFocus();
                // Right presses are held back only while loading or when neither list is shown:
                // delete keeps focus, clear returns false before the views or onKeyDown see the
                // key, and a key in the rightmost column stays put.
                if (ivLoading.getVisibility() == View.VISIBLE ||
                        (searchRecyclerView.getVisibility() == View.GONE && guessLikeRecyclerView.getVisibility() == View.GONE)) {
                    // With no focused view the key goes on.
                    if (currentFocusView != null && currentFocusView.getId() == R.id.iv_delete) {
                        return true;
                    }
                    if (currentFocusView != null && currentFocusView.getId() == R.id.iv_clear) {
                        return false;
                    }
                    if (currentFocusView != null) {
                        // The focused key's tag must hold its integer position; e.g. key 11 gives
                        // 12 % 6 == 0, so it is in the rightmost column and the press is
                        // swallowed.
                        int key_position = Integer.parseInt(currentFocusView.getTag().toString());
                        if (key_position != 0 && (key_position + 1) % 6 == 0) {
                            return true;
                        }
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down from clear or delete is swallowed, so focus never drops below those
                // buttons.
                if (ivClear.isFocused() || ivDelete.isFocused()) {
                    return true;
                }
            }else if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_UP){
                View currentFocusView = getCurrentFocus();
                // Only in the keyboard zone: positions 0–5 form the top row, so up from them is
                // swallowed and focus stays on the keys.
                if (currentFocusView!=null&&focusIndex==0){
                    int key_position = Integer.parseInt(currentFocusView.getTag().toString());
                    if (key_position < 6) {
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        Log.e(TAG, "=====keyCode:" + keyCode);
        // A held right key jumps straight to the grid's entry item when the grid can take focus
        // and focus is not already there; the key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            isLongPress = true;
            if (getIsToRightRecycle() && focusIndex != 2) {
                focusIndex = 1;
                searchRecyclerView.getLayoutManager().findViewByPosition(getToPosition()).requestFocus();
            }
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // startTracking lets the system deliver onKeyLongPress for a held right key, and a
            // repeat count above 0 also means the key is being held.
            event.startTracking();
            if (event.getRepeatCount() == 0) {
                isLongPress = false;
            } else {
                isLongPress = true;

            }
            // Every right press reaching here is consumed; the actual move is made by hand in
            // onKeyUp or onKeyLongPress.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // A release after a hold only clears the flag, because the hold has already moved
            // focus if it could.
            if (isLongPress) {
                isLongPress = false;
                return true;
            }
            View view = getCurrentFocus();
            if (focusIndex == 0) {
                if (view != null) {
                    int key_position = Integer.parseInt(view.getTag().toString());
                    // From a rightmost-column key focus goes into the result grid, or stays when
                    // the grid cannot take focus; any other key moves from keyFocus to keyFocus +
                    // 1, e.g. 14 to 15.
                    if (key_position != 0 && (key_position + 1) % 6 == 0) {//移动到下一个容器
                        if (getIsToRightRecycle()) {//结果列表不为空
                            searchRecyclerView.getLayoutManager().findViewByPosition(getToPosition()).requestFocus();
                        }

                    } else {
                        keyboardRv.getLayoutManager().findViewByPosition(keyFocus + 1).requestFocus();//按键单点切换焦点
                    }
                }
                return true;
            } else if (focusIndex == 1 && view != null) {
                // From delete, focus enters the grid and the zone becomes 2; from clear, it moves
                // right to delete and the zone stays 1.
                if (view.getId() == R.id.iv_delete) {
                    if (getIsToRightRecycle()) {//右边结果列表不为空
                        focusIndex = 2;
                        searchRecyclerView.getLayoutManager().findViewByPosition(getToPosition()).requestFocus();
                    }

                } else if (view.getId() == R.id.iv_clear) {
                    ivDelete.requestFocus();
                    focusIndex = 1;
                }
                return true;
            } else if (focusIndex == 2 && view != null) {
                int result_position = Integer.parseInt(view.getTag().toString());
                // Within the grid, right moves from resultFocus to resultFocus + 1 unless the item
                // is in the rightmost column or is the last one; e.g. with total 6, item 2 moves
                // to 3, while item 3 (4 % 4 == 0) and item 5 (the last) stay.
                if ((result_position == 0 || (result_position + 1) % 4 != 0) &&
                        result_position != total - 1) {//结果最后一项不需执行焦点移动，焦点不变
                    searchRecyclerView.getLayoutManager().findViewByPosition(resultFocus + 1).requestFocus();//按键单点切换焦点
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Picks the grid's entry item: the first visible position, or one row further (first + 4) when
     * the grid has been scrolled down and that position exists; e.g. first 8 of 20 items after
     * scrolling gives 12, while an unscrolled grid gives its first visible item.
     */
    private int getToPosition() {
        GridLayoutManager layoutManager = (GridLayoutManager) searchRecyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int to = first + 4;
        return to < searchRecyclerView.getAdapter().getItemCount() && searchRecyclerView.canScrollVertically(-1) ? to : first;
    }

    /**
     * 获取结果列表容器是否要偏移焦点
     *
     * @return
     */
    private boolean getIsToRightRecycle() {
        Log.d(TAG, "getIsToRightRecycle: " + searchRecyclerView.getAdapter().getItemCount() + (ivLoading.getVisibility() == View.GONE || ivLoading.getVisibility() == View.INVISIBLE));
        // Every move into the grid checks this first: loading must be hidden, the adapter must
        // hold items and the no-result view must not be shown.
        return (ivLoading.getVisibility() == View.GONE || ivLoading.getVisibility() == View.INVISIBLE) &&
                searchRecyclerView.getAdapter().getItemCount() != 0 &&
                searchNoContainer.getVisibility() != View.VISIBLE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The BACK report names the page this screen was opened from, or null when the intent
        // carried no extras.
        ReportUtil.getInstance().Click("BACK",lastPage,"",-1,-1);
        // Drawables and adapters are detached and the fields nulled so the destroyed screen keeps
        // no view tree or images.
        if (null!= root){
            root.setBackground(null);
            root=null;
        }
        if (null!=ivClear){
            ivClear.setImageDrawable(null);
            ivClear=null;
        }
        if (null!=ivDelete){
            ivDelete.setImageDrawable(null);
            ivDelete=null;
        }
        if (null!= no_data_bg_iv){
            no_data_bg_iv.setImageDrawable(null);
            no_data_bg_iv=null;
        }
        if (null!=keyboardRv){
            keyboardRv.removeAllViews();
            keyboardRv.setAdapter(null);
            keyboardRv=null;
        }
        if (null!=searchRecyclerView){
            searchRecyclerView.setAdapter(null);
            searchRecyclerView.removeAllViews();
            searchRecyclerView=null;
        }
        if (null!= guessLikeRecyclerView){
            guessLikeRecyclerView.removeAllViews();
            guessLikeRecyclerView.setAdapter(null);
            guessLikeRecyclerView=null;
        }
        // Glide's memory cache is cleared and a garbage collection is requested before the screen
        // is gone.
        GlideApp.get(this).clearMemory();
        System.gc();
        System.runFinalization();
        System.gc();
    }
}
