/*
 * Contract for a short-video view that resumes playback and toggles muting.
 */
package com.qq.ac.lib.player.controller.view;

public interface IShortView {
    void continuePlay();

    void setMuted(boolean muted);
}
