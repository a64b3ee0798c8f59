/*
 * Purchase callback for a chapter at a list position: a non-null successful response goes to the
 * view with index, anything else only dismisses the dialog. Set presenter and index before
 * subscribing.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BuyChapterResponse;

import rx.functions.Action1;

public class NoReadPermissionDialogPresenter$1 implements Action1<BuyChapterResponse> {
    public int index;
    public NoReadPermissionDialogPresenter presenter;

    @Override
    public void call(BuyChapterResponse response) {
        if (response != null && response.isSuccess()) {
            NoReadPermissionDialogPresenter.getView(presenter).onBuyChapterWithPos(response, index);
        } else {
            NoReadPermissionDialogPresenter.getView(presenter).dismissDialog();
        }
    }
}
