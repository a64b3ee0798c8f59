/*
 * Implements the message data source on top of the HTTP helper, the message DAO and a key-value
 * cache. Each remote method returns an Observable whose GET request is built and sent only when it
 * is subscribed, on the subscriber's thread unless a scheduler is applied. A null response or an
 * IOException is reported as a null item, not as an error. Local methods forward to the DAO, and
 * the count cache stores a MessageCount as JSON under a key per logged-in account.
 */
package com.qq.ac.android.model.message;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.bean.CommentMessage;
import com.qq.ac.android.bean.MessageCount;
import com.qq.ac.android.bean.SystemMessage;
import com.qq.ac.android.bean.httpresponse.GenericListResponse;
import com.qq.ac.android.bean.httpresponse.GenericResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.db.MessageReadableDao;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.GsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MessageDataSourceImpl implements IMessageData {

    MessageReadableDao dao = MessageReadableDao.getInstance();

    @Override
    public Observable<MessageCount> getCountNewRemote(final long sysTime, final long cmtTime) {
        return Observable.create(new Observable.OnSubscribe<MessageCount>() {
            @Override
            public void call(Subscriber<? super MessageCount> subscriber) {
                String url;
                HashMap<String, String> params = new HashMap<String, String>();
                // Both times are sent as decimal strings under the server's parameter names.
                params.put("lated_system_msg_time", "" + sysTime);
                params.put("lated_comment_msg_time", "" + cmtTime);
                url = RequestHelper.getRequestUrl("Msg/checkNotify", params);
                try {
                    GenericResponse<MessageCount> resp = RequestHelper.requestHttpGet(url
                            , new TypeToken<GenericResponse<MessageCount>>() {
                            }.getType());
                    if (resp == null) {
                        subscriber.onNext(null);
                        return;
                    } else {
                        // The request times are copied onto the result so later callers know which
                        // cursors produced these counts. A response without data is still emitted,
                        // as null.
                        MessageCount count = resp.getData();
                        if (count != null) {
                            count.sysTime = sysTime;
                            count.userTime = cmtTime;
                        }
                        subscriber.onNext(count);
                    }
                } catch (IOException e) {
                    subscriber.onNext(null);
                }
            }
        });
    }

    @Override
    public int getUnreadCountLocal(int type, String uin) {
        return MessageReadableDao.getInstance().getUnreadCount(type, uin);
    }
    @Override
    public int getMaxTimeLocal(int type, String uin) {
        // The result is always at least 1: a DAO value of 0 or below becomes 1. For example, 1700
        // stays 1700, while 0 and -5 both give 1.
        int time = MessageReadableDao.getInstance().getMaxTime(type, uin);
        if (time <= 0)
            time = 1;
        return time;
    }

    @Override
    public void setAllRead(String uin, long max_id, int type) {
        // The DAO takes the type before the id, the reverse of this method's parameter order.
        MessageReadableDao.getInstance().setAllRead(uin, type, max_id);
    }

    @Override
    public void setRead(String uin, int messageType, long mid) {
        dao.setIsRead(uin, messageType, mid);
    }

    @Override
    public void saveLocal(List message, int type, String uin) {
        // Null or empty lists are skipped, so the DAO is called only when there is something to
        // store.
        if ((message != null) && (message.size() != 0)) {
            dao.addList(uin, type, message);
        }
    }

    @Override
    public void putCountCache(MessageCount count) {
        if (count != null) {
            String key;
            // The key is MESSAGE_COUNT followed by the account uin, or MESSAGE_COUNT0 when logged
            // out, so each account keeps its own counts. getCountCache builds the key the same
            // way. A null count is ignored and leaves the previous cached value in place.
            if (LoginManager.getInstance().isLogin())
                key = LoginManager.getInstance().getUin();
            else
                key = "0";
            CacheFacade.setValue("MESSAGE_COUNT" + key, GsonUtil.toJson(count));
        }
    }

    @Override
    public MessageCount getCountCache() {
        String key;
        if (LoginManager.getInstance().isLogin())
            key = LoginManager.getInstance().getUin();
        else
            key = "0";

        String content = CacheFacade.getValue("MESSAGE_COUNT" + key);
        MessageCount count;
        // This method never returns null: a missing entry, or JSON that GsonUtil turns into null,
        // yields an empty MessageCount.
        if (content == null) {
            count = new MessageCount();
        } else {
            count = GsonUtil.fromJson(content, MessageCount.class);
            if (count == null) {
                count = new MessageCount();
            }
        }
        return count;
    }

    @Nullable
    @Override
    public List<SystemMessage> getSystemHistoryLocal(String uin, long maxId) {
        // This uses the same DAO query as comment history, with SystemMessage and type 0 in place
        // of CommentMessage and type 1.
        return dao.getOldList(uin, SystemMessage.class, 0, maxId);
    }

    @Nullable
    @Override
    public Observable<List<SystemMessage>> getSystemRemote(final int requestType, final long maxId) {
        return Observable.create(new Observable.OnSubscribe<List<SystemMessage>>() {
            @Override
            public void call(Subscriber<? super List<SystemMessage>> subscriber) {
                String url;
                HashMap<String, String> params = new HashMap<String, String>();
                // maxId is sent as the time cursor and requestType as direction_state, both as
                // strings.
                params.put("lated_system_msg_time", "" + maxId);
                params.put("direction_state", "" + requestType);
                url = RequestHelper.getRequestUrl("Msg/getSysMsg", params);
                try {
                    GenericListResponse<SystemMessage> response = RequestHelper.requestListHttpGet(url
                            , new TypeToken<GenericListResponse<SystemMessage>>() {
                            }.getType());
                    // A successful response emits its data list, which may itself be null, and the
                    // stream is left open.
                    if (response == null) {
                        subscriber.onNext(null);
                    } else {
                        subscriber.onNext(response.getData());
                    }
                } catch (IOException e) {
                    subscriber.onNext(null);
                }
            }
        });
    }

    @Nullable
    @Override
    public List<CommentMessage> getCommentHistoryLocal(String uin, long maxId) {
        return dao.getOldList(uin, CommentMessage.class, 1, maxId);
    }

    @Nullable
    @Override
    public Observable<List<CommentMessage>> getCommentRemote(final int requestType, final long maxId) {
        return Observable.create(new Observable.OnSubscribe<List<CommentMessage>>() {
            @Override
            public void call(Subscriber<? super List<CommentMessage>> subscriber) {
                String url;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("lated_comment_msg_time", "" + maxId);
                params.put("direction_state", "" + requestType);
                url = RequestHelper.getRequestUrl("Msg/getCommentMsg", params);
                try {
                    GenericListResponse<CommentMessage> response = RequestHelper.requestListHttpGet(url
                            , new TypeToken<GenericListResponse<CommentMessage>>() {
                            }.getType());
                    if (response == null) {
                        subscriber.onNext(null);
                    } else if (response.hasMore()) {
                        subscriber.onNext(response.getData());
                    } else {
                        subscriber.onNext(response.getData());
                        subscriber.onCompleted();
                    }
                } catch (IOException e) {
                    // An IOException emits null without completing or raising an error.
                    subscriber.onNext(null);
                }
            }
        });
    }


}
