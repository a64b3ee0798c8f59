/*
 * Implements message data on top of three stores: MessageReadableDao for per-user message rows and
 * read flags, CacheFacade for the last known counts, and HTTP endpoints under Msg/ for new counts
 * and message pages. The remote methods wrap blocking requests in Observable.create. They report
 * null responses and IOExceptions as a null item rather than through onError, so subscribers must
 * null-check each emission. The local history methods return whatever the DAO returns, which is
 * why they are marked @Nullable.
 */
package com.qq.ac.android.data.message;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.bean.CommentMessage;
import com.qq.ac.android.bean.MessageCount;
import com.qq.ac.android.bean.SystemMessage;
import com.qq.ac.android.db.MessageReadableDao;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.bean.httpresponse.GenericListResponse;
import com.qq.ac.android.bean.httpresponse.GenericResponse;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.library.manager.login.LoginManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MessageDataSourceImpl implements IMessageData {
    /**
     * Set from the DAO singleton in the constructor. Some methods call
     * MessageReadableDao.getInstance() directly instead of using this field.
     */
    MessageReadableDao dao;

    public MessageDataSourceImpl() {
        dao = MessageReadableDao.getInstance();
    }

    @Override
    public Observable<MessageCount> getCountNewRemote(final long sysMaxTime, final long cmtMaxTime) {
        return Observable.create(new Observable.OnSubscribe<MessageCount>() {
            @Override
            public void call(Subscriber<? super MessageCount> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("lated_system_msg_time", "" + sysMaxTime);
                params.put("lated_comment_msg_time", "" + cmtMaxTime);
                String url = RequestHelper.getRequestUrl("Msg/checkNotify", params);
                try {
                    Type type = new TypeToken<GenericResponse<MessageCount>> () {}.getType();
                    // The TypeToken keeps the generic MessageCount type, so Gson can build the
                    // data field of the response.
                    GenericResponse<MessageCount> resp = RequestHelper.requestHttpGet(url, type);
                    if (resp == null){
                        subscriber.onNext(null);
                    } else {
                        MessageCount count = resp.getData();
                        // The times that were sent are stored back on the result, so it carries
                        // the baseline its counts were computed against. A null data field skips
                        // this step and is emitted as null.
                        if(count != null){
                            count.sysTime = sysMaxTime;
                            count.userTime = cmtMaxTime;
                        }
                        subscriber.onNext(count);
                    }
                }catch (IOException e){
                    // A network failure is emitted as null instead of being passed to onError.
                    subscriber.onNext(null);
                }
            }
        });
    }

    @Override
    public int getUnreadCountLocal(int messageType, String loginUin) {
        return MessageReadableDao.getInstance().getUnreadCount(messageType, loginUin);
    }

    @Override
    public int getMaxTimeLocal(int messageType, String loginUin) {
        int maxTime = MessageReadableDao.getInstance().getMaxTime(messageType, loginUin);
        // A stored value of 0 or below is raised to 1, so a DAO result of 0 or -5 both return 1.
        if (maxTime <= 0) {
            maxTime = 1;
        }
        return maxTime;
    }

    @Override
    public void setAllRead(String loginUin, long lated_msg, int messageType) {
        // The argument order differs from the interface: the DAO takes messageType before
        // lated_msg.
        MessageReadableDao.getInstance().setAllRead(loginUin, messageType, lated_msg);
    }

    @Override
    public void setRead(String loginUin, int msgType, long mid) {
        dao.setIsRead(loginUin, msgType, mid);
    }

    @Override
    public void saveLocal(List messageList, int msgType, String loginUin) {
        // A null or empty list skips the DAO call entirely.
        if (messageList != null && messageList.size() != 0) {
            dao.addList(loginUin, msgType, messageList);
        }
    }

    @Override
    public void putCountCache(MessageCount count) {
        if(count != null) {
            String uin;
            // Logged-out users share the key MESSAGE_COUNT0. getCountCache applies the same rule,
            // so counts cached before login are not visible after it.
            if (LoginManager.getInstance().isLogin()) {
                uin = LoginManager.getInstance().getUin();
            } else {
                uin = "0";
            }
            // A null count is ignored rather than clearing the cached value.
            CacheFacade.setValue("MESSAGE_COUNT" + uin, GsonUtil.toJson(count));
        }
    }

    @Override
    public MessageCount getCountCache() {
        //尝试从cache中取出来上次的结果
        String uin;
        if (LoginManager.getInstance().isLogin()) {
            uin = LoginManager.getInstance().getUin();
        } else {
            uin = "0";
        }
        String json = CacheFacade.getValue("MESSAGE_COUNT" + uin);
        MessageCount count;
        // Never returns null: a missing cache entry, or JSON that GsonUtil turns into null, falls
        // back to an empty MessageCount.
        if (json == null) {
            count = new MessageCount();
        } else {
            count = GsonUtil.fromJson(json, MessageCount.class);
            if(count == null){
                count = new MessageCount();
            }
        }
        return count;
    }

    @Override
    @Nullable
    public List<SystemMessage> getSystemHistoryLocal(String loginUin, long mid) {
        // 0: 系统消息
        return dao.getOldList(loginUin, SystemMessage.class, 0, mid);
    }

    @Override
    @Nullable
    public Observable<List<SystemMessage>> getSystemRemote(final int requestType, final long maxMid) {
        return Observable.create(new Observable.OnSubscribe<List<SystemMessage>>() {
            @Override
            public void call(Subscriber<? super List<SystemMessage>> subscriber) {
                HashMap<String , String> params = new HashMap<>();
                params.put("lated_system_msg_time", "" + maxMid);
                // requestType is forwarded unchanged as direction_state, and maxMid is sent as
                // lated_system_msg_time.
                params.put("direction_state", "" + requestType);
                String url = RequestHelper.getRequestUrl("Msg/getSysMsg", params);
                try {
                    Type type = new TypeToken<GenericListResponse<SystemMessage>> () {}.getType();
                    GenericListResponse<SystemMessage> response = RequestHelper.requestListHttpGet(url, type);
                    // A null response and an IOException both emit null. A response whose data is
                    // null also emits null, so a single null check covers all three cases.
                    if(response == null){
                        subscriber.onNext(null);
                    } else {
                        subscriber.onNext(response.getData());
                    }
                }catch (IOException e){
                    subscriber.onNext(null);
                }
            }
        });
    }

    @Override
    @Nullable
    public List<CommentMessage> getCommentHistoryLocal(String loginUin, long mid) {
        // 1: 评论消息
        return dao.getOldList(loginUin, CommentMessage.class, 1, mid);
    }

    @Override
    @Nullable
    public Observable<List<CommentMessage>> getCommentRemote(final int requestType, final long maxMid) {
        return Observable.create(new Observable.OnSubscribe<List<CommentMessage>>() {
            @Override
            public void call(Subscriber<? super List<CommentMessage>> subscriber) {
                HashMap<String ,String> params = new HashMap<>();
                params.put("lated_comment_msg_time", "" + maxMid);
                params.put("direction_state", "" + requestType);
                String url = RequestHelper.getRequestUrl("Msg/getCommentMsg", params);
                try {
                    Type type = new TypeToken<GenericListResponse<CommentMessage>> () {}.getType();
                    GenericListResponse<CommentMessage> response = RequestHelper.requestListHttpGet(url, type);
                    if (response == null) {
                        subscriber.onNext(null);
                    } else if (response.hasMore()) {
                        subscriber.onNext(response.getData());
                    } else {
                        subscriber.onNext(response.getData());
                        subscriber.onCompleted();
                    }
                } catch (IOException e) {
                    subscriber.onNext(null);
                }
            }
        });
    }
}
