/*
 * Keeps the upload settings; Logs.upload ignores them and reports failure.
 */
package com.tencent.mtt.log.access;

/**
 * Stand-in for the log SDK's upload request: kept as given.
 */
public class UploadSetting {

    private float uploadLogTime;
    private boolean uploadIgnoreNetwork;
    private int totalLogFileSize;
    private String searchTag;
    private String[] uploadBusinessFilter;

    public void setUploadLogTime(float hours) {
        uploadLogTime = hours;
    }

    public void setUploadIgnoreNetwork(boolean ignore) {
        uploadIgnoreNetwork = ignore;
    }

    public void setTotalLogFileSize(int bytes) {
        totalLogFileSize = bytes;
    }

    public void setSearchTag(String tag) {
        searchTag = tag;
    }

    public void setUploadBusinessFilter(String[] filter) {
        uploadBusinessFilter = filter;
    }
}
