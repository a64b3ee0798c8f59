/*
 * Paged reply holding a comic's chapter info in its data field, exposed under a more descriptive
 * getter name.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.ComicChapterInfo;

/**
 * 动漫详情列表返回
 */
public class ComicChapterResponse extends BasePageApiResponse{

    private static final long serialVersionUID = 1L;
    private ComicChapterInfo data;

    public ComicChapterInfo getComicChapterInfo() {
        return data;
    }
}
