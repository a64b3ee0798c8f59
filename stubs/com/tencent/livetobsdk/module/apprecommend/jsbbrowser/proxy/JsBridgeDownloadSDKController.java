package com.tencent.livetobsdk.module.apprecommend.jsbbrowser.proxy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.tmassistantbase.util.GlobalUtil;
import com.tencent.tmdownloader.internal.downloadservice.DownloadInfo;
import com.tencent.tmdownloader.internal.storage.DBManager;
import com.tencent.tmdownloader.internal.storage.TMAssistantFile;

import java.io.File;

/**
 * Stand-in for the app-store download SDK's web-page download controller (no registry serves the
 * SDK): opens the installer for a finished download of the url, when its file is there.
 */
public final class JsBridgeDownloadSDKController {
    private JsBridgeDownloadSDKController() {
    }

    public static void openFile(String url) {
        DownloadInfo info = DBManager.getInstance().queryDownloadInfoByUrl(url);
        Context context = GlobalUtil.getInstance().getContext();
        if (info == null || info.mFileName == null || info.mStatus != 4 || context == null) {
            return;
        }
        File file = new File(TMAssistantFile.getSaveFilePath(info.mFileName));
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
