/*
 * Paged response holding a private Comic list, readable only through getComicBooks.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Comic;

import java.util.List;

public class HomeBannerComicListResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;

	private List<Comic> data;

	public List<Comic> getComicBooks() {
		return data;
	}
}
