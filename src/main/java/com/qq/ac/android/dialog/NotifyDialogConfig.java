/*
 * Serializable settings for the notice dialog, registered as DialogType.NOTIFY, with a single
 * result code and an OK label id that defaults to the confirm string.
 */
package com.qq.ac.android.dialog;

import com.qq.ac.android.R;

public class NotifyDialogConfig extends DialogConfig {

    private static final long serialVersionUID = 1L;
    public static final int RESULT_CODE_OK = 0;

    private int okTextId = R.string.confirm;

    public NotifyDialogConfig(int contentTextId) {
        super(DialogType.NOTIFY, contentTextId);
    }

    public int getOkTextId() {
        return okTextId;
    }

    public void setOkTextId(int okTextId) {
        this.okTextId = okTextId;
    }

}
