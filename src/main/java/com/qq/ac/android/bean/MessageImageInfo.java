/*
 * One image entry of a system message, with type, cover URL and event info all stored as Strings.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.library.util.StringUtil;

public class MessageImageInfo implements Cloneable {

    public String type;
    public String cover_url;
    public String  event_info;

    /**
     * Converts the stored string through StringUtil.toInt with 1 as its second argument;
     * setType(3) stores "3", which reads back as 3.
     */
    public int getType() {
        return StringUtil.toInt(type, 1);
    }

    public void setType(int type) {
        this.type = "" + type;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getEvent_info() {
        return event_info;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setEvent_info(String event_info) {
        this.event_info = event_info;
    }

    @Override
    public MessageImageInfo clone(){
        MessageImageInfo info;
        try {
            info = (MessageImageInfo)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            info = this;
        }
        return info;
    }
}
