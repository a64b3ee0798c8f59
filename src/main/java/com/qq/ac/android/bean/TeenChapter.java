/*
 * Chapter summary filled by Gson with an update date, cover, buy tips, title, id, sequence number
 * and new state. Chapters sort by sequence number and use chapterId as their id.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeenChapter extends ParentInfo implements Comparable<TeenChapter>, WithId<String>, Serializable {
    @SerializedName("update_date")
    public String updateDate;// 更新时间
    @SerializedName("cover_h_url")
    public String coverHUrl;// 封面图
    @SerializedName("buy_tips")
    public String buyTips;// 购买提示
    @SerializedName("chapter_title")
    public String chapterTitle;// 章节标题
    @SerializedName("chapter_id")
    public String chapterId;// 章节ID
    @SerializedName("seq_no")
    public int seqNo;// 章节序号
    @SerializedName("new_state")
    public int newState;// 最新状态

    public String getButtonText(){
        // Returns the sequence number as text, so 12 becomes "12".
        return seqNo + "";
    }

    @Override
    public int compareTo(TeenChapter another) {
        // Sorts ascending by seqNo: chapter 3 against chapter 7 gives -4.
        return this.seqNo - another.seqNo;
    }

    @Override
    public String getId() {
        return chapterId;
    }

    @Override
    public void setId(String id) {
        this.chapterId = id;
    }
}
