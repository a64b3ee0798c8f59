/*
 * Purchase callback: a non-null successful response goes to the view's onBuyChapterSuccess, while
 * a null or unsuccessful one only dismisses the dialog. The presenter field must be assigned
 * first.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BuyChapterResponse;

import rx.functions.Action1;

public class NoReadPermissionDialogPresenter$3 implements Action1<BuyChapterResponse> {
    public NoReadPermissionDialogPresenter presenter;

    @Override
    public void call(BuyChapterResponse response) {
        if (response != null && response.isSuccess()) {
            NoReadPermissionDialogPresenter.getView(presenter).onBuyChapterSuccess(response);
        } else {
            NoReadPermissionDialogPresenter.getView(presenter).dismissDialog();
        }
    }
}
