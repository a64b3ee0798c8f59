/*
 * Declares the message data source. Remote calls return Observables that emit null when a request
 * fails. Local calls read and write stored messages and read state per message type and user. It
 * also keeps a cache of the latest message counts.
 */
package com.qq.ac.android.model.message;

import com.qq.ac.android.bean.CommentMessage;
import com.qq.ac.android.bean.MessageCount;
import com.qq.ac.android.bean.SystemMessage;

import java.util.List;

import rx.Observable;

/**
 * Each remote fetch has a matching local history read, and both take a max id or time as their
 * cursor.
 */
public interface IMessageData {

    //从服务器下拉新的消息数量接口，如果请求不成功那么返回的对象为null
    //sysTime和cmtTime是要请求消息的时间
    Observable<MessageCount> getCountNewRemote(long sysTime, long cmtTime);

    //从数据库里面读取未读消息数量
    int getUnreadCountLocal(int type, String uin);
    //从数据库读取当前类型的消息的最大时间
    int getMaxTimeLocal(int type, String uin);
    //设置全部已读
    void setAllRead(String uid, long maxId, int messageType);
    //设置某一条消息已读
    void setRead(String uin, int messageType, long mid);
    //将从服务器拉下来的消息持久化到数据库
    void saveLocal(List message, int type, String uin);

    //缓存消息数量统计结果
    void putCountCache(MessageCount count);
    //获取缓存的消息数量统计结果
    MessageCount getCountCache();

    //读取系统消息的历史信息
    List<SystemMessage> getSystemHistoryLocal(String uin, long maxId);
    //请求系统消息数据
    //如果请求成功，返回有效数据，如果请求失败返回null
    Observable<List<SystemMessage>> getSystemRemote(int req_type, long maxId);

    //读取动态历史信息
    List<CommentMessage> getCommentHistoryLocal(String uin, long maxId);
    //请求动态消息数据
    //如果请求成功，返回有效数据，如果请求失败返回null
    Observable<List<CommentMessage>> getCommentRemote(int req_type, long maxId);


}
