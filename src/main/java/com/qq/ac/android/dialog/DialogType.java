/*
 * Maps each kind of dialog to the activity that shows it and the request code used when starting
 * it for a result. The codes skip some numbers, as with 3 after 1 and 7 after 3.
 */
package com.qq.ac.android.dialog;

import com.qq.ac.android.share.DisclaimerDialogActivity;
import com.qq.ac.android.share.ShareConfirmDialogActivity;

public enum DialogType {
    CONFIRM(0, ConfirmDialogActivity.class),
    NOTIFY(1, NotifyDialogActivity.class),
    SELECT(3, SelectDialogActivity.class),
    BUY(7, BuyDialogActivity.class),
    GUESS(9, GuessDialogActivity.class),
    PATH(10, PathDialogActivity.class),
    SHARE_CONFIRM(11, ShareConfirmDialogActivity.class),
    DISCLAIMER(12, DisclaimerDialogActivity.class),
    ;
    private int requestCode;

    private Class<?> dialogClassType;

    /**
     * Enum constructors are private; instances exist only as the constants above.
     */
    private DialogType(int requestCode, Class<?> classType) {
        this.requestCode = requestCode;
        this.dialogClassType = classType;
    }

    public Class<?> getDialogClassType() {
        return this.dialogClassType;
    }

    public int getRequestCode() {
        return this.requestCode;
    }
}
