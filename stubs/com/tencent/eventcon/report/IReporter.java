package com.tencent.eventcon.report;

/**
 * Stand-in for the event-collection SDK's reporter type (outside SDK, not served): the callback an
 * upload reports its result to.
 */
public interface IReporter {
    interface ReportResultCallback {
        void onSuccess();

        void onFailure(long uploadTime, int errorCode, String errorMsg, String serverResult);
    }
}
