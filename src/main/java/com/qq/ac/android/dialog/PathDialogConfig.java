package com.qq.ac.android.dialog;

import com.qq.ac.android.R;

/**
 * Settings of the dialog that picks where chapters are downloaded: internal or external storage.
 */
public class PathDialogConfig extends DialogConfig {

    private static final long serialVersionUID = 1L;
    public static final int RESULT_CODE_INT = 0;
    public static final int RESULT_CODE_EXT = 1;
    public static final int RESULT_CODE_CANCEL = 2;

    public PathDialogConfig() {
        super(DialogType.PATH, R.string.choose_path);
    }
}
