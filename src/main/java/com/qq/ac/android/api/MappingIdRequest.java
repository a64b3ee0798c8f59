/*
 * Request carrying one combined comicId_chapterId_list string as given and unchecked, with caching
 * disabled.
 */
package com.qq.ac.android.api;

public class MappingIdRequest extends ApiRequest {

	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "comicId_chapterId_list")
	String comicId_chapterId_list;

	public MappingIdRequest(String comicId_chapterId_list) {
		setNeedCache(false);
		this.comicId_chapterId_list = comicId_chapterId_list;
	}

}
