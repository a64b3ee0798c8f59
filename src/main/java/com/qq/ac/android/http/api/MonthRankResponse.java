/*
 * Response whose getComicBooks returns the ComicBook list from data; it extends ApiResponse, not
 * the paged response base.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.ComicBook;

import java.util.List;

/**
 * 获取月票排行榜的返回
 *
 */
public class MonthRankResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;
    private List<ComicBook> data;

    public List<ComicBook> getComicBooks() {
        return data;
    }

}
