/*
 * Holds the timing record for one measured step, keyed by its tag, with duration, source type,
 * outcome and timestamp set by whatever does the timing. Its generate method turns the record into
 * report parameters, writing keys of the form tag_suffix into a map the caller supplies. Two
 * events count as equal whenever their tags match, so hash-based collections keep at most one
 * event per tag.
 */
package com.qq.ac.android.reader.comic.cms.timemonitor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.ac.android.utils.LogUtil;

import java.io.Serializable;
import java.util.HashMap;

/**
 * @see TimeMonitor 负责维护event计时数据,如tag/type/result等信息
 */
public class TimeEvent implements Serializable {
    public static final String FOOTER_TIME = "time";
    public static final String FOOTER_RESULT = "result";
    public static final String FOOTER_TYPE = "type";
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_SUCCESS = 2;
    public static final int TYPE_CACHE = 1;
    public static final int TYPE_NETWORK = 2;
    protected String tag;
    /**
     * Type, result and timestamp start at -1 to mean unset; generate leaves out type and result
     * while they are not positive.
     */
    private int type = -1;
    private int result = -1;
    private long duration;
    private long timestamp = -1;

    public TimeEvent(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Only the tag is compared, so events with the same tag but different timings are equal;
        // hashCode follows the same rule.
        return obj instanceof TimeEvent && TextUtils.equals(tag, ((TimeEvent) obj).tag);
    }

    /**
     * 生成统计数据上报的参数key-value「use for {@link TimeMonitor#generate()}」
     * 1. duration(core)  2. type  3. result
     */
    public void generate(HashMap<String, String> data) {
        String keyTime = getKey(getTag(), FOOTER_TIME);
        LogUtil.i("TimeEvent", "keyTime: " + keyTime + " " + "duration=" + duration);
        // Duration is written even if never set, defaulting to 0. For tag s2 with duration 120,
        // type 2 and result -1, the map gains s2_time=120 and s2_type=2 but no s2_result.
        data.put(keyTime, String.valueOf(duration));
        // 只保存有效统计结果
        if (getType() > 0) {
            String keyType = getKey(getTag(), FOOTER_TYPE);
            LogUtil.i("TimeEvent", "keyType: " + keyType + "=" + getType());
            data.put(keyType, String.valueOf(getType()));
        }
        if (getResult() > 0) {
            String keyResult = getKey(getTag(), FOOTER_RESULT);
            LogUtil.i("TimeEvent", "keyResult: " + keyResult + "=" + getResult());
            data.put(keyResult, String.valueOf(getResult()));
        }
    }

    public long getDuration() {
        return duration;
    }

    public String getKey(String point, String what) {
        return point + "_" + what;
    }

    public int getResult() {
        return result;
    }

    public String getTag() {
        return tag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        return tag + " type=" + type + " result=" + result + " timestamp="
                + timestamp + " duration=" + duration;
    }
}
