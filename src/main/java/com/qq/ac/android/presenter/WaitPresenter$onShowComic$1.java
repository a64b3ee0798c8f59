/*
 * Passes each comic page response straight to the view's showWaitComics, with no null or success
 * check; presenter must be set beforehand.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.WaitComicResponse;

import rx.functions.Action1;

public final class WaitPresenter$onShowComic$1<T> implements Action1<WaitComicResponse> {
    public WaitPresenter presenter;

    @Override
    public final void call(WaitComicResponse waitComicResponse) {
        WaitPresenter.getView(this.presenter).showWaitComics(waitComicResponse);
    }
}
