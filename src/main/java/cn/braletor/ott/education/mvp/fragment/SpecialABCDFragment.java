/*
 * Spreads a list of special items over the pages of a ViewPager, with the layout and the number of
 * items per page chosen by a template name (four items per page for B, five for the others).
 * getLayoutRes reads the template and data from the arguments and sets the page size, so it must
 * run before initData, which splits the data into SpecialTempletRl pages and focuses the first one
 * after 500 ms. dispatchKeyEvent turns a left or right key pressed on certain item views into a
 * page change and records the direction and a scrolling flag. onPageSelected then updates the
 * arrow icons and asks the new page to focus its first or last item. For templates B and C a
 * FocusBorder follows focus, and onFocus hides it while a key-driven page turn is in progress.
 */
package cn.braletor.ott.education.mvp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.adapter.SpecialTempletAdapter;
import cn.braletor.ott.education.base.BaseFragment;
import cn.braletor.ott.education.entity.SpecialData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.CommonH5Contract;
import cn.braletor.ott.education.mvp.interactor.CommonH5Model;
import cn.braletor.ott.education.mvp.presenter.CommonH5Presenter;
import cn.braletor.ott.education.mvp.view.SpecialEntranceActivity;
import cn.braletor.ott.education.widget.special.FocusBorder;
import cn.braletor.ott.education.widget.special.SpecialTempletRl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SpecialABCDFragment extends BaseFragment<CommonH5Contract.Presenter> implements CommonH5Contract.View,
        FocusBorder.OnFocusCallback {

    /**
     * Tag for the Log calls below.
     */
    private static final String TAG = SpecialABCDFragment.class.getSimpleName();
    private ViewPager specialTemplateViewpager;
    private ImageView specialTemplateIconLeft, specialTemplateIconRight;
    private FocusBorder mFocusBorder;
    /**
     * The full list from the arguments; each page receives a subList view of it rather than its
     * own list.
     */
    private List<SpecialData.ListInfoBean> data;
    private Disposable delayRequestFocusDisposable;
    /**
     * Replaced in getLayoutRes whenever arguments exist, by the given template or by
     * "TEMPLATE_ZERO", which falls to the default case and uses the A layout with five items.
     */
    private String template = "TEMPLATE_A";
    /**
     * Items per page for each template; getLayoutRes copies the matching count into
     * currentItervalCount.
     */
    private int currentItervalCount = 0, AItervalCount = 5, BItervalCount = 4, CItervalCount = 5, DItervalCount = 5;
    private int pagerSize = 0;//有多少个pager
    /**
     * Index of the page that key handling has moved to; only dispatchKeyEvent changes it, so a
     * page changed in any other way does not update it.
     */
    private int currentFocusPager = 0;
    private int orientation = 0;//0默认初始化  1left  2 right
    /**
     * Set when a key starts a page turn and cleared at the next key press, so onFocus skips the
     * border in between.
     */
    private boolean isPageScrolling = false;//是否在实际切换中

    @Override
    protected int getLayoutRes() {
        // Besides returning the layout, this reads the arguments and sets template, data and
        // currentItervalCount for initData.
        int layoutId;
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // The default applies only when the "template" key is missing.
            template = mBundle.getString("template", "TEMPLATE_ZERO");
            data = (List<SpecialData.ListInfoBean>) mBundle.getSerializable("data");
        }
        switch (template) {
            case "TEMPLATE_A":
                layoutId = R.layout.fragment_special_a;
                currentItervalCount = AItervalCount;
                break;
            case "TEMPLATE_B":
                layoutId = R.layout.fragment_special_b;
                currentItervalCount = BItervalCount;
                break;
            case "TEMPLATE_C":
                layoutId = R.layout.fragment_special_c;
                currentItervalCount = CItervalCount;
                break;
            case "TEMPLATE_D":
                layoutId = R.layout.fragment_special_d;
                currentItervalCount = DItervalCount;
                break;
            default:
                layoutId = R.layout.fragment_special_a;
                currentItervalCount = AItervalCount;
                break;
        }
        return layoutId;
    }

    @Override
    protected void initView(View view) {
        specialTemplateViewpager = view.findViewById(R.id.special_template_viewpager);
        //左右指示器
        specialTemplateIconLeft = view.findViewById(R.id.special_template_icon_left);
        specialTemplateIconRight = view.findViewById(R.id.special_template_icon_right);

    }

    @Override
    protected void initListener() {
        specialTemplateViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With a single page neither arrow is changed here.
                if (pagerSize > 1) {
                    if (position == 0) {
                        specialTemplateIconLeft.setVisibility(View.GONE);
                        specialTemplateIconRight.setVisibility(View.VISIBLE);
                    } else if (position == pagerSize - 1) {
                        specialTemplateIconLeft.setVisibility(View.VISIBLE);
                        specialTemplateIconRight.setVisibility(View.GONE);
                    } else {
                        specialTemplateIconLeft.setVisibility(View.VISIBLE);
                        specialTemplateIconRight.setVisibility(View.VISIBLE);
                    }
                }
                //翻页之后的定位问题
                SpecialTempletRl selectedPage = specialTemplateViewpager.findViewById(currentFocusPager);
                if (selectedPage != null) {
                    // Passes the direction of the last key turn (1 for left, 2 for right) so the
                    // page can choose which item takes focus.
                    selectedPage.requestFirstOrLastItem(orientation);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {
        int initialSize = data.size();//原始数量
        //需要的pager个数
        if (initialSize % currentItervalCount > 0) {
            pagerSize = initialSize / currentItervalCount + 1;
        } else {
            pagerSize = initialSize / currentItervalCount;
        }
        List<SpecialTempletRl> pagerList = new ArrayList<>();
        for (int i = 0; i < pagerSize; i++) {
            int fromIndex = i * currentItervalCount;
            int endIndex = (i + 1) * currentItervalCount;
            // The last page is clipped to the list end; with 12 items page index 2 would end at 15
            // and is cut to 12, leaving two items.
            if (endIndex > initialSize) {
                endIndex = initialSize;
            }
            // subList returns a view backed by data, so the pages read the shared list.
            List<SpecialData.ListInfoBean> itemList = data.subList(fromIndex, endIndex);
            pagerList.add(new SpecialTempletRl(getContext(), itemList, template));
        }
        SpecialTempletAdapter adapter = new SpecialTempletAdapter(pagerList);
        specialTemplateViewpager.setAdapter(adapter);

        //若有多页，显示右侧指示箭头
        if (pagerSize > 1) {
            specialTemplateIconRight.setVisibility(View.VISIBLE);
        }
        // Only B and C get a focus border, and mFocusBorder stays null for the other templates,
        // which is why later uses check for null.
        if ("TEMPLATE_B".equals(template) || "TEMPLATE_C".equals(template)) {
            mFocusBorder = new FocusBorder.Builder().asColor().shimmerColor(0x8FFFFFFF).build(getActivity());
            mFocusBorder.boundGlobalFocusListener(this);
        }
        //延迟500毫秒后让第一页获焦
        delayRequestFocusDisposable = Observable.interval(500, TimeUnit.MILLISECONDS).take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(bindLifecycle()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Takes the pager's first attached child view, which may be null if no
                        // page has been added yet.
                        View first = specialTemplateViewpager.getChildAt(0);
                        if (first != null) {
                            first.requestFocus();
                        }
                    }
                });
    }

    @Override
    protected void initPresenter() {
        presenter = new CommonH5Presenter(this, new CommonH5Model());
    }

    /**
     * The list is cast to Serializable to be stored in the bundle, and getLayoutRes casts it back.
     */
    public static SpecialABCDFragment newInstance(String template, List<SpecialData.ListInfoBean> data) {
        SpecialABCDFragment specialFragment = new SpecialABCDFragment();
        Bundle bundle = new Bundle();
        bundle.putString("template", template);
        bundle.putSerializable("data", (Serializable) data);
        specialFragment.setArguments(bundle);
        return specialFragment;
    }

    @Override
    public void onError(ApiException ex) {
    }

    /**
     * 左右键换页逻辑
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled; returning true consumes the key and returning false
        // leaves it to normal focus search.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ("TEMPLATE_A".equals(template) || "TEMPLATE_B".equals(template) || "TEMPLATE_C".equals(template) || "TEMPLATE_D".equals(template)) {
                // Cleared on every key press, so a flag left by an earlier page turn does not keep
                // hiding the border.
                isPageScrolling = false;
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    View currentFocusView = ((SpecialEntranceActivity) getActivity()).getCurrentFocusView();
                    // With no focused view the key is consumed and nothing else happens.
                    if (currentFocusView == null) {
                        return true;
                    }
                    Log.e(TAG, "currentFocus : " + currentFocusView.getId());
                    // When focus is on one of these item views, right turns the page instead of
                    // moving focus; the key is consumed even on the last page, so focus stays
                    // where it is.
                    if (currentFocusView.getId() == R.id.special_a_item_three || currentFocusView.getId() == R.id.special_b_item_two || currentFocusView.getId() == R.id.special_b_item_four ||
                            currentFocusView.getId() == R.id.special_c_item_five || currentFocusView.getId() == R.id.special_d_item_five) {
                        // For example, with three pages and currentFocusPager at 2, no turn
                        // happens.
                        if (currentFocusPager < pagerSize - 1) {
                            //加个翻页标识
                            if (mFocusBorder != null) {
                                // The border is hidden before the pager moves, and onFocus keeps
                                // it off while isPageScrolling is true.
                                mFocusBorder.setVisible(false);
                            }
                            isPageScrolling = true;
                            currentFocusPager++;
                            // Right turns record 2 and left turns record 1, which onPageSelected
                            // passes to the new page.
                            orientation = 2;
                            specialTemplateViewpager.setCurrentItem(currentFocusPager);
                        }
                        return true;
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    View currentFocusView = ((SpecialEntranceActivity) getActivity()).getCurrentFocusView();
                    if (currentFocusView == null) {
                        return true;
                    }
                    // These item views are the ones on which left turns back a page; any other
                    // focused view lets the key move focus normally.
                    if (currentFocusView.getId() == R.id.special_a_item_one || currentFocusView.getId() == R.id.special_b_item_one || currentFocusView.getId() == R.id.special_b_item_three ||
                            currentFocusView.getId() == R.id.special_c_item_one || currentFocusView.getId() == R.id.special_c_item_three || currentFocusView.getId() == R.id.special_d_item_one
                            || currentFocusView.getId() == R.id.special_d_item_three) {
                        Log.e(TAG, "currentFocusPager : " + currentFocusPager);
                        // On the first page the key is still consumed, but the page does not
                        // change.
                        if (currentFocusPager > 0) {
                            if (mFocusBorder != null) {
                                mFocusBorder.setVisible(false);
                            }
                            isPageScrolling = true;
                            currentFocusPager--;
                            orientation = 1;
                            specialTemplateViewpager.setCurrentItem(currentFocusPager);
                        }
                        return true;
                    }
                }
            }
        }
        // Keys other than left and right, key-up events and presses on other views are not
        // consumed.
        return false;
    }

    @Override
    public FocusBorder.Options onFocus(View oldFocus, View newFocus) {
        Log.e(TAG, "oldFocus : " + oldFocus + "  newFocus : " + newFocus + "  isPageScrolling : " + isPageScrolling);
        // No border options are returned while a key-driven page turn is in progress.
        if (isPageScrolling) {
            return null;
        }
        //初始为空，过滤
        if (newFocus == null || oldFocus == null) {
            return null;
        } else if (newFocus != null && oldFocus != null) {
            return FocusBorder.OptionsFactory.get(0f);

        }

        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a focus request that is still waiting if the fragment is destroyed
        // within the 500 ms.
        if (delayRequestFocusDisposable != null) {
            delayRequestFocusDisposable.dispose();
            delayRequestFocusDisposable = null;
        }
        if (mFocusBorder != null) {
            // The border was registered as a global focus listener on the activity's window, so it
            // is removed from there and from its parent view.
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(mFocusBorder);
            ((ViewGroup) mFocusBorder.getParent()).removeView(mFocusBorder);
        }
    }
}
