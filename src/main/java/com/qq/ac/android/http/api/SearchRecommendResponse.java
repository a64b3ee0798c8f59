/*
 * Paged response whose getList returns the SearchRecommend list held in list; nothing here assigns
 * it.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.SearchRecommend;

import java.util.List;

/**
 * 搜索推荐返回
 *
 */
public class SearchRecommendResponse extends BasePageApiResponse {
    private static final long serialVersionUID = 1L;
    private List<SearchRecommend> list;

    public List<SearchRecommend> getList() {
        return list;
    }
}
