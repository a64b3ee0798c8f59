/*
 * Requests a comic's book detail by comic_id, timestamp and st. Its constructor never calls
 * setNeedCache, so caching stays at the ApiRequest default.
 */
package com.qq.ac.android.http.api;

public class ComicBookRequest extends ApiRequest{

	private static final long serialVersionUID = 1L;
	
	@ApiField(paramName = "comic_id")
	String comicId;

	
	@ApiField(paramName = "timestamp")
	String timestamp;

    @ApiField(paramName = "st")
    String st;
    
	public ComicBookRequest(String comic_id, String timestamp, String st)
	{
		this.comicId = comic_id;
		
		this.timestamp = timestamp;
		this.st = st;
	}
}
