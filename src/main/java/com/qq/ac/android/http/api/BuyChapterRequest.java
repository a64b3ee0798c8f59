/*
 * Request to buy chapters of one comic. It sends comic_id, chapterId_list, skey, st and pf, and
 * turns caching off in its constructor.
 */
package com.qq.ac.android.http.api;

public class BuyChapterRequest extends ApiRequest {
 
    private static final long serialVersionUID = 1L;
       
    @ApiField(paramName = "comic_id")
    String comicId;
    
    /**
     * The chapter ids arrive as one string already joined by the caller; nothing here splits or
     * checks them.
     */
    @ApiField(paramName = "chapterId_list")
    String chapterIdList;
    
    @ApiField(paramName = "skey")
    String skey;
    
    @ApiField(paramName = "st")
    String st;
    
    @ApiField(paramName = "pf")
    String pf;
    
    public BuyChapterRequest(String comic_id,String chapterIdList, String skey, String st,String pf) {
        setNeedCache(false);
        this.comicId = comic_id;
        this.chapterIdList = chapterIdList;
        this.skey = skey;
        this.st = st;
        this.pf = pf;
    }
}
