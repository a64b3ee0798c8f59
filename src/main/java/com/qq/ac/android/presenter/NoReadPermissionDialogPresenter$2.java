/*
 * Error callback that dismisses the dialog for any Throwable; presenter must be set first or
 * getView throws.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public class NoReadPermissionDialogPresenter$2 implements Action1<Throwable> {
    public NoReadPermissionDialogPresenter presenter;

    @Override
    public void call(Throwable throwable) {
        NoReadPermissionDialogPresenter.getView(presenter).dismissDialog();
    }
}
