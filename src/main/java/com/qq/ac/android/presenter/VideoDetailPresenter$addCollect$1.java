/*
 * Handles a collect response: success or error code 3 hides the video loading indicator, and any
 * other code is passed to showVideoProgress. The response is dereferenced, so it must not be null.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;

import rx.functions.Action1;

public final class VideoDetailPresenter$addCollect$1<T> implements Action1<BaseResponse> {
    public VideoDetailPresenter presenter;

    @Override
    public final void call(BaseResponse it) {
        if (it.isSuccess() || it.getErrorCode() == 3) {
            this.presenter.view.hideVideoLoading();
        } else {
            this.presenter.view.showVideoProgress(it.getErrorCode());
        }
    }
}
