package org.cocos2dx.lib;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the cocos2d-x engine's root frame (no registry serves the engine): the frame that
 * holds the engine's views.
 */
public class ResizeLayout extends FrameLayout {

    public ResizeLayout(Context context) {
        super(context);
    }
}
