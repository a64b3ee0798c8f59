// Stand-in for the performance SDK's reporter interface (outside code, not served): the callback a
// report's upload answers with.
package com.tencent.bugly.common.reporter;

public interface IReporter {
    interface ReportCallback {
        void onSuccess(int code, int subCode);

        default void onCached() {
        }

        void onFailure(int code, String errorMsg, int subCode, int extra);
    }
}
