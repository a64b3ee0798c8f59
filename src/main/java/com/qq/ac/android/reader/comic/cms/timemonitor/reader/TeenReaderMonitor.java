package com.qq.ac.android.reader.comic.cms.timemonitor.reader;

/**
 * TeenReaderMonitor 计时器，统计 teenager 阅读器启动效率，其余逻辑参照 ReaderMonitor
 */

public class TeenReaderMonitor extends ReaderMonitor {

    /**
     * 是否上报监测结果：teen 计时器配置开启或 debug 包时上报
     */
    @Override
    protected boolean shouldReportBeacon() {
        // Points and event name match ReaderMonitor; only the report switch checks 20003.
        return ReaderMonitorConfig.shouldReportTeenReader();
    }
}
