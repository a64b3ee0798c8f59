/*
 * Holds a novel's detail fields decoded from JSON, with @SerializedName mapping the snake_case
 * keys onto the Java fields. The two methods copy the book's id, title, cover, latest sequence
 * number and state, together with one chapter's position, into either a reading-history record or
 * a collection record. Each record is stamped with the current time in whole seconds.
 */
package com.qq.ac.android.readengine.bean;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.NovelCollect;

import javax.annotation.Nullable;

public class NovelBook {
    public String title;
    public String grade;          // 评分
    /**
     * Counts such as grade, uv and the comment and rating totals are kept as text exactly as
     * received, and nothing in this class parses them into numbers.
     */
    public String uv;             // 访问量
    @SerializedName("topic_count")
    public String topicCount;     // 评论数量
    @SerializedName("coll_count")
    public String collCount;
    @SerializedName("grade_count")
    public String gradeCount;     // 评分人数
    @SerializedName("unit_price")
    public String unitPrice;      // 单价
    @SerializedName("novel_price")
    public String novelPrice;     // 全本价格
    public String pic;
    public String author;
    public String description;    // 简介
    @SerializedName("description_extra")
    public String descriptionExtra;
    public String tags;
    @SerializedName("novel_id")
    public String novelId;
    @SerializedName("finish_state")
    public int finishState;
    @SerializedName("last_seqno")
    public int lastSeqno;
    @SerializedName("total_words")
    public int totalWords;
    @SerializedName("update_desc")
    public String updateDesc;
    @SerializedName("chapter_id")
    public String chapterId;// 当前
    @SerializedName("valid_state")
    public int validState;
    @Nullable // 图标样式
    @SerializedName("icon_type")
    public int iconType;
    @SerializedName("charge_state")
    public int chargeState;
    @Nullable
    @SerializedName("read_tips")
    public String readTips;

    @SerializedName("display_state")
    public int displayState;

    /**
     * @param readWords 当前阅读到的字数
     * @param chapter   最后一次阅读的章节信息
     */
    public NovelHistory toHistory(int readWords, NovelChapter chapter) {
        // chapter is dereferenced below without a null check, so callers must pass a non-null
        // chapter or a NullPointerException is thrown.
        NovelHistory history = new NovelHistory();
        history.setReadWords(readWords);
        history.novelId = novelId;
        history.title = title;
        history.pic = pic;
        // The book's lastSeqno is copied separately from the chapter's own seqno, so the record
        // keeps both values.
        history.lastSeqno = lastSeqno;
        history.chapterId = chapter.chapterId;
        history.setChapterSeqno(chapter.seqno);
        history.setChapterTitle(chapter.chapterTitle);
        // Integer division turns milliseconds into whole seconds and drops the remainder, for
        // example 5999 ms becomes 5.
        history.setReadTime(System.currentTimeMillis() / 1000);
        history.setChapterWords(chapter.chapterWords);
        history.finishState = finishState;
        history.validState = validState;
        return history;
    }

    /**
     * @param chapter 当前阅读完成的章节信息
     */
    public NovelCollect toCollection(NovelChapter chapter) {
        NovelCollect collect = new NovelCollect(novelId);
        collect.novelId = novelId;
        collect.title = title;
        collect.pic = pic;
        collect.lastSeqno = lastSeqno;
        // Unlike toHistory, a null chapter is accepted here: the chapter fields are then left as
        // the NovelCollect constructor set them, and only the book fields and the time are filled
        // in.
        if (chapter != null) {
            collect.chapterId = chapter.chapterId;
            collect.setChapterSeqno(chapter.seqno);
            collect.setChapterTitle(chapter.chapterTitle);
        }
        collect.setCollectionTime(System.currentTimeMillis() / 1000);
        collect.finishState = finishState;
        collect.validState = validState;
        return collect;

    }
}
