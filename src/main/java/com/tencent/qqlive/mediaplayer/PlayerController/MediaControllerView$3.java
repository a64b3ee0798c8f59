/*
 * Click listener for a MediaControllerView with an empty onClick, so clicks on its view do
 * nothing.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.view.View;

class MediaControllerView$3
  implements View.OnClickListener
{
  final MediaControllerView controller;

  MediaControllerView$3(MediaControllerView controller)
  {
    this.controller = controller;
  }

  public void onClick(View paramView)
  {
  }
}
