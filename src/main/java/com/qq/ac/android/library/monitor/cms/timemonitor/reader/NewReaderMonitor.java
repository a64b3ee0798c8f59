/*
 * Reader monitor whose beacon upload follows the reader switch in ReaderMonitorHelper.
 */
package com.qq.ac.android.library.monitor.cms.timemonitor.reader;

public final class NewReaderMonitor extends ReaderMonitor {
    public boolean shouldReportBeacon() {
        return ReaderMonitorHelper.isReaderBeaconOn();
    }

    public NewReaderMonitor() {
        super();
    }
}
