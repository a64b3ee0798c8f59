package com.tencent.upgrade.callback;

/**
 * Stand-in for the upgrade SDK's download progress listener; process runs from 0 to 1.
 */
public interface DownloadListener {
    void onDownloadFinish(String filePath);

    void onProcessUpdate(float process);

    void onFail(Exception exception);
}
