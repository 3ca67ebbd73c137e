/*
 * Fetches the home recommendation layout and order prices, and flattens the nested recommendation
 * response into one list of content items for a grid. Only the first RemdListBean is read. Each of
 * its blocks is kept or dropped by isAdd according to its size and given a row index. A kept block
 * is then either wrapped as one item (width 924) or expanded by dealRowRecm into capped items,
 * sometimes preceded by a title item. Items carry their block's width, height and row so the view
 * can size and place them.
 */
package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.entity.HomeRecommendData;
import cn.braletor.ott.education.entity.OrderPricesData;
import cn.braletor.ott.education.http.RemoteDataSource;
import cn.braletor.ott.education.http.func.BmsServerResultFunc;
import cn.braletor.ott.education.http.func.HttpResultFunc;
import cn.braletor.ott.education.http.func.ServerResultFunc;
import cn.braletor.ott.education.mvp.contract.RecomFrgContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐界面实体层
 *
 */

public class RecomFrgModel extends BaseModel implements RecomFrgContract.Model {

    /**
     * 获取首页显示数据
     */
    @Override
    public Observable<List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean>> requestRecommendData(String channelCode) {
        // dealRemdData runs inside map, so the flattening happens on the io scheduler before
        // results reach the main thread. If it throws, the error is routed to HttpResultFunc like
        // a network error.
        return RemoteDataSource.getInstance().Apiservice()
                .getHomeRecommendInfo(AppConstant.comboCode, channelCode, AppConstant.extraInformation)
                .map(new ServerResultFunc<>())
                .map(data -> dealRemdData(data.getRemdList()))
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<OrderPricesData> requestOrderPriceList(String specialCode, String subjectCode,String extraInformation) {
        // Besides the caller's three codes, sends comboCode, serviceGroupCode and a fixed "0" as
        // the last argument, and unwraps with BmsServerResultFunc.
        return RemoteDataSource.getInstance().Apiservice()
                .getOrderPricesData(AppConstant.comboCode,AppConstant.serviceGroupCode,
                        specialCode,subjectCode,extraInformation,"0")
                .map(new BmsServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    private List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> dealRemdData(List<HomeRecommendData.RemdListBean> remdList) {
        // Returns an empty list, never null, when remdList or the first element's block list is
        // null or empty.
        List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> recomResult = new ArrayList<>();
        if (remdList!=null&&remdList.size()>0){
            // Starts at -1 so the first block that passes the checks gets row 0. Skipped blocks
            // take no row number.
            int rowCount =-1;
            List<HomeRecommendData.RemdListBean.RemmendListBean> remmendList =
                    remdList.get(0).getRemmendList();
            if (remmendList!=null&&remmendList.size()>0) {
                for (int i = 0;i<remmendList.size();i++) {
                    HomeRecommendData.RemdListBean.RemmendListBean remmendListBean =
                            remmendList.get(i);
                    // A block is kept only if it has content and isAdd accepts its size. For
                    // example, width 200 with height 170 is dropped and does not advance rowCount.
                    if (remmendListBean.getContentList() != null
                            && remmendListBean.getContentList().size() > 0 && isAdd(remmendListBean)) {
                        if ((924 == remmendListBean.getWidth()) &&
                                (remmendListBean.getContentList()==null||
                                        remmendListBean.getContentList().size()<=0)){
                            continue;
                        }
                        rowCount++;
                        // A 924-wide block becomes one new item that holds the whole content list
                        // as its news list, sized like the block and tagged with the current row.
                        if (924 == remmendListBean.getWidth()) {
                            HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean contentListBean =
                                    new HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean();
                            contentListBean.setWidth(remmendListBean.getWidth());
                            contentListBean.setHeight(remmendListBean.getHeight());
                            contentListBean.setRow(rowCount);
                            contentListBean.setNewsList(remmendListBean.getContentList());
                            recomResult.add(contentListBean);
                        } else {
                            recomResult.addAll(dealRowRecm(remmendListBean,rowCount));
                        }
                    }
                }
            }
        }

        return recomResult;
    }

    /**
     * Whitelists block sizes: widths 405, 924, 850, 851, 553 and 256 pass for any height, while
     * 200, 1740 and 257 pass only for the listed heights, and every other width is rejected.
     * Because dealRemdData filters with this, every block reaching dealRowRecm has a width with a
     * column cap there.
     */
    public boolean isAdd(HomeRecommendData.RemdListBean.RemmendListBean recommenData) {
        boolean isNeed = false;
        int height = recommenData.getHeight();
        int width = recommenData.getWidth();
        switch (width) {
            case 200:
                isNeed = (height == 160 || height == 161);
                break;
            case 405:
                isNeed = true;
                break;
            case 924:
                isNeed = true;
                break;
            case 850:
            case 851:
                isNeed = true;
                break;
            case 1740:
                isNeed  = (height == 370 || height == 780 || height == 388 || height == 234);
                break;
            case 553:
                isNeed = true;
                break;
            case 256:
                isNeed = true;
                break;
            case 257:
                isNeed = (height == 160 || height == 257 || height == 375 || height == 376);
                break;
            default:
                isNeed =  false;
                break;
        }
        return isNeed;
    }


    private List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> dealRowRecm(HomeRecommendData.RemdListBean.RemmendListBean remmendListBean,int row){
        List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> contentList = remmendListBean.getContentList();
        int height = remmendListBean.getHeight();
        int width = remmendListBean.getWidth();
        // 按板块宽度限制每行最多展示的条数
        int maxColumns = 0;
        // Width 257 splits by height: 376 allows 5 items, and any other accepted height allows 6.
        // A width without a case would leave the cap at 0 and yield no items.
        switch (width) {

            case 405:
                maxColumns = 4;
                break;
            case 850:
            case 851:
                maxColumns = 2;
                break;
            case 1740:
                maxColumns = 1;
                break;
            case 256:
                maxColumns = 6;
                break;
            case 553:
                maxColumns = 3;
                break;
            case 200:
                maxColumns = 6;
                break;
            case 257:
                if (height == 376) {
                    maxColumns = 5;
                } else {
                    maxColumns = 6;
                }
                break;
            default:
                break;
        }

        List<HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean> results =
                new ArrayList<>();

        if (contentList!=null&&contentList.size()>0){

            // Keeps the first maxColumns entries; for example, a 405-wide block with 6 entries
            // keeps entries 0 to 3. subList returns a view, so the kept beans are the response's
            // own objects and are modified in place below.
            if (contentList.size()>maxColumns){
                contentList = contentList.subList(0, maxColumns);
            }


            String layoutName = remmendListBean.getName();
            // A title item is added only for a named block that is not on row 0. It spans 1920 by
            // 96, carries the block name and comes before the block's items; setRow is not called
            // for it.
            if (null != layoutName && !"".equals(layoutName)&&row!=0) {
                HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean contentListBean =
                        new HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean();
                contentListBean.setWidth(1920);
                contentListBean.setHeight(96);
                contentListBean.setName(layoutName);
                results.add(contentListBean);
            }

            for (int j=0;j<contentList.size();j++){
                HomeRecommendData.RemdListBean.RemmendListBean.ContentListBean contentListBean =
                        contentList.get(j);
                // Each item is stamped with its block's width, height and row, overwriting
                // whatever values it arrived with.
                contentListBean.setWidth(width);
                contentListBean.setHeight(height);
                contentListBean.setRow(row);
                results.add(contentListBean);
            }
        }
        return results;
    }

}
