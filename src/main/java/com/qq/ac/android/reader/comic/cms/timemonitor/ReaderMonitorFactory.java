/*
 * Supplies reader timing monitors: the standard reader gets a NewReaderMonitor typed as
 * ReaderMonitor, and the teen reader gets a fresh TeenReaderMonitor.
 */
package com.qq.ac.android.reader.comic.cms.timemonitor;

import com.qq.ac.android.reader.comic.cms.timemonitor.reader.NewReaderMonitor;
import com.qq.ac.android.reader.comic.cms.timemonitor.reader.ReaderMonitor;
import com.qq.ac.android.reader.comic.cms.timemonitor.reader.TeenReaderMonitor;

public class ReaderMonitorFactory {
    public static ReaderMonitor createReaderMonitor() {
        return new NewReaderMonitor();
    }

    public static TeenReaderMonitor createTeenReaderMonitor() {
        return new TeenReaderMonitor();
    }
}
