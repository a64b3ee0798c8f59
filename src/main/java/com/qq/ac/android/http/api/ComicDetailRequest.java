/*
 * Requests one chapter of a comic, sent as comic_id and cid together with st, with caching off.
 * ApiServiceMeta sends it to Comic/chapterPictureList.
 */
package com.qq.ac.android.http.api;

public class ComicDetailRequest extends ApiRequest {
 

    private static final long serialVersionUID = 1L;
       
    @ApiField(paramName = "comic_id")
    String comicId;
    
    @ApiField(paramName = "cid")
    String chapterId;
    
    @ApiField(paramName = "st")
    String st;
    
    public ComicDetailRequest(String comic_id,String chapter_id, String st) {
        setNeedCache(false);
        this.comicId = comic_id;
        this.chapterId = chapter_id;
        this.st = st;
    }
}
