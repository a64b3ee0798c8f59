/*
 * Animation listener that, when an animation ends, hides at most one panel: the definition panel
 * if visible, else the episode panel, else the more panel.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.view.animation.Animation;

class MediaControllerView$6
  implements Animation.AnimationListener
{
  final MediaControllerView controller;

  MediaControllerView$6(MediaControllerView controller)
  {
    this.controller = controller;
  }

  /**
   * If several panels are visible only the first match in this order is hidden per animation end.
   */
  public void onAnimationEnd(Animation paramAnimation)
  {
    if ((this.controller.mDefnLayout != null) && (this.controller.mDefnLayout.getVisibility() == 0))
    {
      this.controller.mDefnLayout.setVisibility(8);
      return;
    }
    if ((this.controller.mEspiLayout != null) && (this.controller.mEspiLayout.getVisibility() == 0))
    {
      this.controller.mEspiLayout.setVisibility(8);
      return;
    }
    if (this.controller.mShowMoreLayout.getVisibility() == 0)
    {
      this.controller.mShowMoreLayout.setVisibility(8);
      return;
    }
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
