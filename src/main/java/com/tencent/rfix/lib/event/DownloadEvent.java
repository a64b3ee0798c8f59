/*
 * Holds a patch download's result code, downloaded file path and config.
 */
package com.tencent.rfix.lib.event;

import com.tencent.rfix.lib.config.PatchConfig;
import com.tencent.rfix.lib.download.PatchDownloadTask;

public class DownloadEvent {

    public int resultCode;

    public String filePath;

    public PatchConfig curConfig;

    public boolean isSuccess() {
        // Codes at or above the download task's success constant all count as success, not just
        // one value.
        return resultCode >= PatchDownloadTask.RESULT_CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return "DownloadEvent{"
                + "resultCode=" + resultCode
                + "filePath=" + filePath
                + "}";
    }
}
