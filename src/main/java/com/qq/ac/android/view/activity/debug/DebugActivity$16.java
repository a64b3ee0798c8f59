/*
 * Click listener that closes the debug screen by calling finish on the stored activity.
 */
package com.qq.ac.android.view.activity.debug;

import android.view.View;

public class DebugActivity$16 implements View.OnClickListener {
    public DebugActivity activity;
    
    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
