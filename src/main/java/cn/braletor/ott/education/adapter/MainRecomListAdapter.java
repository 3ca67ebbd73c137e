/*
 * Supplies one fragment for each navigation entry to the home ViewPager: position 0 builds
 * MyFragment, and every other position builds a RecommendFragment for that entry's code.
 * setPrimaryItem tracks the page last made primary in mPrimary. Whenever a different page that
 * already has its view becomes primary, it hides the host activity's loading dialog.
 */
package cn.braletor.ott.education.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.braletor.ott.education.base.BaseActivity;
import cn.braletor.ott.education.entity.HomeNavigationData;
import cn.braletor.ott.education.mvp.fragment.MyFragment;
import cn.braletor.ott.education.mvp.fragment.RecommendFragment;

import java.util.List;

/**
 * 首页 ViewPager 的页面，与导航栏一一对应：第 0 项“我的”是个人中心，其余按导航编码显示推荐页
 */
public class MainRecomListAdapter extends FragmentStatePagerAdapter {

    private List<HomeNavigationData.NavigationItemBean> mNavList;
    private Object mPrimary;

    public MainRecomListAdapter(FragmentManager fm, List<HomeNavigationData.NavigationItemBean> mNavList) {
        super(fm);
        this.mNavList = mNavList;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return MyFragment.newInstance();
        }
        return RecommendFragment.newInstance(mNavList.get(position).getCode());
    }

    /**
     * ViewPager 会预先建好相邻页：切到这样一页时它不再加载数据，由这里关掉 selectPage 打开的加载框
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment page = (Fragment) object;
        // The host activity must be a BaseActivity. A new primary page whose view does not exist
        // yet is still recorded below, so later calls for that same page do not hide the loading
        // dialog.
        if (object != mPrimary && page.getView() != null) {
            ((BaseActivity) page.getActivity()).hideLoading();
        }
        mPrimary = object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        // A null navigation list yields zero pages.
        return mNavList != null ? mNavList.size() : 0;
    }
}
