/*
 * Success callback for one page of video comments. It forwards the list together with its page
 * field, so the success and error callbacks of one request report the same page.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.readengine.bean.response.VideoCommentListResponse;

import rx.functions.Action1;

public final class VideoDetailPresenter$getVideoComment$1<T> implements Action1<VideoCommentListResponse> {
    public VideoDetailPresenter presenter;
    public int page;

    @Override
    public final void call(VideoCommentListResponse reponse) {
        this.presenter.view.showVideoComments(reponse, this.page);
    }
}
