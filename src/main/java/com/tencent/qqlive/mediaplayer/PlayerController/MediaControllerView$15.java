/*
 * Handles clicks on the promotion banner by its BannarState: an installed app is opened, a missing
 * one is downloaded, and a downloaded package is handed to the installer. Banner updates go
 * through the controller's handler, where message 5 hides the banner and message 6 refreshes it.
 * After the branch, the resulting state is turned into a code and passed to n.a.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.tencent.qqlive.mediaplayer.report.n;

import java.io.File;

class MediaControllerView$15
  implements View.OnClickListener
{
  final MediaControllerView controller;

  MediaControllerView$15(MediaControllerView controller)
  {
    this.controller = controller;
  }

  public void onClick(View paramView)
  {
    int reportState = 3;
    if (this.controller.mBannarState == MediaControllerView.BannarState.INSTALLED)
    {
      if (this.controller.mPlayListener != null);
      // Opening the installed app also queues a banner hide and sets mIsNeedUpdate.
      Utils.openApp("", "com.tencent.qqlive", this.controller.mContext, "");
      this.controller.mHandler.sendEmptyMessage(5);
      this.controller.mIsNeedUpdate = true;
    }
    else if (this.controller.mBannarState == MediaControllerView.BannarState.NODOWNLOAD)
    {
      // The download provider's enabled setting picks between the system download path and running
      // mDownloadThread on a new thread.
      int downloadsState = this.controller.mContext.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
      // the system download manager is only used while it is enabled
      if ((downloadsState != 2) && (downloadsState != 3) && (downloadsState != 4))
      {
        Download localDownload = new Download(this.controller.mContext, "http://downloads.example/commdatav2?cmd=4&confid=762&platform=aphone", this.controller.mHandler);
        localDownload.startQuery();
        this.controller.mHandler.sendEmptyMessage(6);
        this.controller.mBannarState = MediaControllerView.BannarState.DOWNLOADING;
        // The observer is given the id of the download just started and is registered for every
        // URI under the downloads content root.
        DownloadObserver localDownloadObserver = new DownloadObserver(this.controller.mHandler, this.controller.mContext, localDownload.getmDownloadId());
        this.controller.mContext.getContentResolver().registerContentObserver(Uri.parse("content://downloads/"), true, localDownloadObserver);
        // Removing message 5 keeps a scheduled banner hide from firing while the download runs.
        this.controller.mHandler.removeMessages(5);
      }
      else
      {
        new Thread(this.controller.mDownloadThread).start();
      }
    }
    else if (this.controller.mBannarState == MediaControllerView.BannarState.DOWNLOADED)
    {
      // The installer is pointed at a fixed file in the Download folder of external storage.
      String str = Environment.getExternalStorageDirectory() + "/Download/TencentVideo.apk";
      Intent localIntent = new Intent("android.intent.action.VIEW");
      localIntent.addFlags(268435456);
      localIntent.setDataAndType(Uri.fromFile(new File(str)), "application/vnd.android.package-archive");
      this.controller.mContext.startActivity(localIntent);
      this.controller.mHandler.sendEmptyMessage(5);
      this.controller.mIsNeedUpdate = true;
      this.controller.mIsNeedDelete = true;
    }
    // report the banner state after the click: 1 installed, 2 not downloaded, 3 downloaded, 0 otherwise
    if (this.controller.mBannarState == MediaControllerView.BannarState.INSTALLED)
      reportState = 1;
    else if (this.controller.mBannarState == MediaControllerView.BannarState.NODOWNLOAD)
      reportState = 2;
    else if (this.controller.mBannarState != MediaControllerView.BannarState.DOWNLOADED)
      reportState = 0;
    // The state is read after the branch ran, so a click that started the system download sends 0,
    // since the state is then DOWNLOADING rather than NODOWNLOAD.
    n.a("play_xiao_banner_click", "banner_state", String.valueOf(reportState));
  }
}
