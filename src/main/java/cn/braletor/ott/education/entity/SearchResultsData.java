/*
 * Wraps the list of SearchListInfo results, which is null, not empty, if it was never set.
 */
package cn.braletor.ott.education.entity;

import java.util.List;

/**
 * 搜索结果
 */
public class SearchResultsData {
    /**
     * 结果列表
     */
    private List<SearchListInfo> listInfo;

    public List<SearchListInfo> getListInfo() {
        return listInfo;
    }
}
