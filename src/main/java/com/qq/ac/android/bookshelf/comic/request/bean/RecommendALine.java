/*
 * One bookshelf row of three recommendation entries in left, center and right slots, plus a modId
 * string. Every field is a plain mutable slot, with no validation and no default value.
 */
package com.qq.ac.android.bookshelf.comic.request.bean;

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;

/**
 * Unlike ComicLine, this row has no fill check, so code that places entries has to test each slot
 * for null itself.
 */
public final class RecommendALine implements BookShelfItem {
    private DySubViewActionBase centerRecommend;
    private DySubViewActionBase leftRecommend;
    /**
     * Stored and returned exactly as given; nothing in this class reads it.
     */
    private String modId;
    private DySubViewActionBase rightRecommend;

    public final DySubViewActionBase getLeftRecommend() {
        return this.leftRecommend;
    }

    public final void setLeftRecommend(DySubViewActionBase dySubViewActionBase) {
        this.leftRecommend = dySubViewActionBase;
    }

    public final DySubViewActionBase getCenterRecommend() {
        return this.centerRecommend;
    }

    public final void setCenterRecommend(DySubViewActionBase dySubViewActionBase) {
        this.centerRecommend = dySubViewActionBase;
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
