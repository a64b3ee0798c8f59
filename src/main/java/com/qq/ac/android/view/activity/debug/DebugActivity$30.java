/*
 * Click listener with no activity field that starts the video login flow through the static
 * VideoLoginManager.startLogin.
 */
package com.qq.ac.android.view.activity.debug;

import android.view.View;

import com.qq.ac.android.library.manager.login.VideoLoginManager;

public class DebugActivity$30 implements View.OnClickListener {
    @Override
    public void onClick(final View view) {
        VideoLoginManager.startLogin();
    }
}
