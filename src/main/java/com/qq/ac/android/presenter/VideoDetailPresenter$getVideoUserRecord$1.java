package com.qq.ac.android.presenter;

import com.qq.ac.android.readengine.bean.response.VideoUserRecordResponse;

import q.k.b;

public final class VideoDetailPresenter$getVideoUserRecord$1<T> implements b<VideoUserRecordResponse> {
    public VideoDetailPresenter presenter;

    @Override
    public final void call(VideoUserRecordResponse reponse) {
        // Passes the record straight to the view.
        this.presenter.view.showUserRecord(reponse);
    }
}
