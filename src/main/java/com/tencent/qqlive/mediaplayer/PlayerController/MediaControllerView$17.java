/*
 * Item click listener for a MediaControllerView adapter view; onItemClick is empty, so selecting
 * an item does nothing here.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.view.View;
import android.widget.AdapterView;

class MediaControllerView$17
  implements AdapterView.OnItemClickListener
{
  final MediaControllerView controller;

  MediaControllerView$17(MediaControllerView controller)
  {
    this.controller = controller;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
  }
}
