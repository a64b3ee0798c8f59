/*
 * Passes a video URLs response, without checks, to showVideoUrls on the view read from the
 * presenter field. Both the presenter and its view must be set before call runs.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.VideoUrlsResponse;
import com.qq.ac.android.view.interfacev.IVideoDetail;

import rx.functions.Action1;

public final class VideoDetailPresenter$getUrlCallBack$1<T> implements Action1<VideoUrlsResponse> {
    public VideoDetailPresenter presenter;

    @Override
    public final void call(VideoUrlsResponse response) {
        IVideoDetail detail = this.presenter.view;
        detail.showVideoUrls(response);
    }
}
