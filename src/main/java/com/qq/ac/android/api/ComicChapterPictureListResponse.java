/*
 * Response whose data field holds the ComicChapterPictureList that getData returns; the class
 * itself never assigns it.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.ComicChapterPictureList;

public class ComicChapterPictureListResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    private ComicChapterPictureList data;

    public ComicChapterPictureList getData() {
        return data;
    }
    
    
}
