/*
 * Handler, bound to the looper of the constructing thread, that turns progress messages into
 * updates of a PictureFragment's round progress bar. It holds the fragment weakly so that queued
 * messages do not keep it alive.
 */
package com.qq.ac.android.community.gallery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qq.ac.android.view.RoundProgressBar;

import java.lang.ref.WeakReference;

public final class ProgressHandler extends Handler {
    public final WeakReference<PictureFragment> fragmentRef;

    public ProgressHandler(PictureFragment pictureFragment) {
        super();
        this.fragmentRef = new WeakReference<>(pictureFragment);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        PictureFragment pictureFragment = this.fragmentRef.get();
        if (pictureFragment != null) {
            RoundProgressBar progressBar = pictureFragment.getRoundProgressBar();
            // Only what == 1 is handled, with arg1 as the current amount and arg2 as the total;
            // other codes are ignored.
            if (message.what == 1) {
                int current = message.arg1;
                int total = message.arg2;
                // Completion hides the bar, and this also covers a total of 0 with current 0, so
                // the division below never sees that zero.
                if (current >= total) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
                // Percent complete, truncated; e.g. 30 of 120 gives 25.
                progressBar.setProgress((int) ((((float) current) / ((float) total)) * 100));
                progressBar.invalidate();
            }
        }
    }
}
