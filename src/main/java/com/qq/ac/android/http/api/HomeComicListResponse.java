/*
 * Paged response with a list of ComicBook in data plus a list title and id.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.ComicBook;

import java.util.List;

/**
 * 
 * 推荐tab详情返回。
 *
 */
public class HomeComicListResponse extends BasePageApiResponse {
    private static final long serialVersionUID = 1L;
    private List<ComicBook> data;

	private String comic_list_title;
	private String comic_list_id;
	
    
    /**
     * Returns the stored list itself, so changes the caller makes to it show in this response.
     */
    public List<ComicBook> getComicBook(){
        return data;
    }

	public String getComic_list_title() {
		return comic_list_title;
	}

	public String getComic_list_id() {
		return comic_list_id;
	}
}
