/*
 * Handles the pay intercept reply: with no pay data the server's error code goes to
 * onChapterSwitch; otherwise the data is filled in with the request's comic, chapter, picture list
 * and last-chapter flag and passed to showPayInfo with the chapter id.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.EvroVikInfo;
import com.qq.ac.android.bean.httpresponse.EvroVikResopnse;
import com.qq.ac.android.view.interfacev.IBaseReading;

import java.util.List;

import rx.functions.Action1;

public final class BaseReadingPresenter$payIntercept$subscribe$1<T> implements Action1<EvroVikResopnse> {
	@Override
	public final void call(final EvroVikResopnse evroVikResopnse) {
		if (evroVikResopnse.getData() == null) {
			BaseReadingPresenter.getReadingView(this.presenter).onChapterSwitch(evroVikResopnse.getErrorCode());
			return;
		}
		if (evroVikResopnse.getData() != null) {
			evroVikResopnse.getData().setComicId(this.comicId);
		}
		if (evroVikResopnse.getData() != null) {
			evroVikResopnse.getData().setChapterId(this.chapterId);
		}
		if (evroVikResopnse.getData() != null) {
			evroVikResopnse.getData().setPictureList(this.pictureList);
		}
		if (evroVikResopnse.getData() != null) {
			evroVikResopnse.getData().setLastChapter(this.lastChapter);
		}
		if (evroVikResopnse.getData() != null) {
			// Unlike the other intercept handlers, which stamp a fixed code, the error code here
			// comes from the errCode field.
			evroVikResopnse.getData().setErrCode(this.errCode);
		}
		final IBaseReading reading = BaseReadingPresenter.getReadingView(this.presenter);
		final EvroVikInfo data = evroVikResopnse.getData();
		if (data == null) {
			return;
		}
		reading.showPayInfo(data, this.chapterId);
	}
	
	public BaseReadingPresenter presenter;
	public String comicId;
	public String chapterId;
	public List pictureList;
	public boolean lastChapter;
	/**
	 * Written into the pay data as is, so it must be set before the reply arrives.
	 */
	public int errCode;
}
