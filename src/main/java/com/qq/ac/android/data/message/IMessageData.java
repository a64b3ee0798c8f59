/*
 * Contract for message data. It covers unread counts and read state stored locally per user and
 * message type, a cached copy of the latest counts, and Observables that fetch system messages,
 * comment messages or new-message counts from the server.
 */
package com.qq.ac.android.data.message;

import com.qq.ac.android.bean.CommentMessage;
import com.qq.ac.android.bean.MessageCount;
import com.qq.ac.android.bean.SystemMessage;

import java.util.List;

import rx.Observable;

public interface IMessageData {
    /**
     * The two arguments are the latest system and comment message times the client already has.
     */
    Observable<MessageCount> getCountNewRemote(long sysMaxTime, long cmtMaxTime);

    int getUnreadCountLocal(int messageType, String loginUin);

    /**
     *
     * @param messageType 消息类型
     * @param loginUin 当前登录用户id
     * @return 本地保存的最大消息时间，无记录时为1
     */
    int getMaxTimeLocal(int messageType, String loginUin);

    /**
     *设置全部为已读
     * @param messageType 消息类型
     * @param lated_msg 已阅读的最大id
     */
    void setAllRead(String loginUin, long lated_msg, int messageType);

    void setRead(String loginUin, int msgType, long mid);

    void saveLocal(List messageList, int msgType, String loginUin);

    void putCountCache(MessageCount count);

    MessageCount getCountCache();

    List<SystemMessage> getSystemHistoryLocal(String loginUin, long mid);

    /**
     * requestType is sent to the server as the direction_state parameter.
     */
    Observable<List<SystemMessage>> getSystemRemote(int requestType, long maxMid);

    List<CommentMessage> getCommentHistoryLocal(String loginUin, long mid);

    Observable<List<CommentMessage>> getCommentRemote(int requestType, long maxMid);
}
