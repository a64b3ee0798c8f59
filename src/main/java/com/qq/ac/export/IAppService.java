package com.qq.ac.export;

import android.app.Application;

/**
 * Lets library code read the screen size and the Application through an interface.
 */
public interface IAppService {
    int getScreenWidth();

    int getScreenHeight();

    Application getApplication();

    /** The bound for an oversized bitmap's width (BitmapUtil): the screen's width. */
    default int getMaxBitmapWidth() {
        return getScreenWidth();
    }

    /** The bound for an oversized bitmap's height (BitmapUtil): the screen's height. */
    default int getMaxBitmapHeight() {
        return getScreenHeight();
    }

    /** Told when a live gift paid with reward stones is sent; the app keeps nothing of it. */
    default void onStoneGiftSent() {
    }
}
