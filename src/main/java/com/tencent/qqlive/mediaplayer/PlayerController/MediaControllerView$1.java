/*
 * Click listener for a MediaControllerView whose onClick is empty, so clicks on its view do
 * nothing.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.view.View;

class MediaControllerView$1
  implements View.OnClickListener
{
  final MediaControllerView controller;

  MediaControllerView$1(MediaControllerView controller)
  {
    this.controller = controller;
  }

  public void onClick(View paramView)
  {
  }
}
