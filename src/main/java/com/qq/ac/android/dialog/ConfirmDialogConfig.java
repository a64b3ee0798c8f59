/*
 * Serializable settings for the confirmation dialog, registered as DialogType.CONFIRM. Each
 * constructor passes its content through to DialogConfig, which also sets the title to the app
 * name. The button labels default to the confirm and cancel strings and can be replaced with other
 * resource ids.
 */
package com.qq.ac.android.dialog;

import com.qq.ac.android.R;

public class ConfirmDialogConfig extends DialogConfig {

    private static final long serialVersionUID = 1L;
    public static final int RESULT_CODE_CONFIRM = 0;
    public static final int RESULT_CODE_CANCEL = 1;


    private int confirmTextId = R.string.confirm;
    private int cancelTextId = R.string.cancel;

    public ConfirmDialogConfig(int contentTextId) {
        super(DialogType.CONFIRM, contentTextId);
    }

    public ConfirmDialogConfig(int contentTextId, String contentText) {
        super(DialogType.CONFIRM, contentTextId, contentText);
    }

    /**
     * subcontentText becomes the extra line under the content; without it the dialog hides that
     * line.
     */
    public ConfirmDialogConfig(int contentTextId, String contentText, String subcontentText) {
        super(DialogType.CONFIRM, contentTextId, contentText, subcontentText);
    }

    public int getConfirmTextId() {
        return confirmTextId;
    }

    public void setConfirmTextId(int confirmTextId) {
        this.confirmTextId = confirmTextId;
    }

    public int getCancelTextId() {
        return cancelTextId;
    }

    public void setCancelTextId(int cancelTextId) {
        this.cancelTextId = cancelTextId;
    }

}
