/*
 * Listener that ignores config and download results and acts only on install results. For each
 * install it sends the outcome to the quality reporter and the RAFT measure. Then, on a patch's
 * first successful install, it resets safe mode and may load the patch at once.
 */
package com.tencent.rfix.lib.reporter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.rfix.lib.RFixListener;
import com.tencent.rfix.lib.entity.RFixPatchResult;
import com.tencent.rfix.lib.event.ConfigEvent;
import com.tencent.rfix.lib.event.DownloadEvent;
import com.tencent.rfix.lib.event.InstallEvent;
import com.tencent.rfix.loader.RFixLoaderImmediate;
import com.tencent.rfix.loader.log.RFixLog;
import com.tencent.rfix.loader.safemode.RFixSafeModeKeeper;

public class DefaultInstallReporter implements RFixListener {

    private static final String TAG = "RFix.DefaultPatchReporter";

    protected Context context;

    public DefaultInstallReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onConfig(boolean isSuccess, int errorCode, ConfigEvent configEvent) {

    }

    @Override
    public void onDownload(boolean isSuccess, int errorCode, DownloadEvent downloadEvent) {

    }

    @Override
    public void onInstall(boolean isSuccess, int errorCode, InstallEvent installEvent) {
        // Reads installEvent and its patchResult without null checks, so both must be present.
        RFixLog.i(TAG, String.format("onInstall patchResult=%s", installEvent.patchResult));
        //1.report result
        patchInstallReport(installEvent.patchResult);
        //2.immediate load for patch take effect immediately
        if (installEvent.patchResult.isPatchSuccessFirstTime()) {
            //2.1.reset safeMode
            RFixSafeModeKeeper.resetSafeMode(context);
            //2.2.loadPatch immediate
            loadPatchImmediate(installEvent.patchResult);
        }
    }

    /**
     * RFix的安装成功率上报
     *
     * @param patchResult 补丁结果
     */
    private void patchInstallReport(RFixPatchResult patchResult) {
        String rfixConfigId = String.valueOf(patchResult.configId);
        String rfixConfigType = String.valueOf(patchResult.configType);
        String rfixPatchType = patchResult.patchType;
        // A null or empty version is reported as null; otherwise only its first eight characters
        // are kept.
        String rfixPatchVersion = TextUtils.isEmpty(patchResult.patchVersion)
                ? null : patchResult.patchVersion.substring(0, 8);
        boolean isSuccess = patchResult.isPatchSuccess();
        // The result's string form becomes the reported code, and installResult's text is the
        // detail.
        String resultCode = patchResult.result.toString();
        String resultDetail = String.valueOf(patchResult.installResult);
        long timeCost = patchResult.timeCost;
        RFixQualityReporter.reportEvent(context,
                rfixConfigId, rfixConfigType, rfixPatchType, rfixPatchVersion,
                "Install", isSuccess, resultCode, resultDetail, timeCost);
        // RAFT Common Measure
        RAFTMeasureWrapper.reportInstall(context, isSuccess, timeCost, resultCode);
    }

    private void loadPatchImmediate(RFixPatchResult patchResult) {
        // Only Redirect patches flagged effectImmediate trigger an immediate load; every other
        // patch type is left untouched here.
        if ("Redirect".equals(patchResult.patchType)) {
            if (patchResult.effectImmediate) {
                // load applied patches immediately
                RFixLoaderImmediate.tryLoad();
            }
        }
    }

}
