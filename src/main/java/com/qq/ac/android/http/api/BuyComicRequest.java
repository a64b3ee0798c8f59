/*
 * Request to buy a whole comic. Unlike BuyChapterRequest it has no chapter list, only comic_id
 * with skey, st and pf, and it turns caching off.
 */
package com.qq.ac.android.http.api;

/**
 * @Description 全集购买
 * 
 */
public class BuyComicRequest extends ApiRequest {
 

    private static final long serialVersionUID = 1L;
	
	@ApiField(paramName = "comic_id")
    String comicId;
	
	@ApiField(paramName = "skey")
    String skey;
	
	@ApiField(paramName = "st")
    String st;
	
	@ApiField(paramName = "pf")
    String pf;
	
	public BuyComicRequest(String comic_id,String skey,String st,String pf) {
	        setNeedCache(false);
	        this.comicId = comic_id;
	        
	        this.skey = skey;
	        this.st = st;
	        this.pf = pf;
	    }
}
