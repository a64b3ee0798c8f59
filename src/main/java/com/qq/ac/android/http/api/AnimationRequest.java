/*
 * Sends comic_id as its only path parameter and uses cache type 0, so DataProcessor always goes to
 * the network despite the expiry keys.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;

public class AnimationRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "comic_id")
	String comic_id;
	
	public AnimationRequest(String comicId) {
		comic_id = comicId;
		setCacheType(0);
		setCustomExpiredType(ComicApplication.getInstance().getString(R.string.animationCache));
		setServerExpiredType("animation_flag");
	}
}
