/*
 * Holds one checkpoint: its tag, the time it was recorded, the gap since the previous checkpoint,
 * and optional type and result codes. TimeMonitor fills in the timestamp and duration when it
 * accepts the point, then calls generate(). generate() writes up to three entries into the shared
 * report map, each under a key built by getKey. Equality and hash code use only the tag.
 */
package com.qq.ac.android.library.monitor.timemonitor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.ac.android.library.util.LogUtil;

import java.io.Serializable;
import java.util.HashMap;

/**
 * header+index 和 footer 中间部分是用户填的内容
 * 例如：header=step1 中间部分=LaunchActivityOnCreate  footer=time
 * 最终的key=step1_LaunchActivityOnCreate_time
 */
public class TimeMonitorBean implements Serializable {
    public static final String HEADER = "step";
    public static final String FOOTER_TIME = "time";
    public static final String FOOTER_TYPE = "type";
    public static final String FOOTER_RESULT = "result";

    public static final int TYPE_CACHE = 1; // 磁盘
    public static final int TYPE_NETWORK = 2; // 网络

    public static final int RESULT_FAILED = 1; // 失败
    public static final int RESULT_SUCCESS = 2; // 成功

    private String tag;
    private long timestamp;
    private int type;
    private int result;
    private long duration;


    public TimeMonitorBean(String tag) {
        this.tag = tag;
        // -1 marks a field that is not set; generate() writes no type or result entry while the
        // value is not positive.
        this.timestamp = -1;
        this.type = -1;
        this.result = -1;
    }

    public String getTag() {
        return tag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof TimeMonitorBean) {
            return TextUtils.equals(tag, ((TimeMonitorBean) obj).tag);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null tag throws NullPointerException here, while equals treats two null tags as equal
        // through TextUtils.equals.
        return tag.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return tag + " type=" + type + " result=" + result + " timestamp=" + timestamp + " duration=" + duration;
    }

    public String getKey(int index, String tag, String footer) {
        // The tag comes from the argument, not the field; index 3, tag "a" and footer "type" give
        // step3_a_type.
        return HEADER + index + "_" + tag + "_" + footer;
    }

    public void generate(int index, HashMap<String, String> report) {
        LogUtil.infoWithTag("TimeMonitorBean", "generate: " + toString());
        String keyTime = getKey(index, getTag(), FOOTER_TIME);
        LogUtil.infoWithTag("TimeMonitorBean", "keyTime: " + keyTime + " duration=" + duration);
        // The time entry is always written, even when duration is still 0 because no monitor ever
        // accepted the point.
        report.put(keyTime, String.valueOf(duration));

        if (getType() > 0) {
            String keyType = getKey(index, getTag(), FOOTER_TYPE);
            LogUtil.infoWithTag("TimeMonitorBean", "keyType: " + keyType);
            report.put(keyType, String.valueOf(getType()));
        }

        // Points added through addSuccessPoint or addFailedPoint carry 2 or 1 here; a plain
        // addPoint keeps -1 unless setResult was called, and then no result key is written.
        if (getResult() > 0) {
            String keyResult = getKey(index, getTag(), FOOTER_RESULT);
            LogUtil.infoWithTag("TimeMonitorBean", "keyResult: " + keyResult);
            report.put(keyResult, String.valueOf(getResult()));
        }
    }
}
