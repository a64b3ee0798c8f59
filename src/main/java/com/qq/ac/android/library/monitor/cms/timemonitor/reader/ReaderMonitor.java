/*
 * Times how long the reader first takes to open, using the step tags from ReaderMonitorHelper, and
 * adds the content id to the generated report.
 */
package com.qq.ac.android.library.monitor.cms.timemonitor.reader;

import android.text.TextUtils;

import com.qq.ac.android.library.monitor.cms.timemonitor.TimeEvent;
import com.qq.ac.android.library.monitor.cms.timemonitor.TimeMonitor;

import java.util.HashMap;

/**
 * 描述：阅读页打点上报
 */
public class ReaderMonitor extends TimeMonitor<TimeEvent> {

    /**
     * Main steps s1 to s5. The s5 sub-steps below share the s5 prefix, so their report keys read
     * as parts of image loading.
     */
    public static final String INIT = "s1";
    public static final String COMIC_INFO = "s2";
    public static final String CHAPTER_LIST = "s3";
    public static final String IMAGE_LIST = "s4";
    public static final String IMAGE_LOAD = "s5";

    private String contentId;
    public static final String EVENT_NAME = "DevReadingFirstTime";

    public static final int IMAGE_LOAD_TYPE_ROLL_PAPER = 1;//plcg
    public static final int IMAGE_LOAD_TYPE_HORIZONTAL = 2;//横向滑动
    public static final int IMAGE_LOAD_TYPE_VERTICAL = 3;//上下滑动

    private static final String TAG = "ReadingMonitor";
    public static final String IMAGE_LOAD_LAUNCH = "s5_launch";
    public static final String IMAGE_LOAD_INIT = "s5_init";
    /**
     * Not among the registered tags, so addPoint rejects it; it reaches the report only as an
     * extra event such as the one built by toImageLoadDecodeEvent.
     */
    public static final String IMAGE_LOAD_DECODE = "s5_decode";
    private static final String CONTENT_ID = "content_id";

    public ReaderMonitor() {
        super(EVENT_NAME, ReaderMonitorHelper.getEventTags());
    }

    @Override
    public boolean shouldReportBeacon() {
        return ReaderMonitorHelper.isReaderBeaconOn();
    }

    @Override
    public HashMap<String, String> generate() {
        HashMap<String, String> hashMap = super.generate();
        // content_id is added only when non-empty, so a monitor with no content id set reports
        // without that key.
        if (!TextUtils.isEmpty(contentId)) {
            hashMap.put(CONTENT_ID, contentId);
        }
        return hashMap;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
