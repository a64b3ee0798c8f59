/*
 * Callback for notice dialogs, reporting OK with the request code.
 */
package com.qq.ac.android.dialog;

public interface OnNotifyDialogListener extends OnDialogListener {

    public void onOk(int requestCode);
}
