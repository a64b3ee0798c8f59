/*
 * Holds a secondary page as Gson reads it: the page id, a nested title object and the list of
 * dynamic views to render.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import java.io.Serializable;
import java.util.List;

/**
 * 一个二级页的文档结构
 */
public class DynamicPageData implements Serializable {
    @SerializedName("page_id")
    private String pageId;
    private TitleInfo view;
    private List<DynamicViewData> children;

    public List<DynamicViewData> getChildren() {
        return children;
    }

    public String getPageId() {
        return pageId == null ? "" : pageId;
    }

    /**
     * Returns an empty string when the view object or its title is missing, so callers never see
     * null.
     */
    public String getTitle() {
        return (view != null && view.title != null) ? view.title : "";
    }

    /**
     * 二级页标题结构
     */
    private static class TitleInfo {
        private String title;
    }
}
