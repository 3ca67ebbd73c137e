package cn.braletor.ott.education.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.braletor.ott.education.entity.HomeNavigationData;
import cn.braletor.ott.education.mvp.fragment.MyFragment;
import cn.braletor.ott.education.mvp.fragment.RecommendFragment;

import java.util.List;

/**
 * 首页 ViewPager 的页面，与导航栏一一对应：第 0 项“我的”是个人中心，其余按导航编码显示推荐页
 */
public class MainRecomListAdapter extends FragmentStatePagerAdapter {

    private List<HomeNavigationData.NavigationItemBean> mNavList;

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

    @Override
    public int getCount() {
        return mNavList != null ? mNavList.size() : 0;
    }
}
