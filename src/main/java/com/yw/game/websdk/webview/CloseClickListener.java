/*
 * Click handler for the close button of the web page screen; it finishes the given activity unless
 * that activity is null or already finishing.
 */
package com.yw.game.websdk.webview;

import android.app.Activity;
import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final WebViewHolder holder;
    public final Activity activity;

    public CloseClickListener(WebViewHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
