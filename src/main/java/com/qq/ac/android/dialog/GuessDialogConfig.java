/*
 * Serializable settings for the recommendation dialog, registered as DialogType.GUESS: the comic
 * id sent with the request and a layout orientation. Button label ids default to the confirm and
 * cancel strings.
 */
package com.qq.ac.android.dialog;

import com.qq.ac.android.R;

public class GuessDialogConfig extends DialogConfig {

    private static final long serialVersionUID = 1L;
    public static final int RESULT_CODE_CONFIRM = 0;
    public static final int RESULT_CODE_CANCEL = 1;

    private int confirmTextId = R.string.confirm;
    private int cancelTextId = R.string.cancel;
    private String comic_id;
    /**
     * Defaults to 1, which selects the vertical layout; 0 selects the horizontal one.
     */
    private int orientation = 1;

    public GuessDialogConfig() {
        super(DialogType.GUESS);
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

    public String getComic_id() {
        return comic_id;
    }

    /**
     * Sent unchanged as the request's comic id; it stays null if never set.
     */
    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
