/*
 * Runs a download through HttpDownload, marking the banner DOWNLOADING and asking the handler to
 * refresh it; a -1 result resets the state to NODOWNLOAD and refreshes again.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

class MediaControllerView$16
  implements Runnable
{
  final MediaControllerView controller;

  MediaControllerView$16(MediaControllerView controller)
  {
    this.controller = controller;
  }

  public void run()
  {
    HttpDownload localHttpDownload = new HttpDownload();
    this.controller.mHandler.sendEmptyMessage(6);
    this.controller.mBannarState = MediaControllerView.BannarState.DOWNLOADING;
    if (localHttpDownload.download(this.controller.mContext, "http://downloads.example/commdatav2?cmd=4&confid=762&platform=aphone", this.controller.mHandler) == -1)
    {
      this.controller.mBannarState = MediaControllerView.BannarState.NODOWNLOAD;
      this.controller.mHandler.sendEmptyMessage(6);
    }
    // A pending banner hide is cancelled whatever the result.
    this.controller.mHandler.removeMessages(5);
  }
}
