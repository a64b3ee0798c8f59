/*
 * Click listener that writes the channel id from the DeviceManager singleton into the activity's
 * viewText, replacing its previous content.
 */
package com.qq.ac.android.view.activity.debug;

import android.view.View;

import com.qq.ac.android.library.manager.DeviceManager;

public class DebugActivity$32 implements View.OnClickListener {
    public DebugActivity activity;

    @Override
    public void onClick(final View view) {
        this.activity.viewText.setText(DeviceManager.getInstance().getChannelId());
    }
}
