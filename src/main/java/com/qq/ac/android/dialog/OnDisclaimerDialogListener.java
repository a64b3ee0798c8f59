/*
 * Callback reporting OK with the request code and checkbox state.
 */
package com.qq.ac.android.dialog;

public interface OnDisclaimerDialogListener extends OnDialogListener{

    public void onOk(int requestCode, boolean isCheckBoxChecked);
}
