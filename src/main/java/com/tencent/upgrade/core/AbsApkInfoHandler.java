/*
 * Base for a chain of handlers that move a shared ProcessContext through the stages named in
 * HandleStatus: preparing a base file, downloading a diff, patching, downloading a full file and
 * installing. A subclass overrides process, reports each stage change through updateStatus, and
 * hands the context on with notifyNextHandlerToProcess. updateStatus does two things. It
 * timestamps the stage in the context's Reporter, and it forwards the stage to the optional
 * HandleResultListener. When no handler follows, the chain sends the Reporter's summary. That
 * summary pairs START and END timestamps with recorded error codes and passes them to ReportHelper
 * as a flat string map.
 */
package com.tencent.upgrade.core;

import android.os.SystemClock;

import com.tencent.upgrade.bean.ApkBasicInfo;
import com.tencent.upgrade.report.ReportHelper;
import com.tencent.upgrade.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsApkInfoHandler {

    private static final String TAG = "AbsApkInfoHandler";
    /**
     * Numbered failure codes that handlers can place in StatusInfo.errCode. A failed END status
     * carrying a non-zero code has that code reported as the stage's result, so changing these
     * values changes what the report shows.
     */
    public static final int ERR_API_NOT_SUPPORT = 1;
    public static final int ERR_COPY_SRC_APK_FILE = 2;
    public static final int ERR_DELETE_CHANNEL_INI_FILE = 3;
    public static final int ERR_COPY_APK_ZIP_DATA = 4;
    public static final int ERR_FIND_APK_SIG_NO_SIG = 5;
    public static final int ERR_FIND_APK_SIG_IO_EXCEPTION = 6;
    public static final int ERR_DOWNLOAD_DIFF_FILE = 7;
    public static final int ERR_BASE_FILE_MD5_NOT_MATCH = 8;
    public static final int ERR_DIFF_FILE_MD5_NOT_MATCH = 9;
    public static final int ERR_DO_PATCH = 10;
    public static final int ERR_DOWNLOAD_FULL_FILE = 11;

    /**
     * Null marks the last handler in the chain. It must be wired with setNextHandler before
     * process runs, or the run ends early and reports at that point.
     */
    private AbsApkInfoHandler nextHandler;

    /**
     * One context is created per run and the same instance passes through every handler. Handlers
     * read the base file and fill in fullApkPath, which stays null until a handler sets it. The
     * embedded Reporter collects timings from all handlers in one place.
     */
    public static class ProcessContext {

        private IBasePkgFile iBasePkgFile;
        private String fullApkPath;
        private ApkBasicInfo apkBasicInfo;
        private boolean userDefaultDownloader;
        private HandleResultListener handleResultListener;

        private Reporter reporter = new Reporter();

        public ProcessContext(ApkBasicInfo apkBasicInfo, boolean userDefaultDownloader,
                              HandleResultListener handleResultListener, IBasePkgFile basePkgFile) {
            this.apkBasicInfo = apkBasicInfo;
            this.userDefaultDownloader = userDefaultDownloader;
            this.handleResultListener = handleResultListener;
            iBasePkgFile = basePkgFile;
        }

        public ApkBasicInfo getApkBasicInfo() {
            return apkBasicInfo;
        }

        public IBasePkgFile getBasePkgFile() {
            return iBasePkgFile;
        }

        public String getFullApkPath() {
            return fullApkPath;
        }

        public HandleResultListener getHandleResultListener() {
            return handleResultListener;
        }

        public boolean isUserDefaultDownloader() {
            return userDefaultDownloader;
        }

        /**
         * Sends the accumulated report. The Reporter's maps are never cleared, so calling this a
         * second time reports the same data again.
         */
        public void markFinish() {
            reporter.doReport();
        }

        public void recordStatus(HandleStatus status, StatusInfo statusInfo) {
            reporter.recordStatus(status, statusInfo);
        }

        public void setBasePkgFile(IBasePkgFile basePkgFile) {
            iBasePkgFile = basePkgFile;
        }

        public void setFullApkPath(String fullApkPath) {
            this.fullApkPath = fullApkPath;
        }

        /**
         * Turns recorded status times and error codes into per-stage cost/result pairs. It relies
         * on callers recording a START and a matching END for each stage.
         */
        public static class Reporter {

            private static final String KEY_PREPARE_BASE_FILE_COST = "p_base_f_cost";
            private static final String KEY_PREPARE_BASE_FILE_RESULT = "p_base_f_result";
            private static final String KEY_DOWNLOAD_DIFF_FILE_COST = "d_diff_f_cost";
            private static final String KEY_DOWNLOAD_DIFF_FILE_RESULT = "d_diff_f_result";
            private static final String KEY_PATCH_COST = "do_patch_cost";
            private static final String KEY_PATCH_RESULT = "do_patch_result";
            private static final String KEY_DOWNLOAD_FULL_FILE_COST = "d_full_f_cost";
            private static final String KEY_DOWNLOAD_FULL_FILE_RESULT = "d_full_f_result";
            private static final String KEY_CALL_INSTALL = "c_install";

            /**
             * Keeps only the latest uptime for each status. A repeated status, such as many
             * IN_PROGRESS updates, overwrites the earlier time.
             */
            private Map<HandleStatus, Long> statusTimeMap = new HashMap<>();
            /**
             * Holds entries only for failed statuses with a non-zero error code. A missing entry
             * means result 0.
             */
            private Map<HandleStatus, Integer> statusErrMap = new HashMap<>();

            /**
             * A stage appears in the report only if its START was recorded. If it started but
             * never ended, cost is -1, and its result is 0 unless a failure was recorded on its
             * END.
             */
            public void doReport() {
                Map<String, String> map = new HashMap<>();
                long cost;
                int result;
                if (statusTimeMap.get(HandleStatus.PREPARE_BASE_FILE_START) != null) {
                    cost = calcuCost(HandleStatus.PREPARE_BASE_FILE_START, HandleStatus.PREPARE_BASE_FILE_END);
                    result = getStatusResult(HandleStatus.PREPARE_BASE_FILE_END);
                    map.put(KEY_PREPARE_BASE_FILE_COST, String.valueOf(cost));
                    map.put(KEY_PREPARE_BASE_FILE_RESULT, String.valueOf(result));
                }
                if (statusTimeMap.get(HandleStatus.DOWNLOAD_DIFF_FILE_START) != null) {
                    cost = calcuCost(HandleStatus.DOWNLOAD_DIFF_FILE_START, HandleStatus.DOWNLOAD_DIFF_FILE_END);
                    result = getStatusResult(HandleStatus.DOWNLOAD_DIFF_FILE_END);
                    map.put(KEY_DOWNLOAD_DIFF_FILE_COST, String.valueOf(cost));
                    map.put(KEY_DOWNLOAD_DIFF_FILE_RESULT, String.valueOf(result));
                }
                if (statusTimeMap.get(HandleStatus.PATCH_START) != null) {
                    cost = calcuCost(HandleStatus.PATCH_START, HandleStatus.PATCH_END);
                    result = getStatusResult(HandleStatus.PATCH_END);
                    map.put(KEY_PATCH_COST, String.valueOf(cost));
                    map.put(KEY_PATCH_RESULT, String.valueOf(result));
                }
                if (statusTimeMap.get(HandleStatus.DOWNLOAD_FULL_FILE_START) != null) {
                    cost = calcuCost(HandleStatus.DOWNLOAD_FULL_FILE_START, HandleStatus.DOWNLOAD_FULL_FILE_END);
                    result = getStatusResult(HandleStatus.DOWNLOAD_FULL_FILE_END);
                    map.put(KEY_DOWNLOAD_FULL_FILE_COST, String.valueOf(cost));
                    map.put(KEY_DOWNLOAD_FULL_FILE_RESULT, String.valueOf(result));
                }
                // The install step records no duration. Its key is set to 1 whenever INSTALL_APK
                // was recorded at all.
                if (statusTimeMap.get(HandleStatus.INSTALL_APK) != null) {
                    result = 1;
                    map.put(KEY_CALL_INSTALL, String.valueOf(result));
                }

                ReportHelper.reportProcessApkInfo(map);
            }

            public void recordStatus(HandleStatus status, StatusInfo statusInfo) {
                // uptimeMillis counts from boot and ignores wall-clock changes, so a subtracted
                // pair gives elapsed time even if the user changes the clock.
                long curTime = SystemClock.uptimeMillis();
                statusTimeMap.put(status, curTime);
                if (statusInfo != null) {
                    // A success, or a failure with code 0, stores nothing, so getStatusResult
                    // later reports 0 for it.
                    if (!statusInfo.isSuccess && statusInfo.errCode != 0) {
                        statusErrMap.put(status, statusInfo.errCode);
                    }
                }
            }

            /**
             * Example: START recorded at 1000 and END at 1350 gives 350. If either time is
             * missing, the method returns -1.
             */
            private long calcuCost(HandleStatus startStatus, HandleStatus endStatus) {
                Long startTimeWrapper = statusTimeMap.get(startStatus);
                long result = -1;
                if (startTimeWrapper != null) {
                    long start = startTimeWrapper;
                    Long endTimeWrapper = statusTimeMap.get(endStatus);
                    if (endTimeWrapper != null) {
                        long end = endTimeWrapper;
                        result = end - start;
                    }
                }
                return result;
            }

            /**
             * Returns the stored error code for the END status, or 0 when none was stored.
             */
            private int getStatusResult(HandleStatus endStatus) {
                Integer errWrapper = statusErrMap.get(endStatus);
                int result = 0;
                if (errWrapper != null) {
                    result = errWrapper;
                }
                return result;
            }
        }
    }

    public interface HandleResultListener {
        void onPrepareBaseFileStart();
        void onPrepareBaseFileEnd(boolean success, int errCode, String msg);

        void onDownloadDiffFileStart();
        void onUpdateDiffFileDownloadPercent(float percent);
        void onDownloadDiffFileEnd(boolean success, int errCode, String msg);

        void onPatchStart();
        void onPatchEnd(boolean success, int errCode, String msg);

        void onDownloadFullFileStart();
        void onUpdateFullFileDownloadPercent(float percent);
        void onDownloadFullFileEnd(boolean success, int errCode, String msg);

        void onGetFullApkPath(ApkBasicInfo apkBasicInfo, String fullApkPath);

        void onGetFullApkPathFailed();
    }

    /**
     * Carries either an outcome (success flag plus code) or a progress percent, depending on which
     * constructor built it. errString is set only by direct field assignment.
     */
    public static class StatusInfo {

        public boolean isSuccess;
        public int errCode;
        public String errString;
        public float percent;

        public StatusInfo(boolean isSuccess, int errCode) {
            this.isSuccess = isSuccess;
            this.errCode = errCode;
        }

        /**
         * A progress-only info leaves isSuccess false and errCode 0. Because the code is 0,
         * recordStatus never stores it as an error.
         */
        public StatusInfo(float percent) {
            this.percent = percent;
        }

        @Override
        public String toString() {
            return "StatusInfo{" +
                    "isSuccess=" + isSuccess +
                    ", errCode=" + errCode +
                    ", errString='" + errString +
                    ", percent=" + percent +
                    '}';
        }
    }

    /**
     * Does nothing by default. A subclass that never calls notifyNextHandlerToProcess stops the
     * chain, and the report is then never sent.
     */
    public void process(ProcessContext processContext) {

    }

    /**
     * Either passes control to the next handler, or at the end of the chain finalises the run by
     * sending the report.
     */
    protected void notifyNextHandlerToProcess(ProcessContext processContext) {
        if (nextHandler != null) {
            nextHandler.process(processContext);
        } else {
            processContext.markFinish();
        }
    }

    public void setNextHandler(AbsApkInfoHandler nextHandler) {
        this.nextHandler = nextHandler;
    }

    public AbsApkInfoHandler getNextHandler() {
        return nextHandler;
    }

    /**
     * Stages numbered 1 to 11 in the order a run passes through them. getValue exposes that
     * number.
     */
    public enum HandleStatus {
        PREPARE_BASE_FILE_START(1),
        PREPARE_BASE_FILE_END(2),
        DOWNLOAD_DIFF_FILE_START(3),
        DOWNLOAD_DIFF_FILE_IN_PROGRESS(4),
        DOWNLOAD_DIFF_FILE_END(5),
        PATCH_START(6),
        PATCH_END(7),
        DOWNLOAD_FULL_FILE_START(8),
        DOWNLOAD_FULL_FILE_IN_PROGRESS(9),
        DOWNLOAD_FULL_FILE_END(10),
        INSTALL_APK(11);

        private int value;
        HandleStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The status is recorded before the listener check, so reporting works even without a
     * listener. END and IN_PROGRESS cases read fields of statusInfo, so it must be non-null
     * whenever a listener is set. START cases ignore it. INSTALL_APK has no case here and is only
     * recorded.
     */
    protected void updateStatus(ProcessContext processContext, HandleStatus status,
                                StatusInfo statusInfo) {
        LogUtil.d(TAG, "updateStatus " + status + ",info = " + statusInfo);
        HandleResultListener listener = processContext.getHandleResultListener();
        processContext.recordStatus(status, statusInfo);
        if (listener == null) {
            return;
        }
        switch (status) {
            case PREPARE_BASE_FILE_START:
                listener.onPrepareBaseFileStart();
                break;
            case PREPARE_BASE_FILE_END:
                // errString reaches the listener as msg and is null unless the caller assigned it
                // on the StatusInfo.
                listener.onPrepareBaseFileEnd(statusInfo.isSuccess, statusInfo.errCode, statusInfo.errString);
                break;
            case DOWNLOAD_DIFF_FILE_START:
                listener.onDownloadDiffFileStart();
                break;
            case DOWNLOAD_DIFF_FILE_IN_PROGRESS:
                listener.onUpdateDiffFileDownloadPercent(statusInfo.percent);
                break;
            case DOWNLOAD_DIFF_FILE_END:
                listener.onDownloadDiffFileEnd(statusInfo.isSuccess, statusInfo.errCode, statusInfo.errString);
                break;
            case PATCH_START:
                listener.onPatchStart();
                break;
            case PATCH_END:
                listener.onPatchEnd(statusInfo.isSuccess, statusInfo.errCode, statusInfo.errString);
                break;
            case DOWNLOAD_FULL_FILE_START:
                listener.onDownloadFullFileStart();
                break;
            case DOWNLOAD_FULL_FILE_IN_PROGRESS:
                listener.onUpdateFullFileDownloadPercent(statusInfo.percent);
                break;
            case DOWNLOAD_FULL_FILE_END:
                listener.onDownloadFullFileEnd(statusInfo.isSuccess, statusInfo.errCode, statusInfo.errString);
                break;
        }
    }
}
