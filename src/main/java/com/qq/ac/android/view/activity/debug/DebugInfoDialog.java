package com.qq.ac.android.view.activity.debug;

import android.app.AlertDialog;
import android.content.Context;

import com.qq.ac.android.library.manager.DeviceManager;

/**
 * The debug screen's version dialog: shows the installed version name and code and the channel,
 * which an update check works from, with a button that closes it.
 */
public class DebugInfoDialog extends AlertDialog {

    public DebugInfoDialog(Context context) {
        super(context);
        DeviceManager device = DeviceManager.getInstance();
        setMessage("versionName: " + device.getVersionName()
                + "\nversionCode: " + device.getVersionCode()
                + "\nchannel: " + device.getChannel());
        setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> dismiss());
    }
}
