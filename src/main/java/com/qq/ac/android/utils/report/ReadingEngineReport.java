/*
 * Measures one reading-engine timing span. endReport stamps the end time; once the start and end
 * times are valid and the network is connected, the elapsed milliseconds are logged and
 * dataReported is set, after which later calls do nothing.
 */
package com.qq.ac.android.utils.report;

import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.utils.LogUtil;

public class ReadingEngineReport implements BaseReport{
    public long startTime = -1, endTime = -1;
    public boolean isEnded = false;
    public boolean dataReported = false;

    public ReadingEngineReport() {
    }

    @Override
    public synchronized void endReport() {
        if (isEnded || dataReported) {
            return;
        }
        endTime = System.currentTimeMillis();
        LogUtil.info("ReadingEngineReport", "endReport time = " + endTime);
        reportConsumeTime();
    }

    public final void reportConsumeTime() {
        // The -1 defaults mean unset. For example, a start of 1000 and an end of 1500 log 500.
        if (startTime <= 0 || endTime <= 0) {
            return;
        }
        long consumeTime = endTime - startTime;
        if (consumeTime <= 0) {
            return;
        }
        if (dataReported) {
            return;
        }
        // When offline, dataReported stays false, so a later endReport stamps a new end time and
        // tries again.
        if (!NetWorkManager.getInstance().isConnected()) {
            return;
        }
        LogUtil.info("ReadingEngineReport", "onDataReport consumeTime = " + consumeTime);
        dataReported = true;
    }
}
