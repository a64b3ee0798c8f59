/*
 * Wraps an InputConnection so that exceptions thrown by the target's closeConnection and
 * finishComposingText are printed instead of reaching the caller.
 */
package com.qq.ac.android.view;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class SafeInputConnection extends InputConnectionWrapper {

    public SafeInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public void closeConnection() {
        try {
            super.closeConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean finishComposingText() {
        try {
            return super.finishComposingText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the target throws, the call still reports success.
        return true;
    }

}
