/*
 * Pair of unread counters, system and user, with two timestamps alongside.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class MessageCount implements Serializable{

    public int system_notice_count;
    public int user_notice_count;
    public long sysTime;
    public long userTime;

    public int getSystem_notice_count() {
        return system_notice_count;
    }

    public int getUser_notice_count() {
        return user_notice_count;
    }

    /**
     * Adds the other counts into this object and returns it for chaining: {2,1} merged with {0,3}
     * gives {2,4}. sysTime and userTime stay unchanged.
     */
    public MessageCount merge(MessageCount count){
        system_notice_count += count.system_notice_count;
        user_notice_count += count.user_notice_count;

        return this;
    }

    public boolean isEmpty(){
        return (system_notice_count == 0) && (user_notice_count == 0);
    }
}
