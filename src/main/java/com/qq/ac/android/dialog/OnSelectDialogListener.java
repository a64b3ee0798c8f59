package com.qq.ac.android.dialog;

/**
 * Callbacks of the two-item select dialog: one per item, and cancel.
 */
public interface OnSelectDialogListener extends OnDialogListener {

    public void onItem0Click();

    public void onItem1Click();

    public void onCancel();
}
