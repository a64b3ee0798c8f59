/*
 * Handles the QR code reply: onCutFinish gets the QR code URL only when the reply is non-null,
 * successful and has a non-empty URL; any other reply calls onCutStart.
 */
package com.qq.ac.android.presenter;

import android.text.TextUtils;

import rx.functions.Action1;

public final class BitmapCuttingPresenter$getComicQR$sub$1<T> implements Action1<com.qq.ac.android.bean.httpresponse.ComicQRResponse> {
	@Override
	public final void call(final com.qq.ac.android.bean.httpresponse.ComicQRResponse response) {
		if (response != null && response.isSuccess() && !TextUtils.isEmpty(response.getData() != null ? response.getData().getQrcodeUrl() : null)) {
			this.presenter.getView().onCutFinish(response.getData().getQrcodeUrl());
		} else {
			this.presenter.getView().onCutStart();
		}
	}
	
	public com.qq.ac.android.presenter.BitmapCuttingPresenter presenter;
}
