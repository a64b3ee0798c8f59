package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BuyChapterResponse;

import n.k.b;

public class NoReadPermissionDialogPresenter$3 implements b<BuyChapterResponse> {
    public NoReadPermissionDialogPresenter presenter;

    @Override
    public void call(BuyChapterResponse response) {
        // Only a non-null successful response reaches onBuyChapterSuccess; otherwise the dialog is
        // dismissed.
        if (response != null && response.isSuccess()) {
            NoReadPermissionDialogPresenter.getView(presenter).onBuyChapterSuccess(response);
        } else {
            NoReadPermissionDialogPresenter.getView(presenter).dismissDialog();
        }
    }
}
