/*
 * Loads and caches the user's message counts and message lists by combining a remote source with
 * local storage, both reached through the swappable dataSource. Each public Observable method
 * wraps its input with CreateObservable, so the mapping work runs on the RxJava io scheduler,
 * including remote calls and local reads and writes. The list methods fetch from the server, store
 * the result locally under the current uin, and then return a local query. The count methods read
 * either local storage or a server result that is cached in preferences and throttled by
 * check_time.
 */
package com.qq.ac.android.data.message;

import com.qq.ac.android.bean.CommentMessage;
import com.qq.ac.android.bean.Message;
import com.qq.ac.android.bean.MessageCount;
import com.qq.ac.android.bean.SystemMessage;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.manager.LoginManager;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MessageRepository {
    /**
     * Defaults to the production source. The anonymous mappers read this field when they run, so a
     * swap by test() affects any work that has not yet run.
     */
    MessageDataSource dataSource = new MessageDataSourceImpl();
    /**
     * Epoch seconds of the last server count query, shared by every obNewsCountFromServer call on
     * this instance. Because it starts at 0, the first call always goes to the server.
     */
    long check_time = 0;
    /**
     * Request kinds passed to the remote list calls: HISTORY is paired with the oldest shown
     * timestamp, NEW with the newest.
     */
    static final int REQUEST_TYPE_HISTORY = 1;
    static final int REQUEST_TYPE_NEW = 2;

    /**
     * Switches to the test data source and returns this, so it can be chained right after
     * construction.
     */
    public MessageRepository test() {
        dataSource = new MessageDataSourceTestImpl();
        return this;
    }

    public Observable<MessageCount> obCountLocal() {
        // The uin is read when this method is called, not when the Observable runs. When nobody is
        // logged in it falls back to "0".
        String uin = LoginManager.getInstance().getUin();
        uin = uin == null ? "0" : uin;
        return CreateObservable(uin).map(new Func1<String, MessageCount>() {
            @Override
            public MessageCount call(String uin) {
                MessageCount notice = new MessageCount();
                // Type 1 fills the user count and type 0 the system count, matching the type codes
                // the save and read calls below use.
                notice.user_notice_count = dataSource.getUnreadCountLocal(1, uin);
                notice.system_notice_count = dataSource.getUnreadCountLocal(0, uin);
                return notice;
            }
        });
    }

    public Observable<MessageCount> obNewsCountFromServer() {
        String uin = LoginManager.getInstance().getUin();
        uin = uin == null ? "0" : uin;
        return CreateObservable(uin)
                .map(new Func1<String, MessageCount>() {
                    @Override
                    public MessageCount call(String uin) {
                        // Newest stored timestamp per type. Values of 0 or below are raised to 1,
                        // so the server is always sent a positive value.
                        long sysMaxTime = dataSource.getMaxTimeLocal(0, uin);
                        long cmtMaxTime = dataSource.getMaxTimeLocal(1, uin);
                        sysMaxTime = sysMaxTime > 0 ? sysMaxTime : 1;
                        cmtMaxTime = cmtMaxTime > 0 ? cmtMaxTime : 1;

                        // Query the server at most every 10 minutes, otherwise use the cached counts
                        MessageCount notice;
                        // Example: with check_time at 0 the difference is the whole epoch time,
                        // far above 600, so the first call fetches remotely. A second call 120
                        // seconds after a fetch takes the cache branch.
                        if (System.currentTimeMillis() / 1000 - check_time > 600) {
                            notice = dataSource.getCountNewRemote(sysMaxTime, cmtMaxTime);
                            // The timestamps that were sent are stored with the counts, so a later
                            // cached read can tell whether local data has changed since.
                            notice.sysTime = sysMaxTime;
                            notice.userTime = cmtMaxTime;
                            check_time = System.currentTimeMillis() / 1000;
                        } else {
                            notice = getNoticeCache();
                            // A cached count is kept only if the newest local timestamp still
                            // equals the one recorded with it. Example: cached sysTime 500 but a
                            // local maximum of 620 now means newer system messages were stored, so
                            // the system count becomes 0.
                            notice.system_notice_count = sysMaxTime == notice.sysTime ? notice.system_notice_count : 0;
                            notice.user_notice_count = cmtMaxTime == notice.userTime ? notice.user_notice_count : 0;
                        }

                        return notice;
                    }
                })
                .doOnNext(new Action1<MessageCount>() {
                    @Override
                    public void call(MessageCount noticeCount) {
                        // Every emitted result, whether fetched or cached, is written back to
                        // preferences with its recorded sysTime and userTime for the next
                        // comparison.
                        cacheNotice(noticeCount);
                    }
                });
    }

    /**
     * Requests NEW system messages using the newest timestamp in oldList and stores them under
     * type 0. It then returns a local read bounded by one past the newest stored system timestamp.
     * Here the uin is read when the mapper runs.
     */
    public Observable<List<SystemMessage>> obSystemNews(final List<SystemMessage> oldList) {
        return CreateObservable(oldList).map(new Func1<List<SystemMessage>, List<SystemMessage>>() {
            @Override
            public List<SystemMessage> call(List<SystemMessage> oldList) {
                String uin = LoginManager.getInstance().getUin();
                uin = uin == null ? "0" : uin;
                List<SystemMessage> data = dataSource.getSystemRemote(REQUEST_TYPE_NEW, getMaxId(oldList));
                dataSource.saveLocal(data, 0, uin);

                List<SystemMessage> ret = dataSource.getSystemHistoryLocal(uin, dataSource.getMaxTimeLocal(0, uin) + 1);
                return ret;
            }
        });
    }

    /**
     * Requests HISTORY system messages using the oldest timestamp in oldList, or the current time
     * when it is empty. It stores them, then reads the local list from that same bound.
     */
    public Observable<List<SystemMessage>> obSystemHistory(final List<SystemMessage> oldList) {
        return CreateObservable(oldList).map(new Func1<List<SystemMessage>, List<SystemMessage>>() {
            @Override
            public List<SystemMessage> call(List<SystemMessage> oldList) {
                String uin = LoginManager.getInstance().getUin();
                uin = uin == null ? "0" : uin;
                List<SystemMessage> data = dataSource.getSystemRemote(REQUEST_TYPE_HISTORY, getMinId(oldList));
                dataSource.saveLocal(data, 0, uin);

                return dataSource.getSystemHistoryLocal(uin, getMinId(oldList));
            }
        });
    }

    /**
     * Same flow as obSystemNews, but for comment messages stored under type 1.
     */
    public Observable<List<CommentMessage>> obCommentNew(final List<CommentMessage> oldList) {
        return CreateObservable(oldList)
                .map(new Func1<List<CommentMessage>, List<CommentMessage>>() {
                    @Override
                    public List<CommentMessage> call(List<CommentMessage> oldList) {
                        String uin = LoginManager.getInstance().getUin();
                        uin = uin == null ? "0" : uin;

                        List<CommentMessage> data = dataSource.getCommentRemote(REQUEST_TYPE_NEW, getMaxId(oldList));
                        dataSource.saveLocal(data, 1, uin);

                        return dataSource.getCommentHistoryLocal(uin, dataSource.getMaxTimeLocal(1, uin) + 1);
                    }
                });
    }

    /**
     * Same flow as obSystemHistory, but for comment messages stored under type 1.
     */
    public Observable<List<CommentMessage>> obCommentHistory(final List<CommentMessage> oldList) {
        return CreateObservable(oldList)
                .map(new Func1<List<CommentMessage>, List<CommentMessage>>() {
                    @Override
                    public List<CommentMessage> call(List<CommentMessage> oldList) {
                        String uin = LoginManager.getInstance().getUin();
                        uin = uin == null ? "0" : uin;

                        List<CommentMessage> data = dataSource.getCommentRemote(REQUEST_TYPE_HISTORY, getMinId(oldList));
                        dataSource.saveLocal(data, 1, uin);

                        return dataSource.getCommentHistoryLocal(uin, getMinId(oldList));
                    }
                });
    }

    /**
     * A null list does nothing. An empty list still calls dataSource.setAllRead, with id 0.
     */
    public void setAllRead(List<Message> list, int messageType) {
        if (list != null) {
            String uin = LoginManager.getInstance().getUin();
            uin = uin == null ? "0" : uin;

            long maxId = 0;
            for (Message mes : list) {
                // Tracks the highest message id, not timestamp, and that id is what the data
                // source receives. Each message is also flagged read in memory.
                if (maxId <= mes.getId()) {
                    maxId = mes.getId();
                }
                mes.setIsRead(true);
            }
            dataSource.setAllRead(uin, maxId, messageType);
        }
    }

    public void setRead(String uin, int messageType, long mid) {
        dataSource.setRead(uin, messageType, mid);
    }

    /**
     * Returns the newest positive timestamp in the list, not an id. It starts at 1, so a null or
     * empty list, or one whose timestamps are all 1 or below, yields 1. Example: timestamps 40, 0,
     * 75 give 75. Every element must be a Message or the cast throws.
     */
    long getMaxId(List messageList) {
        long maxTime = 1;
        if (messageList != null && messageList.size() > 0) {
            for (Object on : messageList) {
                Message msg = (Message) on;
                if (msg.getTimestamp() > maxTime && msg.getTimestamp() > 0) {
                    maxTime = msg.getTimestamp();
                }
            }
        }
        return maxTime;
    }

    /**
     * Returns the oldest positive timestamp, starting from the current epoch seconds. A null or
     * empty list yields now, and timestamps of 0 or below are skipped. Example: 40, 0, 75 give 40.
     */
    long getMinId(List messageList) {
        long minId = System.currentTimeMillis() / 1000;
        if (messageList != null && messageList.size() > 0) {
            for (Object on : messageList) {
                Message msg = (Message) on;
                if (msg.getTimestamp() < minId && msg.getTimestamp() > 0) {
                    minId = msg.getTimestamp();
                }
            }
        }
        return minId;
    }

    public void cacheNotice(MessageCount count) {
        String uin = LoginManager.getInstance().getUin();
        // Counts are stored as JSON under a key built from the login uin, so each account has its
        // own entry. getNoticeCache reads the same key.
        SharedPreferencesUtil.saveString("MESSAGE_COUNT" + uin, GsonUtil.toJson(count));
    }

    public MessageCount getNoticeCache() {
        String uin = LoginManager.getInstance().getUin();
        String json = SharedPreferencesUtil.readString("MESSAGE_COUNT" + uin, "");
        // A missing entry reads as an empty string. Whenever parsing yields null a new
        // MessageCount is returned, so obNewsCountFromServer never gets null from here.
        MessageCount count = GsonUtil.fromJson(json, MessageCount.class);
        return count == null ? new MessageCount() : count;
    }

    <T> Observable<T> CreateObservable(T o) {
        // just emits the value on subscribe. observeOn then moves the following map and doOnNext
        // steps, and the subscriber's callbacks unless it switches back, onto the io scheduler.
        return Observable.just(o)
                .observeOn(Schedulers.io());
    }
}
