/*
 * Supplies the reader monitors' allowed tags and reads their beacon switches from MonitorConf.
 */
package com.qq.ac.android.library.monitor.cms.timemonitor.reader;

import com.qq.ac.android.library.monitor.wuji.conf.MonitorConf;

public final class ReaderMonitorHelper {
    private ReaderMonitorHelper() {

    }

    /**
     * The order sets each tag's number in TimeMonitor, from s1 as 1 to s5 as 7; s5_decode is left
     * out.
     */
    public static final String[] getEventTags() {
        String[] tagList = new String[]{
                ReaderMonitor.INIT,
                ReaderMonitor.COMIC_INFO,
                ReaderMonitor.CHAPTER_LIST,
                ReaderMonitor.IMAGE_LIST,
                ReaderMonitor.IMAGE_LOAD_LAUNCH,
                ReaderMonitor.IMAGE_LOAD_INIT,
                ReaderMonitor.IMAGE_LOAD
        };
        return tagList;
    }

    public static final boolean isReaderBeaconOn() {
        return MonitorConf.INSTANCE.isEvent20002On();
    }

    public static final boolean isTeenReaderBeaconOn() {
        return MonitorConf.INSTANCE.isEvent20003On();
    }
}
