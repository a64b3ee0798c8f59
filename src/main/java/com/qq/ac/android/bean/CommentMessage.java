/*
 * Holds one comment message in package-private fields filled through setters, and serves it
 * through the Message interface. Its timestamp doubles as its id, so equals, hashCode and
 * compareTo all key on it: two instances with the same timestamp are equal whatever their text,
 * and sorting puts the largest timestamp first.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class CommentMessage implements Serializable, com.qq.ac.android.bean.Message, Cloneable, Comparable {

    String title;
    String comment_id;
    String time;
    String topic;
    String content;
    String cover_url;
    String nick_name;
    String from_uin;
    String parent_id;
    String is_prpr;
    int type;

    long timestamp;

    int comic_id;
    int target_type;
    int topic_id;
    /**
     * Starts false on every new instance; setIsRead is the only method here that changes it.
     */
    boolean isRead = false;

    @Override
    public boolean isRead() {
        return isRead;
    }

    @Override
    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getTopic() {
        return topic;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getTitle() {
        return title;
    }

    public int getComic_id() {
        return comic_id;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public int getType() {
        return type;
    }

    public int getTargetType() {
        return target_type;
    }

    /**
     * Returns timestamp, not a separate id field, so getId and getTimestamp always agree.
     */
    @Override
    public long getId() {
        return timestamp;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getTime() {
        return time;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public String getContent() {
        return content;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getUin() {
        return from_uin;
    }

    /**
     * 是否为prpr吐槽
     */
    public boolean isPrpr() {
        // An explicit is_prpr wins and gives true only for exactly "2", so "1" or "" give false.
        // Without it the title decides: a non-empty title gives false, while a null or empty title
        // gives true.
        if (is_prpr != null) {
            return is_prpr.equals("2");
        } else if (title != null && !title.equals("")) {
            return false;
        } else {
            return true;
        }
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setFrom_uin(String from_uin) {
        this.from_uin = from_uin;
    }

    public void setTarget_type(int target_type) {
        this.target_type = target_type;
    }

    public void setComic_id(int comic_id) {
        this.comic_id = comic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This also changes getId, equality and hash, so set it before the object goes into a hash set
     * or sorted collection, or it may not be found again.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public CommentMessage clone(){
        // super.clone copies fields shallowly; every reference field here is a String, which
        // cannot change, so the copy is independent. If cloning fails, the trace is printed and
        // this same instance is returned.
        CommentMessage commentMessage;
        try {
            commentMessage = (CommentMessage)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            commentMessage = this;
        }
        return commentMessage;
    }

    @Override
    public boolean equals(Object o) {
        // Only the runtime class and getId are compared, so a SystemMessage with the same
        // timestamp is never equal to this.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CommentMessage that = (CommentMessage) o;
        if (getId() != that.getId()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits of the timestamp; equal ids give equal hashes, matching
        // equals.
        return (int)getId();
    }

    @Override
    public int compareTo(Object another) {
        // Any argument that is not a CommentMessage throws ClassCastException here; equal ids
        // return 0, matching equals.
        CommentMessage msg = (CommentMessage)another;
        // Larger ids sort first: with this at 100 and another at 200 the result is positive, so this
        // comes after.
        return Long.compare(msg.getId(), this.getId());
    }
}
