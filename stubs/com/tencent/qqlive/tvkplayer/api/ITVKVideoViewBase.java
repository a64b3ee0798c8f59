/*
 * Stand-in for the video player SDK's video view type (not served by any registry; the player is a
 * host that is not rebuilt): the view that the factory makes is a plain Android view, so these are
 * its own View methods.
 */
package com.tencent.qqlive.tvkplayer.api;

import android.view.ViewGroup;

public interface ITVKVideoViewBase {
    void setBackgroundColor(int color);

    void setLayoutParams(ViewGroup.LayoutParams params);

    void setVisibility(int visibility);
}
