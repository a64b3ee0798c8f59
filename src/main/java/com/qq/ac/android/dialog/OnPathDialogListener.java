package com.qq.ac.android.dialog;

/**
 * Callbacks of the download path dialog: internal storage, external storage, and cancel.
 */
public interface OnPathDialogListener extends OnDialogListener {

    public void onInt();

    public void onExt();

    public void onCancel();
}
