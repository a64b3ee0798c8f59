/*
 * Handler of the controller that turns message codes sent by the click listeners, download code
 * and timer into UI work on the handler's own thread.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.os.Handler;
import android.os.Message;

class MediaControllerView$5
  extends Handler
{
  final MediaControllerView controller;

  MediaControllerView$5(MediaControllerView controller)
  {
    this.controller = controller;
  }

  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    if (paramMessage == null)
      return;
    switch (paramMessage.what)
    {
    // Unknown codes are ignored.
    default:
      return;
    // Message 1 hides the controls and schedules a banner hide 3000 ms later.
    case 1:
      this.controller.hideController();
      this.controller.mHandler.sendEmptyMessageDelayed(5, 3000L);
      return;
    // Message 3 writes mMin and mSec as zero-padded mm:ss into both time labels, e.g. 2 and 5 give
    // 02:05.
    case 3:
      this.controller.mCurrentPlayTime.setText(String.format("%02d:%02d", new Object[] { Integer.valueOf(this.controller.mMin), Integer.valueOf(this.controller.mSec) }));
      this.controller.mCurrentPlayTimeBefore.setText(String.format("%02d:%02d", new Object[] { Integer.valueOf(this.controller.mMin), Integer.valueOf(this.controller.mSec) }));
      return;
    case 4:
      this.controller.updateUI();
      return;
    case 5:
      this.controller.hideBannar();
      return;
    case 6:
      this.controller.updateBANNAR();
      return;
    // Message 7 passes arg1 on to updateBANNARDownload.
    case 7:
      this.controller.updateBANNARDownload(paramMessage.arg1);
      return;
    case 8:
      this.controller.dealview();
      return;
    case 9:
      this.controller.mPlayListener.preLoading();
      return;
    }
  }
}
