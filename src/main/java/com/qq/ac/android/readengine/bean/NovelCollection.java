/*
 * Extends the novel book bean with fields for one collected entry: a chapter sequence number and
 * title, a collection time, a new-content flag, an integer op flag and a selection flag. Each
 * getter and setter reads or writes a single field directly with no checks. Until a setter runs,
 * the values are 0, null or false.
 */
package com.qq.ac.android.readengine.bean;

public class NovelCollection extends NovelBook {
    private int chapter_seqno;

    private String chapter_title;

    /**
     * Kept as a raw long. No unit or clock conversion is applied in this class.
     */
    private long collection_time;

    private boolean hasNew;

    private int op_flag;

    private boolean isSelect;


    public final int getChapter_seqno() {
        return chapter_seqno;
    }

    public final void setChapter_seqno(int seqno) {
        chapter_seqno = seqno;
    }

    public final String getChapter_title() {
        return chapter_title;
    }

    public final void setChapter_title(String title) {
        chapter_title = title;
    }

    public final long getCollection_time() {
        return collection_time;
    }

    public final void setCollection_time(long time) {
        collection_time = time;
    }

    public final boolean getHasNew() {
        return hasNew;
    }

    public final void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public final int getOp_flag() {
        return op_flag;
    }

    public final void setOp_flag(int flag) {
        op_flag = flag;
    }

    public final boolean isSelect() {
        return isSelect;
    }

    public final void setSelect(boolean select) {
        isSelect = select;
    }
}
