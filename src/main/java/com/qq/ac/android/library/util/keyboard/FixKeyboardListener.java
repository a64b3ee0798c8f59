/*
 * Wraps another keyboard listener and adjusts the reported height before forwarding it; the shown
 * flag passes through unchanged.
 */
package com.qq.ac.android.library.util.keyboard;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.qq.ac.android.utils.NavigationBarUtils;

public final class FixKeyboardListener implements OnKeyboardListener {

    public final Activity activity;
    public final OnKeyboardListener listener;

    public FixKeyboardListener(Activity activity, OnKeyboardListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onKeyboardChange(boolean isShowKeyboard, int keyboardHeight) {
        int keyboardH = ImmersionBar.getNavigationBarHeight(activity); // 导航栏高度
        boolean showKeyboard = isShowKeyboard;
        // When the keyboard shows, the navigation bar height is positive and the visible bar
        // height is smaller, the bar height is added: e.g. keyboard 700, bar 120, visible 0 gives
        // 820.
        if (isShowKeyboard && NavigationBarUtils.Companion.getNavigationBarHeightIfVisible(activity) < keyboardH && keyboardH > 0) {
            // 计算键盘高度
            keyboardHeight = keyboardHeight + keyboardH;
        }
        listener.onKeyboardChange(showKeyboard, keyboardHeight);
    }
}
