/*
 * Click listener that opens the imported activity class through UIHelper.openActivity, using the
 * context returned by DebugActivity._access$2200 for the stored activity.
 */
package com.qq.ac.android.view.activity.debug;

import android.view.View;

import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.view.activity.YouzanActivity;

public class DebugActivity$28 implements View.OnClickListener {
    public DebugActivity activity;
    
    @Override
    public void onClick(final View view) {
        UIHelper.openActivity(DebugActivity._access$2200(this.activity), YouzanActivity.class);
    }
}
