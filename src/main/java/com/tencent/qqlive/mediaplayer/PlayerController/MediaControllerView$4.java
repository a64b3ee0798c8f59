/*
 * Switches the definition when a definition view is clicked: the clicked view's id selects the
 * entry in mDefnInfoUIs whose definition is applied.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.view.View;

class MediaControllerView$4
  implements View.OnClickListener
{
  final MediaControllerView controller;

  MediaControllerView$4(MediaControllerView controller)
  {
    this.controller = controller;
  }

  public void onClick(View paramView)
  {
    if ((this.controller.mPlayListener != null) && (this.controller.mPlayListener.getVideoInfoUI() != null) && (this.controller.mPlayListener.getVideoInfoUI().getmDefnList() != null))
      this.controller.upDateDefn(this.controller.mPlayListener.getVideoInfoUI().getmDefnList(), ((DefnInfoUI)this.controller.mDefnInfoUIs.get(paramView.getId())).getmDefn());
    if (this.controller.mPlayListener != null)
    {
      this.controller.mIsChangeDefn = true;
      // mIsChangeDefn is set before reopening at the current play position, cut to int, with the
      // chosen definition.
      this.controller.mPlayListener.reOpen((int)this.controller.mPlayListener.getPlayPostion(), null, ((DefnInfoUI)this.controller.mDefnInfoUIs.get(paramView.getId())).getmDefn());
    }
    // dealview runs even when no player listener is set.
    this.controller.dealview();
  }
}
