/*
 * Timer task that polls the play position and total to drive the seek bar, the time labels and
 * preloading.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import java.util.TimerTask;

class MediaControllerView$8 extends TimerTask
{
  final MediaControllerView controller;

  MediaControllerView$8(MediaControllerView controller)
  {
    this.controller = controller;
  }

  public void run()
  {
    double position = this.controller.mPlayListener.getPlayPostion();
    float total = this.controller.mPlayListener.getTotlePlayTime();
    // ask for preloading once the last three seconds are reached
    if ((total - 3000.0F < position) && (position != 0.0D) && (total != 0.0F) && (this.controller.mPlayListener != null) && (!this.controller.mIsPreLoad))
    {
      // mIsPreLoad keeps the request from repeating while it stays set; message 9 makes the
      // handler call preLoading.
      this.controller.mIsPreLoad = true;
      this.controller.mHandler.sendEmptyMessage(9);
    }
    // A zero total gives progress 0 rather than dividing; otherwise progress is per mille, e.g.
    // 30000 of 120000 gives 250.
    if (total == 0.0F)
      this.controller.mPlaySeekBar.setProgress(0);
    else
      this.controller.mPlaySeekBar.setProgress((int)(1000.0D * position / total));
    // The position in ms becomes whole seconds, e.g. 125500 gives 125, passed on as 2 minutes 5
    // seconds; message 3 then updates the labels on the handler's thread.
    int seconds = (int)(position / 1000.0D);
    this.controller.setCurrentTime(seconds / 60, seconds % 60);
    this.controller.mHandler.sendEmptyMessage(3);
  }
}
