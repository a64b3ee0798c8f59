/*
 * Carries the per-run context a caller hands to JudgeItem.feed: an optional TraceException, a
 * description, and a list of key/value asset entries. When the exception is set, feed records the
 * run as failed and skips the condition checks. Otherwise the description goes along as the run's
 * parameter text. Setters return this so a status can be built in one chained expression, and
 * onReset clears all three parts for reuse.
 */
package com.tencent.avflow.blackBox.sopjudge;

import android.text.TextUtils;

import com.tencent.avflow.data.IRecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

//每轮的执行状态
public class RunTimeStatus implements IRecycle {


    /**
     * Non-static inner class, so each Item is tied to an outer RunTimeStatus. Equality and hash
     * use only the key, so two items with the same key and different values count as equal.
     */
    public class Item implements IRecycle {
        private String mKey = "done";
        private Object mRunValue = "OK";

        public Item(String key, Object runValue) {
            mRunValue = runValue;
            mKey = key;
        }

        public Object getRunValue() {
            return mRunValue;
        }

        public void setRunValue(Object runValue) {
            mRunValue = runValue;
        }

        public String getKey() {
            return mKey;
        }

        public void setKey(String key) {
            mKey = key;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Item item = (Item) o;
            return Objects.equals(mKey, item.mKey);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mKey);
        }

        @Override
        public void onReset() {
            mKey = "done";
            mRunValue = "OK";
        }
    }

    private List<Item> mAssetList = new ArrayList<Item>();
    private TraceException traceException;
    private String mDesInfo;// 额外描述


    public RunTimeStatus() {
        mDesInfo = "";
    }

    public RunTimeStatus(String desInfo) {
        mDesInfo = desInfo;
    }

    public RunTimeStatus(String desInfo, TraceException traceException) {
        this.setTraceException(desInfo, traceException);
    }

    /**
     * This form leaves mDesInfo unset, so getDesInfo returns null until setDesInfo is called.
     */
    public RunTimeStatus(String key, Object value) {
        addNeedAssetInfo(key, value);
    }

    //添加需要获取的资源
    public RunTimeStatus addNeedAssetInfo(String key) {
        mAssetList.add(new Item(key, true));
        return this;
    }

    public RunTimeStatus addNeedAssetInfo(String key, Object value) {
        mAssetList.add(new Item(key, value));
        return this;
    }

    public boolean IsNeedAsset() {
        return mAssetList.size() > 0;
    }

    public String getDesInfo() {
        return mDesInfo;
    }

    public RunTimeStatus setDesInfo(String desInfo) {
        mDesInfo = desInfo;
        return this;
    }

    public List<Item> getNeedAssetList() {
        return mAssetList;
    }

    public void setNeedAssetList(List<Item> assetList) {
        mAssetList = assetList;
    }

    /**
     * Returns the first entry whose key matches ignoring case, or null for an empty or null key or
     * no match; later duplicates are never reached.
     */
    public Object getNeedAssetRunValue(String key) {
        if (TextUtils.isEmpty(key))
            return null;
        for (Item item :
                mAssetList) {
            if (key.equalsIgnoreCase(item.getKey())) {
                return item.getRunValue();
            }
        }
        return null;
    }

    /**
     * Any out-of-range index, negative ones included, gives null instead of throwing.
     */
    public Object getNeedAssetRunValue(int idx) {
        if (idx >= 0 && idx < mAssetList.size())
            return mAssetList.get(idx).getRunValue();
        return null;
    }

    public TraceException getTraceException() {
        return traceException;
    }

    public RunTimeStatus setTraceException(String desInfo, TraceException ex) {
        mDesInfo = desInfo;
        this.traceException = ex;
        return this;
    }

    public boolean hasTraceException() {
        return traceException != null;
    }

    @Override
    public void onReset() {
        traceException = null;
        mDesInfo = "";
        mDesInfo = null;
        mAssetList.clear();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("RunTime{");
        if (!TextUtils.isEmpty(mDesInfo))
            stringBuilder.append(" des:" + mDesInfo + "\n");
        if (traceException != null) {
            stringBuilder.append(" traceException=" + traceException.toString() + "\n");
        } else {
            for (Item obj :
                    mAssetList) {
                stringBuilder.append(obj.mKey + "->" + obj.getRunValue() + "\n");
            }
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
