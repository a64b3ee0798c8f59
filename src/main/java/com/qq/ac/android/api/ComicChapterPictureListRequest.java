/*
 * Builds an API request for the picture lists of some chapters of one comic. It sends comicId as
 * comic_id and cid_list unchanged.
 */
package com.qq.ac.android.api;

import com.google.common.base.Preconditions;

public class ComicChapterPictureListRequest extends ApiRequest{

	
    private static final long serialVersionUID = 1L;
    
    

    
    @ApiField(paramName = "comic_id")
    String comicId;

    @ApiField(paramName = "cid_list")
    String cid_list;
    
    public ComicChapterPictureListRequest(String comicdId, String cid_list)
    {
    	setNeedCache(false);
        // If either argument is null, Guava throws NullPointerException before any field is set.
        Preconditions.checkNotNull(comicdId);
        Preconditions.checkNotNull(cid_list);
        this.comicId = comicdId;

        this.cid_list = cid_list;
    }
}
