/*
 * Adapts the soft keyboard callback to the activity: each change in keyboard visibility or height
 * goes, with the stored activity, to TVKVideoDetailActivity.dispatchKeyboardChange.
 */
package com.qq.ac.android.view.activity.videodetail;

import com.qq.ac.android.library.util.keyboard.SoftKeyboardListener;

public final class VideoDetailKeyboardListener implements SoftKeyboardListener.KeyboardChangeListener {
    public final TVKVideoDetailActivity activity;

    @Override
    public final void onKeyboardChange(boolean isKeyboardShowing, int keyboardHeight) {
        TVKVideoDetailActivity.dispatchKeyboardChange(this.activity, isKeyboardShowing, keyboardHeight);
    }

    public VideoDetailKeyboardListener(TVKVideoDetailActivity activity) {
        this.activity = activity;
    }

}
