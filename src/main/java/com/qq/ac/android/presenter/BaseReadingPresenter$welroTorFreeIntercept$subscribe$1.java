/*
 * Handles the welroTorFree intercept reply: with no pay data the reading view gets onReadFinish;
 * otherwise the data is filled in with the request's comic, chapter, picture list and last-chapter
 * flag, stamped with error code -130 and shown through showPayDialog.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.EvroVikInfo;
import com.qq.ac.android.bean.httpresponse.EvroVikResopnse;
import com.qq.ac.android.view.interfacev.IBaseReading;

import java.util.List;

import rx.functions.Action1;

public final class BaseReadingPresenter$welroTorFreeIntercept$subscribe$1<T> implements Action1<EvroVikResopnse> {
	@Override
	public final void call(final EvroVikResopnse resopnse) {
		if (resopnse.getData() == null) {
			BaseReadingPresenter.getReadingView(this.presenter).onReadFinish();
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
			// Overwrites any code the server put in the data.
			resopnse.getData().setErrCode(-130);
		}
		final IBaseReading reading = BaseReadingPresenter.getReadingView(this.presenter);
		final EvroVikInfo data = resopnse.getData();
		if (data == null) {
			return;
		}
		reading.showPayDialog(data);
	}
	
	/**
	 * Read-only inputs for call; they must hold this request's values before the reply arrives.
	 */
	public BaseReadingPresenter presenter;
	public String comicId;
	public String chapterId;
	public List pictureList;
	public boolean lastChapter;
}
