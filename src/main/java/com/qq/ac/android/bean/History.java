/*
 * Extends Comic with reading progress for one title: the last chapter read, the position within
 * it, the read time, the picture count and a reporting counter, each mapped from JSON by Gson.
 * Several accessors are aliases: the last read chapter converts to and from the string chapterId,
 * and the last read seqno reads and writes readNo.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

public class History extends Comic
{
    private static final long serialVersionUID = 1L;

    @SerializedName("read_time")
    public long readTime;

    @SerializedName("chapter_id")
    public String chapterId;

    @SerializedName("chapter_title")
    public String chapterTitle;

    @SerializedName("chapter_url")
    public String chapterUrl;

    @SerializedName("read_no")
    public int readNo;

    @SerializedName("read_count")
    private int readCount;

    @SerializedName("last_report_seqno")
    public int lastReportSeqno;

    @SerializedName("picture_count")
    public int pictureCount;

    public boolean isSelect;
    /**
     * A null chapterId reads as "0" so that getLastReadChapter can still parse it.
     */
    public String getChapterId() {
        return chapterId == null ? "0":chapterId;
    }

    public String getChapterTitle() {
        return chapterTitle == null ? "" : chapterTitle;
    }


    /**
     * Parses the id as a decimal int: null gives 0 through getChapterId, "12" gives 12, and a
     * non-numeric id throws NumberFormatException.
     */
    public int getLastReadChapter() {
        return Integer.parseInt(getChapterId());
    }

    public int getLastReadSeqno() {
        return getReadNo();
    }

    public long getLastReadTime() {
        return readTime;
    }

    public int getLastReportSeqno() {
        return lastReportSeqno;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public int getReadNo() {
        return readNo;
    }

    /**
     * Returns readCount, which is filled from the JSON key "read_count".
     */
    public int getRead_image_index() {
        return readCount;
    }

    public void setChapterId(String chapter_id) {
        this.chapterId = chapter_id;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    /**
     * Stores the int as its decimal string, so 12 becomes "12" and comes back as 12 from
     * getLastReadChapter.
     */
    public void setLastReadChapter(int lastReadChapter) {
        setChapterId(String.valueOf(lastReadChapter));
    }


    public void setLastReadSeqno(int lastReadSeqno) {
        setReadNo(lastReadSeqno);
    }

    public void setLastReadTime(long lastReadTime) {
        this.readTime = lastReadTime;
    }

    public void setLastReportSeqno(int lastReportSeqno) {
        this.lastReportSeqno = lastReportSeqno;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public void setReadNo(int mReadNo) {
        this.readNo = mReadNo;
    }

    public void setRead_image_index(int read_image_index) {
        this.readCount = read_image_index;
    }
}
