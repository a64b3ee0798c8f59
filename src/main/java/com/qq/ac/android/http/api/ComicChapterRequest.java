/*
 * Pages through a comic's chapter list. The short constructor asks for DEFAULT_SIZE per page with
 * a null st. DEFAULT_SIZE is not final, so its value is read at each call.
 */
package com.qq.ac.android.http.api;

public class ComicChapterRequest extends BasePageApiRequest{

	private static final long serialVersionUID = 1L;
	
	public static int DEFAULT_SIZE = 50;
	
	@ApiField(paramName = "comic_id")
	String comicId;
	
	@ApiField(paramName = "st")
	String st;
	
	public ComicChapterRequest(String comicId,int page) {
		this(comicId,page,DEFAULT_SIZE,null);
	}
	
	public ComicChapterRequest(String comicId,int page,int pageSize,String st)
	{
		super(page, pageSize);
		this.comicId = comicId;
		this.st = st;
	}
	
}
