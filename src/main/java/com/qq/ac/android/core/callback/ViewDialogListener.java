/*
 * Single-method callback that receives an int, a View and a Dialog together.
 */
package com.qq.ac.android.core.callback;

import android.app.Dialog;
import android.view.View;

public interface ViewDialogListener {
    void getView(int i, View view, Dialog dialog);
}
