/*
 * Response holding the suggested search words; getList returns the stored list itself, so callers
 * share it.
 */
package com.qq.ac.android.api;

import java.util.List;

public class SearchKeyWordResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    /**
     * 搜索提示推荐词
     */
    private List<String> list;

    public List<String> getList() {
        return list;
    }

}
