/*
 * Success callback for the video detail request. The response is handed to showVideoDetail,
 * without checks, on the view taken from the presenter field.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.VideoDetailResponse;
import com.qq.ac.android.view.interfacev.IVideoDetail;

import rx.functions.Action1;

public final class VideoDetailPresenter$onShowListView$1<T> implements Action1<VideoDetailResponse> {
    public VideoDetailPresenter presenter;

    @Override
    public final void call(VideoDetailResponse response) {
        IVideoDetail detail = this.presenter.view;
        detail.showVideoDetail(response);
    }
}
