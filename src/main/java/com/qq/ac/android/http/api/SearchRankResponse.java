/*
 * Paged reply holding the search ranking items, exposed through getComicBooks and returned as they
 * are, or null when absent.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.SearchRankItem;

import java.util.List;

/**
 * 搜索排行Response
 */
public class SearchRankResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;
    private List<SearchRankItem> data;

    public List<SearchRankItem> getComicBooks() {
        return data;
    }

}
