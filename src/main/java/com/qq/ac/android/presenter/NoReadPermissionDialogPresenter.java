/*
 * Holds the dialog view; the numbered callback classes reach it through static getView, passing
 * the presenter they were given.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.view.interfacev.INoreadPermissionDialog;

/**
 * 用于处理购买话
 */
public class NoReadPermissionDialogPresenter extends BasePresenter {
    public INoreadPermissionDialog view;

    public static INoreadPermissionDialog getView(NoReadPermissionDialogPresenter noReadPermissionDialogPresenter) {
        return noReadPermissionDialogPresenter.view;
    }
}
