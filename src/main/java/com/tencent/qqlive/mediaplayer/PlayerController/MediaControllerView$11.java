/*
 * Shows the episode list of the MediaControllerView on click when the player listener supplies
 * one; idle videos ignore the click.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.view.View;

import com.tencent.qqlive.mediaplayer.d.f;

class MediaControllerView$11
  implements View.OnClickListener
{
  final MediaControllerView controller;

  MediaControllerView$11(MediaControllerView controller)
  {
    this.controller = controller;
  }

  public void onClick(View paramView)
  {
    if (this.controller.mVideoState == MediaControllerView.VideoState.PLAY_IDLE)
      return;
    this.controller.hideController();
    // Each step of the chain is null-checked, so a missing listener, info or list falls to the
    // else branch, which only calls f.a with a message.
    if ((this.controller.mPlayListener != null) && (this.controller.mPlayListener.getVideoInfoUI() != null) && (this.controller.mPlayListener.getVideoInfoUI().getmEspiList() != null))
      this.controller.espiListShow(this.controller.mPlayListener.getVideoInfoUI().getmEspiList());
    else
      f.a("MediaControllerView", 0, 50, "MediaPlayerMgr", "暂时没有剧集信息");
  }
}
