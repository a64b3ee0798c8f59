/*
 * Hands the comic info reply to a Kotlin Function1 callback rather than the reading view; callback
 * must be set first.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.ComicInfoResponse;

import kotlin.jvm.functions.Function1;

import rx.functions.Action1;

public final class BaseReadingPresenter$updateComicInfo$subscribe$1<T> implements Action1<ComicInfoResponse> {
	@Override
	public final void call(final ComicInfoResponse it) {
		this.callback.invoke(it);
	}
	
	public Function1 callback;
}
