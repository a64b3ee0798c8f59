/*
 * Start and pause button listener that drives mVideoState: an ended video is reopened from
 * position 0 and set idle, an idle or paused one starts and shows the pause icon, and any other
 * state pauses and shows the play icon.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.view.View;

class MediaControllerView$2
  implements View.OnClickListener
{
  final MediaControllerView controller;

  MediaControllerView$2(MediaControllerView controller)
  {
    this.controller = controller;
  }

  public void onClick(View paramView)
  {
    if (this.controller.mVideoState == MediaControllerView.VideoState.PLAY_END)
    {
      // After reopening the state is PLAY_IDLE, so the next click takes the start branch.
      this.controller.mPlayListener.reOpen(0, null, null);
      this.controller.mVideoState = MediaControllerView.VideoState.PLAY_IDLE;
      return;
    }
    if ((this.controller.mVideoState == MediaControllerView.VideoState.PLAY_IDLE) || (this.controller.mVideoState == MediaControllerView.VideoState.PLAY_PAUSE))
    {
      this.controller.mPlayListener.startPlayOnClick(true);
      this.controller.mVideoState = MediaControllerView.VideoState.PLAY_START;
      this.controller.mStartPauseButton.setImageDrawable(this.controller.setbg("control_icon_pause_n.png", "control_icon_pause_s.png"));
      return;
    }
    this.controller.mPlayListener.startPlayOnClick(false);
    this.controller.mVideoState = MediaControllerView.VideoState.PLAY_PAUSE;
    this.controller.mStartPauseButton.setImageDrawable(this.controller.setbg("control_icon_play_n.png", "control_icon_play_s.png"));
  }
}
