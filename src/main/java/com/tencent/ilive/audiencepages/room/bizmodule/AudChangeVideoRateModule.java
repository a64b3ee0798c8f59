/*
 * Manages the audience's video-quality (definition) choices in a live room. On entering, it builds
 * the list of quality items from the room's stream frames, marks the anchor's current level as
 * selected, and wires the list into the quality dialog. A self-rescheduling bandwidth check runs
 * network detection and may suggest a higher level. Stall events from the player are counted to
 * suggest a lower level. Pushes about the anchor's maximum level rebuild the list and move the
 * selection. All these paths share mDataList, mCurItem and mCurShowItem. Every visible outcome is
 * a toast plus a report with a distinct zt_int3 code.
 */
package com.tencent.ilive.audiencepages.room.bizmodule;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.audiencepages.room.events.ShowVideoRateEvent;
import com.tencent.ilive.audiencepages.room.events.VideoRateChangeEvent;
import com.tencent.ilive.changevideoratecomponent_interface.model.ChangeVideoRateListener;
import com.tencent.ilive.changevideoratecomponent_interface.model.VideoRateItemData;
import com.tencent.ilive.commonpages.room.basemodule.BaseChangeVideoRateModule;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.events.LiveStateEvent;
import com.tencent.ilivesdk.avplayerbuilderservice_interface.AVPlayerBuilderServiceInterface;
import com.tencent.ilivesdk.avplayerservice_interface.PlayerAudioFrameBuffer;
import com.tencent.ilivesdk.avplayerservice_interface.PlayerParams;
import com.tencent.ilivesdk.avplayerservice_interface.PlayerStatusListener;
import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadTaskInterface;
import com.tencent.ilivesdk.changevideorateservice_interface.ChangeVideoRateServiceInterface;
import com.tencent.ilivesdk.changevideorateservice_interface.model.AudNetworkDetectListener;
import com.tencent.ilivesdk.changevideorateservice_interface.model.VideoRatePushData;
import com.tencent.ilivesdk.changevideorateservice_interface.model.VideoRateServiceListener;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.qualityreportservice_interface.QualityReportServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.ilivesdk.roomservice_interface.model.streaminfo.ServiceFrameInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 切换视频精度
 */

public class AudChangeVideoRateModule extends BaseChangeVideoRateModule implements ThreadCenter.HandlerKeyable {

    private static final String TAG = "AudChangeVideoRateModule";

    /**
     * Starts at 0, so the first check in showLowToast always passes: the time since 0 far exceeds
     * TOAST_INTERVAL.
     */
    private long lastShowNetToastTm = 0;

    /**
     * Delay between bandwidth checks in milliseconds, and also how long a stall blocks detection.
     * 300000 ms is 5 minutes, the same value getIntervalTime returns by default;
     * startDetectNetBandWidthFirst overwrites it from config.
     */
    private int goodNetInterval = 300000;
    /**
     * Time of the most recent stall; detectNetBandWidth skips detection while less than
     * goodNetInterval has passed since it.
     */
    private long lastCatonTm = 0;

    /**
     * Timestamps of recent stalls, oldest first, so monitorVideoStatus can trim old entries from
     * the head.
     */
    private LinkedList<Long> catonList = new LinkedList<>();

    /**
     * Refreshed from the room service on each initDataList call; handleLiveInfo and the
     * onEnterRoom traverse read from it.
     */
    private LiveInfo mLiveInfo;

    /**
     * Sliding window in milliseconds (60 s) within which stalls are counted together.
     */
    private final int catonInterval = 60000;

    /**
     * Number of stalls inside the window that makes handleCatonList act.
     */
    private final int minimalCatonTimes = 3;

    /**
     * Set when the low-network toast is shown; once true, handleCatonList no longer calls
     * showLowToast.
     */
    private boolean hasShowLowToast;
    /**
     * Set only by showHigherToast; handleUpStream returns early once it is true, so the upgrade
     * suggestion is shown at most once.
     */
    public boolean hasShowHighToast = false;// 避免重复

    /**
     * Bitrates sent to network detection, each one eighth of the matching rawBandBitArray entry
     * and in the same ascending order.
     */
    private int[] netTestBitArray;
    private AVPlayerBuilderServiceInterface mAVAVPlayerBuilderService;
    /**
     * Stream bitrates sorted ascending; the detection's suggested index is looked up here to get a
     * real stream bitrate.
     */
    private int[] rawBandBitArray;
    /**
     * The item the user sees as current, used as zt_int1 in reports. It starts as an empty item so
     * its level can be read before initDataList runs.
     */
    private VideoRateItemData mCurShowItem = new VideoRateItemData();
    /**
     * Becomes true once a user-initiated switch completes; reports send zt_int2 as 0 when true and
     * 1 otherwise.
     */
    public boolean userHasSelected;

    /**
     * 20 minutes in milliseconds (20 × 60 × 1000 = 1,200,000).
     */
    private static final int TOAST_INTERVAL = 20 * 60 * 1000;

    /**
     * Periodic bandwidth check. Each guard that fails reschedules it goodNetInterval later, except
     * the null mCurItem guard, which ends the cycle. When every guard passes, produceNetworkDetect
     * runs detection and schedules the next check.
     */
    public Runnable detectNetBandWidth = new Runnable() {
        @Override
        public void run() {
            if (mDataList.isEmpty()) {
                // 存在未初始化完毕的情况
                ThreadCenter.postDelayedLogicTask(detectNetBandWidth, goodNetInterval);
                return;
            }
            // A recent stall blocks upgrade probing. For example, with goodNetInterval at 300000
            // and a stall 120000 ms ago, the check waits another full interval.
            if (System.currentTimeMillis() - lastCatonTm < goodNetInterval) {
                getLog().i(TAG, "detectNetBandWidth not allowed lastCatonTm = " + lastCatonTm + " duration = " + (System.currentTimeMillis() - lastCatonTm));
                ThreadCenter.postDelayedLogicTask(detectNetBandWidth, goodNetInterval);
                return;
            }
            // isUserVisibleHint is an inherited flag; while it is false, detection is postponed
            // rather than dropped.
            if (!isUserVisibleHint) {
                ThreadCenter.postDelayedLogicTask(detectNetBandWidth, goodNetInterval);
                return;
            }
            // Returns without posting again, so no further checks run until something posts
            // detectNetBandWidth anew.
            if (mCurItem == null) {
                showDebugToast("debug : mCurItem == null");
                getLog().e(TAG, "mCurItem == null");
                return;
            }
            // There is no higher level to suggest when the current item already has the high
            // item's level.
            if (mCurItem.level == getHighLevelItem().level) {
                showDebugToast("debug : mCurItem.level == 1");
                getLog().i(TAG, "mCurItem.level == 1 is biggest just return");
                ThreadCenter.postDelayedLogicTask(detectNetBandWidth, goodNetInterval);
                return;
            }
            produceNetworkDetect();
        }
    };


    public AudChangeVideoRateModule() {
    }

    /**
     * Applies a push-chosen item as the shown one. The toast and the report happen only when the
     * level actually changes, so repeated pushes for the same level stay silent.
     */
    private void changeShowItemByPush(VideoRateItemData targetData) {
        getLog().i(TAG, "changeShowItemByPush targetData " + targetData.level + " mCurShowItem " + mCurShowItem.level);
        if (mCurShowItem.level != targetData.level) {
            mCurShowItem = targetData;
            //不一样才提示
            showFormalToast("由于主播网络变化，已经适配清晰度至" + targetData.wording, 0);
            // zt_int3 is 4 here. That separates this report from the other definition_warn
            // reports: 1 on switch error, 2 for the low-network hint, 3 for the upgrade hint and 5
            // for a completed switch.
            BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class).newTask()
                    .setPage("room_page").setPageDesc("直播间")
                    .setModule("definition_warn").setModuleDesc("清晰度提示")
                    .setActType("view").setActTypeDesc("曝光")
                    .addKeyValue("zt_int1", mCurShowItem.level)
                    .addKeyValue("zt_int2", userHasSelected ? 0 : 1)
                    .addKeyValue("zt_int3", 4)
                    .send();
        }
    }


    /**
     * Finds the currently selected item and the item whose bitrate exactly equals the detection
     * result, then compares their levels. If several items match, the last one in mDataList wins.
     */
    private void doHandleUpstream(int targetBitRate) {
        VideoRateItemData curVideoRateItem = null;
        VideoRateItemData targetVideoRateItem = null;
        for (VideoRateItemData data : mDataList) {
            if (data.selected) {
                getLog().i(TAG, "handleUpStream curItem level " + data.level);
                curVideoRateItem = data;
            }
            if (data.videoRate == targetBitRate) {
                getLog().i(TAG, "handleUpStream targetItem level " + data.level);
                targetVideoRateItem = data;
            }
        }
        // handleVideoRate returns silently when either item is missing, for example when no stream
        // has exactly targetBitRate.
        handleVideoRate(curVideoRateItem, targetVideoRateItem);
    }

    /**
     * Runs network detection over netTestBitArray. The suggested index in the result is mapped
     * back through rawBandBitArray to a stream bitrate. Example: raw [800, 1600, 3000] gives test
     * [100, 200, 375]; suggestBitrateIndex 1 yields targetBitRate 1600.
     */
    private void doNetworkDetect() {
        mChangeVideoRateService.doAudNetWorkDetection(netTestBitArray, new AudNetworkDetectListener() {
            @Override
            public void onCallback(int[] bitrateArray, int suggestBitrateIndex, int networkQualityLevel,
                                   Map<String, String> map) {
                // A null or empty result carries no suggestion, so the callback ends without
                // touching the selection.
                if (bitrateArray == null || bitrateArray.length < 1) {
                    getLog().e(TAG, "invalid bitrateArray !!");
                    return;
                }
                getLog().i(TAG, "rollNetBandWidth" + " doAudNetWorkDetection onCallback");

                logNetworkArray(bitrateArray);

                getLog().i(TAG, "doAudNetWorkDetection onCallback suggestBitrateIndex " + suggestBitrateIndex
                        + " networkQualityLevel " + networkQualityLevel);

                // Only indices inside the returned array are used; out-of-range suggestions are
                // dropped.
                if (bitrateArray.length > suggestBitrateIndex) {
                    int testBitRate = bitrateArray[suggestBitrateIndex];
                    // The raw array, not the scaled test array, supplies the bitrate, because
                    // doHandleUpstream matches it against each item's videoRate.
                    int targetBitRate = rawBandBitArray[suggestBitrateIndex];
                    getLog().i(TAG, "testBitRate " + testBitRate
                            + " targetBitRate " + targetBitRate);
                    showDebugToast("debug : 测速结果码率 " + targetBitRate);
                    getLog().i(TAG, "rollNetBandWidth"
                            + " doAudNetWorkDetection onCallback"
                            + " targetBitRate " + targetBitRate);
                    handleUpStream(targetBitRate);
                }
            }
        });
    }

    /**
     * Builds the listener for one manual switch, bound to the chosen item. Only onReadyCompleted
     * and onError act; all other player callbacks are ignored.
     */
    private PlayerStatusListener generatePlayerStatusListener(final VideoRateItemData item) {


        return new PlayerStatusListener() {
            @Override
            public void onReadyCompleted() {
                getLog().i(TAG, "onClickDataItem data onPlayCompleted");
                // The selection is committed only when the new stream reports ready, so a failed
                // switch leaves mCurItem and the selected flags unchanged.
                handleOnReadyComplete(item);
            }

            @Override
            public void onPlayCompleted() {

            }

            @Override
            public void onStartBuffer() {

            }

            @Override
            public void onStopBuffer() {

            }

            @Override
            public void onPlayPause(long pts) {

            }

            @Override
            public void onPlayResume(long pts) {

            }

            @Override
            public void onPlayCaton() {

            }

            @Override
            public void onPlayCatonRecover() {

            }

            @Override
            public void onNetworkAnomaly() {

            }

            @Override
            public void onVideoSizeChanged(long width, long height) {

            }

            @Override
            public void onVideoSeiInfo(byte[] info) {

            }

            @Override
            public void onError(int errorCode, String s) {
                getLog().e(TAG, "onClickDataItem onError errorCode " + errorCode + " msg " + s);
                showFormalToast("切换清晰度失败，请重试（" + errorCode + "）", 1);
                // zt_int3 1 marks a failed switch; mCurShowItem is still the old item here, so
                // zt_int1 reports the level the viewer stayed on.
                BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class).newTask()
                        .setPage("room_page").setPageDesc("直播间")
                        .setModule("definition_warn").setModuleDesc("清晰度提示")
                        .setActType("view").setActTypeDesc("曝光")
                        .addKeyValue("zt_int1", mCurShowItem.level)
                        .addKeyValue("zt_int2", userHasSelected ? 0 : 1)
                        .addKeyValue("zt_int3", 1)
                        .send();
            }

            @Override
            public void onNetworkChanged(int status) {

            }

            /**
             * BITMAP第一帧到达回调
             */
            @Override
            public void onFirstFrameCome() {

            }

            @Override
            public void onPreloadFirstFrame(AVPreloadTaskInterface avPreloadTaskInterface) {

            }


            /**
             * 推流播放任务结束回调
             */
            @Override
            public void onPushPlayOver() {

            }

            @Override
            public void onSurfaceCreated() {

            }

            @Override
            public void onSurfaceDestroyed() {

            }

            @Override
            public void onAudioFrameBufferOut(PlayerAudioFrameBuffer playerAudioFrameBuffer) {

            }
        };
    }

    /**
     * Acts once the window holds at least minimalCatonTimes stalls. It reports the stall, stops
     * running network detection, shows the low-quality hint unless it was already shown, then
     * empties the list so counting starts over.
     */
    private void handleCatonList() {
        if (catonList.size() >= minimalCatonTimes) {
            getLog().i(TAG, "caton now!!");
            if (qualityReportServiceInterface != null) {
                qualityReportServiceInterface.getVideoRateQualityReporter().audCaton(roomBizContext.mLiveInfo.roomInfo.roomId,
                        roomBizContext.mLiveInfo.anchorInfo.uid,
                        BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class).getLoginInfo().uid);
            }

            // Stops any running detection so a probe does not suggest upgrading while playback is
            // stalling.
            mChangeVideoRateService.stopAudNetWordDetection();
            if (hasShowLowToast) {
                getLog().i(TAG, "hasShowLowToast do nothing");
            } else {
                showLowToast();
            }
            // Without clearing, every further stall in the same window would trigger this branch
            // again.
            catonList.clear();
        }
    }

    /**
     * Turns the stream frames into list items, appending to mDataList and collecting bitrates into
     * bitList. Frames above maxLevel and frames with level 0 are skipped.
     */
    private void handleLiveInfo(int maxLevel, ListTraverse listTraverse, ArrayList<Integer> bitList) {
        for (ServiceFrameInfo frameInfo : mLiveInfo.watchMediaInfo.serviceStreamInfo.frames) {
            getLog().i(TAG, "frameInfo.level " + frameInfo.level);
            if (frameInfo.level > maxLevel) {
                continue;
            }
            if (frameInfo.level != 0) {
                VideoRateItemData item = new VideoRateItemData();
                item.level = frameInfo.level;
                item.wording = frameInfo.word;

                // A frame with no address still becomes an item, but without a URL or bitrate, and
                // adds nothing to bitList. Such items are ignored when clicked, because
                // onClickDataItem returns on an empty URL.
                if (frameInfo.addresses.size() > 0) {
                    item.videoRate = frameInfo.addresses.get(0).bitrate;
                    item.videoRateStreamUrl = frameInfo.addresses.get(0).url;
                    item.codecType = frameInfo.codecType;
                    bitList.add(item.videoRate);
                }
                // The traverse callback sees each item before it is appended, letting callers mark
                // selection or capture items while the list is built.
                listTraverse.onTraverseItem(item);
                mDataList.add(item);
                getLog().i(TAG, "data is " + item.toString());
            }
        }
    }

    /**
     * Runs when a manual switch is ready. It makes item the only selected entry, by level, and
     * moves mCurShowItem to it before posting the change and reporting.
     */
    private void handleOnReadyComplete(VideoRateItemData item) {
        // Set before the report below, so this report always sends zt_int2 as 0.
        userHasSelected = true;
        mCurItem = item;
        for (VideoRateItemData data : mDataList) {
            if (data.level != item.level) {
                data.selected = false;
            } else {
                data.selected = true;
                mCurShowItem = data;
            }
        }
        postVideoChangeEvent(item);
        showFormalToast("切换清晰度成功", 2);
        BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class).newTask()
                .setPage("room_page").setPageDesc("直播间")
                .setModule("definition_warn").setModuleDesc("清晰度提示")
                .setActType("view").setActTypeDesc("曝光")
                .addKeyValue("zt_int1", mCurShowItem.level)
                .addKeyValue("zt_int2", userHasSelected ? 0 : 1)
                .addKeyValue("zt_int3", 5)
                .send();
    }

    /**
     * 协议返回档位是主播的档位 需要拿来换算
     */
    private VideoRateItemData handleTargetRate(final int videoRateLevel, final VideoRateItemData[] mItems) {
        // Rebuilds mDataList, capped at the pushed anchor level. During the rebuild, mItems[0]
        // captures the item at that level and mItems[1] the item matching mCurItem's level. Both
        // stay null if initDataList returns early.
        initDataList(videoRateLevel, new ListTraverse() {
            @Override
            public void onTraverseItem(VideoRateItemData item) {
                if (item.level == videoRateLevel) {
                    mItems[0] = item;
                }
                if (mCurItem.level == item.level) {
                    mItems[1] = item;
                }
            }
        });
        VideoRateItemData targetVideoRateItem;
        // If the anchor's level dropped below the current one, move to the anchor's level;
        // otherwise keep the current level. Example: current 3, push 2 gives the level-2 item.
        // Current 3, push 4 gives the rebuilt level-3 item.
        if (videoRateLevel < mCurItem.level) {
            targetVideoRateItem = mItems[0];
        } else {
            targetVideoRateItem = mItems[1];
        }
        return targetVideoRateItem;
    }

    /**
     * Equal levels go to the lower branch. That branch only logs and reports, so the user sees a
     * toast only when the target level is strictly greater.
     */
    private void handleVideoRate(VideoRateItemData curVideoRateItem, VideoRateItemData targetVideoRateItem) {
        if (curVideoRateItem == null || targetVideoRateItem == null) {
            return;
        }
        if (curVideoRateItem.level >= targetVideoRateItem.level) {
            showLowerToast(curVideoRateItem, targetVideoRateItem);
        } else {
            //显示切换提示
            showHigherToast(curVideoRateItem, targetVideoRateItem);
        }
    }


    /**
     * Returns true when any link from mLiveInfo down to serviceStreamInfo is null, so initDataList
     * can stop before dereferencing them.
     */
    private boolean isLiveStreamInfoEmpty() {
        if (mLiveInfo == null) {
            return true;
        }
        if (mLiveInfo.watchMediaInfo == null) {
            return true;
        }
        if (mLiveInfo.watchMediaInfo.serviceStreamInfo == null) {
            return true;
        }
        return false;
    }

    /**
     * Logs both the detection result and rawBandBitArray so the index mapping in doNetworkDetect
     * can be checked in logs.
     */
    private void logNetworkArray(int[] bitrateArray) {
        for (int i : bitrateArray) {
            getLog().i(TAG, "rollNetBandWidth"
                    + " bitrateArray " + i);
        }

        for (int i : rawBandBitArray) {
            getLog().i(TAG, "rollNetBandWidth"
                    + " rawBandBitArray " + i);
        }
    }

    /**
     * Records one player stall. An empty mDataList means the room is not initialized, and the
     * stall is ignored then.
     */
    private void monitorVideoStatus() {
        if (mDataList.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        //记录是否刚卡过
        lastCatonTm = now;
        // The first stall only seeds the list; one entry cannot reach minimalCatonTimes, so there
        // is nothing to check yet.
        if (catonList.size() == 0) {
            catonList.add(now);
            return;
        }
        // Drops timestamps older than catonInterval so the list holds only stalls from the
        // last 60 seconds. Example: stalls at 0 s, 30 s and 55 s leave three entries and
        // trigger handleCatonList; a stall at 70 s after one at 0 s drops the 0 s entry first.
        // If every stored entry is older than the window, the list is emptied and now is
        // recorded as its only entry.
        while (!catonList.isEmpty() && now - catonList.getFirst() > catonInterval) {
            catonList.removeFirst();
        }
        catonList.add(now);
        handleCatonList();
    }

    /**
     * Broadcasts the new level and wording on the room event bus so other modules can update their
     * display.
     */
    private void postVideoChangeEvent(VideoRateItemData item) {
        VideoRateChangeEvent event = new VideoRateChangeEvent();
        event.curLevel = item.level;
        event.curWording = item.wording;
        getEvent().post(event);
    }

    /**
     * Reports the start of detection, then starts it. The next check is scheduled right away
     * rather than in the callback, so the cycle continues even if detection never calls back.
     */
    private void produceNetworkDetect() {
        if (qualityReportServiceInterface != null) {
            qualityReportServiceInterface.getVideoRateQualityReporter().audStartNetDetect(roomBizContext.mLiveInfo.roomInfo.roomId,
                    roomBizContext.mLiveInfo.anchorInfo.uid,
                    BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class).getLoginInfo().uid);
        }
        showDebugToast("debug : 开始测速");
        getLog().i(TAG, "detectNetBandWidth");
        doNetworkDetect();
        ThreadCenter.postDelayedLogicTask(detectNetBandWidth, goodNetInterval);
    }


    /**
     * Sorts the collected bitrates ascending and mDataList by level descending, then builds the
     * two parallel detection arrays from the sorted bitrates.
     */
    private void setRawBandBitArray(ArrayList<Integer> bitList) {
        Collections.sort(bitList, new Comparator<Integer>() {
            @Override
            public int compare(Integer k1, Integer k2) {
                return (k1 - k2);
            }
        });

        Collections.sort(mDataList, new Comparator<VideoRateItemData>() {
            @Override
            public int compare(VideoRateItemData k1, VideoRateItemData k2) {
                return (k2.level - k1.level);
            }
        });

        // Both arrays are rebuilt whole, so their length always matches the latest bitList.
        netTestBitArray = new int[bitList.size()];
        rawBandBitArray = new int[bitList.size()];
        for (int i = 0; i < bitList.size(); i++) {
            //码率要除以8才精确
            netTestBitArray[i] = bitList.get(i) / 8;
            rawBandBitArray[i] = bitList.get(i);
        }

    }

    /**
     * Handles the service's push of the anchor's current level. It recomputes the target through
     * handleTargetRate, moves the selected flag and the shown item to it, and then refreshes the
     * dialog.
     */
    private void setVideoRateServiceListener() {
        mChangeVideoRateService = getRoomEngine().getService(ChangeVideoRateServiceInterface.class);
        mChangeVideoRateService.setVideoRateServiceListener(new VideoRateServiceListener() {
            @Override
            public void onGetVideoRatePush(VideoRatePushData videoRateData) {
                if (videoRateData == null) {
                    getLog().e(TAG, "videoRatePushData == null");
                    return;
                }

                // Pushes that arrive before onEnterRoom has found the current item are dropped,
                // since handleTargetRate reads mCurItem.level.
                if (mCurItem == null) {
                    getLog().e(TAG, "videoRatePush mCurItem == null");
                    return;
                }

                /**
                 * curAnchorLevel是主播当前的最高档位
                 */
                int curAnchorLevel = videoRateData.rawLevel;
                getLog().i(TAG, "curAnchorLevel is " + curAnchorLevel);

                //获取mCurItem和targetItem
                //先判断targetItem和mCurItem是不是一样的
                VideoRateItemData[] mItems = new VideoRateItemData[2];
                VideoRateItemData targetItem = handleTargetRate(curAnchorLevel, mItems);
                // The list has already been rebuilt at this point, so the dialog is still
                // refreshed before returning.
                if (targetItem == null) {
                    getLog().e(TAG, "videoRatePush targetItem == null");
                    mChangeVideoRateComponent.notifyDataChange();
                    return;
                }
                // Clears the flag on the previous shown item before changeShowItemByPush may
                // replace it, leaving only targetItem marked.
                mCurShowItem.selected = false;
                changeShowItemByPush(targetItem);
                targetItem.selected = true;

                postVideoChangeEvent(targetItem);
                mChangeVideoRateComponent.notifyDataChange();
            }
        });
    }

    /**
     * Hands mDataList to the dialog component and handles its clicks. A valid item click starts a
     * stream switch whose result arrives through generatePlayerStatusListener.
     */
    private void setupComponent() {
        mChangeVideoRateComponent.setVideoRateList(mDataList);
        mChangeVideoRateComponent.setChangeVideoRateListener(new ChangeVideoRateListener() {
            @Override
            public void onClickCancel() {
                getLog().i(TAG, "onClickCancel");
                mChangeVideoRateComponent.hideChangeDialog();
            }

            @Override
            public void onClickDataItem(final VideoRateItemData item, int position) {
                getLog().i(TAG, "on click switch video rate to " + item.wording);
                // The switch attempt is reported before validation, so clicks on the current or an
                // unplayable item are counted too.
                if (qualityReportServiceInterface != null) {
                    qualityReportServiceInterface.getVideoRateQualityReporter().audSwitchLevel(roomBizContext.mLiveInfo.roomInfo.roomId,
                            roomBizContext.mLiveInfo.anchorInfo.uid,
                            BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class).getLoginInfo().uid);
                }
                // Nothing to switch to: either the item has no stream URL or it is already
                // playing.
                if (TextUtils.isEmpty(item.videoRateStreamUrl) || item.selected) {
                    getLog().i(TAG, "onClickDataItem data " + item.toString());
                    return;
                }
                /**
                 * 数据上报
                 */
                getRoomEngine().getService(DataReportInterface.class).newTask()
                        .setPage("room_page").setPageDesc("直播间")
                        .setModule("definition_platform").setModuleDesc("清晰度选择面板")
                        .setActType("result").setActTypeDesc("结果")
                        .addKeyValue("zt_int1", mCurShowItem.level)
                        .addKeyValue("zt_int2", item.level)
                        .send();

                showFormalToast("正在切换清晰度...", 0);
                // The switch is asynchronous; selection state changes only later in
                // onReadyCompleted.
                switchStream(item.videoRateStreamUrl, item.codecType, generatePlayerStatusListener(item));
                // The dialog closes immediately, without waiting for the switch result.
                mChangeVideoRateComponent.hideChangeDialog();
            }

            @Override
            public void onDialogDismiss() {

            }
        });
    }

    /**
     * Logs, reports and toasts the detection's suggestion of a higher level, then sets
     * hasShowHighToast so later detections stop at handleUpStream.
     */
    private void showHigherToast(VideoRateItemData curVideoRateItem, VideoRateItemData targetVideoRateItem) {
        getLog().i(TAG, "not same item \n"
                + " curItem rate is " + curVideoRateItem.videoRate
                + "\n targetItem is "
                + targetVideoRateItem.videoRate + " " + targetVideoRateItem.videoRateStreamUrl);
        if (qualityReportServiceInterface != null) {
            qualityReportServiceInterface.getVideoRateQualityReporter().audNetDetectHigher(roomBizContext.mLiveInfo.roomInfo.roomId,
                    roomBizContext.mLiveInfo.anchorInfo.uid,
                    BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class).getLoginInfo().uid);
        }
        showFormalToast("根据当前网速，建议切换至" + targetVideoRateItem.wording + "档位", 0);
        BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class).newTask()
                .setPage("room_page").setPageDesc("直播间")
                .setModule("definition_warn").setModuleDesc("清晰度提示")
                .setActType("view").setActTypeDesc("曝光")
                .addKeyValue("zt_int1", mCurShowItem.level)
                .addKeyValue("zt_int2", userHasSelected ? 0 : 1)
                .addKeyValue("zt_int3", 3)
                .send();
        hasShowHighToast = true;
    }

    /**
     * Shows the low-network hint at most once per TOAST_INTERVAL. It is skipped when the shown
     * item is already at the lowest level, since there is nothing lower to suggest.
     */
    private void showLowToast() {
        getLog().i(TAG, "System.currentTimeMillis() - lastShowNetToastTm = " +
                (System.currentTimeMillis() - lastShowNetToastTm));
        // 20分钟提示一次
        if (System.currentTimeMillis() - lastShowNetToastTm > TOAST_INTERVAL) {
            if (mCurShowItem.level == getLowLevelItem().level) {
                getLog().i(TAG, "mCurShowItem.level == ChangeVideoRateComponent.FLOW");
            } else {
                // Setting this stops handleCatonList from calling showLowToast again.
                hasShowLowToast = true;
                showFormalToast("当前网络不佳，建议切换至更低清档位", 1);
                BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class).newTask()
                        .setPage("room_page").setPageDesc("直播间")
                        .setModule("definition_warn").setModuleDesc("清晰度提示")
                        .setActType("view").setActTypeDesc("曝光")
                        .addKeyValue("zt_int1", mCurShowItem.level)
                        .addKeyValue("zt_int2", userHasSelected ? 0 : 1)
                        .addKeyValue("zt_int3", 2)
                        .send();
            }
        }
    }

    /**
     * A detection result at or below the current level changes nothing for the user; it only shows
     * a debug toast, logs and sends a quality report.
     */
    private void showLowerToast(VideoRateItemData curVideoRateItem,
                                VideoRateItemData targetVideoRateItem) {
        showDebugToast("测速档位小于等于当前档位");
        getLog().i(TAG, "targetItem.level " + targetVideoRateItem.level
                + " targetItem.videoRate " + targetVideoRateItem.videoRate
                + " curItem.level " + curVideoRateItem.level);
        if (qualityReportServiceInterface != null) {
            qualityReportServiceInterface.getVideoRateQualityReporter().audNetDetectLower(roomBizContext.mLiveInfo.roomInfo.roomId,
                    roomBizContext.mLiveInfo.anchorInfo.uid,
                    BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class).getLoginInfo().uid);
        }
    }

    /**
     * Reads the video_level_enable config. It schedules the first check after the first-interval
     * time and sets goodNetInterval for later checks. With no config service, no check is ever
     * scheduled.
     */
    private void startDetectNetBandWidthFirst() {
        LiveConfigServiceInterface configService = getLiveEngine().getService(LiveConfigServiceInterface.class);
        if (configService == null) {
            return;
        }
        JSONObject jsonData = configService.getJson("video_level_enable");
        ThreadCenter.postDelayedLogicTask(detectNetBandWidth, getFirstIntervalTime(jsonData));
        // Assigning after posting still works, because detectNetBandWidth reads goodNetInterval
        // only when it runs.
        goodNetInterval = getIntervalTime(jsonData);
    }

    /**
     * Fetches the player builder service once and caches it, then asks it to switch to the given
     * URL and codec.
     */
    private void switchStream(String mNewStreamUrl, int pixelType, PlayerStatusListener playerListener) {
        if (mAVAVPlayerBuilderService == null) {
            mAVAVPlayerBuilderService = getRoomEngine().getService(AVPlayerBuilderServiceInterface.class);
        }
        PlayerParams playerParams = new PlayerParams();
        playerParams.url = mNewStreamUrl;
        playerParams.codecType = pixelType;
        mAVAVPlayerBuilderService.switchResolution(playerParams, playerListener);
    }

    /**
     * Converts minutes to milliseconds. The default of 2 gives 120000; a config value of 3 gives
     * 180000.
     */
    public int getFirstIntervalTime(JSONObject jsonData) {
        int interval = 2;
        if (jsonData != null) {
            interval = jsonData.optInt("audience_auto_level_first_interval", 2);
        }
        return interval * 60 * 1000; // 默认2分钟
    }

    /**
     * Same conversion for the repeat interval. The default of 5 gives 300000, matching
     * goodNetInterval's initial value.
     */
    public int getIntervalTime(JSONObject data) {
        int interval = 5;
        if (data != null) {
            interval = data.optInt("audience_auto_level_interval", 5);
        }
        return interval * 60 * 1000;// 默认5分钟
    }

    /**
     * Entry point for a detection result. Once an upgrade has been suggested, all later results
     * are ignored.
     */
    public void handleUpStream(int targetBitRate) {
        getLog().i(TAG, "handleUpStream targetBitRate " + targetBitRate);
        if (hasShowHighToast) {
            showDebugToast("已经提示过上切");
            getLog().i(TAG, "handleUpStream hasShowHighToast just return");
            return;
        }
        doHandleUpstream(targetBitRate);
    }

    /**
     * Sets up the dialog and counts player stalls. Only the START_BUFFER_INNER live state is
     * treated as a stall; other states are ignored.
     */
    public void initComponent() {
        setupComponent();
        getEvent().observe(LiveStateEvent.class, new Observer<LiveStateEvent>() {
            @Override
            public void onChanged(@Nullable LiveStateEvent liveStateEvent) {
                getLog().i(TAG, "monitorVideoStatus LiveStateEvent");
                if (liveStateEvent == null) {
                    return;
                }
                getLog().i(TAG, "monitorVideoStatus liveStateEvent " + liveStateEvent.liveState);
                if (liveStateEvent.liveState == LiveStateEvent.LiveState.START_BUFFER_INNER) {
                    showDebugToast("Debug : 播放器卡顿事件");
                    monitorVideoStatus();
                }
            }
        });
    }

    /**
     * Rebuilds mDataList and both bitrate arrays from the room's live info. A level of -1 means
     * use the stream's own level as the cap. If the stream info is missing, the existing list and
     * arrays are left untouched.
     */
    public void initDataList(int videoRateLevel, ListTraverse listTraverse) {
        //清空重新reset
        mLiveInfo = getRoomEngine().getService(RoomServiceInterface.class).getLiveInfo();
        if (isLiveStreamInfoEmpty()) {
            return;
        }
        ArrayList<Integer> bitList = new ArrayList<>();

        getLog().i(TAG, "streamInfo name " + mLiveInfo.watchMediaInfo.serviceStreamInfo.name);
        getLog().i(TAG, "init data list raw level " + mLiveInfo.watchMediaInfo.mLevel);
        getLog().i(TAG, "init data list sug level " + mLiveInfo.watchMediaInfo.sugLevel);
        if (videoRateLevel == -1) {
            videoRateLevel = mLiveInfo.watchMediaInfo.mLevel;
        }
        // Clearing happens only after the null checks, so a failed read does not empty the list.
        mDataList.clear();
        handleLiveInfo(videoRateLevel, listTraverse, bitList);
        setRawBandBitArray(bitList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending task stops the self-rescheduling check after the module is
        // destroyed.
        ThreadCenter.removeLogicTask(detectNetBandWidth);
    }

    /**
     * Order matters here. The list is built first, so mCurItem and mCurShowItem exist before the
     * dialog, the detection schedule and the push listener use them.
     */
    @Override
    public void onEnterRoom(final boolean justEnterRoom) {
        super.onEnterRoom(justEnterRoom);
        initDataList(-1, new ListTraverse() {
            @Override
            public void onTraverseItem(VideoRateItemData item) {
                // Marks the item at the stream's own level as selected and as both the current and
                // the shown item.
                if (item.level == mLiveInfo.watchMediaInfo.mLevel) {
                    item.selected = true;
                    mCurItem = item;
                    mCurShowItem = item;
                }
            }
        });

        initComponent();
        startDetectNetBandWidthFirst();
        setVideoRateServiceListener();
        // Each request to show the dialog first reports a click with the current shown level.
        getEvent().observe(ShowVideoRateEvent.class, new Observer<ShowVideoRateEvent>() {
            @Override
            public void onChanged(@Nullable ShowVideoRateEvent showVideoRateEvent) {
                getRoomEngine().getService(DataReportInterface.class).newTask()
                        .setPage("room_page").setPageDesc("直播间")
                        .setModule("definition").setModuleDesc("清晰度")
                        .setActType("click").setActTypeDesc("点击")
                        .addKeyValue("zt_int1", mCurShowItem.level)
                        .send();
                mChangeVideoRateComponent.showChangeDialog();
            }
        });
    }

    @Override
    public void onPlayOver() {
        super.onPlayOver();
        // Playback has ended, so the pending bandwidth check is cancelled and the cycle stops.
        ThreadCenter.removeLogicTask(detectNetBandWidth);
    }

    /**
     * Per-item callback used by initDataList while building the list, before each item is added.
     */
    public interface ListTraverse {
        void onTraverseItem(VideoRateItemData item);
    }
}
