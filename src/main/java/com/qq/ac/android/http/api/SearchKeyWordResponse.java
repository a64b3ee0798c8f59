/*
 * Response carrying a list of strings in the list field, returned as stored by getList.
 */
package com.qq.ac.android.http.api;

import java.util.List;

/**
 * 搜索的关键字的返回
 *
 */
public class SearchKeyWordResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
