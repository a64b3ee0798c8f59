/*
 * Seek bar listener that acts only when the user lets go: an ended video is reopened at the chosen
 * point and set idle, otherwise the player seeks there.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.widget.SeekBar;

class MediaControllerView$7
  implements SeekBar.OnSeekBarChangeListener
{
  final MediaControllerView controller;

  MediaControllerView$7(MediaControllerView controller)
  {
    this.controller = controller;
  }

  public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
  }

  public void onStartTrackingTouch(SeekBar paramSeekBar)
  {
  }

  public void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    if (this.controller.mVideoState == MediaControllerView.VideoState.PLAY_END)
    {
      if (this.controller.mPlayListener != null)
        this.controller.mPlayListener.reOpen(paramSeekBar.getProgress() / 10 * this.controller.mLastTotleTime / 100, null, null);
      this.controller.mVideoState = MediaControllerView.VideoState.PLAY_IDLE;
      return;
    }
    paramSeekBar.getProgress();
    this.controller.mPlayListener.getTotlePlayTime();
    // Same whole-percent mapping, but using the listener's current total instead of
    // mLastTotleTime.
    this.controller.mPlayListener.seekPlayOnClick((int)(paramSeekBar.getProgress() / 10 * this.controller.mPlayListener.getTotlePlayTime()) / 100);
  }
}
