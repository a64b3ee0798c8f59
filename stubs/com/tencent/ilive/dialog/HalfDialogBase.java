package com.tencent.ilive.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for the live SDK's half-screen dialog base (outside SDK, not served): a dialog
 * fragment that takes its theme from getDialogStyleRes and, once shown, places its window with
 * adjustDialogLocation (bottom in portrait, right side in landscape), sizes it with
 * adjustDialogSize (full width and getPortraitHeightDp high in portrait, getLandscapeWidthDp wide
 * and full height in landscape) and sets getAnimationStyleRes as its window animation.
 */
public abstract class HalfDialogBase extends DialogFragment {

    public boolean isLandscape() {
        return false;
    }

    public int getLandscapeWidthDp() {
        return 0;
    }

    public int getPortraitHeightDp() {
        return 0;
    }

    public int getAnimationStyleRes() {
        return 0;
    }

    public int getDialogStyleRes() {
        return 0;
    }

    public void adjustDialogLocation(Window window) {
        window.setGravity(isLandscape() ? Gravity.END : Gravity.BOTTOM);
    }

    public void adjustDialogSize(Window window) {
        if (isLandscape()) {
            window.setLayout(dp(getLandscapeWidthDp()), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dp(getPortraitHeightDp()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getDialogStyleRes());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        adjustDialogLocation(window);
        adjustDialogSize(window);
        if (getAnimationStyleRes() != 0) {
            window.setWindowAnimations(getAnimationStyleRes());
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
