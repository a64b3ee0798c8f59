package com.tencent.upgrade.download;

import com.tencent.upgrade.callback.DownloadListener;

/**
 * Stand-in for the upgrade SDK's downloader: fetches url into the file savePath.
 */
public interface IDownloader {
    void download(String url, long size, String savePath, String md5, DownloadListener listener);
}
