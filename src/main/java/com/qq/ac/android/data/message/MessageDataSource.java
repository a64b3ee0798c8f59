/*
 * Declares message operations for system and comment messages: a local store keyed by uin and
 * message type, and remote fetches bounded by timestamps.
 */
package com.qq.ac.android.data.message;

import com.qq.ac.android.bean.CommentMessage;
import com.qq.ac.android.bean.MessageCount;
import com.qq.ac.android.bean.SystemMessage;

import java.util.List;

public interface MessageDataSource {



    int getUnreadCountLocal(int messageType, String uin);

    /**
     * The test implementation returns the largest local message id here; type 1 reads comments,
     * and any other type reads system messages.
     */
    int getMaxTimeLocal(int messageType, String uin);

    void setAllRead(String uin, long commentMaxId, int messageType);

    void setRead(String uin, int messageType, long messageId);

    void saveLocal(List messageList, int messageType, String uin);

    //一次请求的结果
    MessageCount getCountNewRemote(long systemMaxTimestamp, long commentMaxTimestamp);

    /**
     * 本地历史评论消息
     * @param messageId 消息id界值
     */
    List<CommentMessage> getCommentHistoryLocal(String uin,long messageId);


    /**
     * 评论消息，远程加载
     * @param check_time 时间界值
     */
    List<CommentMessage> getCommentRemote(int requestType, long check_time);


    /**
     * 本地系统消息历史
     * @param messageId 消息id界值
     */
    List<SystemMessage> getSystemHistoryLocal(String uin,long messageId);


    /**
     * 系统消息，远程加载
     * @param check_time 时间界值
     */
    List<SystemMessage> getSystemRemote(int requestType, long check_time);

}
