/*
 * Sends the given strings as one comic_id_seqno_list parameter joined by '|', with caching off.
 */
package com.qq.ac.android.http.api;

import java.util.ArrayList;

public class CheckComicUpdateRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "comic_id_seqno_list")
	String comic_id_seqno_list;
	public CheckComicUpdateRequest(ArrayList<String> array) {
		setNeedCache(false);
		StringBuffer buffer = new StringBuffer();
		int size = array.size();
		for (int i = 0; i < size; ++i) {
			buffer.append(array.get(i));
			// The separator goes only between items, so ["a","b","c"] gives "a|b|c" and ["x"]
			// gives "x", with no trailing bar.
			if (i != size - 1)
				buffer.append('|');
		}
		comic_id_seqno_list = buffer.toString();
	}
}
