/*
 * Tracks read state and unread status for the user's system and comment messages. Read state comes
 * from two sources. One is a per-user, per-type highest id in shared preferences, up to which
 * everything counts as read. The other is a per-message record in MessageReadableDao for ids above
 * it. Message lists are cached as JSON per type and user, with read flags recomputed from both
 * sources on each load; unreadMessageNotice checks those cached lists, then a remembered server
 * answer, then the server, keeping the last answer and its time in static fields that updateTime
 * clears.
 */
package com.qq.ac.android.presenter;

import com.android.volley.Response;
import com.android.volley.toolbox.GsonRequest;
import com.google.gson.Gson;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.bean.CommentMessage;
import com.qq.ac.android.bean.Message;
import com.qq.ac.android.bean.SystemMessage;
import com.qq.ac.android.callback.MessageNoticeInterface;
import com.qq.ac.android.db.MessageReadableDao;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BasePageApiResponse;
import com.qq.ac.android.http.api.CommentMessageResponse;
import com.qq.ac.android.http.api.EmptyErrorResponse;
import com.qq.ac.android.http.api.MessageNoticeResponse;
import com.qq.ac.android.http.api.SystemMessageResponse;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.manager.LoginManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class UserNoticePresenter {

    /**
     * Time in milliseconds of the last successful server check; 0 makes the next check go to the
     * network.
     */
    private static long last_check_time = 0;
    /**
     * Last server flag, using the same codes as unreadMessageNotice; it starts as 1, meaning no
     * unread.
     */
    private static int has_new_message = 1;

    public static void markIsRead(List list, int mtype, String uin) {

        if (list == null)
            return;
        // Every id up to this stored maximum counts as read; the value is 0 when setAllRead has
        // never saved one.
        Long maxId = SharedPreferencesUtil.readLong("message_" + uin + "_" + mtype, 0L);
        for (Object on : list) {

            // Elements must be Message instances or the cast throws.
            Message message = (Message) on;
            long messId = message.getId();
            // With a stored maximum of 40, id 38 is marked read here, while id 45 is read only if
            // setReaded recorded it.
            if (messId <= maxId) {

                message.setIsRead(true);
                continue;
            }
            if (MessageReadableDao.getInstance().isExist(uin, String.valueOf(mtype),String.valueOf(message.getId()))) {

                message.setIsRead(true);
            } else {

                message.setIsRead(false);
            }
        }

    }

    public static void setAllRead(List list, int mtype, String uin) {

        if (list == null || list.size() < 1)
            return;

        long maxId = 0;
        for (Object on : list) {

            Message message = (Message) on;
            if (message.getId() > maxId)
                maxId = message.getId();
            message.setIsRead(true);
        }
        // Only a positive highest id is stored, and it becomes the threshold markIsRead uses for
        // this user and type.
        if (maxId != 0L) {

            String key = "message_" + uin + "_" + mtype;
            SharedPreferencesUtil.saveLong(key, maxId);

        }
    }

    public static void setReaded(String uin, int mtype, String mid) {

        // Records one message id, which markIsRead consults for ids above the stored threshold.
        MessageReadableDao.getInstance().addRecord(uin, String.valueOf(mtype), mid);
    }

    public static List getCacheMsg(String uin, int type) {

        List list = null;
        // The key is type then uin, the same form writeCacheMsg uses; Gson returns null for the
        // empty default, so nothing cached gives null.
        String gsonStr = SharedPreferencesUtil.readString(type + "_" + uin, "");
        // Type 0 is parsed as system messages, and every other type as comment messages.
        if (type == 0) {
            Gson gson = new Gson();
            SystemMessageResponse response = gson.fromJson(gsonStr, SystemMessageResponse.class);
            if (response != null) {
                // Read flags that came from the stored JSON are overwritten with the current read
                // state before the list is returned.
                markIsRead(response.getData(), type, uin);
                list = response.getData();
            }
        } else {
            Gson gson = new Gson();
            CommentMessageResponse response = gson
                    .fromJson(gsonStr, CommentMessageResponse.class);
            if (response != null) {
                markIsRead(response.getData(), type, uin);
                list = response.getData();
            }
        }
        return list;
    }

    public static void writeCacheMsg(List messageList, String uin, int type) {

        // An empty or null list leaves the existing cache as it is.
        if (messageList == null || messageList.size() == 0)
            return;
        Gson gson = new Gson();
        BasePageApiResponse baseRe = null;
        if (type == 0) {
            SystemMessageResponse response = new SystemMessageResponse();
            response.setData(messageList);
            baseRe = response;
        } else if (type == 1) {
            CommentMessageResponse response = new CommentMessageResponse();
            response.setData(messageList);
            baseRe = response;
        }
        String jsonStr = gson.toJson(baseRe);
        SharedPreferencesUtil.saveString(type + "_" + uin, jsonStr);
    }

    public static long getMaxTimeFromMessage(List messageList) {

        // Starts at 1, so the result is never below 1 and a null or empty list gives 1; timestamps
        // 0, 500 and 300 give 500.
        long maxTime = 1;
        if (messageList == null) {
            return maxTime;
        }
        for (Object on : messageList) {

            Message msg = (Message) on;
            if (msg.getTimestamp() > maxTime && msg.getTimestamp() > 0)
                maxTime = msg.getTimestamp();
        }
        return maxTime;
    }

    public static long getMinTimeFromMessage(List messageList) {

        // Starts at the current time; non-positive timestamps are ignored, and a null or empty
        // list returns the current time.
        long minTime = System.currentTimeMillis();
        if (messageList == null) {
            return minTime;
        }
        for (Object on : messageList) {

            Message msg = (Message) on;
            if (msg.getTimestamp() < minTime && msg.getTimestamp() > 0)
                minTime = msg.getTimestamp();
        }
        return minTime;
    }

    public static void setPulledMessageId(String uin, long id, int type) {
        // The key is uin + "mes" + type; the getter below returns 1 when nothing is stored.
        SharedPreferencesUtil.saveLong(uin + "mes" + type, id);
    }

    public static long getPulledMessageId(String uin, int type) {
        return SharedPreferencesUtil.readLong(uin + "mes" + type, 1L);
    }

    public static void unreadMessageNotice(final boolean isGetCloud, final WeakReference<MessageNoticeInterface> interfaceMessage) {
        // 1: no unread, 2: unread comment message, 3: unread system message
        int flag = 1;
        if (!LoginManager.getInstance().isLogin()) {
            // With no login the result is 1 straight away, and neither the cache nor the network
            // is touched.
            sendUnReadResult(interfaceMessage, 1);
        }
        else {
            String uin = LoginManager.getInstance().getUin();
            List<CommentMessage> cmtList = UserNoticePresenter.getCacheMsg(uin, 1);
            if (cmtList != null) {
                // The comment list is scanned before the system list, so an unread system message
                // sets 3 and overrides a 2.
                for (CommentMessage mes : cmtList) {
                    if (!mes.isRead())
                        flag = 2;
                }
            }
            List<SystemMessage> sysList = UserNoticePresenter.getCacheMsg(uin, 0);
            if (sysList != null) {
                for (SystemMessage mes : sysList) {
                    if (!mes.isRead())
                        flag = 3;
                }
            }
            // Any unread cached message produces the answer without a network call.
            if (flag != 1) {
                sendUnReadResult(interfaceMessage, flag);
            }
            else {
                // Within 6,000,000 ms (100 minutes) of the last successful check, the remembered
                // flag is reused unless isGetCloud forces a server check. Because last_check_time
                // starts at 0, the first call always reaches the server.
                if (System.currentTimeMillis() - last_check_time < 6000000L && !isGetCloud) {
                    sendUnReadResult(interfaceMessage, has_new_message);
                } else {
                    // The stored pulled values for system (0) and comment (1) are sent as the
                    // latest-time parameters.
                    long sysMaxTime = getPulledMessageId(LoginManager.getInstance().getUin(), 0);
                    long cmtMaxTime = getPulledMessageId(LoginManager.getInstance().getUin(), 1);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("st", LoginManager.getInstance().getAccount().ticket);
                    params.put("user_qq", "" + LoginManager.getInstance().getAccount().uid);
                    params.put("lated_system_msg_time", "" + sysMaxTime);
                    params.put("lated_comment_msg_time", "" + cmtMaxTime);

                    String url = RequestHelper.getRequestUrl("Msg/checkNotify", params);
                    GsonRequest request = new GsonRequest(url, MessageNoticeResponse.class,
                            new Response.Listener<MessageNoticeResponse>() {
                                @Override
                                public void onResponse(MessageNoticeResponse response) {
                                    if (response != null && response.getData() != null) {
                                        // The server flag is delivered, then stored with the
                                        // current time so later calls within the window can reuse
                                        // it; a failed request or a response without data sends no
                                        // callback.
                                        sendUnReadResult(interfaceMessage, response.getData().getNew_flat());
                                        last_check_time = System.currentTimeMillis();
                                        has_new_message = response.getData().getNew_flat();
                                    }
                                }
                            }, new EmptyErrorResponse());
                    request.setShouldCache(false);
                    ComicApplication.getRequestQueue().add(request);
                }
            }
        }
    }

    static void sendUnReadResult(WeakReference<MessageNoticeInterface> interfaceMessage, int flag) {
        // The weak reference lets the receiver be collected while a request is pending; once it is
        // gone, the flag is dropped.
        if (interfaceMessage != null && interfaceMessage.get() != null)
            interfaceMessage.get().getUnReadFlag(flag);
    }

    public static void updateTime() {

        // Clears the remembered answer, so the next unreadMessageNotice that finds no unread
        // cached message goes to the server.
        last_check_time = 0;
        has_new_message = 1;
    }
}
