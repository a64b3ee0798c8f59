package com.tencent.tmdownloader.internal.downloadservice;

/**
 * Stand-in for the app-store download SDK's task record (no registry serves the SDK): url, package,
 * app id, saved file name, bytes received and total, state code (1 waiting, 2 downloading,
 * 3 paused, 4 done, 5 failed) and the caller's extra data.
 */
public class DownloadInfo {
    public String mURL;
    public String mTaskPackageName;
    public String mAppId;
    public String mFileName;
    public long mReceivedBytes;
    public long mTotalBytes;
    public int mStatus;
    public String mExtraData;
}
