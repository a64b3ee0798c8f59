/*
 * Pages through one classify_id with a sort_type, always 15 per page. Caching is turned off after
 * the base class applies its page rule.
 */
package com.qq.ac.android.http.api;

public class ComicClassifyDetailRequest extends BasePageApiRequest {

	private static final long serialVersionUID = 1L;
	
	@ApiField(paramName = "classify_id")
	String classify_id;
	
	@ApiField(paramName = "sort_type")
	int sort_type;
	
	public ComicClassifyDetailRequest(String classify_id, int page, int sort_type)
	{
		super(page,15);
		this.classify_id = classify_id;
		this.sort_type = sort_type;
	
		setNeedCache(false);
	}

}
