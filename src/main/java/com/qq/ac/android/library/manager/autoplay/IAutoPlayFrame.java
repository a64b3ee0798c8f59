/*
 * Contract for a holder that hides, shows and supplies a player FrameLayout.
 */
package com.qq.ac.android.library.manager.autoplay;

import android.widget.FrameLayout;

public interface IAutoPlayFrame {
    void hide();

    void show();

    FrameLayout getPlayerFrame();
}
