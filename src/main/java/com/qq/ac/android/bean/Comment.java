/*
 * Represents one comment on a comic or topic as parsed from JSON, including reply links, the
 * target being replied to, counts and author display fields. The counters and the praised flag can
 * be changed in place after parsing, and two int flags become booleans by comparing them with 2.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.utils.StringUtils3;

import java.io.Serializable;

public class Comment extends Entity implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("comic_id")
    public String comicId;

    public String from;

    @SerializedName("comment_id")
    public String commentId;

    public String content;


    @SerializedName("comment_type")
    public int commentType;

    @SerializedName("reply_id")
    public String replyId;

    @SerializedName("parent_id")
    public String parentId;

    @SerializedName("target_uin")
    public long targetUin;

    @SerializedName("topic_id")
    public String topicId;

    @SerializedName("target_nick")
    public String targetNick;

    @SerializedName("target_content")
    public String targetContent;

    @SerializedName("target_type")
    public int targetType;

    @SerializedName("is_prpr")
    public String isPrpr;

    /**
     * Starts at 0 when the key is absent and rises by one with each addGood_count call; nothing
     * here lowers it.
     */
    @SerializedName("good_count")
    public int goodCount = 0;

    @SerializedName("reply_count")
    public int replyCount = 0;

    /**
     * Only the value 2 makes isTalent() return true; other values, including 0 when the key is
     * missing, read as false.
     */
    @SerializedName("is_talent")
    public int isTalent;

    /**
     * Same rule as is_talent: isTop() is true only for 2, so top_state 1 gives false.
     */
    @SerializedName("top_state")
    public int topState = 0;

    /**
     * nickName, qqhead, date and title carry no SerializedName and are read from JSON keys
     * matching their field names.
     */
    public String nickName;

    public String qqhead;

    public String date;

    public String title;

    /**
     * Local praise state with no SerializedName; it is read from a JSON key "isPraised" if
     * present, otherwise stays false, and setIsPraised updates it.
     */
    public boolean isPraised = false;

    public void addGood_count() {
        goodCount++;
    }

    public void addReply_count() {
        replyCount++;
    }

    public String getComicId() {
        return comicId;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getContent() {
        // The field keeps the raw text and this getter returns it passed through
        // StringUtils3.replaceEscapeWithNewline. Read content directly only when the unconverted
        // text is wanted.
        return StringUtils3.replaceEscapeWithNewline(content);
    }

    public String getDate() {
        return date;
    }

    public String getFrom() {
        return from;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public boolean getIsPraised() {
        return isPraised;
    }

    public String getNickName() {
        return nickName;
    }

    public String getParentId() {
        return parentId;
    }

    public String getQqhead() {
        return qqhead;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getTargetContent() {
        return targetContent;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public long getTargetUin() {
        return targetUin;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicId() {
        return topicId;
    }

    public boolean isTalent() {
        return isTalent == 2;
    }

    public boolean isTop() {
        return topState == 2;
    }

    public void setIsPraised(boolean isPraised) {
        this.isPraised = isPraised;
    }

}
