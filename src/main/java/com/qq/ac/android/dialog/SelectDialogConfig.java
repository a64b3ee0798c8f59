package com.qq.ac.android.dialog;

import com.qq.ac.android.R;

/**
 * Settings of a dialog that offers two items and a cancel button.
 */
public class SelectDialogConfig extends DialogConfig {

    private static final long serialVersionUID = 1L;
    public static final int RESULT_CODE_ITEM0 = 0;
    public static final int RESULT_CODE_ITEM1 = 1;
    public static final int RESULT_CODE_CANCEL = 2;

    private int item0TextId;
    private int item1TextId;
    private int cancelTextId = R.string.cancel;
    /**
     * The screen orientation the dialog asks for (an ActivityInfo.SCREEN_ORIENTATION_* value).
     */
    private int orientation = 1;

    /**
     * A contentTextId below 0 means the dialog shows no content line.
     */
    public SelectDialogConfig(int contentTextId, int item0TextId, int item1TextId) {
        super(DialogType.SELECT, contentTextId);
        this.item0TextId = item0TextId;
        this.item1TextId = item1TextId;
    }

    public int getItem0TextId() {
        return item0TextId;
    }

    public int getItem1TextId() {
        return item1TextId;
    }

    public int getCancelTextId() {
        return cancelTextId;
    }

    public void setCancelTextId(int cancelTextId) {
        this.cancelTextId = cancelTextId;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
