package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.ComicInfoResponse;

import k.z.b.l_2;

import q.k.b;

public final class BaseReadingPresenter$updateComicInfo$subscribe$1<T> implements b<ComicInfoResponse> {
	@Override
	public final void call(final ComicInfoResponse it) {
		// The response goes only to the stored callback, never to a view.
		this.callback.invoke(it);
	}
	
	public l_2 callback;
}
