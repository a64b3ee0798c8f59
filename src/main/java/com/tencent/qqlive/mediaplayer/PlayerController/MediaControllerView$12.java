/*
 * Leaves full screen on click through the player listener and clears mIsfullScreen.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.view.View;

class MediaControllerView$12
  implements View.OnClickListener
{
  final MediaControllerView controller;

  MediaControllerView$12(MediaControllerView controller)
  {
    this.controller = controller;
  }

  public void onClick(View paramView)
  {
    this.controller.hideController();
    // When Utils.getScreenOrientation returns 1, the click only hides the controller and returns
    // without leaving full screen.
    if (Utils.getScreenOrientation(this.controller.mContext) == 1)
    {
      if (this.controller.mPlayListener != null);
      return;
    }
    if (this.controller.mPlayListener != null)
    {
      this.controller.mIsfullScreen = false;
      this.controller.mPlayListener.exitFullScreen();
    }
  }
}
