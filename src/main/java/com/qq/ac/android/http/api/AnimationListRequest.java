/*
 * Parameterless request using interval caching, so a cached list may answer without any network
 * call.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;

public class AnimationListRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	public AnimationListRequest() {
		setCacheType(1);
		setCustomExpiredType(ComicApplication.getInstance().getString(R.string.animationListCache));
		setServerExpiredType("animation_list_flag");
	}
}
