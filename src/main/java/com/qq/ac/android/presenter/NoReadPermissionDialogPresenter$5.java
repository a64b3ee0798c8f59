/*
 * Purchase callback: a non-null response whose isSuccess is true goes to the view's
 * onBuyChapterFail; a null or unsuccessful one only dismisses the dialog.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BuyChapterResponse;

import rx.functions.Action1;

public class NoReadPermissionDialogPresenter$5 implements Action1<BuyChapterResponse> {
    public NoReadPermissionDialogPresenter presenter;

    @Override
    public void call(BuyChapterResponse response) {
        if (response != null && response.isSuccess()) {
            NoReadPermissionDialogPresenter.getView(presenter).onBuyChapterFail(response);
        } else {
            NoReadPermissionDialogPresenter.getView(presenter).dismissDialog();
        }
    }
}
