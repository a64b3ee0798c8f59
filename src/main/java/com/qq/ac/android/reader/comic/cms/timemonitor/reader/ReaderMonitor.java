/*
 * Times the reader's opening steps under one report event, registering the step names listed by
 * ReaderMonitorConfig with the base monitor. Its report parameters are the base ones plus the
 * content id when one was set, and reporting is allowed only when the configuration for the
 * standard reader permits it.
 */
package com.qq.ac.android.reader.comic.cms.timemonitor.reader;

import android.text.TextUtils;

import com.qq.ac.android.reader.comic.cms.timemonitor.TimeEvent;
import com.qq.ac.android.reader.comic.cms.timemonitor.TimeMonitor;

import java.util.HashMap;

/**
 * 阅读页计时器:功能细化点基于{@link TimeMonitor},1.字段设定：eventName,eventHashMap  2.提供公共方法：addPoint(),report()
 */
public class ReaderMonitor extends TimeMonitor<TimeEvent> {

    public static final String INIT = "s1";
    public static final String COMIC_INFO = "s2";
    public static final String CHAPTER_LIST = "s3";
    public static final String IMAGE_LIST = "s4";
    public static final String IMAGE_LOAD_LAUNCH = "s5_launch";
    public static final String IMAGE_LOAD_INIT = "s5_init";
    public static final String IMAGE_LOAD_DECODE = "s5_decode";
    public static final String IMAGE_LOAD = "s5";
    public static final String EVENT_NAME = "DevReadingFirstTime";
    private String contentId;

    /** 显示图片列表事件: 1卷纸 2水平 3竖直 */
    public static final int IMAGE_LOAD_TYPE_ROLL_PAPER = 1;
    public static final int IMAGE_LOAD_TYPE_HORIZONTAL = 2;
    public static final int IMAGE_LOAD_TYPE_VERTICAL = 3;

    public ReaderMonitor() {
        super(EVENT_NAME, ReaderMonitorConfig.getEventNames());
    }

    @Override
    protected HashMap<String, String> generate() {
        // The content id is added after the base parameters, so it replaces any content_id entry
        // the base put there; an empty or null id is left out.
        HashMap<String, String> temp = super.generate();
        if (!TextUtils.isEmpty(contentId)) {
            temp.put("content_id", contentId);
        }
        return temp;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    protected boolean shouldReportBeacon() {
        return ReaderMonitorConfig.shouldReportNewReader();
    }
}
