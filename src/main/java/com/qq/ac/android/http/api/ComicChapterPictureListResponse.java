/*
 * Wraps the picture list for one chapter of a comic detail, which the reply delivers as its single
 * data object.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.ComicChapterPictureList;

/**
 * 动漫详情对应某章的图片列表
 */
public class ComicChapterPictureListResponse extends ApiResponse{

    private static final long serialVersionUID = 1L;
    private ComicChapterPictureList data;

    public ComicChapterPictureList getData() {
        return data;
    }
}
