/*
 * Click listener that opens SurpriseDebugActivity through UIHelper.startActivity, using an
 * explicit Intent built from the stored DebugActivity as context.
 */
package com.qq.ac.android.view.activity.debug;

import android.content.Intent;
import android.view.View;

import com.qq.ac.android.library.common.UIHelper;

public class DebugActivity$19 implements View.OnClickListener {
    public DebugActivity activity;
    
    @Override
    public void onClick(final View view) {
        UIHelper.startActivity(this.activity, new Intent(this.activity, SurpriseDebugActivity.class));
    }
}
