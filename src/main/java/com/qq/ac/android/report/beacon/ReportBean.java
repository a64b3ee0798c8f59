/*
 * Mutable set of report fields, filled through chained with methods that return this.
 * BeaconReportUtil reads it to build event parameters. The defaults are set so that the unset
 * fields are left out: empty strings and zero sequence numbers are skipped by fillReportParams,
 * while modId starts as "default".
 */
package com.qq.ac.android.report.beacon;

import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.report.report.IReport;
import com.qq.ac.android.report.report.util.ActionUtil;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.util.ArrayList;
import java.util.List;

public final class ReportBean {
    public final String defaultPageTag = "default"; // 为空时候的默认值
    public String modId = "default"; // 模块id
    public String subModId = ""; // 二级模块id
    public Integer modSeq = 0; // 模块序号
    public Integer itemSeq = 0;
    public ViewAction action; // 跳转链接
    public String traceId = "";
    public String expJson = "";
    public String flowId = "";
    public List<String> exts;

    /**
     * Supplies the page id, refer and context id. When it is null, those keys are omitted, and
     * from_id begins with the text null.
     */
    public IReport reportPage;
    public int reportType;

    public final void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public final IReport getReportPage() {
        return reportPage;
    }

    public final void setReportPage(IReport page) {
        this.reportPage = page;
    }

    public final ViewAction getAction() {
        return action;
    }

    public final void setAction(ViewAction action) {
        this.action = action;
    }

    public final String getSubModId() {
        return subModId;
    }

    public final void setSubModId(String subModId) {
        this.subModId = subModId;
    }

    public final List<String> getExts() {
        return exts;
    }

    public final String getFlowId() {
        return flowId;
    }

    public final Integer getModSeq() {
        return modSeq;
    }

    public final void setModSeq(Integer modSeq) {
        this.modSeq = modSeq;
    }

    public final String getModId() {
        return modId;
    }

    public final void setModId(String modId) {
        this.modId = modId;
    }

    public final Integer getItemSeq() {
        return itemSeq;
    }

    public final String getExpJson() {
        return expJson;
    }

    public final String getTraceId() {
        return traceId;
    }

    public final ReportBean withJumpAction(ViewJumpAction jumpAction) {
        // A null jumpAction still yields a ViewAction, built with all three values null, not a
        // null action.
        this.action = new ViewAction(jumpAction != null ? jumpAction.getName() : null,
                jumpAction != null ? jumpAction.getParams() : null, jumpAction != null ? jumpAction.getReceiver() : null);
        return this;
    }

    public final ReportBean withAction(ViewAction action) {
        this.action = action;
        return this;
    }

    public final ReportBean withActionParams(String type, String param) {
        this.action = ActionUtil.INSTANCE.createViewAction(type, param);
        return this;
    }

    public final ReportBean withSubModId(String subModId) {
        this.subModId = subModId;
        return this;
    }

    public final ReportBean withSubModIdValue(String subModId) {
        // Makes the same assignment as withSubModId.
        this.subModId = subModId;
        return this;
    }

    public final ReportBean withFlowId(String flowId) {
        this.flowId = flowId;
        return this;
    }

    public final ReportBean withReportPage(IReport page) {
        this.reportPage = page;
        return this;
    }

    public final ReportBean withExts(String... exts) {
        // Replaces any earlier list with a new one holding the items in order. Null or empty items
        // are kept here; addExts skips them later but still counts their index.
        this.exts = new ArrayList<>();
        for (String item : exts) {
            if (this.exts != null) {
                this.exts.add(item);
            }
        }
        return this;
    }

    public final ReportBean withModSeq(Integer modSeq) {
        this.modSeq = modSeq;
        return this;
    }

    public final ReportBean withModId(String modId) {
        this.modId = modId;
        // Only an exact "" maps to "default". A null stays null, so mod_id is omitted and
        // buildFromId falls back to default.
        if ("".equals(modId)) {
            this.modId = defaultPageTag;
        }
        return this;
    }

    public final ReportBean withItemSeq(Integer itemSeq) {
        this.itemSeq = itemSeq;
        return this;
    }

    public final ReportBean withExpJson(Object expJson) {
        // Stores the toString of any object, so a JSONObject or its text both work. A null
        // argument stores null, which toJsonObject treats as no experiment data.
        this.expJson = expJson != null ? expJson.toString() : null;
        return this;
    }

    public final ReportBean withTraceId(String traceId) {
        // A null or empty trace id leaves trace_id out of the reported parameters.
        this.traceId = traceId;
        return this;
    }
}
