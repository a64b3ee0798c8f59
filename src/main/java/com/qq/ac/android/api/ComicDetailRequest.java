/*
 * Request for a comic's detail by comic id and chapter id, with the caller's uin, and the app
 * version read from DeviceManager when the object is built.
 */
package com.qq.ac.android.api;

import com.google.common.base.Preconditions;
import com.qq.ac.android.library.manager.DeviceManager;

public class ComicDetailRequest extends ApiRequest {
	@ApiField(paramName = "comic_id")
	String comicId;
	@ApiField(paramName = "cid")
	String chapterId;
	@ApiField(paramName = "uin")
	String uin;
	@ApiField(paramName = "local_version")
	String local_version;

	private static final long serialVersionUID = 1L;

	public ComicDetailRequest(String comicId, String chapterId, String uin) {
		setNeedCache(false);
		// Comic and chapter ids throw NullPointerException when null, while uin is passed through
		// unchecked.
		Preconditions.checkNotNull(comicId);
		Preconditions.checkNotNull(chapterId);

		this.comicId = comicId;
		this.chapterId = chapterId;
		this.uin = uin;
		this.local_version = DeviceManager.getInstance().getVersionName();
	}
}
