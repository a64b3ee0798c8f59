// Stand-in for the hot-fix SDK's listener (outside code, not served): told of each config, download
// and install step's outcome.
package com.tencent.rfix.lib;

import com.tencent.rfix.lib.event.ConfigEvent;
import com.tencent.rfix.lib.event.DownloadEvent;
import com.tencent.rfix.lib.event.InstallEvent;

public interface RFixListener {
    void onConfig(boolean isSuccess, int errorCode, ConfigEvent configEvent);

    void onDownload(boolean isSuccess, int errorCode, DownloadEvent downloadEvent);

    void onInstall(boolean isSuccess, int errorCode, InstallEvent installEvent);
}
