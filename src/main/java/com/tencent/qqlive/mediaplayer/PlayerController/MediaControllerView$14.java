/*
 * Opens the more panel on click: idle videos are ignored, otherwise the controller is hidden
 * before showMore runs.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.view.View;

class MediaControllerView$14
  implements View.OnClickListener
{
  final MediaControllerView controller;

  MediaControllerView$14(MediaControllerView controller)
  {
    this.controller = controller;
  }

  public void onClick(View paramView)
  {
    if (this.controller.mVideoState == MediaControllerView.VideoState.PLAY_IDLE)
      return;
    this.controller.hideController();
    this.controller.showMore();
  }
}
