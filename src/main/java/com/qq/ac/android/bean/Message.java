/*
 * Contract both message classes follow: id, timestamp and a settable read flag.
 */
package com.qq.ac.android.bean;

/**
 * 消息对象，含系统消息、评论消息等
 */
public interface Message {
    int TYPE_SYSTEM = 0;
    int TYPE_COMMENT = 1;

    long getId();
    long getTimestamp();
    boolean isRead();
    void setIsRead(boolean isRead);
}
