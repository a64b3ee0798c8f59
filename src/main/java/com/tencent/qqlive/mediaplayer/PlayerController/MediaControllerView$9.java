/*
 * Enters full screen on click through the player listener and sets mIsfullScreen; nothing happens
 * when no listener is set.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.view.View;

class MediaControllerView$9
  implements View.OnClickListener
{
  final MediaControllerView controller;

  MediaControllerView$9(MediaControllerView controller)
  {
    this.controller = controller;
  }

  public void onClick(View paramView)
  {
    if (this.controller.mPlayListener != null)
    {
      this.controller.mPlayListener.fullScreenOnClick();
      this.controller.mIsfullScreen = true;
    }
  }
}
