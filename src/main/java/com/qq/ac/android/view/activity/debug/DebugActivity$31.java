/*
 * Click listener that asks the stored DebugActivity to run its checkPermission method.
 */
package com.qq.ac.android.view.activity.debug;

import android.view.View;

public class DebugActivity$31 implements View.OnClickListener {
    public DebugActivity activity;

    @Override
    public void onClick(final View view) {
        this.activity.checkPermission();
    }
}
