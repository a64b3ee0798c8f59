package com.tencent.falco.base.libapi.downloader;

/** Stand-in for the live SDK's download listener (outside SDK, not served): a download's state, failure, progress and success. */
public interface IDownLoaderListener {
    void onDownloadStateChanged(int state, String url, String savePath, int errorCode);

    void onFail(int errorCode, String url, String savePath);

    void onProgress(String url, long totalLength, int percent, int speed);

    void onSuccess(String url, String savePath);
}
