/*
 * Holds the current and previous PageEntity for one page and derives the report fields the page
 * needs. createCurPage builds curPage. initCurPageParams then links the previous page and copies
 * or rebuilds its from_id, trace_id and FULL_EXP. setPageCreateInit stamps the creation time and
 * empties the already-reported list. The getters return "" or null when a page or a param is
 * absent. The setters reSetLastModId, reSetNoFullExp and initCurPageParams dereference curPage
 * without a check, so createCurPage must have run first.
 */
package com.qq.ac.android.report.bean;

import android.text.TextUtils;

import app.report.ReportSink;
import com.qq.ac.android.report.util.PageParamsUtil;

import java.util.List;

public class PageContext {
    /**
     * Null until createCurPage runs. Each call to createCurPage replaces it with a fresh entity.
     */
    public PageEntity curPage; //当前页
    /**
     * Set only by initCurPageParams, and only when a non-null previous page is passed.
     */
    public PageEntity prePage; //前一页

    private void clearAlreadyReportId() {
        if (curPage != null) {
            curPage.alreadyReportIdList.clear();
        }
    }

    public void setPageCreateTime(long createTime) {
        if (curPage != null) {
            curPage.createTime = createTime;
        }
    }


    public void createCurPage(String pageId, int pageCode) {
        curPage = new PageEntity();
        curPage.pageId = pageId;
        curPage.pageCode = pageCode;
    }

    /**
     * 当前页面参数中的 CONTEXT_ID
     */
    public String getCurContextId() {
        if (curPage == null) {
            return "";
        }

        if (curPage.getPageParams("CONTEXT_ID") == null) {
            return "";
        }
        // Returns toString() of the stored value, so a non-String CONTEXT_ID still yields text.
        return curPage.getPageParams("CONTEXT_ID").toString();
    }

    /**
     * 当前页面的创建时间
     *
     * @return long
     */
    public long getCurCreateTime() {
        if (curPage == null) {
            return 0;
        }
        return curPage.createTime;
    }


    /**
     * 页面扩展字段
     */
    public List<String> getCurPageExt() {
        if (curPage == null) {
            return null;
        }

        if (curPage.getPageParams("page_ext") == null) {
            return null;
        }

        Object pageExt = curPage.getPageParams("page_ext");
        // Only the List type is checked, so the unchecked cast does not prove the elements are
        // Strings. A missing key or any other type returns null.
        if (pageExt instanceof List) {
            return (List<String>) pageExt;
        }
        return null;
    }

    /**
     * 当前页面的id
     */
    public String getCurPageId() {
        if (curPage == null || TextUtils.isEmpty(curPage.pageId)) {
            return "";
        }

        return curPage.pageId;
    }

    /**
     * 获取前一个页面的id
     */
    public String getPrePageId() {
        if (prePage == null || TextUtils.isEmpty(prePage.pageId)) {
            return "";
        }
        return prePage.pageId;
    }

    /**
     * 初始化当前页面的from_id 和 trace_id, FULL_EXP
     */
    public void initCurPageParams(Object page, Object kidPageId, ReportSink reportSink, PageEntity prePage) {
        // With a null prePage nothing changes: this.prePage keeps its old value and curPage gets
        // no from_id, trace_id or FULL_EXP.
        if (prePage == null) {
            return;
        }
        this.prePage = prePage;
        // FULL_EXP is rebuilt only when the sink is enabled for this page. The NO_FULL_EXP flag
        // makes format start from "" instead of the stored FULL_EXP. For example, a stored "a"
        // with the flag set is formatted from "".
        if (reportSink.isEnabled(page)) {
            Object lastReport = PageParamsUtil.getLastReport(kidPageId);
            String oldFullExp = PageParamsUtil.getFullExp(kidPageId);
            boolean noFullExp = PageParamsUtil.isNoFullExp(kidPageId);
            if (noFullExp) {
                String newFullExp = reportSink.format(kidPageId, lastReport, "");
                curPage.setFullExp(newFullExp);
            } else {
                String newFullExp = reportSink.format(kidPageId, lastReport, oldFullExp);
                curPage.setFullExp(newFullExp);
            }
        }
        // from_id and trace_id are copied from the previous page whether or not the sink is
        // enabled.
        curPage.setFromId(this.prePage.getFromId());
        curPage.setTraceId(this.prePage.getTraceId());
    }


    /**
     * 重置 mod 为初始值
     */
    public void reSetLastModId() {
        // Resets to "" rather than removing the key, so readers get an empty string, not null.
        curPage.setPageParams("LAST_MOD_ID", "");
    }

    /**
     * 重置 NO_FULL_EXP 标记为 false
     */
    public void reSetNoFullExp() {
        curPage.setPageParams("NO_FULL_EXP", false);
    }

    /**
     * 创建页面时的一些初始化操作
     * @param createTime 页面创建时间
     */
    public void setPageCreateInit(long createTime) {
        //页面创建时间
        setPageCreateTime(createTime);
        //清空已上报ID列表
        clearAlreadyReportId();
    }
}
