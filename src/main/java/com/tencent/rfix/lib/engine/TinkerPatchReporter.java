/*
 * Turns Tinker's patch callbacks into one result code per patch attempt and sends it to the result
 * service named in the patch intent. Each failure callback stores its own code in lastResultCode.
 * onPatchResult then sends 0 on success, or the stored code on failure, and clears it.
 * onPatchServiceStart must run first so that the result service class is known.
 */
package com.tencent.rfix.lib.engine;

import android.content.Context;
import android.content.Intent;

import com.tencent.rfix.loader.log.RFixLog;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.service.TinkerPatchService;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

/**
 * Tinker引擎Patch 回调上报接口
 */
public class TinkerPatchReporter extends DefaultPatchReporter {
    private static final String TAG = "RFix.TinkerPatchReporter";

    /**
     * Holds the code from the most recent failure callback. It starts at 0 and is reset to 0 once
     * onPatchResult has taken it, so each result only carries a failure from its own attempt.
     */
    protected int lastResultCode = 0;

    protected String resultServiceClass;

    public TinkerPatchReporter(Context context) {
        super(context);
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
        // Held until onPatchResult sends the code. It stays null if the service-start callback
        // never ran.
        resultServiceClass = TinkerPatchService.getPatchResultExtra(intent);
        RFixLog.i(TAG, String.format("onPatchServiceStart resultServiceClass=%s", resultServiceClass));
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        // Shifts the package-check error code by 200 so it sits apart from the codes set below.
        // For example, an errorCode of -2 becomes -202.
        lastResultCode = errorCode - 200;
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchFileVersion);
        // Fixed codes -300 to -304 mark version check, extract, dex opt, corrupted info and
        // exception failures, one per callback.
        lastResultCode = -300;
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);
        lastResultCode = -301;
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable throwable) {
        super.onPatchDexOptFail(patchFile, dexFiles, throwable);
        lastResultCode = -302;
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        super.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);
        lastResultCode = -303;

    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        super.onPatchException(patchFile, e);
        lastResultCode = -304;
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);
        // On failure with no failure callback before it, the code sent is 0, the same as success.
        int resultCode = success ? 0 : lastResultCode;
        // Cleared right after use, so a later attempt never carries this failure.
        lastResultCode = 0;
        RFixLog.i(TAG, String.format("onPatchResult resultServiceClass=%s lastResultCode=%s", resultServiceClass, resultCode));
        // 结果
        TinkerResultService.sendResultCode(context, resultServiceClass, resultCode);
    }
}
