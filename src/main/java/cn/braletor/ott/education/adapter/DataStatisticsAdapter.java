/*
 * Reuses the play-history list adapter as it stands; the constructor only passes the context up to
 * it.
 */
package cn.braletor.ott.education.adapter;

import android.content.Context;

/**
 * 数据统计页的播放记录列表：与播放历史列表是同一个列表（同样的 PlayHitstorysBean 行），只是换了页面。
 */
public class DataStatisticsAdapter extends PlayHistoryListAdapter {

    public DataStatisticsAdapter(Context mContext) {
        super(mContext);
    }
}
