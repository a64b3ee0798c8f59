/*
 * Click listener that builds a new VersionUpdateDebugDialog on the Activity returned by
 * DebugActivity._access$1100 and shows it.
 */
package com.qq.ac.android.view.activity.debug;

import android.view.View;

public class DebugActivity$14 implements View.OnClickListener {
    public DebugActivity activity;
    
    @Override
    public void onClick(final View view) {
        new VersionUpdateDebugDialog(DebugActivity._access$1100(this.activity)).show();
    }
}
