package com.qq.ac.android.presenter;

import n.k.b;

/**
 * Like the other Throwable handlers, this only dismisses the dialog.
 */
public class NoReadPermissionDialogPresenter$4 implements b<Throwable> {
    public NoReadPermissionDialogPresenter presenter;

    @Override
    public void call(Throwable throwable) {
        NoReadPermissionDialogPresenter.getView(presenter).dismissDialog();
    }
}
