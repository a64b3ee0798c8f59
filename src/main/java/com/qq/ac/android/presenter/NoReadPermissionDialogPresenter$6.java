package com.qq.ac.android.presenter;

import n.k.b;

/**
 * Errors only dismiss the dialog; the Throwable is not inspected.
 */
public class NoReadPermissionDialogPresenter$6 implements b<Throwable> {
    public NoReadPermissionDialogPresenter presenter;

    @Override
    public void call(Throwable throwable) {
        NoReadPermissionDialogPresenter.getView(presenter).dismissDialog();
    }
}
