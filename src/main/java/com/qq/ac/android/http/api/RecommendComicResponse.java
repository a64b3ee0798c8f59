/*
 * Paged response holding a ComicBook list in data, returned unchanged by getComicBooks.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.ComicBook;

import java.util.List;

/**
 * 推荐，等列表的返回
 *
 */
public class RecommendComicResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;

    private List<ComicBook> data;

    public List<ComicBook> getComicBooks() {
        return data;
    }

}
