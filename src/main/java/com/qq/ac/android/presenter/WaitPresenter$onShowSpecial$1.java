/*
 * Passes the special section response straight to the view's showWaitSpecial, with no null or
 * success check; presenter must be set beforehand.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.WaitSpecialResponse;

import rx.functions.Action1;

public final class WaitPresenter$onShowSpecial$1<T> implements Action1<WaitSpecialResponse> {
    public WaitPresenter presenter;

    @Override
    public final void call(WaitSpecialResponse waitSpecialResponse) {
        WaitPresenter.getView(this.presenter).showWaitSpecial(waitSpecialResponse);
    }
}
