/*
 * Pages through the comics of one category_id; the two-argument form uses 15 per page. Caching is
 * off for every page, including page 1.
 */
package com.qq.ac.android.http.api;

public class ComicCategoryRequest extends BasePageApiRequest{

	private static final long serialVersionUID = 1L;
	
	@ApiField(paramName = "category_id")
	String categoryId;
	
	public ComicCategoryRequest(String categoryId,int page) {
		this(categoryId, page, 15);
	}
	
	public ComicCategoryRequest(String categoryId,int page,int pageSize) {
		super(page, pageSize);
		this.categoryId = categoryId;
		setNeedCache(false);
	}

}
