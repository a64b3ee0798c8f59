/*
 * Success callback for removing a comment like. It accepts the response and does nothing with it,
 * so the view is not updated.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;

import rx.functions.Action1;

public final class VideoDetailPresenter$delCommentGood$subscribe$1<T> implements Action1<BaseResponse> {
    @Override
    public final void call(BaseResponse baseResponse) {
    }
}
