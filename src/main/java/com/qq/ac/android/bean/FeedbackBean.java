/*
 * Feedback record with sender identifiers, timestamps, text and a list of FeedbackReply entries.
 * getShortContent trims the text for display, hasNewReply scans the replies for one that is unread
 * and recent, and setReaded passes a read flag to every reply in the list.
 */
package com.qq.ac.android.bean;

import java.util.List;

public class FeedbackBean {
    private static final long serialVersionUID = 1;
    private long id;
    private long uin;
    private long phone;
    private String imei;
    private long create_time;
    private long last_reply_time;
    private String content;

    public List<FeedbackReply> getReply_list() {
        return reply_list;
    }

    private List <FeedbackReply> reply_list;

    public long getId() {
        return id;
    }

    public long getUin() {
        return uin;
    }

    public long getPhone() {
        return phone;
    }

    public String getImei() {
        return imei;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getLast_reply_time() {
        return last_reply_time;
    }

    public String getContent() {
        return content;
    }


    public void setId(long id) {
        this.id = id;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setLast_reply_time(int last_reply_time) {
        this.last_reply_time = last_reply_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReply_list(List <FeedbackReply> reply_list) {
        this.reply_list = reply_list;
    }
    /**
     * Text longer than 18 characters is cut to its first 18 plus "...", so a 20-character text
     * returns 18 characters and three dots; text of 18 or fewer is returned unchanged.
     */
    public String getShortContent(){
        String content = getContent();
        if(content.length()>18){
            return content.substring(0,18)+"...";
        }
        return content;
    }

    /**
     * Returns false on a null list and true at the first reply that is both unread and under seven
     * whole days old.
     */
    public boolean hasNewReply(){
        if(getReply_list()==null){
            return false;
        }
        for(FeedbackReply reply : getReply_list()){
            // 是否是新回复
            long now = System.currentTimeMillis()/1000;
            // Now is in seconds (milliseconds divided by 1000), matching the reply time; integer
            // division floors the age to whole days, so a reply 6.9 days old counts as day 6 and
            // is still new.
            long past = now-reply.getReply_time();
            long day = past/(24*3600);
            // 7天内的回复才算新回复
            if(!reply.isReaded && day<7){
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing on a null list; otherwise passes true to each reply's setReaded.
     */
    public void setReaded(){
        if(getReply_list()==null){
            return ;
        }
        for(FeedbackReply reply : getReply_list()){
            reply.setReaded(true);
        }
    }
}
