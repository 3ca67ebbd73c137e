package cn.braletor.ott.education.entity;

import java.util.List;

/**
 * 详情页相关推荐
 */
public class DetailRecommendData {
    /**
     * 推荐列表
     */
    private List<ListInfoBean> listInfo;

    public List<ListInfoBean> getListInfo() {
        return listInfo;
    }

    /**
     * 推荐项。No member is read yet (DetailRecomAdapter is never built).
     */
    public static class ListInfoBean {
    }
}
