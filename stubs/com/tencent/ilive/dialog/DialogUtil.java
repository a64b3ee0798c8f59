package com.tencent.ilive.dialog;

import android.content.Context;

/** Stand-in for the live SDK's dialog helper (outside SDK, not served): makes its two-button dialog. */
public class DialogUtil {
    public static CustomizedDialog createDialog(Context context, String title, String message, String leftText, String rightText,
            CustomizedDialog.OnDialogBtnClickListener leftListener, CustomizedDialog.OnDialogBtnClickListener rightListener) {
        CustomizedDialog dialog = new CustomizedDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.left = new CustomizedDialog.DialogBtn(leftText, leftListener);
        dialog.right = new CustomizedDialog.DialogBtn(rightText, rightListener);
        return dialog;
    }
}
