/*
 * Requests the special topic list with no parameters and caching turned off.
 */
package com.qq.ac.android.http.api;

public class ComicTopicRequest extends ApiRequest{
    
	private static final long serialVersionUID = 1L;
	
	public ComicTopicRequest()
	{
	   setNeedCache(false);
	}
}
