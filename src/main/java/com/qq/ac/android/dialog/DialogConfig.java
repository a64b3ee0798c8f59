/*
 * Serializable base for all dialog settings, carried in an intent extra under
 * INTENT_EXTRA_CONFIG_NAME and read back by BaseDialogActivity. It fixes a DialogType, which
 * supplies both the activity class to launch and the request code. It also holds the title id,
 * content id, content text and sub-content text shared by the concrete dialogs. Subclass fields
 * must also be serializable to pass through the intent.
 */
package com.qq.ac.android.dialog;

import com.google.common.base.Preconditions;
import com.qq.ac.android.R;

import java.io.Serializable;

public abstract class DialogConfig implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * The same key puts the config into the launching intent and reads it back in onCreate.
     */
    public static final String INTENT_EXTRA_CONFIG_NAME = "DIALOG_INTENT_EXTRA_CONFIG_NAME";

    private DialogType dialogType;
    private int titlteTextId;
    private int contentTextId;
    private String contentText;
    private String subContentText;

    /**
     * Leaves the title and content ids at 0 and both texts null; used by the buy and guess
     * configs.
     */
    protected DialogConfig(DialogType dialogType) {
        Preconditions.checkNotNull("dialogType", dialogType);

        this.dialogType = dialogType;
    }

    protected DialogConfig(DialogType dialogType, int contentTextId) {
        Preconditions.checkNotNull("dialogType", dialogType);

        this.dialogType = dialogType;
        this.contentTextId = contentTextId;
        // The title defaults to the app name in every constructor except the type-only one.
        this.titlteTextId = R.string.app_name;
    }

    protected DialogConfig(DialogType dialogType, int contentTextId, String contentText) {
        Preconditions.checkNotNull("dialogType", dialogType);
        Preconditions.checkNotNull("contentText", contentText);

        this.dialogType = dialogType;
        this.contentTextId = contentTextId;
        this.contentText = contentText;
        this.titlteTextId = R.string.app_name;
    }

    protected DialogConfig(DialogType dialogType, int contentTextId, String contentText, String subcontentText) {
        Preconditions.checkNotNull("dialogType", dialogType);
        Preconditions.checkNotNull("contentText", contentText);
        Preconditions.checkNotNull("subcontentText", subcontentText);

        this.dialogType = dialogType;
        this.contentTextId = contentTextId;
        this.contentText = contentText;
        this.subContentText = subcontentText;
        this.titlteTextId = R.string.app_name;
    }

    public DialogType getDialogType() {
        return dialogType;
    }

    /**
     * Delegates to the enum so a caller can build the intent and request code from the config
     * alone.
     */
    public Class<?> getDialogClassType() {
        return dialogType.getDialogClassType();
    }

    public int getRequestCode() {
        return dialogType.getRequestCode();
    }

    public void setTitleTextId(int titlteTextId) {
        this.titlteTextId = titlteTextId;
    }

    public int getTitleTextId() {
        return this.titlteTextId;
    }

    public int getContentTextId() {
        return contentTextId;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentTextId(int contentTextId) {
        this.contentTextId = contentTextId;
    }

    public String getSubContentText() {
        return subContentText;
    }
}
