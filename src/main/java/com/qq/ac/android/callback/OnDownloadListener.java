package com.qq.ac.android.callback;

import com.qq.ac.android.bean.DetailId;

/**
 * onFinished fires once per chapter; only isAllDownloaded shows when the whole comic is complete.
 */
public interface OnDownloadListener {
	/**
	 * 已完成一个章节下载
	 * @param detailId
	 * @param cid
	 * @param isAllDownloaded 是否该漫画全部已下载完成
	 */
	void onFinished(DetailId detailId, String cid, boolean isAllDownloaded);

	/**
	 * 暂停下载
	 * @param detailId
	 * @param cid
	 */
	void onPaused(DetailId detailId, String cid);
}
