/*
 * Handles the buy-all intercept reply: when it carries pay data, that data is filled in with the
 * request's comic, chapter, picture list and last-chapter flag, stamped with error code -123 and
 * handed to showFreeRead; with no data the reading view is reset instead.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.EvroVikInfo;
import com.qq.ac.android.bean.httpresponse.EvroVikResopnse;
import com.qq.ac.android.view.interfacev.IBaseReading;

import java.util.List;

import rx.functions.Action1;

public final class BaseReadingPresenter$buyAllIntercept$subscribe$1<T> implements Action1<EvroVikResopnse> {
	@Override
	public final void call(final EvroVikResopnse resopnse) {
		if (resopnse.getData() == null) {
			BaseReadingPresenter.getReadingView(this.presenter).onReadReset();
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
			resopnse.getData().setErrCode(-123);
		}
		final IBaseReading reading = BaseReadingPresenter.getReadingView(this.presenter);
		final EvroVikInfo data = resopnse.getData();
		if (data == null) {
			return;
		}
		reading.showFreeRead(data);
	}
	
	/**
	 * call reads these fields without changing them, so they must hold this request's values
	 * before a reply arrives.
	 */
	public BaseReadingPresenter presenter;
	public String comicId;
	public String chapterId;
	public List pictureList;
	public boolean lastChapter;
}
