/*
 * Holds one system message with optional image attachments and exposes it through the Message
 * interface. Like CommentMessage it uses its timestamp as id, so equals, hashCode and compareTo
 * key on it, and sorting puts the largest timestamp first. The attachment list starts null and is
 * created on first use.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SystemMessage implements Serializable , com.qq.ac.android.bean.Message, Cloneable, Comparable{
	/**
	 * New instances start with these fixed title and nick_name values until setTitle or
	 * setNick_name replaces them.
	 */
	String title = "我是标题";
	String time;
	String content;
	String nick_name = "系统管理员";
	List<com.qq.ac.android.bean.MessageImageInfo> attach;
	long timestamp;
	boolean isRead = false;

    @Override
    public boolean isRead() {
        return isRead;
    }

    @Override
    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

    @Override
    public long getTimestamp() {
        return timestamp;
    }

	/**
	 * Returns null until setAttach or addImageInfo has run, so callers must check before
	 * iterating.
	 */
	public List<MessageImageInfo> getAttach() {
        return attach;
    }

    
    @Override
    public long getId(){
    	return timestamp;
    }
	

	public String getNick_name() {
		return nick_name;
	}

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Same effect as setIsRead; both write the one isRead field.
     */
    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAttach(List<MessageImageInfo> attach) {
        this.attach = attach;
    }

    /**
     * Creates the list lazily, then appends; a null info still creates an empty list but adds
     * nothing.
     */
    public void addImageInfo(MessageImageInfo info){
        if(attach == null){
            attach = new ArrayList<MessageImageInfo>();
        }

        if(info != null){
            attach.add(info);
        }
    }

    public String getTitle() {
		return title;
	}


    @Override
    public SystemMessage clone() {
        SystemMessage systemMessage;
        try {
            systemMessage = (SystemMessage)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            systemMessage = this;
        }
        return systemMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only class and timestamp count, so a CommentMessage with the same timestamp never equals
        // this.
        if (o == null || getClass() != o.getClass()) return false;
        SystemMessage that = (SystemMessage) o;
        if (getId() != that.getId()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return (int)getId();
    }

    @Override
    public int compareTo(Object another) {

        // Any argument that is not a SystemMessage throws ClassCastException here.
        SystemMessage msg = (SystemMessage)another;
        // Larger ids sort first: with this at 100 and another at 200 the result is positive, so this
        // comes after.
        return Long.compare(msg.getId(), this.getId());
    }
}
