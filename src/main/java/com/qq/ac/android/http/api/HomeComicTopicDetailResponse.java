/*
 * Paged response whose getComicBooks returns the ComicBook list held in data as stored.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.ComicBook;

import java.util.List;

/**
 * 首页推荐返回
 *
 */
public class HomeComicTopicDetailResponse extends BasePageApiResponse {
    private static final long serialVersionUID = 1L;
    private List<ComicBook> data;

    public List<ComicBook> getComicBooks() {
        return data;
    }
}
