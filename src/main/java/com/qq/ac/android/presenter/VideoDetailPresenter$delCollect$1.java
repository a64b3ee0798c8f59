/*
 * Success callback for removing a collect. It calls onVideoRefresh on the presenter's view
 * whatever the response, including an unsuccessful one.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;

import rx.functions.Action1;

public final class VideoDetailPresenter$delCollect$1<T> implements Action1<BaseResponse> {
    public VideoDetailPresenter presenter;

    @Override
    public final void call(BaseResponse it) {
        this.presenter.view.onVideoRefresh();
    }
}
