/*
 * Shows a short toast with the given text for an activity when run, so the call can be posted to
 * the thread that should display it.
 */
package com.yw.game.websdk.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * 显示Toast
 */
public class ToastShower implements Runnable {

    public final Activity activity;
    public final CharSequence message;

    public ToastShower(Activity activity, CharSequence message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
