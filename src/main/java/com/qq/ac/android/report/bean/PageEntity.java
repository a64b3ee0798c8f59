/*
 * Holds a page's reporting state: its exposure time, code and id, the ids already reported as
 * exposed, and a map of extra parameters. Each typed accessor reads or writes one fixed key in
 * that map.
 */
package com.qq.ac.android.report.bean;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 页面信息
 */

public class PageEntity {
    public long createTime;//曝光时间
    public int pageCode;
    public String pageId;
    /**
     * Starts empty and is never replaced here, so callers can append to it directly.
     */
    public List<String> alreadyReportIdList = new ArrayList<>();//已上报曝光列表
    /**
     * Stays null until the first setPageParams call creates it.
     */
    public HashMap<String, Object> pageParams;


    public Object getFullExp() {
        return getPageParams("FULL_EXP");
    }

    public void setFullExp(Object fullExp) {
        setPageParams("FULL_EXP", fullExp);
    }

    public Object getPageExp() {
        return getPageParams("PAGE_EXP");
    }

    public void setPageExp(Object pageExp) {
        setPageParams("PAGE_EXP", pageExp);
    }

    public Object getFromId() {
        return getPageParams("FROM_ID");
    }

    public void setFromId(Object fromId) {
        setPageParams("FROM_ID", fromId);
    }

    @Nullable
    public Object getTraceId() {
        return getPageParams("trace_id");
    }

    public void setTraceId(@Nullable Object traceId) {
        setPageParams("trace_id", traceId);
    }


    /**
     * Returns null in three cases: the map does not exist yet, the key is absent, or the stored
     * value is null.
     */
    public Object getPageParams(String key) {
        return pageParams==null ? null : pageParams.get(key);
    }

    /**
     * Creating the map here means no setter needs its own null check.
     */
    public void setPageParams(String key, Object value) {
        if(pageParams==null) {
            pageParams = new HashMap<>();
        }
        pageParams.put(key, value);
    }
}
