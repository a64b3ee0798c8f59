/*
 * Runs each ad-player call and player event made through this proxy on one Looper thread, so that
 * the AdPlayerBackend is driven from that thread only. A public method or listener callback posts
 * a Message whose code picks a MessageAction from messageActions, and MessageDispatcher runs that
 * action on the looper. Commands return as soon as the message is posted. Queries, setOutputMute
 * and stop hold the write lock and wait up to 500 ms. The looper-side action stores its result in
 * a field and calls notifyLockWaiters, and requestCount and replyCount match each waiting call to
 * its reply.
 */
package com.tencent.qqlive.tvkplayer.ad.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlive.playerinterface.IQAdMediaPlayer;
import com.tencent.qqlive.playerinterface.IQAdPlayerView;
import com.tencent.qqlive.playerinterface.QAdUserInfo;
import com.tencent.qqlive.playerinterface.QAdVideoItem;
import com.tencent.qqlive.tvkplayer.tools.utils.PlayerLog;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKReadWriteLock;
import com.tencent.thumbplayer.api.TPPlayerDetailInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends ReaderManager to inherit no-op listener methods, and overrides only the event callbacks
 * it forwards to the looper.
 */
public class AdMediaPlayerProxy
        extends ReaderManager
        implements IQAdMediaPlayer
{
    private Looper looper;
    private String tag;
    private TVKReadWriteLock lock;
    /**
     * Bound to the looper passed in, so every MessageAction and backend call runs on that looper's
     * thread, one message at a time, in posting order.
     */
    private MessageDispatcher handler;
    /**
     * Result slots for the blocking calls: written on the looper thread before notifyLockWaiters
     * and read by the caller after its wait. Each keeps its previous value, 0 or false at first,
     * if the wait times out.
     */
    private long currentPositionMs;
    private long playDurationMs;
    private boolean pausing;
    private boolean playing;
    private boolean outputMuted;
    /**
     * Written by the code 14 action, but no caller waits for it.
     */
    private boolean loopPlay;
    private AdPlayerBackend backend;
    /**
     * Maps Message.what codes to the backend call for that code. The constructor fills it before
     * any method of this object can post.
     */
    private Map<Integer, MessageAction> messageActions = new HashMap<>();
    // Blocking requests sent and replies signalled, both guarded by the write lock.
    private long requestCount;
    private long replyCount;

    public AdMediaPlayerProxy(String paramString, Looper paramLooper, AdPlayerBackend paramAdPlayerBackend)
    {
        this.looper = paramLooper;
        this.backend = paramAdPlayerBackend;
        this.tag = paramString;
        this.looper = paramLooper;
        this.lock = new TVKReadWriteLock();
        this.handler = new MessageDispatcher(this.looper);
        // Must run before any post, because handleMessage silently drops codes that have no entry.
        registerMessageActions();
    }

    /**
     * Codes 2, 5, 6, 7, 12 and 21 finish a stop or store a result and then call notifyLockWaiters
     * to release a blocked caller. The other codes only forward to the backend and signal nobody.
     */
    private void registerMessageActions()
    {
        this.messageActions.put(Integer.valueOf(1), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                AdMediaPlayerProxy.this.backend.startPlayback();
            }
        });
        this.messageActions.put(Integer.valueOf(2), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                AdMediaPlayerProxy.this.backend.stopPlayback();
                AdMediaPlayerProxy.this.notifyLockWaiters();
            }
        });
        this.messageActions.put(Integer.valueOf(22), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                AdMediaPlayerProxy.this.backend.setPlayerOptionalParams2((Map)paramAnonymousMessage.obj);
            }
        });

        this.messageActions.put(Integer.valueOf(3), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                AdMediaPlayerProxy.this.backend.pausePlayback();
            }
        });
        this.messageActions.put(Integer.valueOf(4), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                // Open needs both the item list and the duration, but a Message carries one obj,
                // so they travel bundled in OpenParams.
                AdPlayerParams.OpenParams localOpenParams = (AdPlayerParams.OpenParams)paramAnonymousMessage.obj;
                AdMediaPlayerProxy.this.backend.openPlayer2(localOpenParams.items, localOpenParams.durationMs);
            }
        });
        this.messageActions.put(Integer.valueOf(5), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                // Runs on the looper thread. The field is stored before the notify, so the waiting
                // getCurrentPositionMs reads the fresh value once it wakes.
                AdMediaPlayerProxy.this.currentPositionMs = AdMediaPlayerProxy.this.backend.getCurrentPosition();
                AdMediaPlayerProxy.this.notifyLockWaiters();
            }
        });
        this.messageActions.put(Integer.valueOf(21), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                AdMediaPlayerProxy.this.playDurationMs = AdMediaPlayerProxy.this.backend.getPlayDuration2();
                AdMediaPlayerProxy.this.notifyLockWaiters();
            }
        });
        this.messageActions.put(Integer.valueOf(6), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                AdMediaPlayerProxy.this.pausing = AdMediaPlayerProxy.this.backend.isPausing2();
                AdMediaPlayerProxy.this.notifyLockWaiters();
            }
        });
        this.messageActions.put(Integer.valueOf(7), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                AdMediaPlayerProxy.this.playing = AdMediaPlayerProxy.this.backend.isPlaying2();
                AdMediaPlayerProxy.this.notifyLockWaiters();
            }
        });
        this.messageActions.put(Integer.valueOf(8), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                AdMediaPlayerProxy.this.backend.seekToNextVideo2();
            }
        });
        this.messageActions.put(Integer.valueOf(9), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                AdMediaPlayerProxy.this.backend.setAudioGain(((Float)paramAnonymousMessage.obj).floatValue());
            }
        });
        this.messageActions.put(Integer.valueOf(10), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                AdMediaPlayerProxy.this.backend.updateRenderSurface2((IQAdPlayerView)paramAnonymousMessage.obj);
            }
        });
        this.messageActions.put(Integer.valueOf(11), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                AdMediaPlayerProxy.this.backend.updateUserInfo2((QAdUserInfo)paramAnonymousMessage.obj);
            }
        });
        this.messageActions.put(Integer.valueOf(12), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                AdMediaPlayerProxy.this.outputMuted = AdMediaPlayerProxy.this.backend.setOutputMuted(((Boolean)paramAnonymousMessage.obj).booleanValue());
                AdMediaPlayerProxy.this.notifyLockWaiters();
            }
        });
        this.messageActions.put(Integer.valueOf(14), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                // Stores the backend's answer but signals nobody, which matches setLoopPlay not
                // waiting.
                AdMediaPlayerProxy.this.loopPlay = AdMediaPlayerProxy.this.backend.setLoopPlay2(((Boolean)paramAnonymousMessage.obj).booleanValue());
            }
        });
        this.messageActions.put(Integer.valueOf(13), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                AdMediaPlayerProxy.this.backend.setCallback((IQAdMediaPlayer.IQAdMediaPlayerCallBack)paramAnonymousMessage.obj);
            }
        });
        this.messageActions.put(Integer.valueOf(16), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                AdMediaPlayerProxy.this.backend.onSeekComplete();
            }
        });
        this.messageActions.put(Integer.valueOf(15), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                AdMediaPlayerProxy.this.backend.onCompletion();
            }
        });
        this.messageActions.put(Integer.valueOf(20), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                AdMediaPlayerProxy.this.backend.onBufferingEnd();
            }
        });
        this.messageActions.put(Integer.valueOf(18), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                // Unpacks the fields that onObjectEvent boxed on the calling thread and passes
                // them on unchanged.
                AdPlayerParams.ObjectEventParams localObjectEventParams = (AdPlayerParams.ObjectEventParams)paramAnonymousMessage.obj;
                AdMediaPlayerProxy.this.backend.onObjectEvent(localObjectEventParams.type, localObjectEventParams.arg1, localObjectEventParams.arg2, localObjectEventParams.payload);
            }
        });
        this.messageActions.put(Integer.valueOf(17), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                AdPlayerParams.IntEventParams localIntEventParams = (AdPlayerParams.IntEventParams)paramAnonymousMessage.obj;
                AdMediaPlayerProxy.this.backend.onIntEvent(localIntEventParams.type, localIntEventParams.arg1, localIntEventParams.arg2, localIntEventParams.arg3);
            }
        });
        this.messageActions.put(Integer.valueOf(19), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                AdPlayerParams.LongEventParams localLongEventParams = (AdPlayerParams.LongEventParams)paramAnonymousMessage.obj;
                AdMediaPlayerProxy.this.backend.onLongEvent(localLongEventParams.arg1, localLongEventParams.arg2);
            }
        });
        this.messageActions.put(Integer.valueOf(23), new MessageAction()
        {
            @Override
            public void handle(Message paramAnonymousMessage)
            {
                TPPlayerDetailInfo localTPPlayerDetailInfo = (TPPlayerDetailInfo)paramAnonymousMessage.obj;
                AdMediaPlayerProxy.this.backend.updatePlayerDetailInfo(localTPPlayerDetailInfo);
            }
        });
    }

    /**
     * Blocking query: holds the write lock, posts code 5, waits up to 500 ms for the reply, then
     * returns currentPositionMs. After a timeout this is the last stored value, or 0 if no reply
     * has ever arrived.
     */
    public long getCurrentPositionMs()
    {
        try
        {
            this.lock.writeLock().lock();
            sendMessage(5, null);
            waitForResult("getCurrentPositionMs", 500L);
        }
        finally
        {
            this.lock.writeLock().unlock();
        }
        return this.currentPositionMs;
    }

    /**
     * Same blocking pattern as getCurrentPositionMs, using code 21 and the playDurationMs slot.
     */
    public long getPlayDuration()
    {
        try
        {
            this.lock.writeLock().lock();
            sendMessage(21, null);
            waitForResult("getPlayDuration", 500L);
        }
        finally
        {
            this.lock.writeLock().unlock();
        }
        return this.playDurationMs;
    }

    /**
     * Same blocking pattern, using code 6 and the pausing slot.
     */
    public boolean isPausing()
    {
        try
        {
            this.lock.writeLock().lock();
            sendMessage(6, null);
            waitForResult("isPausing", 500L);
        }
        finally
        {
            this.lock.writeLock().unlock();
        }
        return this.pausing;
    }

    /**
     * Same blocking pattern, using code 7 and the playing slot.
     */
    public boolean isPlaying()
    {
        try
        {
            this.lock.writeLock().lock();
            sendMessage(7, null);
            waitForResult("isPlaying", 500L);
        }
        finally
        {
            this.lock.writeLock().unlock();
        }
        return this.playing;
    }

    /**
     * Non-blocking: the player opens later on the looper thread, after anything already queued.
     */
    public void openPlayer(List<QAdVideoItem> paramList, long paramLong)
    {
        AdPlayerParams.OpenParams localOpenParams = new AdPlayerParams.OpenParams();
        localOpenParams.items = paramList;
        localOpenParams.durationMs = paramLong;
        sendMessage(4, localOpenParams);
    }

    public void pause()
    {
        sendMessage(3, null);
    }

    public void seekToNextVideo()
    {
        sendMessage(8, null);
    }

    public void setAudioGainRatio(float paramFloat)
    {
        sendMessage(9, Float.valueOf(paramFloat));
    }

    /**
     * Returns true at once without waiting, so the result does not reflect the backend's answer,
     * which lands in loopPlay on the looper thread.
     */
    public boolean setLoopPlay(boolean paramBoolean)
    {
        sendMessage(14, Boolean.valueOf(paramBoolean));
        return true;
    }

    /**
     * Blocking: returns the backend's result for the new mute flag, or the previous outputMuted
     * value if no reply arrives within 500 ms.
     */
    public boolean setOutputMute(boolean paramBoolean)
    {

        try
        {
            this.lock.writeLock().lock();
            sendMessage(12, Boolean.valueOf(paramBoolean));
            waitForResult("setOutputMute", 500L);
        }
        finally
        {
            this.lock.writeLock().unlock();
        }
        return this.outputMuted;
    }


    /**
     * The map reference itself is posted, and the backend reads it later on the looper thread.
     */
    public void setPlayerOptionalParams(Map<Integer, Object> paramMap)
    {
        sendMessage(22, paramMap);
    }

    public void setQAdMediaPlayerCallback(IQAdMediaPlayer.IQAdMediaPlayerCallBack paramIQAdMediaPlayerCallBack)
    {
        sendMessage(13, paramIQAdMediaPlayerCallBack);
    }

    /**
     * Non-blocking: the backend starts playback when the looper reaches this message.
     */
    public void start()
    {
        sendMessage(1, null);
    }

    /**
     * Blocks for at most 500 ms until the looper has run stopPlayback. It returns normally on a
     * timeout too, and the stop then stays queued.
     */
    public void stop()
    {
        try
        {
            this.lock.writeLock().lock();
            sendMessage(2, null);
            waitForResult("stop", 500L);
        }
        finally
        {
            this.lock.writeLock().unlock();
        }
    }

    public void updateRenderSurface(IQAdPlayerView paramIQAdPlayerView)
    {
        sendMessage(10, paramIQAdPlayerView);
    }

    public void updateUserInfo(QAdUserInfo paramQAdUserInfo)
    {
        sendMessage(11, paramQAdUserInfo);
    }

    // Wakes a caller blocked in waitForResult once the looper thread has stored the reply.
    private void notifyLockWaiters()
    {
        this.lock.writeLock().lock();
        // The count is raised before the signal, so a waiter that wakes late or spuriously can
        // still find its reply by comparing counts instead of relying on the signal.
        this.replyCount += 1L;
        this.lock.writeLockCondSignalAll();
        this.lock.writeLock().unlock();
    }

    /**
     * Listener callbacks come in on whatever thread the player uses. Each is re-posted so the
     * backend sees events and commands in one order, on the looper thread.
     */
    @Override
    public void onBufferingEnd()
    {
        sendMessage(20, null);
    }

    @Override
    public void onCompletion()
    {
        sendMessage(15, null);
    }

    @Override
    public void onSeekComplete()
    {
        sendMessage(16, null);
    }

    @Override
    public void onObjectEvent(int paramInt, long paramLong1, long paramLong2, Object paramObject)
    {
        // The four values don't fit in a Message's two int args, so they are boxed in a params
        // object carried as obj.
        AdPlayerParams.ObjectEventParams localObjectEventParams = new AdPlayerParams.ObjectEventParams();
        localObjectEventParams.type = paramInt;
        localObjectEventParams.arg1 = paramLong1;
        localObjectEventParams.arg2 = paramLong2;
        localObjectEventParams.payload = paramObject;
        sendMessage(18, localObjectEventParams);
    }

    @Override
    public void onIntEvent(int paramInt1, int paramInt2, long paramLong1, long paramLong2)
    {
        AdPlayerParams.IntEventParams localIntEventParams = new AdPlayerParams.IntEventParams();
        localIntEventParams.type = paramInt1;
        localIntEventParams.arg1 = paramInt2;
        localIntEventParams.arg2 = paramLong1;
        localIntEventParams.arg3 = paramLong2;
        sendMessage(17, localIntEventParams);
    }

    @Override
    public void onPlayerDetailInfo(TPPlayerDetailInfo paramTPPlayerDetailInfo)
    {
        sendMessage(23, paramTPPlayerDetailInfo);
    }

    @Override
    public void onLongEvent(long paramLong1, long paramLong2)
    {
        AdPlayerParams.LongEventParams localLongEventParams = new AdPlayerParams.LongEventParams();
        localLongEventParams.arg1 = paramLong1;
        localLongEventParams.arg2 = paramLong2;
        sendMessage(19, localLongEventParams);
    }

    /**
     * Posts at once with no null check and no de-duplication; the false, false and 0 turn off
     * every option of postMessage.
     */
    private void sendMessage(int paramInt, Object paramObject)
    {
        postMessage(paramInt, 0, 0, paramObject, false, false, 0L);
    }

    /**
     * If paramBoolean1 is set, a null obj is refused. If paramBoolean2 is set, queued messages
     * with the same code are dropped first, so only the newest one is pending. paramLong is the
     * delay in milliseconds.
     */
    private void postMessage(int paramInt1, int paramInt2, int paramInt3, Object paramObject, boolean paramBoolean1, boolean paramBoolean2, long paramLong)
    {
        this.lock.readLock().lock();
        if (this.handler == null)
        {
            PlayerLog.info(this.tag, messageName(paramInt1) + " , send failed , handler null");
            this.lock.readLock().unlock();
            return;
        }
        if ((paramBoolean1) && (paramObject == null))
        {
            PlayerLog.info(this.tag, messageName(paramInt1) + ", send failed , params null");
            this.lock.readLock().unlock();
            return;
        }
        if (paramBoolean2) {
            this.handler.removeMessages(paramInt1);
        }
        Message localMessage = this.handler.obtainMessage();
        localMessage.what = paramInt1;
        localMessage.arg1 = paramInt2;
        localMessage.arg2 = paramInt3;
        localMessage.obj = paramObject;
        // Even a 0 delay queues the message behind those already pending instead of running it
        // inline, so no backend code runs on the caller's thread.
        this.handler.sendMessageDelayed(localMessage, paramLong);
        this.lock.readLock().unlock();
    }

    /**
     * The caller must already hold the write lock: requestCount is raised and replyCount is read
     * under it.
     */
    private void waitForResult(String paramString, long paramLong)
    {
        // Replies arrive in the order the blocking requests were sent, so this call's reply is
        // the one that brings replyCount up to its own request number.
        long l = ++this.requestCount;
        // The deadline is fixed once, in nanoseconds: 500 ms adds 500,000,000 to nanoTime.
        long deadline = System.nanoTime() + paramLong * 1000000L;
        long remaining = paramLong;
        // The loop ends when the reply arrives or time runs out. Neither case raises an error, so
        // callers can't tell them apart.
        while ((this.replyCount < l) && (remaining > 0L))
        {
            awaitCondition(remaining);
            // The wait is recomputed from the fixed deadline so that repeated wakeups can't
            // stretch the total. If woken 380 ms in, the next wait is 120 ms. Integer division
            // rounds down, so under 1 ms left ends the loop.
            remaining = (deadline - System.nanoTime()) / 1000000L;
        }
    }

    /**
     * Waits on the write lock's condition for at most paramLong milliseconds.
     */
    private void awaitCondition(long paramLong)
    {
        this.lock.writeLockCondWait(paramLong);
    }

    private String messageName(int paramInt)
    {
        return null;
    }

    private class MessageDispatcher extends Handler
    {
        private MessageDispatcher(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message paramMessage)
        {
            // With no backend the message is dropped without calling notifyLockWaiters, so a
            // blocking caller waits out its full 500 ms.
            if (AdMediaPlayerProxy.this.backend == null)
            {
                PlayerLog.warn(AdMediaPlayerProxy.this.tag, "handle listener is null, return");
                return;
            }
            AdMediaPlayerProxy.MessageAction localMessageAction = (AdMediaPlayerProxy.MessageAction)AdMediaPlayerProxy.this.messageActions.get(Integer.valueOf(paramMessage.what));
            // Codes without an entry are ignored.
            if (localMessageAction != null) {
                localMessageAction.handle(paramMessage);
            }
        }
    }

    /**
     * One instance per message code. It receives the whole Message so it can unpack obj.
     */
    interface MessageAction
    {
        void handle(Message paramMessage);
    }

    /**
     * Does the real player work. This proxy calls it only from the looper thread, through
     * messageActions.
     */
    public  interface AdPlayerBackend
    {
        void startPlayback();
        void stopPlayback();
        void pausePlayback();
        void seekToNextVideo2();
        void setAudioGain(float paramFloat);
        void openPlayer2(List<QAdVideoItem> paramList, long paramLong);
        void updateRenderSurface2(IQAdPlayerView paramIQAdPlayerView);
        long getCurrentPosition();
        long getPlayDuration2();
        boolean isPausing2();
        boolean isPlaying2();
        void updateUserInfo2(QAdUserInfo paramQAdUserInfo);
        boolean setOutputMuted(boolean paramBoolean);
        boolean setLoopPlay2(boolean paramBoolean);
        void setCallback(IQAdMediaPlayer.IQAdMediaPlayerCallBack paramIQAdMediaPlayerCallBack);
        void setPlayerOptionalParams2(Map<Integer, Object> paramMap);
        void onSeekComplete();
        void onCompletion();
        void onBufferingEnd();
        void onObjectEvent(int paramInt, long paramLong1, long paramLong2, Object paramObject);
        void onIntEvent(int paramInt1, int paramInt2, long paramLong1, long paramLong2);
        void onLongEvent(long paramLong1, long paramLong2);
        void updatePlayerDetailInfo(TPPlayerDetailInfo paramTPPlayerDetailInfo);
    }
}
