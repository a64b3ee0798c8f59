/*
 * A LinearLayout that carries reporting fields (page, module, item, trace ids and an exposure
 * time) and reports itself through the IMTAView default helpers. Attaching to a window reports an
 * exposure. Any click listener set on it is wrapped so that each click also reports a click. The
 * other methods are plain getters and setters over public fields, or delegations to the static
 * helpers.
 */
package com.qq.ac.android.report.mtareport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;

public class MtaLinearLayout extends LinearLayout implements IMTAView {
    /**
     * Stays null until the first exposure, which stamps it; it is not reset on detach, so later
     * re-attaches keep the first value.
     */
    public Long time;

    public String dataType;
    public String subModId;
    public String itemId;
    public String itemType;
    public Integer itemSeq;

    public String pageId;
    public String refer;
    public String sessionId;
    public String traceId;
    public String moduleId;
    public OnClickListener clickListener;


    public MtaLinearLayout(Context context) {
        super(context);
    }

    public MtaLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void prepare(Context context) {
        IMTAView.DefaultImpls.prepare(this, context);
    }

    public void reportClick(Context context) {
        IMTAView.DefaultImpls.reportClick(this, context);
    }

    public void reportExposure(Context context) {
        IMTAView.DefaultImpls.reportExposure(this, context);
    }

    public OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public String getData_type() {
        return dataType;
    }

    public String getItem_id() {
        return itemId;
    }

    public Integer getItem_seq() {
        return itemSeq;
    }

    public String getItem_type() {
        return itemType;
    }

    public String getModule_id() {
        return moduleId;
    }


    @Override
    public String getPage_id() {
        return pageId;
    }

    public String getRefer() {
        return refer;
    }

    public String getSession_id() {
        return sessionId;
    }

    public String getSub_mod_id() {
        return subModId;
    }

    @Override
    public Long getTime() {
        return time;
    }

    public String getTrace_id() {
        return traceId;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        // Runs on every attach, for example when a recycled row is re-added. Only the log line
        // repeats, because the time is already non-zero.
        reportExposure(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData_type(String data_type) {
        this.dataType = data_type;
    }

    /**
     * Passes the sub-view data to the shared bindSubView helper; it is not stored in any field
     * here.
     */
    public void setDySubViewActionBase(DySubViewActionBase dySubViewActionBase) {
        IMTAView.DefaultImpls.bindSubView(this, dySubViewActionBase);
    }

    public void setItem_id(String item_id) {
        this.itemId = item_id;
    }

    public void setItem_seq(Integer item_seq) {
        this.itemSeq = item_seq;
    }

    public void setItem_type(String item_type) {
        this.itemType = item_type;
    }

    public void setModule_id(String module_id) {
        this.moduleId = module_id;
    }

    /**
     * The caller's listener is stored, and a wrapper is always installed on the real View instead.
     * Because the wrapper is non-null, the view becomes clickable and reports clicks even when the
     * argument is null.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        setClickListener(listener);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                View.OnClickListener onClickListener = MtaLinearLayout.this.getClickListener();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                // The click report comes after the caller's listener, so it is skipped if that
                // listener throws.
                MtaLinearLayout.this.reportClick(MtaLinearLayout.this.getContext());
            }
        });
    }

    public void setPage(Context context) {
        IMTAView.DefaultImpls.initPage(this, context);
    }

    public void setPage_id(String page_id) {
        this.pageId = page_id;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setSession_id(String session_id) {
        this.sessionId = session_id;
    }

    public void setSub_mod_id(String sub_mod_id) {
        this.subModId = sub_mod_id;
    }

    @Override
    public void setTime(Long time) {
        this.time = time;
    }

    public void setTrace_id(String traceId) {
        this.traceId = traceId;
    }
}
