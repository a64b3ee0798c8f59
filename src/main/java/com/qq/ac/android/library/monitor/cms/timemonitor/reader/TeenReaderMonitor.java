/*
 * Reader monitor for teen mode; only its beacon upload differs, following the teen reader switch.
 */
package com.qq.ac.android.library.monitor.cms.timemonitor.reader;

public class TeenReaderMonitor extends ReaderMonitor {
    public boolean shouldReportBeacon() {
        return ReaderMonitorHelper.isTeenReaderBeaconOn();
    }

    public TeenReaderMonitor() {
        super();
    }
}
