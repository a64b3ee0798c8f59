/*
 * Opens the definition panel of the MediaControllerView when its button is clicked, unless the
 * video is idle. It slides the panel in, sets mFixController and clears pending handler messages
 * so the controls and banner stay as set.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.view.View;
import android.view.animation.TranslateAnimation;

class MediaControllerView$10
  implements View.OnClickListener
{
  final MediaControllerView controller;

  MediaControllerView$10(MediaControllerView controller)
  {
    this.controller = controller;
  }

  public void onClick(View paramView)
  {
    if (this.controller.mVideoState == MediaControllerView.VideoState.PLAY_IDLE)
      return;
    this.controller.hideController();
    // A new 100 ms slide from 300 to 0 on X is built on each click and reset before use.
    this.controller.mFadeInAnim = new TranslateAnimation(0, 300.0F, 0, 0.0F, 0, 0.0F, 0, 0.0F);
    this.controller.mFadeInAnim.reset();
    this.controller.mFadeInAnim.setDuration(100L);
    // Without a panel only the controller is hidden and no timer is queued.
    if (this.controller.mDefnLayout != null)
    {
      this.controller.mDefnLayout.setVisibility(0);
      this.controller.mDefnLayout.setAnimation(this.controller.mFadeInAnim);
      this.controller.mFadeInAnim.startNow();
      this.controller.mFixController = true;
      this.controller.hideController();
      // Drops a pending message 1, which the handler would turn into hideController plus a delayed
      // banner hide.
      this.controller.mHandler.removeMessages(1);
      if (this.controller.mHaveBannar)
      {
        this.controller.mBannarLayout.setVisibility(8);
        this.controller.mHandler.removeMessages(5);
      }
      // close the definition panel again after five seconds
      this.controller.mHandler.sendEmptyMessageDelayed(8, 5000L);
      return;
    }
  }
}
