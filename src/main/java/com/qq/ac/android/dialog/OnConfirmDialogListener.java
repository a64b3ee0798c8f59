/*
 * Callback for confirm-type dialogs, reporting confirm or cancel with the request code.
 */
package com.qq.ac.android.dialog;

public interface OnConfirmDialogListener extends OnDialogListener {

    public void onConfirm(int requestCode);

    public void onCancel(int requestCode);
}
