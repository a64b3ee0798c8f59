/*
 * The reply to reportRecommendRead is ignored; nothing is stored and no view is notified.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;

import rx.functions.Action1;

public final class BaseReadingPresenter$reportRecommendRead$subscribe$1<T> implements Action1<BaseResponse> {
	@Override
	public final void call(final BaseResponse baseResponse) {
	}
	
	static {
		new BaseReadingPresenter$reportRecommendRead$subscribe$1<BaseResponse>();
	}
}
