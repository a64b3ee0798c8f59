/*
 * Obtains the full upgrade APK for the handler chain: a file already at the context's full path is
 * reused when it passes the MD5 check, otherwise it is deleted and the APK is downloaded. The
 * result listener is told the path or the failure, progress and end states go through
 * updateStatus, and the next handler is notified on success and on failure alike, so the chain
 * keeps running.
 */
package com.tencent.upgrade.core;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.upgrade.bean.ApkBasicInfo;
import com.tencent.upgrade.callback.DownloadListener;
import com.tencent.upgrade.download.DefaultDownLoader;
import com.tencent.upgrade.download.IDownloader;
import com.tencent.upgrade.util.FileUtils;
import com.tencent.upgrade.util.LogUtil;
import com.tencent.upgrade.util.Md5Utils;
import com.tencent.upgrade.util.StringUtil;

class FullPkgHandler extends AbsApkInfoHandler {
    private static final String TAG = "FullPkgHandler";

    public void process(ProcessContext processContext) {
        String fullApkPath = processContext.getFullApkPath();
        // Both conditions must hold to skip the download; an empty path or an MD5 mismatch falls
        // through to the download.
        if(!TextUtils.isEmpty(fullApkPath) && Md5Utils.checkFileMd5(fullApkPath, processContext.getApkBasicInfo().getApkMd5())){
            LogUtil.d(TAG, "process fullApkPath exist");
            HandleResultListener listener = processContext.getHandleResultListener();
            if(listener != null){
                listener.onGetFullApkPath(processContext.getApkBasicInfo(), fullApkPath);
            }

            notifyNextHandlerToProcess(processContext);
            return;
        }

        // Removes the file that failed the MD5 check before downloading again.
        if(!TextUtils.isEmpty(fullApkPath)){
            FileUtils.deleteFileIfExit(fullApkPath);
        }

        downloadFullApk(processContext);
    }

    private void downloadFullApk(ProcessContext processContext) {
        updateStatus(processContext, HandleStatus.DOWNLOAD_FULL_FILE_START, null);

        IDownloader downloader = UpgradeManager.getInstance().getDownloader();
        // When this context flag is set, a new DefaultDownLoader replaces the downloader
        // configured on UpgradeManager.
        if(processContext.isUserDefaultDownloader()){
            downloader = new DefaultDownLoader();
        }

        LogUtil.d(TAG, "downloadFullApk");
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onDownloadFinish(String filePath) {
                LogUtil.d(TAG, "onDownloadFinish " + filePath);
                ReportManager.reportDownload(true);
                // Stores the downloaded path in the context so later handlers, such as the install
                // step, read it through getFullApkPath.
                processContext.setFullApkPath(filePath);
                updateStatus(processContext, HandleStatus.DOWNLOAD_FULL_FILE_END, new StatusInfo(true, 0));

                HandleResultListener listener = processContext.getHandleResultListener();
                if(listener != null){
                    listener.onGetFullApkPath(processContext.getApkBasicInfo(), filePath);
                }

                notifyNextHandlerToProcess(processContext);
            }

            @Override
            public void onProcessUpdate(float process) {
                updateStatus(processContext, HandleStatus.DOWNLOAD_FULL_FILE_IN_PROGRESS, new StatusInfo(process));
                Log.e(TAG, "process" + process);
            }

            @Override
            public void onFail(Exception exception) {
                LogUtil.e(TAG, "downloadFullApk onFail " + Log.getStackTraceString(exception));
                HandleResultListener listener = processContext.getHandleResultListener();
                if(listener != null){
                    listener.onGetFullApkPathFailed();
                }
                ReportManager.reportDownload(false);

                // The failure status carries code 11 and the exception message; the context path
                // is left unchanged, so the install step's own file check decides whether anything
                // is installed.
                StatusInfo statusInfo = new StatusInfo(false, 11);
                statusInfo.errString = exception.getMessage();
                updateStatus(processContext, HandleStatus.DOWNLOAD_FULL_FILE_END, statusInfo);

                notifyNextHandlerToProcess(processContext);
            }
        };

        ApkBasicInfo apkBasicInfo = processContext.getApkBasicInfo();
        String fullApkFileSaveDir = StringUtil.getFullApkPath(apkBasicInfo);
        // The target comes from StringUtil.getFullApkPath, and the expected size and MD5 are
        // passed with the listener, which receives completion, progress or failure.
        downloader.download(apkBasicInfo.getDownloadUrl(), apkBasicInfo.getApkSize(), fullApkFileSaveDir, apkBasicInfo.getApkMd5(), listener);
    }
}
