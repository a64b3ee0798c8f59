/*
 * Stores the chapter's danmu count reply in the DanmuManager and shows it in the reading view,
 * also storing a lead DanmuInfo for large counts.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.DanmuInfo;
import com.qq.ac.android.bean.httpresponse.ReadingDanmuCountResponse;
import com.qq.ac.android.view.danmu.DanmuManager;

import rx.functions.Action1;

public final class BaseReadingPresenter$getDanmuCount$subscribe$1<T> implements Action1<ReadingDanmuCountResponse> {
	@Override
	public final void call(final ReadingDanmuCountResponse response) {
		// A null response or data counts as 0; the test is strictly greater than 10, so a count of
		// 11 adds a lead entry and 10 does not.
		if ((response != null && response.getData() != null ? response.getData().getDanmuCount() : 0) > 10) {
			final DanmuInfo danmuInfo = new DanmuInfo();
			danmuInfo.setLeadDanmu(this.comicId, this.chapterId, response != null && response.getData() != null ? response.getData().getDanmuCount() : 0);
			this.danmuManager.putDanmuInfo(this.comicId, this.chapterId, danmuInfo);
		}
		// The count info is stored and shown whenever data exists, whatever the count.
		if (response != null && response.getData() != null) {
			this.danmuManager.putDanmuCountInfo(this.comicId, this.chapterId, response.getData());
			if (response.getData() != null) {
				BaseReadingPresenter.getReadingView(this.presenter).showDanmuCount(this.chapterId, response.getData());
			}
		}
	}
	
	public BaseReadingPresenter presenter;
	public String comicId;
	public String chapterId;
	public DanmuManager danmuManager;
}
