package com.tencent.livetobsdk.module.apprecommend.recommend_api;

import com.tencent.livetobsdk.module.apprecommend.downloadsdk.DownloadStateToYYB;

/**
 * Stand-in for the app-store download SDK's answer to a package query (no registry serves the SDK).
 */
public interface APPQueryDownloadCallBack {

    void onQueryResult(String packageName, DownloadStateToYYB.AppState state);
}
