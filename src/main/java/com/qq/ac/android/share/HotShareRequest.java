/*
 * Requests one page of shareable collections and sends the app's version name along with the page
 * number and size.
 */
package com.qq.ac.android.share;

import com.qq.ac.android.api.ApiField;
import com.qq.ac.android.api.BasePageApiRequest;
import com.qq.ac.android.library.manager.DeviceManager;

/** 获取热门活动的http请求*/
public class HotShareRequest extends BasePageApiRequest {

	private static final long serialVersionUID = 1L;

	@ApiField(paramName = "local_version")
	String local_version = DeviceManager.getInstance().getVersionName();

	public HotShareRequest(int listcnt, int page) {
		// The constructor takes size then page, but the superclass takes page then size, so the
		// order is swapped here.
		super(page, listcnt);
	}
}
