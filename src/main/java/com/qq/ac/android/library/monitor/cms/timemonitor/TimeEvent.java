/*
 * Holds one timed step of a monitor: its tag, an optional source type, an end timestamp, a
 * duration and an optional result. TimeMonitor fills in timestamp and duration when it records the
 * event, and later asks it to write itself into the report map.
 */
package com.qq.ac.android.library.monitor.cms.timemonitor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.ac.android.utils.LogUtil;

import java.io.Serializable;
import java.util.HashMap;

public class TimeEvent implements Generator, Serializable {
    public static final int RESULT_SUCCESS = 2;
    public static final int RESULT_FAILED = 1;
    private static final String TAG = "TimeEvent";
    public static final String FOOTER_TIME = "time";
    public static final String FOOTER_TYPE = "type";
    public static final String FOOTER_RESULT = "result";
    /**
     * The tag prefixes every report key, and it alone decides equals and hashCode, so two events
     * with the same tag count as the same event.
     */
    public String tag = null;

    public void setType(int type) {
        this.type = type;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    // 类型1：缓存 2：网络
    private int type = -1;
    public static final int TYPE_CACHE = 1;
    public static final int TYPE_NETWORK = 2;
    // 结束时间戳
    private long timestamp = -1;

    private long duration;
    /**
     * -1 means no result was set, so generate leaves out the tag_result key; setResult takes
     * RESULT_SUCCESS (2) or RESULT_FAILED (1).
     */
    private int result = -1;

    public TimeEvent(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getDuration() {
        return duration;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    /**
     * tag_time is always written, but tag_type and tag_result only when they are positive, so the
     * -1 defaults never reach the report. For example, tag s1 with duration 120, type 2 and result
     * -1 yields s1_time=120 and s1_type=2 only.
     */
    public void generate(HashMap<String, String> hashMap) {
        String keyTime = getKey(getTag(), FOOTER_TIME);
        LogUtil.log(TAG, "keyTime: " + keyTime + " duration=" + duration);
        hashMap.put(keyTime, String.valueOf(duration));
        if (getType() > 0) {
            String keyType = getKey(getTag(), FOOTER_TYPE);
            LogUtil.log(TAG, "keyType: " + keyType + "=" + getType());
            hashMap.put(keyType, String.valueOf(getType()));
        }
        if (getResult() > 0) {
            String keyResult = getKey(getTag(), FOOTER_RESULT);
            LogUtil.log(TAG, "keyResult: " + keyResult + "=" + getResult());
            hashMap.put(keyResult, String.valueOf(getResult()));
        }
    }

    public int hashCode() {
        return this.tag.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return tag + " type=" + type + " result=" + result + " timestamp=" + timestamp + " duration=" + duration;
    }

    /**
     * Keys join tag and suffix with an underscore, so getKey("s2", "time") returns s2_time.
     */
    public String getKey(String tag, String postfix) {
        return tag + "_" + postfix;
    }

    public boolean equals(@Nullable Object obj) {
        return obj instanceof TimeEvent && TextUtils.equals(this.tag, ((TimeEvent) obj).tag);
    }

    public String getTag() {
        return tag;
    }


}
