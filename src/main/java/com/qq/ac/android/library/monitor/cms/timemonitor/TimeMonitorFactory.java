/*
 * Builds a new reader monitor on each call, so every reading session starts idle with no points of
 * its own. The general reader gets a NewReaderMonitor under the ReaderMonitor type.
 */
package com.qq.ac.android.library.monitor.cms.timemonitor;

import com.qq.ac.android.library.monitor.cms.timemonitor.reader.NewReaderMonitor;
import com.qq.ac.android.library.monitor.cms.timemonitor.reader.ReaderMonitor;
import com.qq.ac.android.library.monitor.cms.timemonitor.reader.TeenReaderMonitor;

public class TimeMonitorFactory {
    /**
     * 漫画阅读首次打开新阅读器，首次打点时间上报
     */
    public static ReaderMonitor createReaderMonitor() {
        return new NewReaderMonitor();
    }

    /**
     * 青少年模式阅读器，首次打点时间上报
     */
    public static TeenReaderMonitor createTeenReaderMonitor() {
        return new TeenReaderMonitor();
    }
}
