/*
 * Supplies a ViewPager with one MyPhotoAlbumFragment per snapshot, built from that snapshot's
 * first picture URL. Pages are created on demand by FragmentStatePagerAdapter, and getCount
 * returns 0 for a null list.
 */
package cn.braletor.ott.education.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.braletor.ott.education.entity.PhotoAlbumData;
import cn.braletor.ott.education.mvp.fragment.MyPhotoAlbumFragment;

import java.util.List;

public class MyPhotoAlbumFullAdapter extends FragmentStatePagerAdapter {


    private List<PhotoAlbumData.VideoSnapShotsData> mNavList;

    public MyPhotoAlbumFullAdapter(FragmentManager fm, List<PhotoAlbumData.VideoSnapShotsData> mNavList) {
        super(fm);
        this.mNavList = mNavList;
    }

    @Override
    public Fragment getItem(int position) {

        // The position must be below getCount, because the list is indexed directly.
        return MyPhotoAlbumFragment.newInstance(mNavList.get(position).getPictureUrl1());
    }

    @Override
    public int getCount() {
        return mNavList != null ? mNavList.size() : 0;
    }
}
