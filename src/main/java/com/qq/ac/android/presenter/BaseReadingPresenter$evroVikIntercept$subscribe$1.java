/*
 * Handles the EvroVik intercept reply for a chapter: with no pay data the server's error code goes
 * to onChapterLoad, otherwise the completed data goes to showEvroVik together with the chapter id.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.EvroVikInfo;
import com.qq.ac.android.bean.httpresponse.EvroVikResopnse;
import com.qq.ac.android.view.interfacev.IBaseReading;

import java.util.List;

import rx.functions.Action1;

/**
 * Completes the pay info with this request's comic, chapter, pictures and last-chapter flag, then
 * passes it to showEvroVik.
 */
public final class BaseReadingPresenter$evroVikIntercept$subscribe$1<T> implements Action1<EvroVikResopnse> {
	@Override
	public final void call(final EvroVikResopnse resopnse) {
		// The reply's own error code is passed on here, unlike the failure handler, which always
		// reports 0.
		if (resopnse.getData() == null) {
			BaseReadingPresenter.getReadingView(this.presenter).onChapterLoad(resopnse.getErrorCode());
			return;
		}
		if (resopnse.getData() != null) {
			resopnse.getData().setComicId(this.comicId);
		}
		if (resopnse.getData() != null) {
			resopnse.getData().setChapterId(this.chapterId);
		}
		if (resopnse.getData() != null) {
			resopnse.getData().setPictureList(this.pictureList);
		}
		if (resopnse.getData() != null) {
			resopnse.getData().setLastChapter(this.lastChapter);
		}
		if (resopnse.getData() != null) {
			// Any error code already in the data is overwritten with -119 before the view sees it.
			resopnse.getData().setErrCode(-119);
		}
		final IBaseReading reading = BaseReadingPresenter.getReadingView(this.presenter);
		final EvroVikInfo data = resopnse.getData();
		if (data == null) {
			return;
		}
		reading.showEvroVik(data, this.chapterId);
	}
	
	public BaseReadingPresenter presenter;
	public String comicId;
	public String chapterId;
	public List pictureList;
	public boolean lastChapter;
}
