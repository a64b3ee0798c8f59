/*
 * Two-slot counterpart of the three-slot recommendation row: a left and a right entry plus a
 * modId, all mutable and possibly null.
 */
package com.qq.ac.android.bookshelf.comic.request.bean;

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;

/**
 * Without a center slot, a row holds at most two entries, and there is no fill check, so callers
 * test each slot for null.
 */
public final class RecommendBLine implements BookShelfItem {
    private DySubViewActionBase leftRecommend;
    private String modId;
    private DySubViewActionBase rightRecommend;

    public final DySubViewActionBase getLeftRecommend() {
        return this.leftRecommend;
    }

    public final void setLeftRecommend(DySubViewActionBase dySubViewActionBase) {
        this.leftRecommend = dySubViewActionBase;
    }

    public final DySubViewActionBase getRightRecommend() {
        return this.rightRecommend;
    }

    public final void setRightRecommend(DySubViewActionBase dySubViewActionBase) {
        this.rightRecommend = dySubViewActionBase;
    }

    public final String getModId() {
        return this.modId;
    }

    public final void setModId(String modId) {
        this.modId = modId;
    }
}
