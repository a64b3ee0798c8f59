/*
 * Click listener that forwards each click to DebugActivity._access$1200, passing the activity held
 * in its field.
 */
package com.qq.ac.android.view.activity.debug;

import android.view.View;

public class DebugActivity$15 implements View.OnClickListener {
    public DebugActivity activity;
    
    @Override
    public void onClick(final View view) {
        DebugActivity._access$1200(this.activity);
    }
}
