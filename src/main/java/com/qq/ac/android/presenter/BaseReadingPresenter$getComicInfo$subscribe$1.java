/*
 * Passes the comic info reply straight to the reading view's showComicInfo, without any null or
 * success check.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.ComicInfoResponse;

import rx.functions.Action1;

public final class BaseReadingPresenter$getComicInfo$subscribe$1<T> implements Action1<ComicInfoResponse> {
	@Override
	public final void call(final ComicInfoResponse it) {
		BaseReadingPresenter.getReadingView(this.presenter).showComicInfo(it);
	}
	
	public BaseReadingPresenter presenter;
}
