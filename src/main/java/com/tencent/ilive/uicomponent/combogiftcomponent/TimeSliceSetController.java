/*
 * Schedules the on-screen playback of combo gift events and reports when each one is over. Each
 * event is keyed by combo sequence (or blind-box sequence), sender uin and gift id. Events from
 * other senders wait in a pending map, and nextTimeSlice, run on the UI thread, hands one waiting
 * key at a time to the listener as slices free up. yield releases a slice and moves a fully shown
 * gift into a delay-clear map. A runnable that reposts itself every second expires entries there
 * and sends the over message. Self-sent gifts skip the slice queue and live only in the
 * delay-clear map, while add also checks the incoming count against the gift's click-effect
 * thresholds to publish luxury animations.
 */
package com.tencent.ilive.uicomponent.combogiftcomponent;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.uicomponent.combogiftcomponent.util.ArrayUtils;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.ComboGIftAdapter;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.ComboGiftData;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.ComboGiftInfo;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.OnPresentGiftOverData;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.OnQueryCGInfoListener;
import com.tencent.ilivesdk.giftservice_interface.model.GiftExtType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 连送礼物时间片设置组件
 * <p>
 * 用来维护礼物的播放队列
 */
public class TimeSliceSetController implements ThreadCenter.HandlerKeyable {
    private static final String TAG = "TimeSliceSetController";
    //连击礼物信息列表
    private ConcurrentHashMap<PlayKey, GiftPlayInfo> mComboGiftInfoHashMap;
    //正在使用时间片的礼物
    private List<PlayKey> mRunningSliceGiftId;
    //滞留礼物map，进入该Map的礼物等待清理统计
    private ConcurrentHashMap<PlayKey, GiftPlayInfo> mDelayClearMap;
    //防止多次开启清理Map的清理检测线程
    private boolean mIsStartRunDelayClearRunnable;

    /**
     * Supplies the free and maximum slice counts, accepts slice allocations, and is told of every
     * self-sent gift.
     */
    private OnTimeSliceSetControllerListener mOnTimeSliceSetControllerListener;
    private ComboGIftAdapter sComboGiftAdapter;
    /**
     * Static, so each new controller overwrites it for all instances; a combo count found in this
     * resource array makes the event a special-number gift.
     */
    public static int[] mSpecialComboNum;
    /**
     * Target for luxury animations and over messages; unInit sets it to null, after which
     * showLuxuryAnimation and taskOver do nothing.
     */
    private ComboGiftComponentImpl mComboGiftComponentImpl;

    public TimeSliceSetController(Context context, ComboGIftAdapter comboGIftAdapter,
                                  OnTimeSliceSetControllerListener onTimeSliceSetControllerListener,
                                  ComboGiftComponentImpl comboGiftComponentImpl) {
        mComboGiftInfoHashMap = new ConcurrentHashMap<>();
        mRunningSliceGiftId = new ArrayList<>();
        mDelayClearMap = new ConcurrentHashMap<>();
        mIsStartRunDelayClearRunnable = false;
        sComboGiftAdapter = comboGIftAdapter;
        mComboGiftComponentImpl = comboGiftComponentImpl;
        // Loaded from resources here, so any lookup of special numbers needs at least one
        // controller to have been constructed.
        mSpecialComboNum = context.getResources().getIntArray(R.array.special_gift_number);
        mOnTimeSliceSetControllerListener = onTimeSliceSetControllerListener;
    }

    /**
     * Entry point for every received combo event. comboGiftData must not be null, because its
     * fields are read here before the null checks in addFromSelf or addFromOther run.
     */
    public void add(ComboGiftData comboGiftData) {
        //是否是自己送的礼物
        if (comboGiftData.mSenderUin == sComboGiftAdapter.getAccountUin() &&!GiftExtType.GIFT_EXT_TYPE_INBOX.equals(comboGiftData.mGiftExtType)) {
            addFromSelf(comboGiftData);
        } else {
            addFromOther(comboGiftData);
        }

        // The clear runnable posts itself again at the end of every run, so a single start keeps
        // it going until ThreadCenter.clear removes it.
        if (!mIsStartRunDelayClearRunnable) {
            ThreadCenter.postDelayedUITask(this, mDelayClearRunnable, DELAY_CLEAR_ELAPSE);
            mIsStartRunDelayClearRunnable = true;
        }
        // Runs after the play info is stored, because needShowLuxuryAnimation looks that info up
        // by key and gives up when it is absent.
        checkNeedShowEffect(comboGiftData);
    }

    private void addFromOther(ComboGiftData comboGiftData) {
        if (comboGiftData == null) {
            return;
        }
        sComboGiftAdapter.getLogger().d(TAG, "addFromOther gift name "+comboGiftData.giftName+" gift id "+comboGiftData.giftId+" comboCount "+comboGiftData.comboCount);
        PlayKey playKey = getPlayKeyByComboData(comboGiftData);
        GiftPlayInfo playInfo = mComboGiftInfoHashMap.get(playKey);
        // A gift that already finished and is waiting for clean-up is moved back into the pending
        // map when it gets another combo. It keeps its shownEffectNum and isShownOver, so effects
        // and over messages are not repeated for that entry.
        if (playInfo == null && mDelayClearMap.containsKey(playKey)) {
            playInfo = mDelayClearMap.remove(playKey);
            mComboGiftInfoHashMap.put(playKey, playInfo);
        }
        // Blind-box events are never marked as special numbers, even when their count is in the
        // array.
        if (ArrayUtils.contains(mSpecialComboNum, comboGiftData.comboCount)&&!GiftExtType.GIFT_EXT_TYPE_INBOX.equals(comboGiftData.mGiftExtType)) {
            sComboGiftAdapter.getLogger().i(TAG, "addFromOther special number");
            if (playInfo != null) {
                if (playInfo.comboGiftData != null) {
                    // A special count marks the gift when it differs from the stored count. A
                    // repeat of the same count does not mark it again.
                    if (playInfo.comboGiftData.comboCount != comboGiftData.comboCount) {
                        comboGiftData.isSpecialNumGift = true;
                    }
                }
            } else {
                comboGiftData.isSpecialNumGift = true;
            }
        }
        if (playInfo == null) {
            sComboGiftAdapter.getLogger().d(TAG, "create new GiftPlayInfo");
            playInfo = new GiftPlayInfo();
            playInfo.isFromSelf = false;
            playInfo.comboGiftData = comboGiftData;
            playInfo.isGiftInBox = GiftExtType.GIFT_EXT_TYPE_INBOX.equals(comboGiftData.mGiftExtType);
            // Sets the starting point for effect thresholds so that only those reached by this
            // batch can fire. For example, comboCount 15 and giftnum 5 give 9, so a threshold of
            // 10 can still fire but 5 cannot. comboCount 3 and giftnum 5 give max(0, -3) = 0.
            int lastShowEffectNum = Math.max(0, comboGiftData.comboCount - comboGiftData.giftnum - 1);
            playInfo.shownEffectNum = lastShowEffectNum;
            mComboGiftInfoHashMap.put(playKey, playInfo);
        } else {
            sComboGiftAdapter.getLogger().i(TAG, "has GiftPlayInfo gift name "+comboGiftData.giftName+" gift id "+comboGiftData.giftId);
            // Blind-box counts are cumulative: the incoming count is added to the stored one. A
            // stored 4 plus an incoming 2 becomes 6 before the comparison below.
            if (GiftExtType.GIFT_EXT_TYPE_INBOX.equals(comboGiftData.mGiftExtType) && playInfo.comboGiftData != null) {
                sComboGiftAdapter.getLogger().d(TAG, "GiftPlayInfo gift name "+playInfo.comboGiftData.giftName+" gift id "+playInfo.comboGiftData.giftId+" history count "+playInfo.comboGiftData.comboCount);
                comboGiftData.comboCount += playInfo.comboGiftData.comboCount;
            }
        }

        sComboGiftAdapter.getLogger().i(TAG, "addFromOther playKey.uin = " + playKey.uin + " playKey.seq = " + playKey.seq + " playKey.giftid = " + playKey.giftId+" total count = "+comboGiftData.comboCount);

        // Only a count at least as high as the stored one replaces the data, so a late, lower
        // event cannot rewind the combo. A lastClearCalcTime of 0 makes the clear runnable skip
        // the entry.
        if (playInfo.comboGiftData == null || playInfo.comboGiftData.comboCount <= comboGiftData.comboCount) {
            playInfo.comboGiftData = comboGiftData;
            playInfo.lastClearCalcTime = 0; //有新礼物就要更新状态
        }
        // Posted rather than run inline, so the allocation happens on the UI thread after this
        // event is stored.
        nextTimeSlice();
    }

    /**
     * Uses the cached gift info when the adapter has it. Otherwise it queries asynchronously and
     * evaluates effects in the callback against whatever play info exists when the callback runs.
     */
    private void checkNeedShowEffect(final ComboGiftData comboGiftData) {
        ComboGiftInfo comboGiftInfo = sComboGiftAdapter.getComboGiftInfo(comboGiftData.giftType, comboGiftData.giftId, true);
        if (comboGiftInfo == null) {
            sComboGiftAdapter.getLogger().e(TAG, " checkNeedShowEffect info ==null");
            sComboGiftAdapter.queryComboGiftInfo(comboGiftData.giftId, new OnQueryCGInfoListener() {
                @Override
                public void onGetComboGiftInfo( ComboGiftInfo info) {
                    if (info != null) {
                        needShowLuxuryAnimation(comboGiftData, info);
                    } else {
                        sComboGiftAdapter.getLogger().e(TAG, " checkNeedShowEffect queryComboGiftInfo info ==null");
                    }
                }
            });
            return;
        }
        needShowLuxuryAnimation(comboGiftData, comboGiftInfo);
    }

    /**
     * mEffectNum carries the highest effect threshold recorded for the gift, not its combo count.
     */
    @NonNull
    private OnPresentGiftOverData getOnPresentGiftOverData(ComboGiftData comboGiftData, int shownEffectNum) {
        OnPresentGiftOverData onPresentGiftOverData = new OnPresentGiftOverData();
        onPresentGiftOverData.mSendNickName = comboGiftData.mSenderName;
        onPresentGiftOverData.mComboSeq = comboGiftData.comboSeq;
        onPresentGiftOverData.mEffectNum = shownEffectNum;
        onPresentGiftOverData.mGiftId = comboGiftData.giftId;
        onPresentGiftOverData.mGiftName = comboGiftData.giftName;
        onPresentGiftOverData.mGiftType = comboGiftData.giftType;
        onPresentGiftOverData.mSendCount = comboGiftData.comboCount;
        onPresentGiftOverData.mConsumerUin = comboGiftData.mSenderUin;
        // The icon URL is built by the adapter from the icon and the gift timestamp, not copied
        // from the event.
        onPresentGiftOverData.mGiftIconUrl = sComboGiftAdapter.getComboGiftLogoUrl(comboGiftData.giftIcon, comboGiftData.giftTimestamp);
        onPresentGiftOverData.mHeadUrl = comboGiftData.mConsumerLogoUrl;
        onPresentGiftOverData.mSendGiftFrom = comboGiftData.sendGiftFrom;
        onPresentGiftOverData.mPlayName = comboGiftData.playName;

        onPresentGiftOverData.mBusinessUid = comboGiftData.mBusinessUid;
        onPresentGiftOverData.mSenderClientType = comboGiftData.mSenderClientType;
        onPresentGiftOverData.mMsgExtInfo = comboGiftData.mMsgExtInfo;
        //盲盒礼物标识
        onPresentGiftOverData.mGiftExtType = comboGiftData.mGiftExtType;
        onPresentGiftOverData.mBlindBoxGiftInfo = comboGiftData.mBlindBoxGiftInfo;
        return onPresentGiftOverData;
    }

    /**
     * Self-sent gifts never enter the pending map, so they never take a slice. Their play info
     * lives only in the delay-clear map and expires duration + 2000 ms after the latest event for
     * the key.
     */
    private void addFromSelf(ComboGiftData comboGiftData) {
        if (comboGiftData == null) {
            return;
        }
        PlayKey localKey = getPlayKeyByComboData(comboGiftData);
        sComboGiftAdapter.getLogger().i(TAG, "addFromSelf seq:" + localKey.seq + ", uin:" + localKey.uin);

        // Looks only in the delay-clear map, because the pending map never holds a self,
        // non-blind-box key.
        GiftPlayInfo playInfo = mDelayClearMap.get(localKey);
        if (ArrayUtils.contains(mSpecialComboNum, comboGiftData.comboCount)) {
            // A special count is applied when no entry exists or when it differs from the stored
            // count; repeating the same special count does not mark the event again.
            if (playInfo == null || playInfo.comboGiftData.comboCount != comboGiftData.comboCount) {
                if (playInfo == null) {
                    playInfo = new GiftPlayInfo();
                    playInfo.isFromSelf = true;
                    playInfo.isGiftInBox = GiftExtType.GIFT_EXT_TYPE_INBOX.equals(comboGiftData.mGiftExtType);
                    mDelayClearMap.put(localKey, playInfo);
                }
                comboGiftData.isSpecialNumGift = true;
                // For example, a special count of 66 sets shownComboCount to 63.
                playInfo.shownComboCount = comboGiftData.comboCount - 3;
            }
        }
        if (playInfo == null) {
            playInfo = new GiftPlayInfo();
            playInfo.isFromSelf = true;
            playInfo.isGiftInBox = GiftExtType.GIFT_EXT_TYPE_INBOX.equals(comboGiftData.mGiftExtType);
            mDelayClearMap.put(localKey, playInfo);
            sComboGiftAdapter.getLogger().i(TAG, "addFromSelf info == null");
        }
        if (playInfo.comboGiftData == null || (playInfo.comboGiftData.comboCount <= comboGiftData.comboCount)) {
            playInfo.comboGiftData = comboGiftData;
        }
        // Refreshed on every self event, so the expiry countdown restarts with each new combo from
        // the local account.
        playInfo.lastClearCalcTime = System.currentTimeMillis();
        // Fired for every self event, whether or not the stored data was replaced.
        mOnTimeSliceSetControllerListener.onSelfSendEvent(comboGiftData);
    }

    /**
     * Collects effect events for this combo into one batch and publishes them together; some
     * non-batched effects are shown immediately by handleGiftData instead.
     */
    private void needShowLuxuryAnimation(ComboGiftData comboGiftData, ComboGiftInfo info) {
        ArrayList<ComboGiftInfo.GiftNewEffect> effectList = info.clickEffectList;
        if (effectList == null || effectList.size() == 0) {
            sComboGiftAdapter.getLogger().e(TAG, " checkNeedShowEffect effectList ==null");
            return;
        }
        ArrayList<ComboGiftData> waitPublishEvents = new ArrayList<>();

        GiftPlayInfo playInfo = getGiftPlayInfo(comboGiftData);
        if (playInfo == null) {
            sComboGiftAdapter.getLogger().e(TAG, " playInfo is null");
            return;
        }
        // With a single effect, its multiples are tested in turn (effectNum times i up to
        // comboCount), capped at 100 rounds. For effectNum 10 and comboCount 35, rounds 1 to 3 run
        // and round 4 stops at 40. A threshold above 1 passes the shown check only on its first
        // round, because that round raises shownEffectNum.
        if (info.clickEffectList.size() <= 1) {
            sComboGiftAdapter.getLogger().e(TAG, " effectList size  < 1");
            for (int i = 1; ; i++) {
                ComboGiftInfo.GiftNewEffect newEffect = info.clickEffectList.get(0);
                if (newEffect.effectNum * i <= comboGiftData.comboCount && i <= 100) {
                    if (handleGiftDataInLoop(comboGiftData, info, playInfo, waitPublishEvents, newEffect) == LOOP_BREAK) {
                        break;
                    }
                } else {
                    break;
                }
            }
        } else {
            // Walks the list in order and stops at the first threshold above the count, so any
            // later entries are not checked even if they are smaller.
            for (ComboGiftInfo.GiftNewEffect newEffect : info.clickEffectList) {
                if (newEffect.effectNum > comboGiftData.comboCount) {
                    break;
                }
                int ret = handleGiftDataInLoop(comboGiftData, info, playInfo, waitPublishEvents, newEffect);
                if (ret == LOOP_BREAK) {
                    break;
                }
            }
        }
        // The batch is wrapped in a new ComboGiftData whose data list holds the individual effect
        // events.
        if (waitPublishEvents.size() != 0) {
            ComboGiftData combo = new ComboGiftData();
            combo.data = waitPublishEvents;
            showLuxuryAnimation(combo);
        }
        sComboGiftAdapter.getLogger().e(TAG, " effect finish");
    }

    /**
     * Return codes that tell the caller's effect loop whether to stop.
     */
    private static final int LOOP_CONTINUE = 0;
    private static final int LOOP_BREAK = 1;

    /**
     * Decides whether one effect threshold fires for this event and records it in
     * playInfo.shownEffectNum. For a special count of 66 with thresholds 1, 10 and 66: thresholds
     * 1 and 10 only raise shownEffectNum, and 66 matches exactly, is queued, and stops the loop
     * when giftType is 101.
     */
    private int handleGiftDataInLoop(ComboGiftData comboGiftData,
                                     ComboGiftInfo info, GiftPlayInfo playInfo,
                                     ArrayList<ComboGiftData> waitPublishEvents,
                                     ComboGiftInfo.GiftNewEffect newEffect) {
        int effectNum = newEffect.effectNum;
        // A threshold of 1 bypasses the already-shown check, so the level-one effect can fire on
        // every event.
        if (effectNum == 1 || playInfo.shownEffectNum < effectNum) {
            if (effectNum <= comboGiftData.comboCount) {
                // Raised even when a special-number event does not publish this effect, so lower
                // thresholds are treated as shown afterwards.
                playInfo.shownEffectNum = Math.max(playInfo.shownEffectNum, effectNum);
                ComboGiftData combo = getComboGiftData(info, playInfo, newEffect, comboGiftData.isSpecialNumGift);
                sComboGiftAdapter.getLogger().d(TAG, "on show effect : gift id:" + info.giftId);
                if (!comboGiftData.isSpecialNumGift) {
                    handleGiftData(waitPublishEvents, combo, comboGiftData.giftnum, info.giftType, newEffect.effectNum);
                    //如果是超级连击了，就需要退出了。
                    return LOOP_BREAK;
                } else {
                    if (comboGiftData.comboCount == effectNum) {
                        waitPublishEvents.add(combo);
                        // Only type 101 stops after an exact special match; for other types, later
                        // thresholds in the list are still evaluated.
                        if (effectNum != 1 && info.giftType == 101) {
                            return LOOP_BREAK;
                        }
                    }
                }
            }
        }
        return LOOP_CONTINUE;
    }

    /**
     * Completion reported from outside. The entry stays in its map, but isShownOver makes sure
     * only one over message is sent for it.
     */
    public void handleOverGiftData(OnPresentGiftOverData overData) {
        if (overData == null) return;
        sComboGiftAdapter.getLogger().d(TAG, "handleOverGiftData Uin = " + overData.mConsumerUin + " ComboSeq = " + overData.mComboSeq);
        taskOver(findPlayTask(overData));
    }

    /**
     * combCount receives the event's giftnum. A type other than 101 is shown at once by itself.
     * Type 101 with threshold 1 queues one clone per gift in the batch, with at least one, so
     * giftnum 5 queues 5. Type 101 with any other threshold adds nothing here.
     */
    private void handleGiftData(ArrayList<ComboGiftData> waitPublishEvents, ComboGiftData giftData, int combCount, int giftType, int effectNum) {
        if (giftType != 101) {
            sComboGiftAdapter.getLogger().e(TAG, " no special ");
            showLuxuryAnimation(giftData);
        } else {
            if (effectNum == 1) {
                if (combCount <= 0) {
                    combCount = 1;
                }
                for (int i = 0; i < combCount; i++) {
                    ComboGiftData combo = giftData.clone();
                    waitPublishEvents.add(combo);
                }
                sComboGiftAdapter.getLogger().i(TAG, "Gift handle 1 effect event publish " + waitPublishEvents.size());
            }
        }
    }

    /**
     * Sender and player fields come from the stored play info rather than the incoming event,
     * while the effect fields come from the effect definition.
     */
    private ComboGiftData getComboGiftData(ComboGiftInfo info, GiftPlayInfo playInfo,
                                           ComboGiftInfo.GiftNewEffect effect, boolean isSpecialNumGift) {
        ComboGiftData combo = new ComboGiftData();
        combo.giftId = info.giftId;
        combo.giftType = info.giftType;
        combo.mSenderName = playInfo.comboGiftData.mSenderName;
        combo.mConsumerHeadKey = playInfo.comboGiftData.mConsumerHeadKey;
        combo.mConsumerLogoUrl = playInfo.comboGiftData.mConsumerLogoUrl;
        combo.effectId = effect.effectId;
        combo.effectType = effect.effectType;
        combo.mSenderUin = playInfo.comboGiftData.mSenderUin;

        combo.playName = playInfo.comboGiftData.playName;
        combo.playUin = playInfo.comboGiftData.playUin;

        combo.effectNum = effect.effectNum;
        combo.effectWord = effect.effectWord;
        combo.isSpecialNumGift = isSpecialNumGift;
        return combo;
    }

    /**
     * Rebuilds the same key getPlayKeyByComboData would produce, using the consumer uin as the
     * sender. It searches the pending map first and then the delay-clear map.
     */
    private GiftPlayInfo findPlayTask(OnPresentGiftOverData overData) {
        long comboSeq = overData.mComboSeq;
        if(GiftExtType.GIFT_EXT_TYPE_INBOX.equals(overData.mGiftExtType)&& overData.mBlindBoxGiftInfo !=null){
            comboSeq = overData.mBlindBoxGiftInfo.boxGiftSeqId;
        }
        PlayKey playKey = new PlayKey(comboSeq, overData.mConsumerUin, overData.mGiftId);
        GiftPlayInfo playInfo = mComboGiftInfoHashMap.get(playKey);
        if (playInfo == null) {
            playInfo = mDelayClearMap.get(playKey);
        }
        return playInfo;
    }

    /**
     * Same two-map lookup as findPlayTask, keyed from event data instead of over data.
     */
    private GiftPlayInfo getGiftPlayInfo(ComboGiftData comboGiftData) {
        if (comboGiftData == null) return null;
        PlayKey playKey = getPlayKeyByComboData(comboGiftData);
        GiftPlayInfo playInfo = mComboGiftInfoHashMap.get(playKey);
        if (playInfo == null) {
            sComboGiftAdapter.getLogger().e(TAG, "mGiftBroadcastEventHashMap  playInfo is null");
            playInfo = mDelayClearMap.get(playKey);
        }
        return playInfo;
    }

    /**
     * Allocates at most one slice per call, then purges stale pending entries. It is called after
     * every other-sender add and every yield.
     */
    private void nextTimeSlice() {
        ThreadCenter.postUITask(this, new Runnable() {
            @Override
            public void run() {
                int timeSliceCount = mOnTimeSliceSetControllerListener.onGetTimeSliceAvailableCount();
                // With no free slice, the whole pass is skipped, including the stale-entry purge
                // below.
                if (timeSliceCount <= 0) {
                    return;
                }
                int maxCount = mOnTimeSliceSetControllerListener.onGetMaxTimeSliceCount();
                // At most max minus available gifts can be running. For max 3 and available 1, a
                // list of 3 is inconsistent and is cleared, which makes those keys candidates
                // again.
                if (mRunningSliceGiftId.size() > maxCount - timeSliceCount) {
                    mRunningSliceGiftId.clear();
                    sComboGiftAdapter.getLogger().e(TAG, "nextTimeSlice:err, mRunningSliceGiftId.clear()");
                }

                // Candidates are pending keys not already holding a slice.
                List<PlayKey> keySet = new ArrayList<>(mComboGiftInfoHashMap.keySet());
                keySet.removeAll(mRunningSliceGiftId);

                sComboGiftAdapter.getLogger().d(TAG, "nextTimeSlice mComboGiftInfoHashMap.size() = " + mComboGiftInfoHashMap.size() + " mRunningSliceGiftId = " + mRunningSliceGiftId + " keySet.size() = " + keySet.size());

                if (keySet.size() > 0) {
                    // Rounds random * (n - 1) to an index. With 1 candidate it is always 0. With 3
                    // candidates, index 1 is chosen half the time and indexes 0 and 2 a quarter
                    // each.
                    int randIndex = (int) (Math.random() * (keySet.size() - 1) + 0.5f);
                    PlayKey key = keySet.get(randIndex);
                    GiftPlayInfo playInfo = mComboGiftInfoHashMap.get(key);

                    boolean ret = mOnTimeSliceSetControllerListener.onNextSliceAllocated(playInfo);
                    sComboGiftAdapter.getLogger().d(TAG, "nextTimeSlice key.seq = " + key.seq + " key.uin = " + key.uin + " isSuc = " + ret + " randomIndex = " + randIndex);
                    // Only a slice the listener accepted is marked as playing and recorded as
                    // running.
                    if (ret) {
                        playInfo.isPlaying = true;
                        mRunningSliceGiftId.add(key);
                    }
                }

                // Runs after every allocation attempt, so expired pending gifts are dropped even
                // when nothing new was allocated.
                cancelNotRan();
            }
        });
    }

    /**
     * For a blind box with box info, the box sequence replaces the combo sequence, so every event
     * from one box shares one key.
     */
    @NonNull
    private PlayKey getPlayKeyByComboData(ComboGiftData comboGiftData) {
        long comboSeq = comboGiftData.comboSeq;
        if(GiftExtType.GIFT_EXT_TYPE_INBOX.equals(comboGiftData.mGiftExtType)&& comboGiftData.mBlindBoxGiftInfo !=null){
            comboSeq = comboGiftData.mBlindBoxGiftInfo.boxGiftSeqId;
        }
        return new PlayKey(comboSeq, comboGiftData.mSenderUin, comboGiftData.giftId);
    }

    /**
     * Removes every task posted with this controller as key, including the clear loop and any
     * pending nextTimeSlice.
     */
    public void unInit() {
        ThreadCenter.clear(this);
        mComboGiftComponentImpl = null;
    }

    /**
     * Period of the clear loop, in milliseconds.
     */
    private static final long DELAY_CLEAR_ELAPSE = 1000;
    /**
     * Entries with a zero timestamp are skipped. Other entries expire after duration + 2000 ms;
     * with duration 3000, an entry expires 5000 ms after its timestamp and is noticed within about
     * one more second.
     */
    private Runnable mDelayClearRunnable = new Runnable() {
        @Override
        public void run() {
            GiftPlayInfo playInfo;
            long now = System.currentTimeMillis();
            Iterator<GiftPlayInfo> iterator = mDelayClearMap.values().iterator();
            while (iterator.hasNext()) {
                playInfo = iterator.next();
                if (playInfo.lastClearCalcTime != 0) {
                    long clearElapse = getClearElapse(playInfo.comboGiftData);
                    if (now - playInfo.lastClearCalcTime >= clearElapse) {
                        // Removal through the values iterator takes the entry out of the
                        // ConcurrentHashMap itself before the over message is sent.
                        iterator.remove();
                        taskOver(playInfo);
                        sComboGiftAdapter.getLogger().i(TAG, "mDelayClearRunnable clear seq:%d, uin:%d,exp:%d, durattion = %d", playInfo.comboGiftData.comboSeq, playInfo.comboGiftData.mSenderUin, (now - playInfo.lastClearCalcTime), getClearElapse(playInfo.comboGiftData));
                    }
                }
            }
            ThreadCenter.postDelayedUITask(TimeSliceSetController.this, this, DELAY_CLEAR_ELAPSE);
        }
    };

    /**
     * Keeps a gift 2000 ms past its own display duration before clean-up.
     */
    private long getClearElapse(ComboGiftData comboGiftData) {
        return (comboGiftData.duration + 2000);
    }

    /**
     * Longest a pending gift may wait after receipt, in milliseconds.
     */
    private static final int MAX_NOT_RAN_ELAPSE = 10 * 1000;

    /**
     * Drops pending gifts received more than 10 s ago and reports each as over, unless it is
     * playing and has already shown part of its combo. A gift received 12 s ago that is not
     * playing is removed.
     */
    private void cancelNotRan() {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<PlayKey, GiftPlayInfo>> nextTimeSliceIterator = mComboGiftInfoHashMap.entrySet().iterator();
        while (nextTimeSliceIterator.hasNext()) {
            GiftPlayInfo playInfo = nextTimeSliceIterator.next().getValue();
            if (playInfo.isPlaying && playInfo.shownComboCount > 0) {
                continue;
            }
            long waitTime = now - playInfo.comboGiftData.recvTime;
            if (waitTime <= MAX_NOT_RAN_ELAPSE) {
                continue;
            }
            nextTimeSliceIterator.remove();
            taskOver(playInfo);
            sComboGiftAdapter.getLogger().i(TAG, "cancelNotRan seq:%d, uin:%d, waitTime = %d", playInfo.comboGiftData.comboSeq, playInfo.comboGiftData.mSenderUin, waitTime);
        }
    }

    /**
     * Called when a gift gives up its slice, with the count shown so far. For comboCount 20, a
     * shown count of 12 leaves it pending so it can be picked again. A shown count of 20 moves it
     * to the delay-clear map with a fresh timestamp.
     */
    public void yield(ComboGiftData comboGiftData, int shownComboCount) {
        if (comboGiftData == null) {
            return;
        }
        sComboGiftAdapter.getLogger().d(TAG, "yield uin = " + comboGiftData.mSenderUin + " comboSeq = " + comboGiftData.comboSeq + " shownComboCount = " + shownComboCount);
        PlayKey playKey = getPlayKeyByComboData(comboGiftData);
        GiftPlayInfo playInfo = mComboGiftInfoHashMap.get(playKey);

        // The slice is freed even when no play info exists for the key.
        mRunningSliceGiftId.remove(playKey);

        if (playInfo != null) {
            sComboGiftAdapter.getLogger().d(TAG, "yield mComboGiftInfoHashMap.get(playKey) != null");
            playInfo.isPlaying = false;
            playInfo.shownComboCount = shownComboCount;
            if (shownComboCount >= playInfo.comboGiftData.comboCount) {
                playInfo.lastClearCalcTime = System.currentTimeMillis();
                sComboGiftAdapter.getLogger().d(TAG, "delayClearMap.get shownComboCount = " + playInfo.shownComboCount + " comboGiftData.comboCount = " + playInfo.comboGiftData.comboCount + " comboGiftData.comboSeq = " + playInfo.comboGiftData.comboSeq);
                mDelayClearMap.put(playKey, playInfo);
                sComboGiftAdapter.getLogger().i(TAG, "yield seq:" + playKey.seq + " uin:%d" + playKey.uin + " shownComboCount:" + shownComboCount);
                removeATask(playKey);
            }
        }

        // A freed slice is offered straight away to the next waiting gift.
        nextTimeSlice();
    }

    /**
     * Takes the key out of both the pending map and the running list.
     */
    private void removeATask(PlayKey playKey) {
        mComboGiftInfoHashMap.remove(playKey);
        mRunningSliceGiftId.remove(playKey);
    }

    /**
     * Sends the over message only for other senders' gifts or blind-box gifts, so self, non-box
     * gifts never produce one. isShownOver limits each GiftPlayInfo to one message.
     */
    private void taskOver(GiftPlayInfo taskInfo) {
        if (mComboGiftComponentImpl != null
                && taskInfo != null
                && (!taskInfo.isFromSelf || taskInfo.isGiftInBox)) {
            if (taskInfo.isShownOver) {
                sComboGiftAdapter.getLogger().i(TAG, "present show over giftid = " + taskInfo.comboGiftData.giftId + " giftName = " + taskInfo.comboGiftData.giftName + " seq = " + taskInfo.comboGiftData.comboSeq + " sendcount = " + taskInfo.comboGiftData.comboCount);
                return;
            }
            taskInfo.isShownOver = true;
            OnPresentGiftOverData onPresentGiftOverData = getOnPresentGiftOverData(taskInfo.comboGiftData, taskInfo.shownEffectNum);
            mComboGiftComponentImpl.sendGiftOverMessage(onPresentGiftOverData);
            sComboGiftAdapter.getLogger().i(TAG, "show over giftid = " + taskInfo.comboGiftData.giftId + " giftName = " + taskInfo.comboGiftData.giftName + " seq = " + taskInfo.comboGiftData.comboSeq + " sendcount = " + taskInfo.comboGiftData.comboCount);
        }
    }

    /**
     * Does nothing once unInit has cleared the component reference.
     */
    private void showLuxuryAnimation(ComboGiftData data) {
        if (mComboGiftComponentImpl != null) {
            mComboGiftComponentImpl.showLuxuryAnimation(data);
        }
    }

    /**
     * Callbacks through which the host supplies slice capacity and receives allocations and
     * self-sent events.
     */
    public interface OnTimeSliceSetControllerListener {


        void onSelfSendEvent(ComboGiftData comboGiftData);

        int onGetTimeSliceAvailableCount();

        int onGetMaxTimeSliceCount();

        /**
         * Returning false leaves the gift pending, so a later nextTimeSlice may pick it again.
         */
        boolean onNextSliceAllocated(GiftPlayInfo playInfo);
    }

    /**
     * Mutable state shared by the pending and delay-clear maps for one key.
     */
    public class GiftPlayInfo {
        /**
         * Highest effect threshold recorded as fired; effects at or below it, other than threshold
         * 1, do not fire again.
         */
        public int shownEffectNum;
        /**
         * Combo count reached on screen; yield compares it with the stored comboCount to decide
         * completion.
         */
        public int shownComboCount;
        public ComboGiftData comboGiftData;
        public boolean isFromSelf;
        public boolean isGiftInBox; //该礼物是否为盲盒礼物
        /**
         * Set by taskOver so the over message goes out at most once for this instance.
         */
        public boolean isShownOver;
        /**
         * True while the gift holds a slice; yield sets it back to false.
         */
        public boolean isPlaying;
        public long lastClearCalcTime; //接收到当前礼物礼物计算出来的最近一次清理组件的时间
    }

    /**
     * Map key made of sequence, sender uin and gift id; equals and hashCode both use all three
     * fields.
     */
    public class PlayKey {
        private long seq;
        private long uin;
        private long giftId;

        public PlayKey(long seq, long uin, long giftId) {
            this.seq = seq;
            this.uin = uin;
            this.giftId = giftId;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) return false;
            PlayKey playKey = (PlayKey) obj;
            return seq == playKey.seq && uin == playKey.uin && giftId == playKey.giftId;
        }

        @Override
        public int hashCode() {
            // Each long is folded into an int by XOR with its upper 32 bits, and the three results
            // are combined with the factor 31.
            int result = (int) (seq ^ (seq >>> 32));
            result = 31 * result + (int) (uin ^ (uin >>> 32));
            result = 31 * result + (int) (giftId ^ (giftId >>> 32));
            return result;
        }
    }
}
