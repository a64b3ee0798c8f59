/*
 * Success callback for the user's video record. The response goes to showUserRecord on the
 * presenter's view without checks.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.readengine.bean.response.VideoUserRecordResponse;

import rx.functions.Action1;

public final class VideoDetailPresenter$getVideoUserRecord$1<T> implements Action1<VideoUserRecordResponse> {
    public VideoDetailPresenter presenter;

    @Override
    public final void call(VideoUserRecordResponse reponse) {
        this.presenter.view.showUserRecord(reponse);
    }
}
