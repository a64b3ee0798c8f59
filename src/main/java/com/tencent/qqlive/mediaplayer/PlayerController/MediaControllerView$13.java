/*
 * Toggles bullet comments: each click flips mIsBullet and swaps the button's label, text color and
 * asset background between the off and on looks.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.graphics.Color;
import android.view.View;

class MediaControllerView$13
  implements View.OnClickListener
{
  final MediaControllerView controller;

  MediaControllerView$13(MediaControllerView controller)
  {
    this.controller = controller;
  }

  public void onClick(View paramView)
  {
    if (this.controller.mIsBullet)
    {
      this.controller.mDanmu.setText("弹幕");
      this.controller.mDanmu.setTextColor(-1);
      // The asset is loaded with four fifths of Utils.sDensity, e.g. 1.6 when the density is 2.0.
      this.controller.mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_off.png", this.controller.mContext, Utils.sDensity * 4.0F / 5.0F));
      this.controller.mIsBullet = false;
      return;
    }
    // The on label gets leading spaces and an orange color.
    this.controller.mDanmu.setText("     弹幕");
    this.controller.mDanmu.setTextColor(Color.rgb(255, 112, 0));
    this.controller.mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_on.png", this.controller.mContext, Utils.sDensity * 4.0F / 5.0F));
    this.controller.mIsBullet = true;
  }
}
