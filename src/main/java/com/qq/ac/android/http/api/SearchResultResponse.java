/*
 * Paged reply holding the comics found by a search, returned as they are and possibly null.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.Comic;

import java.util.List;

/**
 * 搜索结果Response
 */
public class SearchResultResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;
    private List<Comic> data;

    public List<Comic> getComicBooks() {
        return data;
    }

}
