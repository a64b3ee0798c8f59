/*
 * Polls a room's messages over a channel request at a server-controlled interval and delivers each
 * new message to the registered receivers whose command matches. runWithNewRoom sets the room and
 * the heartbeat data and starts the loop, and startNextPull sends one request and then reschedules
 * itself on the RoomPush handler. A separate check task watches for stalled pulls and reports
 * them. Responses are parsed on the logic thread in pushNew, which updates the interval and
 * cookie, drops repeats for each speed class, and posts pooled PushNotifyRunnables to the UI
 * thread. onPause and unInit stop both tasks, and unInit also resets the room state.
 */
package com.tencent.ilivesdk.roompushservice.impl;

import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.MsgSpeed;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.hostproxy.LiveProxyInterface;
import com.tencent.falco.utils.ArraySetList;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.roompushservice.impl.proto.roomMsgReadSvr.RoomMsgReadProxySvr;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceAdapter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间push管理器
 */
public class RoomPushMgr implements ThreadCenter.HandlerKeyable {

    private static final String TAG = "RoomPushMgr";

    /**
     * Receivers are matched by command in PushNotifyRunnable.run. Each one must be a
     * RoomPushReceiverImpl, or the cast there throws.
     */
    private Set<PushReceiver> pushReceivers = new HashSet<PushReceiver>();

    /**
     * Pull interval set by the server. pushNew overwrites it on every response with at least
     * MIN_INTERVAL. It is also the divisor in push2Pull, so it must never be 0; the initial 1000
     * and the 500 floor keep it positive.
     */
    private volatile long mHeartbeatInterval = 1000; //ms
    /**
     * Interval set through setPushInterval. startNextPull uses it instead of the server interval
     * only while mUserIntervalCount is still above 0.
     */
    private volatile long mHeartbeatIntervalUser = 0; //ms

    private final static long ONE_SECOND = 1000; //1s
    private final static long MIN_INTERVAL = 500; //ms，最小上报间隔
    /**
     * Period of mCheckPushRunnable, which reschedules itself at this delay.
     */
    private static final long CHECK_INTERVAL = 10 * ONE_SECOND;
    /**
     * Cap on idle runnables kept for reuse. releaseRunnable drops any runnable beyond it.
     */
    private static final int MAX_RUNNABLE_NUM = 30;

    public int mRoomID;
    public String mChannelId;
    private volatile long mMaxMsgSeq;
    /**
     * Highest msgReqRspNum accepted from the server. It is sent back in each request together with
     * sByteString, and it only grows until unInit sets it to 0.
     */
    private volatile long mMaxMsgNum;
    private int mRoomType;
    private RoomPushServiceAdapter adapter;

    private long mUserIntervalCount = 0;
    /**
     * Cookie from the response that last raised mMaxMsgNum. It is omitted from the request while
     * null, which is the case after unInit.
     */
    private ByteString sByteString;
    /**
     * Key/value heartbeat entries built in runWithNewRoom. While this is null, requests carry no
     * heart_beat extension.
     */
    private JSONArray mInfosArray;
    private long mEnterRoomTime;

    /**
     * Single handler that runs both the pull loop and the stall check, so removeCallbacks on it
     * stops both.
     */
    private Handler mPullTaskHandler = ThreadCenter.getHandler("RoomPush");

    private void checkPush() {
        if (mPullTaskHandler != null) {
            // Each call posts one more instance of the check task. Callers remove any pending one
            // first, so only one check chain runs.
            mPullTaskHandler.postDelayed(mCheckPushRunnable, CHECK_INTERVAL);
        }
    }

    private JSONObject getHeatBeatInfoObj(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Carries one message to the UI thread. Instances are recycled through obtainRunnable and
     * releaseRunnable, so a runnable must not be posted again after it has run.
     */
    public final class PushNotifyRunnable implements Runnable {
        public int mCmd;
        public byte[] mData;
        public int mMsgType;
        public long mMsgUid;
        public MsgSpeed mMsgSpeed;

        public PushNotifyRunnable(int cmd, byte[] data, int msgType, long msgUid, MsgSpeed msgSpeed) {
            this.mCmd = cmd;
            this.mData = data;
            this.mMsgType = msgType;
            this.mMsgUid = msgUid;
            this.mMsgSpeed = msgSpeed;
        }

        @Override
        public void run() {
            Iterator iterator = pushReceivers.iterator();
            while (iterator.hasNext()) {
                PushReceiver pushReceiver = (PushReceiver) iterator.next();
                RoomPushReceiverImpl receiver = (RoomPushReceiverImpl) pushReceiver;
                if (receiver.getPushCmd() == mCmd) {
                    // A fresh MsgExtInfo is built for each matching receiver, so one callback
                    // cannot change what the next one sees.
                    MsgExtInfo msgExtInfo = new MsgExtInfo();
                    msgExtInfo.msgType = mMsgType;
                    msgExtInfo.msgSpeed = mMsgSpeed;
                    msgExtInfo.msgUid = mMsgUid;
                    receiver.getPushCallback().onRecv(mCmd, mData, msgExtInfo);
                }
            }

            // Releasing only after every receiver has run keeps mData valid during dispatch,
            // because release clears it.
            releaseRunnable(this);
        }
    }

    // 定义缓存消息list
    private ArraySetList<String> mCacheMessageListConst = new ArraySetList<>();
    /**
     * Each list holds cmd_seq keys for one speed class, up to MAX_CACHE_MESSAGE_NUM. A const and a
     * non-const message with the same key are therefore not treated as repeats of each other.
     */
    private ArraySetList<String> mCacheMessageListNoConst = new ArraySetList<>();
    private final int MAX_CACHE_MESSAGE_NUM = 200;

    // 用于标记之后一段时间拉取的次数
    private int pushCount = 0;
    /**
     * Refreshed only once every batch of pulls that covers about 10 seconds (see push2Pull).
     * mCheckPushRunnable compares against it.
     */
    private volatile long lastPushTime = System.currentTimeMillis();

    private final Queue<PushNotifyRunnable> mIdleRunnablePool = new ConcurrentLinkedQueue<>();

    /**
     * Synchronized together with releaseRunnable, so the check-then-remove on the pool does not
     * race with release. A pool miss only logs and allocates a new runnable.
     */
    private synchronized PushNotifyRunnable obtainRunnable(int cmd, byte[] data, int msgType, long msgUid, MsgSpeed msgSpeed) {
        PushNotifyRunnable retRunnable;
        if (mIdleRunnablePool.isEmpty()) {
            adapter.getLogger().d(TAG, "runnable pool is null, create new runnable");
            retRunnable = new PushNotifyRunnable(cmd, data, msgType, msgUid, msgSpeed);
        } else {
            retRunnable = mIdleRunnablePool.remove();
            retRunnable.mCmd = cmd;
            retRunnable.mData = data;
            retRunnable.mMsgType = msgType;
            retRunnable.mMsgUid = msgUid;
            retRunnable.mMsgSpeed = msgSpeed;
        }
        return retRunnable;
    }

    private void pullMessagesImmediately() {
        // Without a room nothing is rescheduled, so an earlier loop keeps its current timing.
        if (0 != mRoomID) {

            // Both pending tasks are removed before restarting, so an early pull does not leave a
            // second loop or check chain running.
            mPullTaskHandler.removeCallbacks(mPullRunnable);
            mPullTaskHandler.removeCallbacks(mCheckPushRunnable);

            startNextPull();

            checkPush();
        }
    }

    private synchronized void releaseRunnable(PushNotifyRunnable runnable) {
        if (mIdleRunnablePool.size() >= MAX_RUNNABLE_NUM) {
            // 如果pool数量大于最大值，则不需要回收进池中
            return;
        }
        // Only cmd and data are cleared. The other fields are overwritten in obtainRunnable before
        // reuse.
        runnable.mCmd = 0;
        runnable.mData = null;
        mIdleRunnablePool.add(runnable);
    }

    private void push2Pull(final int roomId, String channelId) {
        try {
            RoomMsgReadProxySvr.PullMsgReq.Builder builder = RoomMsgReadProxySvr.PullMsgReq.newBuilder();
            builder.setRoomId(roomId);
            if (!TextUtils.isEmpty(channelId)) {
                builder.setChannelId(channelId);
            }
            // The largest count seen so far, together with the cookie below, tells the server what
            // this client has already received.
            builder.setMsgReqRspNum(mMaxMsgNum);
            if(sByteString != null){
                builder.setCookie(sByteString);
            }
            if (mInfosArray != null) {
                RoomMsgReadProxySvr.ExtInfo.Builder extInfo = RoomMsgReadProxySvr.ExtInfo.newBuilder();
                JSONObject heatBeatObj = new JSONObject();
                // The heart_beat extension is UTF-8 JSON: {"gap": current interval, "infos": the
                // entries from runWithNewRoom}.
                heatBeatObj.put("gap", mHeartbeatInterval);
                heatBeatObj.put("infos", mInfosArray);
                extInfo.putTransInfo("heart_beat", ByteString.copyFrom(heatBeatObj.toString(), "utf-8"));
                builder.setExt(extInfo);

            }

            RoomMsgReadProxySvr.PullMsgReq req = builder.build();

            // Uses integer division on the current interval. At 1000 ms lastPushTime is refreshed
            // every 10th pull, and at 500 ms every 20th. Above 10000 ms the threshold becomes 0,
            // so every pull refreshes it.
            if (++pushCount >= 10 * 1000 / mHeartbeatInterval) {
                lastPushTime = System.currentTimeMillis();
                pushCount = 0;
            }

            adapter.getChannel().sendWithTRpc("ilive-room_msg_read_proxy_svr-room_msg_read_proxy_svr", "PullMsgProxy", req.toByteArray(), new ChannelCallback() {
                @Override
                public void onError(boolean truthError, int errorCode, String errMsg) {
                    adapter.getLogger().e(TAG, "push2Pull onError code: " + errorCode + ",msg: " + errMsg);
                    return;
                }

                @Override
                public void onRecv(byte[] data) {
                    // A null reply is ignored. The loop still continues because startNextPull has
                    // already rescheduled itself.
                    if (data == null) {
                        return;
                    }

                    // Parsing and dispatch run on the logic thread rather than the channel's
                    // callback thread.
                    ThreadCenter.postLogicTask(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                RoomMsgReadProxySvr.PullMsgRsp rsp = RoomMsgReadProxySvr.PullMsgRsp.parseFrom(data);
                                pushNew(rsp);

                            } catch (InvalidProtocolBufferException e) {
                                e.printStackTrace();
                                adapter.getLogger().e(TAG, "push2Pull onErrorInvalidProtocolBufferException");
                                return;
                            }

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pushNew(RoomMsgReadProxySvr.PullMsgRsp rsp) {
        // Guards against replies that arrive after a room switch or after unInit has set mRoomID
        // to 0.
        if (rsp.getRoomId() != mRoomID) {
            adapter.getLogger().i(TAG, "Push: Drop message with stale roomId. Stale roomId = %d", rsp.getRoomId());
            return;
        }

        long asyncPullInterval = rsp.getPullInterval();
        mHeartbeatInterval = Math.max(asyncPullInterval, MIN_INTERVAL);

        long MsgReqRspNum = rsp.getMsgReqRspNum();

        // A count that is not larger leaves both the count and the cookie unchanged. For example,
        // with the stored count at 12, a reply with 12 or less keeps the old cookie.
        if (MsgReqRspNum > mMaxMsgNum) {
            mMaxMsgNum = MsgReqRspNum;
            sByteString = rsp.getCookie();
        } else {
            adapter.getLogger().i(TAG, "error receive msg getMsgReqNum=" + MsgReqRspNum + ";mMaxMsgNum=" + mMaxMsgNum);
        }

        int noConstSpeedMsgCnt = rsp.getNonconstSpeedMsgInfoCount();
        if (noConstSpeedMsgCnt > 0) {
            for (int i = 0; i < noConstSpeedMsgCnt; i++) {

                int msgCmd = rsp.getNonconstSpeedMsgInfo(i).getMsgId();
                long seq = rsp.getNonconstSpeedMsgInfo(i).getMsgSeq();
                byte[] data = rsp.getNonconstSpeedMsgInfo(i).getMsgData().toByteArray();
                int msgType = rsp.getNonconstSpeedMsgInfo(i).getMsgType();
                long msgUid = rsp.getNonconstSpeedMsgInfo(i).getUid();

                adapter.getLogger().i(TAG, "Receive nonconst msg push[%d], seq=%d, command 0x%x", i, seq, msgCmd);
                // The dedupe key is command plus sequence. For example, command 0x10 with seq 7
                // gives the key "16_7".
                String msgInfo = msgCmd + "_" + seq;
                if (mCacheMessageListNoConst.contains(msgInfo)) {
                    adapter.getLogger().i(TAG, "Push: Drop message.Repeat or wrong msgInfo = %s", msgInfo);
                    continue;
                }

                mCacheMessageListNoConst.add(msgInfo);
                // Adding the 201st key triggers a single removeFirst, which bounds the dedupe
                // window to about 200 recent messages.
                if (mCacheMessageListNoConst.size() > MAX_CACHE_MESSAGE_NUM) {
                    mCacheMessageListNoConst.removeFirst();
                }
                //抛到UI线程

                PushNotifyRunnable pushRunnable = obtainRunnable(msgCmd, data, msgType, msgUid, MsgSpeed.NON_CONST);
                // Dispatch is asynchronous. Receivers are matched when the runnable runs on the UI
                // thread, not when the message is parsed.
                ThreadCenter.postDefaultUITask(pushRunnable);
            }
        }

        int constSpeedMsgCnt = rsp.getConstSpeedMsgInfoCount();
        if (constSpeedMsgCnt > 0) {
            for (int i = 0; i < constSpeedMsgCnt; i++) {
                int msgCmd = rsp.getConstSpeedMsgInfo(i).getMsgId();
                long seq = rsp.getConstSpeedMsgInfo(i).getMsgSeq();
                byte[] data = rsp.getConstSpeedMsgInfo(i).getMsgData().toByteArray();
                int msgType = rsp.getConstSpeedMsgInfo(i).getMsgType();
                long msgUid = rsp.getConstSpeedMsgInfo(i).getUid();

                adapter.getLogger().i(TAG, "Receive const msg push[%d], seq=%d, command 0x%x", i, seq, msgCmd);
                String msgInfo = msgCmd + "_" + seq;
                if (mCacheMessageListConst.contains(msgInfo)) {
                    adapter.getLogger().i(TAG, "Push: Drop message.Repeat or wrong msgInfo = %s", msgInfo);
                    continue;
                }

                mCacheMessageListConst.add(msgInfo);
                // Same 200-entry bound as the non-const list, kept separately for const messages.
                if (mCacheMessageListConst.size() > MAX_CACHE_MESSAGE_NUM) {
                    mCacheMessageListConst.removeFirst();
                }

                //抛到UI线程
                PushNotifyRunnable pushRunnable = obtainRunnable(msgCmd, data, msgType, msgUid, MsgSpeed.CONST);
                ThreadCenter.postDefaultUITask(pushRunnable);
            }
        }
    }

    private final Runnable mPullRunnable = new Runnable() {
        @Override
        public void run() {
            startNextPull();
        }
    };

    /**
     * 检查拉取，如果本地50s没发送pull，就进行上报
     */
    private final Runnable mCheckPushRunnable = new Runnable() {
        @Override
        public void run() {
            // More than 50 s since the last refresh counts as stalled. Because lastPushTime moves
            // only about every 10 s, a working loop stays well under this.
            if ((System.currentTimeMillis() - lastPushTime) > 50000) {

                DataReportInterface dataReport = adapter.getDataReporter();
                if (dataReport != null) {
                    dataReport.newTask()
                            .setPage("debugStatistic")
                            .setPageDesc("辅助上报")
                            .setModule("audience")
                            .setModuleDesc("心跳")
                            .setActType("unexpected")
                            .setActTypeDesc("长时间未发送PullMsgReq")
                            .addKeyValue("zt_str1", "PullMsgReq")
                            .setRealTimeUpload(true)
                            .send();
                }
            }

            if (null != mPullTaskHandler) {
                // The task reschedules itself unconditionally, so it runs every 10 s until
                // onPause, unInit or pullMessagesImmediately removes it.
                mPullTaskHandler.postDelayed(mCheckPushRunnable, CHECK_INTERVAL);
            }
        }
    };

    private void startNextPull() {
        if (0 != mRoomID) {
            // The request is sent before the next delay is scheduled, so the loop continues at a
            // steady rate regardless of how slowly replies arrive.
            push2Pull(mRoomID, mChannelId);
        }

        if (null != mPullTaskHandler) {
            long nextInterval = mHeartbeatInterval;
            // The user interval is used only while both the interval and the remaining count are
            // positive. Each use consumes one count, and afterwards the server interval applies
            // again.
            if (mHeartbeatIntervalUser > 0 && mUserIntervalCount > 0) {
                nextInterval = mHeartbeatIntervalUser;
                mUserIntervalCount --;
            }
            mPullTaskHandler.postDelayed(mPullRunnable, nextInterval);
        }
    }

    public void init(RoomPushServiceAdapter adapter) {
        this.adapter = adapter;
    }

    public void unInit() {
        adapter.getLogger().i(TAG, "uninit left recerver size: "+pushReceivers.size());
        // Clears ThreadCenter tasks registered under this object's key, in addition to the two
        // handler tasks below.
        ThreadCenter.clear(this);
        mPullTaskHandler.removeCallbacks(mPullRunnable);
        mPullTaskHandler.removeCallbacks(mCheckPushRunnable);

        pushReceivers.clear();

        // Resetting the count, cookie and dedupe lists means the next room starts its pull state
        // from scratch.
        mMaxMsgSeq = 0;
        mMaxMsgNum = 0;
        mRoomID = 0;
        sByteString = null;
        mEnterRoomTime = 0;
        mInfosArray = null;

        mCacheMessageListConst.clear();
        mCacheMessageListNoConst.clear();

        // Any runnable still queued on the UI thread will return itself to the now-empty pool
        // after it runs.
        mIdleRunnablePool.clear();
    }

    public void onPause() {
        adapter.getLogger().i(TAG, "onPause left recerver size: "+pushReceivers.size());
        // Only the timers stop here. Room, cookie and receivers are kept, so runWithNewRoom or
        // setPushInterval can restart pulling.
        ThreadCenter.clear(this);
        mPullTaskHandler.removeCallbacks(mPullRunnable);
        mPullTaskHandler.removeCallbacks(mCheckPushRunnable);
    }

    public void runWithNewRoom(int roomType, long roomId, String channelId) {
        mRoomType = roomType;
        // Set before pullMessagesImmediately, which does nothing while the room id is 0.
        mRoomID = (int) roomId;

        mChannelId = channelId;

        mEnterRoomTime = System.currentTimeMillis();

        // An exception partway through leaves mInfosArray partly filled. Pulling still starts
        // below.
        try {

            //初始化心跳额外数据
            mInfosArray = new JSONArray();
            mInfosArray.put(getHeatBeatInfoObj("client_type", String.valueOf(adapter.getAppGeneralInfo().getClientType())));
            mInfosArray.put(getHeatBeatInfoObj("uid",
                    String.valueOf(adapter.getLoginInfo().getLoginInfo().uid)));
            mInfosArray.put(getHeatBeatInfoObj("room_id", String.valueOf(roomId)));
            mInfosArray.put(getHeatBeatInfoObj("qimei", adapter.getAppGeneralInfo().getDeviceID()));
            mInfosArray.put(getHeatBeatInfoObj("userid", adapter.getLoginInfo().getBusinessUid()));
            mInfosArray.put(getHeatBeatInfoObj("source", adapter.getAppGeneralInfo().getSource()));
            mInfosArray.put(getHeatBeatInfoObj("program_id", adapter.getProgramId()));
            mInfosArray.put(getHeatBeatInfoObj("host_version", adapter.getAppGeneralInfo().getHostVersionName()));
            mInfosArray.put(getHeatBeatInfoObj("clientversion", ""));
            mInfosArray.put(getHeatBeatInfoObj("enterts", String.valueOf(mEnterRoomTime)));

            // 获取业务心跳额外参数
            SparseArray<String> bizInfoArray = adapter.getHostProxyInterface().getBizCommitData(LiveProxyInterface.BizCommitScene.MSG_CHANNEL);
            // Business data is added as one entry keyed "res4" whose value is a JSON object. For
            // example, keys 1 and 2 become {"1": v1, "2": v2}.
            if(bizInfoArray != null){
                JSONObject bizInfosObj = new JSONObject();
                JSONObject keyObject = new JSONObject();
                for( int i = 0; i < bizInfoArray.size(); i ++){
                    int key = bizInfoArray.keyAt(i);
                    String value = bizInfoArray.get(key);
                    keyObject.put(String.valueOf(key), value);
                }
                bizInfosObj.put("key", "res4");
                bizInfosObj.put("value", keyObject);
                mInfosArray.put(bizInfosObj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        pullMessagesImmediately();
    }

    /**
     * Bypasses dedupe and the room check and sends the given data straight to the UI-thread
     * dispatch.
     */
    public void doDebugPush(int cmd, byte[] data, int msgType, long msgUid, MsgSpeed msgSpeed) {
        PushNotifyRunnable pushRunnable = obtainRunnable(cmd, data, msgType, msgUid, msgSpeed);
        ThreadCenter.postDefaultUITask(pushRunnable);
    }

    /**
     * 获取当前拉取间隔，不小于最小间隔
     */
    public long getHeartbeatInterval() {
        // Before any response this returns the initial 1000, and after responses it returns at
        // least 500.
        return Math.max(mHeartbeatInterval, MIN_INTERVAL);

    }

    /**
     * 添加push回调
     */
    public void addPushReceiver(PushReceiver pushReceiver) {
        // Duplicate registrations are ignored.
        if (pushReceivers.contains(pushReceiver)) {
            return;
        }
        adapter.getLogger().i(TAG, "regitser push: "+pushReceiver+",this: "+this);
        pushReceivers.add(pushReceiver);
    }

    public void testPushNew(RoomMsgReadProxySvr.PullMsgRsp rsp) {
        // Runs pushNew on the caller's thread and skips protobuf parsing, so the room id check and
        // dedupe still apply.
        pushNew(rsp);
    }

    /**
     * 重置消息序号
     */
    public void resetStatus() {
        mMaxMsgSeq = 0;
    }


    /**
     * 删除push回调
     */
    public void removePushReceiver(PushReceiver pushReceiver) {
        // Removing a receiver that is not registered is a no-op.
        if (!pushReceivers.contains(pushReceiver)) {
            return;
        }
        adapter.getLogger().i(TAG, "un regitser push: "+pushReceiver+",this: "+this);
        pushReceivers.remove(pushReceiver);
    }

    /**
     * 设置单独间隔，为0恢复原有逻辑
     * @param interval 要设定的轮询间隔
     * @param lastMs 此次设定的最长时间
     */
    public void setPushInterval(long interval, long lastMs) {
        adapter.getLogger().d(TAG, "set push interval:%d, count:%d", interval, mUserIntervalCount);
        mHeartbeatIntervalUser = interval;
        if (mHeartbeatIntervalUser > 0){
            // The count is lastMs divided by the interval. For example, interval 200 with lastMs
            // 5000 gives 25 pulls at 200 ms before the server interval resumes. An interval of 0
            // or less clears the override.
            mUserIntervalCount = lastMs/interval;
        } else {
            mUserIntervalCount = 0;
        }
        // Restarts the loop at once, so the new interval takes effect without waiting for the
        // pending pull.
        pullMessagesImmediately();
    }
}
