/*
 * Base for activities that show a dialog described by a serialized config taken from the launching
 * intent. onCreate reads the config, then calls initContentView, onInit and initWindowsAttributers
 * in that order. Subclasses read the config through getConfig and end through setDialogResult,
 * which also returns the config's content text id with the result.
 */
package com.qq.ac.android.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public abstract class BaseDialogActivity<T extends DialogConfig> extends Activity {

    private T dialogConfig;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogConfig = (T) getIntent().getSerializableExtra(DialogConfig.INTENT_EXTRA_CONFIG_NAME);
        if (dialogConfig == null) {
            finish();
        } else {
            initContentView();
            onInit(savedInstanceState);
            initWindowsAttributers();
        }
    };

    protected void setDialogResult(int resultCode) {
        setDialogResult(resultCode, null);
    }

    protected void setDialogResult(int resultCode, Intent data) {
        if (data == null) {
            data = new Intent();
        }

        data.putExtra("INT_MSG_DIALOG_CONTENT_TEXT_ID", dialogConfig.getContentTextId());

        setResult(resultCode, data);
        finish();
    }

    protected T getConfig() {
        return dialogConfig;
    }

    protected abstract void initWindowsAttributers();

    public abstract void initContentView();

    protected abstract void onInit(Bundle savedInstanceState);
}
