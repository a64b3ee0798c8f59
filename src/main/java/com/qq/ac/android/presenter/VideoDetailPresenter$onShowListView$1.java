package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.VideoDetailResponse;
import com.qq.ac.android.view.interfacev.IVideoDetail;

import q.k.b;

public final class VideoDetailPresenter$onShowListView$1<T> implements b<VideoDetailResponse> {
    public VideoDetailPresenter presenter;

    @Override
    public final void call(VideoDetailResponse response) {
        IVideoDetail detail = this.presenter.view;
        // Passes the detail response to the view without checking it.
        detail.showVideoDetail(response);
    }
}
