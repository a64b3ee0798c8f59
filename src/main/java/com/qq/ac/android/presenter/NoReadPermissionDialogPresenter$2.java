package com.qq.ac.android.presenter;

import n.k.b;

/**
 * Any Throwable just dismisses the dialog; nothing else reaches the view.
 */
public class NoReadPermissionDialogPresenter$2 implements b<Throwable> {
    public NoReadPermissionDialogPresenter presenter;

    @Override
    public void call(Throwable throwable) {
        NoReadPermissionDialogPresenter.getView(presenter).dismissDialog();
    }
}
