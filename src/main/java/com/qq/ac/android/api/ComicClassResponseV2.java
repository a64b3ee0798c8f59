/*
 * Paged response holding a ComicClassV2 list, which getComicClass returns directly, or null when
 * the list was never filled.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.ComicClassV2;

import java.util.List;

public class ComicClassResponseV2 extends BasePageApiResponse {
	private static final long serialVersionUID = 1L;
	private List<ComicClassV2> data;

	public List<ComicClassV2> getComicClass() {
		return data;
	}
}
