/*
 * MVP contract for the category list screen. Categories load as a first level, each first-level
 * code fetches a second level, and the chosen code drives paged course lists. The View also
 * exposes refresh and focus commands selected by small integer codes.
 */
package cn.braletor.ott.education.mvp.contract;

import cn.braletor.ott.education.base.IModel;
import cn.braletor.ott.education.base.IPresenter;
import cn.braletor.ott.education.base.IView;
import cn.braletor.ott.education.entity.ChildCategoryData;
import cn.braletor.ott.education.entity.ListData;
import cn.braletor.ott.education.entity.ListMenusDealInfo;
import cn.braletor.ott.education.http.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;

/**
 * 分类列表页的接口协议：一级、二级菜单和分页的课程列表
 */
public interface ListContract {

    interface View extends IView {
        void setMenusDealInfo(ListMenusDealInfo info);

        void setOneCategoryData(List<ChildCategoryData> list);

        void setTwoCategoryData(List<ChildCategoryData> list);

        void initUI();

        /**
         * 第 0 个元素只携带总数（getCount），其后才是本页的课程
         */
        void setMovieListData(List<ListData.ListInfoBean> infoList);

        /**
         * 0 结束等待，1 清空二级菜单和列表，2 只清空列表
         */
        void refreshUI(int type);

        /**
         * 1 焦点去顶部按钮，2 焦点回二级菜单
         */
        void letTargetViewFocused(int view);

        void onError(ApiException e);
    }

    interface Model extends IModel {
        /**
         * This is the Model's only category request, so both menu levels load through it by
         * category code.
         */
        Observable<List<ChildCategoryData>> requestCategoryData(String categoryCode);

        /**
         * pageNumber and pageLimit select one page; the View receives it with a leading count-only
         * entry, so course positions are offset by one.
         */
        Observable<ListData> requestMovieListData(String packageCodes, int pageNumber, int pageLimit);
    }

    interface Presenter extends IPresenter {
        void getCategoryData(String categoryCode);

        void registeRxBus();

        void getTwoMenuData(String code);

        void timerInitRn();

        void getMovieListData(String packageCodes, int pageNumber, int pageLimit);

        /**
         * 当前一级菜单项本身，二级菜单取不到时代替二级菜单
         */
        List<ChildCategoryData> getCorrespondingCategoryData();

        void timerRequestRn(int menuType, String code);
    }
}
