/*
 * Connects the player to the QAd advertising SDK in both directions. Player events enter through
 * sendPlayerEvent, run any local handler from the messageCallbacks table synchronously, and are
 * then mapped, filtered and forwarded to the current QAdManager. SDK callbacks arrive on
 * AdListener and are posted as Messages to AdMessageHandler on the given looper. The same table
 * routes them to on* methods that map the ad type, drop pre-roll callbacks judged stale against
 * the main player's state, advance the per-type state in adStates and notify AdCallback. A new
 * QAdManager is built on each open-media event and released on stop, error, release or a post-roll
 * ending after the player reached its end state. playerState (state, position, definition-switch
 * and reopen flags) gates both forwarding and the staleness check, while videoState holds the
 * media description pushed into the SDK.
 */
package com.tencent.qqlive.tvkplayer.ad.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tencent.qqlive.mediaad.data.QAdSeekParams;
import com.tencent.qqlive.playerinterface.IQAdMgrListener;
import com.tencent.qqlive.playerinterface.QAdCommonInfo;
import com.tencent.qqlive.playerinterface.QAdErrorInfo;
import com.tencent.qqlive.playerinterface.QAdHLSItem;
import com.tencent.qqlive.playerinterface.QAdManager;
import com.tencent.qqlive.playerinterface.QAdStatus;
import com.tencent.qqlive.playerinterface.QAdVideoInfo;
import com.tencent.qqlive.playerinterface.QAdVideoItem;
import com.tencent.qqlive.tvkplayer.ad.api.AdCallback;
import com.tencent.qqlive.tvkplayer.ad.api.AdManagerApi;
import com.tencent.qqlive.tvkplayer.ad.api.AdModels;
import com.tencent.qqlive.tvkplayer.ad.logic.AdHelper.AdDetailEvent;
import com.tencent.qqlive.tvkplayer.ad.logic.AdHelper.AdErrorEvent;
import com.tencent.qqlive.tvkplayer.ad.logic.AdHelper.AdNames;
import com.tencent.qqlive.tvkplayer.ad.logic.AdHelper.AdRequestEvent;
import com.tencent.qqlive.tvkplayer.ad.logic.AdHelper.AdTypeState;
import com.tencent.qqlive.tvkplayer.ad.logic.AdHelper.AdVideoState;
import com.tencent.qqlive.tvkplayer.ad.logic.AdHelper.ClickSkipEvent;
import com.tencent.qqlive.tvkplayer.ad.logic.AdHelper.MidCountEvent;
import com.tencent.qqlive.tvkplayer.ad.logic.AdHelper.PlayerEventData;
import com.tencent.qqlive.tvkplayer.ad.logic.AdHelper.PlayerStateTracker;
import com.tencent.qqlive.tvkplayer.ad.logic.AdHelper.SwitchScrollEvent;
import com.tencent.qqlive.tvkplayer.ad.player.AdUtils;
import com.tencent.qqlive.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.plugin.PluginEvents;
import com.tencent.qqlive.tvkplayer.plugin.PluginEvents.PlayerOfflineEvent;
import com.tencent.qqlive.tvkplayer.plugin.PluginEvents.PreparedEvent;
import com.tencent.qqlive.tvkplayer.plugin.PluginEvents.SeekEvent;
import com.tencent.qqlive.tvkplayer.plugin.PluginEvents.VideoInfoEvent;
import com.tencent.qqlive.tvkplayer.tools.log.NamedLogContext;
import com.tencent.qqlive.tvkplayer.tools.log.NamedReportLogger;
import com.tencent.qqlive.tvkplayer.tools.log.ReportLogHandler;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.core.downloadproxy.api.TPDownloadProxyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealAdManager implements AdManagerApi
{
    private final ReportLogHandler logger = new NamedReportLogger("TVKRealAdManager");
    private Context                context;
    /**
     * The live SDK manager. It is null before the first open-media event and after stop, error,
     * release or a post-roll teardown, so methods that use it check for null first.
     */
    private QAdManager             qAdManager;
    private ITVKVideoViewBase      videoView;
    private AdCallback             adCallback;
    /**
     * Handler on the looper passed to the constructor. SDK callbacks are posted here, and the
     * pre-roll timeout (4296) waits here. releaseHandler sets it to null, after which postMessage
     * drops everything.
     */
    private AdMessageHandler       handler;

    private AdListener         adListener;
    /**
     * Media description collected from open-media, prepared and video-info events; it is reused
     * each time a QAdVideoInfo is rebuilt for the SDK.
     */
    private AdVideoState       videoState;
    /**
     * Main player's state number and position, plus the definition-switch and reopen flags read by
     * shouldSendPlayerEvent and onCgiStart.
     */
    private PlayerStateTracker playerState;
    /**
     * One entry for each of ad types 1, 2 and 3, created in initialize. getAdStateForType and
     * updateAdState search it linearly.
     */
    private AdTypeState[]      adStates;

    /**
     * The messageCallbacks field initializer has already run before this body, so
     * registerMessageCallbacks fills a ready map. No SDK callback can be posted before the table
     * is complete, because adListener is only attached when createQAdManager runs on an open-media
     * event.
     */
    public RealAdManager(@NonNull Context context, @NonNull ITVKVideoViewBase videoView, @NonNull AdCallback adCallback,
                         @NonNull Looper mainThreadLooper) {

        logger.info("construction");
        initialize(context, videoView, adCallback, mainThreadLooper);
        registerMessageCallbacks();
    }

    @Override
    public void logContext(NamedLogContext logContext) {

        // A null input leaves packedContext null, which clears the logger's context; otherwise the
        // outer context is wrapped under this class's tag.
        NamedLogContext packedContext = null;

        if (null != logContext) {
            packedContext = new NamedLogContext(logContext, "TVKRealAdManager");
        }

        logger.setLogContext(packedContext);
    }

    @Override
    public void removeLandingView() {

        logger.info("api call : removeLandingView");
    }

    @Override
    public void updateView(ITVKVideoViewBase videoView) {

        // The view is kept even when no manager exists yet, so the next createQAdManager hands it
        // to the new QAdManager.
        this.videoView = videoView;

        // A null view is the audio-only case named in the log, and the SDK is told to detach from
        // any view. Otherwise the view is cast to ViewGroup, so an implementation that is not a
        // ViewGroup throws ClassCastException here.
        if ((null == videoView) && (null != qAdManager)) {
            logger.info("inner event : update view , 纯音频模式");
            qAdManager.updatePlayerView(null);
        } else if (null != qAdManager) {
            logger.info("inner event : update view");
            qAdManager.updatePlayerView((ViewGroup)this.videoView);
        }
    }

    @Override
    public void setOutputMute(boolean isMute) {

        if (null != qAdManager) {
            qAdManager.setOutputMute(isMute);
        }
    }

    @Override
    public void setAudioGainRatio(float ratio) {

        if (null != qAdManager) {
            qAdManager.setAudioGainRatio(ratio);
        }
    }

    /**
     * Reads the SDK's live status rather than adStates. Traced: a type mapping to 1 with state 4
     * gives true through the pre-roll rule; any type with state 6 or 7 gives true; type 2 with
     * state 4 gives false. No manager or no status gives false.
     */
    @Override
    public boolean isAdRunning() {

        if (null == qAdManager) {
            return false;
        }
        QAdStatus qAdStatus = qAdManager.getAdStatus();
        if (null == qAdStatus) {
            return false;
        }

        boolean adRunning = false;

        int realAdType = AdHelper.toAdType(qAdStatus.getAdType());
        int adStatus = AdHelper.toAdState(qAdStatus.getQAdPlayerStatus());

        // 前贴片处于准备中（4）也视为运行中
        boolean isPreLoading = (4 == adStatus) && (1 == realAdType);
        boolean isRunning = 6 == adStatus;
        boolean isBad = 7 == adStatus;

        adRunning = isRunning || isBad;
        if (isPreLoading) {
            adRunning = true;
            logger.warn("api action : is running , pre ad is preparing , mark running");
        }

        return adRunning;
    }

    @Override
    public boolean isLandingViewPresent() {

        logger.info("api call : isLandingViewPresent : false");
        return false;
    }

    @Override
    public long getAdCurrentPosition() {

        if (null == qAdManager) {
            return 0;
        }
        return qAdManager.getAdCurrentPosition();
    }

    /**
     * -1 means no manager, no status, or an SDK type AdHelper cannot map. startAd uses the same -1
     * to refuse.
     */
    @Override
    public int getAdType() {

        if (null == qAdManager) {
            return -1;
        }

        QAdStatus qAdStatus = qAdManager.getAdStatus();
        if (null == qAdStatus) {
            return -1;
        }

        return AdHelper.toAdType(qAdStatus.getAdType());
    }

    @Override
    public boolean pauseAd() {

        logger.info("api call : pause ad");

        if (null != qAdManager) {
            logger.info("api action : pause ad");
            return qAdManager.pauseAd();
        }
        return false;
    }

    /**
     * The handler goes first so that SDK callbacks still queued on the looper, and a pending
     * pre-roll timeout, are dropped. releaseQAdManager then detaches the listener so no new ones
     * are posted. Calls made afterwards find qAdManager null and return their defaults.
     */
    @Override
    public void release() {

        logger.info("api action : release");
        releaseHandler();
        releaseQAdManager();
        videoState.reset();
        playerState.reset();
        videoView = null;
    }

    @Override
    public void closeAd(int closeReason) {

        logger.info("api call : close ad");

        // closeReason is translated by AdHelper.toQAdCloseReason; with no manager the call only
        // logs.
        if (null != qAdManager) {
            logger.info("api action : close ad");
            qAdManager.closeAd(AdHelper.toQAdCloseReason(closeReason));
        }
    }

    @Override
    public boolean isAdCompleted() {

        if (null == qAdManager) {
            return false;
        }

        QAdStatus qAdStatus = qAdManager.getAdStatus();
        if (null == qAdStatus) {
            return false;
        }

        // Uses the same status source as isAdRunning, but only state 7, which isAdRunning also
        // counts as running.
        return AdHelper.toAdState(qAdStatus.getQAdPlayerStatus()) == 7;
    }

    @Override
    public boolean isAdPlaying() {

        if (null == qAdManager) {
            return false;
        }

        QAdStatus qAdStatus = qAdManager.getAdStatus();
        if (null == qAdStatus) {
            return false;
        }

        return AdHelper.toAdState(qAdStatus.getQAdPlayerStatus()) == 6;
    }

    /**
     * Without a manager, the three tracked states are reset to 1 as a side effect, matching
     * onPlayerOpenMedia. With a manager but no status, only 1 is returned and adStates is left
     * untouched. Otherwise the SDK's value is returned directly, not the tracked one.
     */
    @Override
    public int getAdState() {

        if (null == qAdManager) {
            updateAdState(1, 1);
            updateAdState(2, 1);
            updateAdState(3, 1);
            return 1;
        }

        QAdStatus qAdStatus = qAdManager.getAdStatus();
        if (null == qAdStatus) {
            logger.info("api action : get ad state , qad state return : " + "null");
            return 1;
        }

        int qAdState = AdHelper.toAdState(qAdStatus.getQAdPlayerStatus());
        logger.info("api action : get ad state , qad state return : " + AdTypeState.stateName(qAdState));
        return qAdState;
    }

    @Override
    public boolean skipAd(int adType) {

        logger.info("api call : skip ad");
        // With no manager there is nothing to skip, so the call reports true rather than failure.
        return (qAdManager != null) ? qAdManager.skipAd(AdHelper.toQAdType(adType)) : true;
    }

    /**
     * Gets its answer in three stages. It refuses when there is no manager, status or mappable
     * type. It then syncs the SDK's status into adStates and decides from the tracked state, which
     * can differ from the SDK's when updateAdState refuses a backward move. Example: type 1
     * tracked at 6 while the SDK reports 5; the update is refused, 6 is read back, and success is
     * returned without calling qAdManager.startAd.
     */
    @Override
    public AdModels.AdStartResult startAd() {

        AdModels.AdStartResult result = new AdModels.AdStartResult();

        if (null == qAdManager) {
            logger.info("api action : start ad , manager null");
            result.adType = -1;
            result.success = false;
            return result;
        }

        QAdStatus qAdStatus = qAdManager.getAdStatus();
        if (null == qAdStatus) {
            logger.warn("api action : start ad , ad status null");
            result.adType = -1;
            result.success = false;
            return result;
        }

        if (-1 == AdHelper.toAdType(qAdStatus.getAdType())) {
            logger.warn("api action : start ad , ad type none");
            result.adType = -1;
            result.success = false;
            return result;
        }

        // The return value of the update is ignored; only the state read back on the next line
        // matters.
        updateAdState(AdHelper.toAdType(qAdStatus.getAdType()), AdHelper.toAdState(qAdStatus.getQAdPlayerStatus()));

        int currentAdType = AdHelper.toAdType(qAdStatus.getAdType());
        int currentAdState = getAdStateForType(AdHelper.toAdType(qAdStatus.getAdType()));

        // An ad already at 6 counts as started, so a repeated call is a successful no-op.
        if (6 == currentAdState) {

            logger.warn("api action : start ad , return coz ad is running , state : " + AdTypeState.stateName(currentAdState));
            result.adType = currentAdType;
            result.success = true;
            return result;
        }

        // Only tracked states 5 and 7 reach qAdManager.startAd, because 6 returned above. For
        // example, tracked 3 returns failure with the type filled in.
        if (!((currentAdState == 5) ||
              (currentAdState == 6) ||
              (currentAdState == 7))) {

            logger.warn("api action : start ad , ad status not ready , state : " + AdTypeState.stateName(currentAdState));
            result.adType = currentAdType;
            result.success = false;
            return result;
        }

        // A refusal by the SDK is reported as failure, but adStates is neither rolled back nor
        // advanced; a later onAdPlaying2 callback moves it to 6.
        if (!qAdManager.startAd()) {
            logger.warn("api action : start ad , ad status is ready , but start failed.");
            result.adType = currentAdType;
            result.success = false;
            return result;
        }

        logger.info("api called : start ad , " + AdTypeState.typeName(currentAdType) + " - " + AdTypeState.stateName(currentAdState) +
                 " start");
        result.adType = currentAdType;
        result.success = true;
        return result;
    }

    /**
     * Touch and key events go to the SDK first. With no manager, false reports the event as not
     * consumed.
     */
    @Override
    public boolean onTouchEvent(View view, MotionEvent motionEvent) {

        logger.info("api call : touch event:" + motionEvent + ", view:" + view);
        return null != qAdManager ? qAdManager.onTouchEvent(view, motionEvent) : false;
    }

    @Override
    public boolean onKeyEvent(KeyEvent keyEvent) {

        logger.info("api call : key event :" + keyEvent);
        return null != qAdManager ? qAdManager.onKeyEvent(keyEvent) : false;
    }

    /**
     * msgId 3 merges ad request parameters, 4 toggles ad clicking from a Boolean, and 5 passes a
     * strategy Map to the SDK. Other ids are ignored, and wrong payload types are only logged.
     */
    @Override
    public void onRealTimeInfoChange(int msgId, Object messageContent) {

        logger.info("api call : onRealTimeInfoChange : " + msgId);
        switch (msgId) {
            case 3: {
                addAdRequestParams(messageContent);
                break;
            }
            case 4: {

                if ((messageContent == null) || (! (messageContent instanceof Boolean))) {
                    logger.warn("value is null or not Boolean");
                } else {
                    this.setClickEnabled((Boolean)messageContent);
                }
                break;
            }
            case 5: {
                if ((messageContent == null) || (! (messageContent instanceof Map<?, ?>))) {
                    logger.warn("value is null or not Map");
                } else {
                    // The Map is cast unchecked; its keys are assumed to be String and are not
                    // verified.
                    this.updateRealTimeStrategy((Map<String, Object>)messageContent);
                }
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public void sendPlayerEvent(int eventId, int arg1, int arg2, String param, Object paramObj) {
        // Runs synchronously on the caller's thread, unlike SDK callbacks, which go through the
        // handler.
        handleEvent(eventId, arg1, arg2, param, paramObj);
    }

    @Override
    public void updateUserInfo(TVKUserInfo tvkUserInfo) {

        // The user info is stored even without a manager and is pushed to the SDK only if one
        // exists. A null argument changes nothing.
        if ((tvkUserInfo != null) && (videoState != null)) {
            videoState.userInfo = tvkUserInfo;
        }
        if ((qAdManager != null) && (videoState != null) && (tvkUserInfo != null)) {
            logger.info("inner event : update userInfo");
            qAdManager.updateUserInfo(AdHelper.toQAdUserInfo(videoState.userInfo));
        }
    }

    /**
     * Decided from the tracked state, not the SDK status: 1 and 8 give -1000, 2 to 5 give 0, 6 and
     * 7 ask the SDK, anything else gives 0, and no manager also gives -1000. Example: type 1
     * tracked at 5 returns 0 even if the SDK has a remaining time.
     */
    @Override
    public long getAdRemainTime(int adType) {

        if (qAdManager == null) {
            logger.info("api action : p2p get ad remain time , manager null , return -1000");
            return -1000;
        }

        int state = getAdStateForType(adType);
        switch (state) {

            case 1:
            case 8: {
                return -1000;
            }

            case 2:
            case 3:
            case 4:
            case 5: {
                logger.info("api action : p2p get ad remain time , not running , return 0 ");
                return 0;
            }

            case 6:
            case 7: {
                return qAdManager.getRemainTime();
            }

            default: {
                return 0;
            }
        }
    }

    /**
     * Target of message 4218; the event is accepted and dropped.
     */
    private void onIgnoredEvent(int eventId, int arg1, int arg2, String param, Object paramObj) {
        // Do nothing
    }

    /**
     * Unknown types, including -1, fall back to 1, the state every entry starts with.
     */
    private int getAdStateForType(int adType) {

        for (AdTypeState adState : adStates) {
            if (adState.adType == adType) {
                return adState.state;
            }
        }
        return 1;
    }

    /**
     * Only type 1 callbacks are ever judged stale; the other types always pass. The adState
     * argument is the caller's own code, not an adStates value: 1 request, 2 received, 3 prepared,
     * 4 playing, 5 paused, 6 completion, 8 downloaded, 9 error or finish.
     */
    private boolean isDirtyCallback(int adType, int adState) {

        boolean dirty = false;
        if (adType == 1) {
            dirty = isAdStateInvalid(adState);
        }
        return dirty;
    }

    /**
     * Judged from the main player's state. While it is 6, every pre-roll callback is stale; at 7,
     * only codes 6, 7 and 9 pass. Example: a pre-roll playing callback (4) arriving after a stop
     * set state 7 is stale and onAdPlaying2 closes the ad, while a completion (6) at the same
     * point is still handled.
     */
    private boolean isAdStateInvalid(int adState) {

        if (playerState.getState() == 6) {
            return true;
        }
        if (playerState.getState() == 7) {
            return (adState == 6) || (adState == 9) || (adState == 7) ? false : true;
        }
        return false;
    }

    /**
     * Two steps in a fixed order: the local callback for the id runs first, then the event is
     * forwarded. Open media (10005) creates the QAdManager the forward needs, and the
     * definition-switch and reopen flags are set before shouldSendPlayerEvent reads them. The
     * Message is built directly and carries only what and obj, so callbacks reached this way see
     * arg1 and arg2 as 0.
     */
    private void handleEvent(int msg, int arg1, int arg2, String param, Object paramObj) {

        Message messageData = new Message();
        messageData.what = msg;
        messageData.obj = paramObj;

        MessageCallback callback = messageCallbacks.get(messageData.what);
        if (null != callback) {
            callback.handleMessage2(messageData);
        }

        dispatchPlayerEvent(msg, arg1, arg2, param, paramObj);
    }

    /**
     * Called from handleEvent and directly by onPlayerError and handlePlayerStop. Example: the
     * event mapped to 5 is dropped for an exempt item whose preview duration is 0. An event mapped
     * to 1 that carries a disabled PlayerOfflineEvent is sent as 3 instead.
     */
    private void dispatchPlayerEvent(int eventId, int arg1, int arg2, String param, Object paramObj) {

        // 事件分发。
        // 1. 先映射成 QAD 事件
        // 2. 部分有的会去除，部分类型 paramObj 需要转换。

        int adEventId = AdHelper.toQAdEvent(eventId);
        switch (adEventId) {

            case 7:
            case 15: {
                paramObj = convertSeekParams(adEventId, paramObj);
                break;
            }
            case 5: {

                if (!shouldSendCompletionToAd()) {
                    return;
                }
                break;
            }
            case 1: {
                adEventId = resolveAdType(adEventId, paramObj);
                break;
            }

            default:
                break;
        }

        sendPlayerEventInner(adEventId, eventId, arg1, arg2, param, paramObj);
    }


    /**
     * Builds the one table used by both entry paths. Ids 4196 to 4296 are posted by AdListener and
     * run on the handler's looper. Ids from 10005 and 16000 come from handleEvent on the caller's
     * thread. Entries are looked up by message id alone, so a new event needs both an entry here
     * and a sender.
     */
    private void registerMessageCallbacks() {

        // 广告相关
        messageCallbacks.put(4196, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {

                // postMessage was called with checkParams true for this id, so obj is non-null
                // when it arrives.
                AdRequestEvent adRequestEvent = (AdRequestEvent) messageData.obj;
                onAdStartRequest(adRequestEvent.adType, adRequestEvent.flowId);
            }
        });
        messageCallbacks.put(4197, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                // arg2 holds the total duration narrowed to int in AdListener and widened back
                // here, so only values up to Integer.MAX_VALUE arrive unchanged.
                onAdReceived2(messageData.arg1, messageData.arg2, (List<QAdVideoItem>) messageData.obj);
            }
        });
        messageCallbacks.put(4198, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                // arg2 is the duration that AdListener narrowed to int, widened back to long here.
                onAdPrepared2(messageData.arg1, (long) (messageData.arg2));
            }
        });
        messageCallbacks.put(4199, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                // arg2 is the play time, narrowed to int in the same way.
                onAdPlaying2(messageData.arg1, messageData.arg2);
            }
        });
        messageCallbacks.put(4200, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onAdPaused(messageData.arg1, messageData.arg2);
            }
        });
        messageCallbacks.put(4201, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onAdCompletion2(messageData.arg1, messageData.arg2);
            }
        });
        messageCallbacks.put(4202, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onAdDownloaded2(messageData.arg1);
            }
        });
        messageCallbacks.put(4203, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {

                AdErrorEvent adErrorEvent = (AdErrorEvent) messageData.obj;
                onAdError2(adErrorEvent.adType, adErrorEvent.errorCode, adErrorEvent.subErrorCode, adErrorEvent.errorInfo);
            }
        });
        messageCallbacks.put(4219, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {

                AdDetailEvent adDetailEvent = (AdDetailEvent) messageData.obj;
                onAdPlayInfo(adDetailEvent.adType, adDetailEvent.detail);
            }
        });
        messageCallbacks.put(4204, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {

                ClickSkipEvent clickSkipEvent = (ClickSkipEvent) messageData.obj;
                onClickSkip2(clickSkipEvent.adType, clickSkipEvent.position, clickSkipEvent.visible, clickSkipEvent.enable,
                             clickSkipEvent.skipAfter);
            }
        });
        messageCallbacks.put(4205, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onAdReturn(messageData.arg1, messageData.arg2);
            }
        });
        messageCallbacks.put(4206, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onAdFullScreen(messageData.arg1);
            }
        });
        messageCallbacks.put(4207, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onAdSmallScreen(messageData.arg1);
            }
        });
        messageCallbacks.put(4208, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onAdWarnerTip(messageData.arg1);
            }
        });
        messageCallbacks.put(4209, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onLandingViewPresent(messageData.arg1);
            }
        });
        messageCallbacks.put(4210, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onLandingViewClose(messageData.arg1);
            }
        });
        messageCallbacks.put(4211, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onPauseApplied(messageData.arg1);
            }
        });
        messageCallbacks.put(4212, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onResumeApplied(messageData.arg1);
            }
        });
        messageCallbacks.put(4213, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                // countTime and visibility travel as long inside MidCountEvent, so they are not
                // narrowed like the arg2 values above.
                onMidAdStartCount(((MidCountEvent) messageData.obj).adType, ((MidCountEvent) messageData.obj).countTime,
                                  ((MidCountEvent) messageData.obj).visibility);
            }
        });
        messageCallbacks.put(4214, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onMidAdCount(((MidCountEvent) messageData.obj).adType, ((MidCountEvent) messageData.obj).countTime,
                             ((MidCountEvent) messageData.obj).visibility);
            }
        });
        messageCallbacks.put(4215, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onMidAdCountCompletion(messageData.arg1);
            }
        });
        messageCallbacks.put(4216, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onAdFinish(messageData.arg1);
            }
        });
        messageCallbacks.put(4217, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {

                SwitchScrollEvent switchScrollEvent = (SwitchScrollEvent) messageData.obj;
                onAdSwitch(switchScrollEvent.adType, switchScrollEvent.index, switchScrollEvent.info, switchScrollEvent.item);
            }
        });
        messageCallbacks.put(4218, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {

                PlayerEventData playerEventData = (PlayerEventData) messageData.obj;
                // Routes this id to the no-op onIgnoredEvent.
                onIgnoredEvent(playerEventData.eventId, playerEventData.arg1, playerEventData.arg2, playerEventData.param,
                               playerEventData.paramObj);
            }
        });

        messageCallbacks.put(4296, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                // Fires only if the delayed message from onCgiStart is still queued. For the
                // pre-roll, onAdPrepared2, onAdPlaying2, onAdError2 and onAdFinish remove it
                // first.
                onPreAdTimeout();
            }
        });

        // 播发器相关。

        messageCallbacks.put(10005, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                // obj is expected to be a VideoInfoEvent and is cast inside onPlayerOpenMedia.
                onPlayerOpenMedia(messageData.obj);
            }
        });
        messageCallbacks.put(10006, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onCgiStart();
            }
        });
        messageCallbacks.put(10007, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onPlayerCigEnd();
            }
        });
        messageCallbacks.put(10201, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                // A null event or null netVideoInfo is tolerated; onPlayerVideoInfo returns early
                // for both.
                onPlayerVideoInfo((PluginEvents.NetVideoInfoEvent) messageData.obj);
            }
        });
        messageCallbacks.put(10100, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onPlayerPreparing();
            }
        });
        messageCallbacks.put(10102, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onPlayerPrepared(messageData.obj);
            }
        });
        messageCallbacks.put(10103, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onPlayerPlaying();
            }
        });
        messageCallbacks.put(10800, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onDefinitionSwitchStart();
            }
        });
        messageCallbacks.put(10802, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onDefinitionSwitchDone();
            }
        });
        messageCallbacks.put(16000, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                // obj must be a Long player time. The state number is kept and only the position
                // changes.
                sendPlayerStateEvent((Long) messageData.obj);
            }
        });
        // The definition-switch flag is left as is for onPlayerStop and for the forward in
        // handleEvent that follows; switch done clears it.
        messageCallbacks.put(10107, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onPlayerStop();
            }
        });
        messageCallbacks.put(10113, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                // Completion only records the end state. Unlike stop and error, it neither closes
                // the ad nor releases the manager, so a post-roll can still run and is torn down
                // in onAdCompletion2.
                onPlayerCompletion();
            }
        });
        messageCallbacks.put(10108, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onPlayerError();
            }
        });
        messageCallbacks.put(10114, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onReopenStart();
            }
        });
        messageCallbacks.put(10115, new MessageCallback() {

            @Override
            public void handleMessage2(Message messageData) {
                onReopenEnd();
            }
        });
    }

    /**
     * 消息 id 到处理回调的映射。
     */
    private Map<Integer, MessageCallback> messageCallbacks = new HashMap<>();

    /**
     * The pause event 10104 is checked against the raw player id before shouldSendPlayerEvent
     * runs. A missing playmode key reads as the empty default and does not block. Exceptions from
     * the SDK are caught and logged, so a failing ad call does not propagate into the player's
     * event path.
     */
    private void sendPlayerEventInner(int adEventId, int msg, int arg1, int arg2, String param, Object paramObj) {

        // 屏蔽 gaotie_LAN 模式下的暂停广告
        if ((msg == 10104) &&
            (videoState.videoInfo != null) &&
            "gaotie_LAN".equals(videoState.videoInfo.getConfigMapValue("playmode", ""))) {

            logger.error("gaotie LAN, not show pause ad, return");
            return;
        }

        if (shouldSendPlayerEvent(adEventId, msg)) {
            try {
                qAdManager.onPlayerEvent(adEventId, arg1, arg2, param, paramObj);

                // A pause with a positive arg1 is followed by a second SDK event 9 with zeroed
                // arguments and the same paramObj. It is sent only if the first call returned
                // normally.
                if ((msg == 10104) && (arg1 > 0)) {
                    qAdManager.onPlayerEvent(9, 0, 0, "", paramObj);
                }
            } catch (Exception e) {
                logger.error("sendPlayerEventInner has exception:" + e.toString());
            }
        }
    }

    /**
     * Keeps the current state number and only moves the position; a negative playerTime leaves the
     * position unchanged as well.
     */
    private void sendPlayerStateEvent(long playerTime) {

        setPlayerState(playerState.getState(), playerTime, false);
    }

    private void createHandler(Looper looper) {

        logger.info("inner event : create handler");
        this.handler = new AdMessageHandler(looper);
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending message, including the pre-roll
     * timeout. On a second call the handler is already null; the resulting exception is caught and
     * logged.
     */
    private void releaseHandler() {

        logger.info("inner event : release handler");
        try {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        } catch (Exception e) {
            logger.printException(e);
        }
    }

    /**
     * The message is dropped when the handler is gone, or when checkParams is set and object is
     * null. With removeOtherMsg, queued messages with the same id are removed first, so only the
     * newest is delivered; two quick full-screen clicks still queued give one callback.
     * delayMillis is 0 in every call except the pre-roll timeout.
     */
    private void postMessage(int msg, int arg1, int arg2, Object object, boolean checkParams, boolean removeOtherMsg,
                             long delayMillis) {

        if (this.handler == null) {
            logger.info(getCommandName(msg) + " , send failed , handler null");
            return;
        }
        if (checkParams && object == null) {
            logger.info(getCommandName(msg) + ", send failed , params null");
            return;
        }
        if (removeOtherMsg) {
            this.handler.removeMessages(msg);
        }

        Message message = this.handler.obtainMessage();
        message.what = msg;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = object;
        this.handler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Any previous manager is closed and detached first, so at most one QAdManager reports through
     * adListener. videoView may be null for audio-only playback.
     */
    private void createQAdManager() {

        releaseQAdManager();
        logger.info("inner event : create QAdManager");
        this.qAdManager = new QAdManager(this.context, videoView == null ? null : (ViewGroup) videoView);
        this.qAdManager.setQAdMgrListener(adListener);
    }

    /**
     * synchronized serialises concurrent releases. The listener is detached right after closeAd,
     * and a call made once qAdManager is null does nothing.
     */
    private synchronized void releaseQAdManager() {

        if (this.qAdManager != null) {
            logger.info("inner event : release QADManager");
            qAdManager.closeAd(1);
            this.qAdManager.setQAdMgrListener(null);
            this.qAdManager = null;
        }
    }

    /**
     * Same steps as updateUserInfo; used by onPlayerOpenMedia.
     */
    private void applyUserInfo(TVKUserInfo userInfo) {

        if (userInfo != null && videoState != null) {
            videoState.userInfo = userInfo;
        }
        if (qAdManager != null && videoState != null && userInfo != null) {
            logger.info("inner event : update userInfo");
            qAdManager.updateUserInfo(AdHelper.toQAdUserInfo(videoState.userInfo));
        }
    }

    /**
     * Each push builds a fresh QAdVideoInfo from videoInfo and adds skipEndMillis, duration and
     * flowId from videoState, so those fields must be set before the call to reach the SDK.
     */
    private void updateVideoInfo(TVKPlayerVideoInfo playerVideoInfo) {

        if (playerVideoInfo != null && videoState != null) {
            videoState.videoInfo = playerVideoInfo;
        }
        if (qAdManager != null && videoState != null && playerVideoInfo != null) {
            logger.info("inner event : update video info");
            QAdVideoInfo adVideoInfo = AdHelper.toQAdVideoInfo(videoState.videoInfo);
            adVideoInfo.setSkipEndMilsec(videoState.skipEndMillis);
            adVideoInfo.setVideoDuration(videoState.duration);
            adVideoInfo.setFlowId(videoState.flowId);
            qAdManager.updateVideoInfo(adVideoInfo);
        }
    }

    /**
     * A non-positive duration keeps the stored one, but the info is still pushed; a prepare
     * without a PreparedEvent passes the stored duration back in and resends it. Nothing is sent
     * until videoInfo exists.
     */
    private void updateDuration(long duration) {

        if (duration > 0 && videoState != null) {
            videoState.duration = duration;
        }
        if (qAdManager != null && videoState != null && videoState.videoInfo != null) {
            logger.info("inner event : update video info duration : " + duration);
            QAdVideoInfo adVideoInfo = AdHelper.toQAdVideoInfo(videoState.videoInfo);
            adVideoInfo.setSkipEndMilsec(videoState.skipEndMillis);
            adVideoInfo.setVideoDuration(videoState.duration);
            adVideoInfo.setFlowId(videoState.flowId);
            qAdManager.updateVideoInfo(adVideoInfo);
        }
    }

    /**
     * A null definition is neither stored nor sent.
     */
    private void updateDefinition(String newDefinition) {

        if ((newDefinition != null) && (videoState != null)) {
            videoState.definition = newDefinition;
        }
        if ((newDefinition != null) && (qAdManager != null) && (videoState != null)) {
            logger.info("inner event : update definition");
            qAdManager.updateDefinition(videoState.definition);
        }
    }

    /**
     * The frame ad container travels as the video info's extra object; anything that is not a
     * ViewGroup is ignored.
     */
    private void updateFrameAdView(TVKPlayerVideoInfo playerVideoInfo) {

        ViewGroup framAdView = null;

        if (playerVideoInfo != null && playerVideoInfo.getExtraObject() != null &&
            playerVideoInfo.getExtraObject() instanceof ViewGroup) {
            framAdView = (ViewGroup) playerVideoInfo.getExtraObject();
        }
        if (qAdManager != null && videoState != null && framAdView != null) {
            logger.info("inner event : update frame ad view");
            qAdManager.updateFrameAdViewGroup(framAdView);
        }
    }

    private void updateConfigInfo(QAdCommonInfo configInfo) {

        if (configInfo != null && qAdManager != null) {
            qAdManager.setConfigInfo(configInfo);
        }
    }

    private void updateRealTimeStrategy(Map<String, Object> strategy) {

        if ((qAdManager != null) && (strategy != null)) {
            qAdManager.setRealTimeStrategy(strategy);
        }
    }

    /**
     * Empty maps and a missing videoInfo are ignored silently. Otherwise the entries are added to
     * videoInfo and the whole video info is pushed again through updateVideoInfo. The map's entry
     * types are not checked.
     */
    private void addAdRequestParams(Object object) {

        if ((object != null) && (object instanceof Map)) {
            Map map = (Map) object;
            if (map.size() > 0) {
                TVKPlayerVideoInfo playerVideoInfo = videoState.videoInfo;
                if (playerVideoInfo != null) {
                    playerVideoInfo.addAdRequestParamMap(map);
                    updateVideoInfo(videoState.videoInfo);
                }
            }
        } else {
            logger.warn("value is null or not Map<String, String>");
        }
    }

    private void setClickEnabled(boolean enabled) {

        if (null != qAdManager) {
            qAdManager.setEnableClick(enabled);
        }
    }

    /**
     * null and empty both become "", so flowId is non-null once this has run.
     */
    private void updateFlowId(String flowId) {

        if (TextUtils.isEmpty(flowId)) {
            flowId = "";
        }
        if (videoState != null) {
            logger.info("player event : update flowId " + flowId);
            videoState.flowId = flowId;
        }
    }

    /**
     * QAD SDK related interface callback listener
     */
    private class AdListener implements IQAdMgrListener
    {
        /**
         * Each SDK callback in this class logs and posts a Message instead of acting directly, so
         * the work runs on the handler's looper in arrival order. onCustomCommand and
         * onGetPlayerPosition run inline because they must return a value.
         */
        @Override
        public void onAdRequestBegin(int adType, String flowId) {

            logger.info("onAdRequestBegin, " + AdNames.nameOf(adType));
            AdRequestEvent adRequestEvent = new AdRequestEvent();
            adRequestEvent.adType = adType;
            adRequestEvent.flowId = flowId;
            postMessage(4196, 0, 0, adRequestEvent, true, false, 0);
        }

        @Override
        public void onAdReceived(int adType, long allDuration, List<QAdVideoItem> videoList) {
            logger.info("onAdReceived, " + AdNames.nameOf(adType));
            // allDuration, and the play times in the callbacks below, are narrowed to int to fit
            // Message.arg2.
            postMessage(4197, adType, (int) allDuration, videoList, true, false, 0);
        }

        @Override
        public void onAdPrepared(int adType, long duration) {
            logger.info("onAdPrepared, " + AdNames.nameOf(adType));
            postMessage(4198, adType, (int) duration, null, false, false, 0);
        }

        @Override
        public void onAdPlaying(int adType, long playTime) {
            logger.info("onAdPlaying, " + AdNames.nameOf(adType));
            postMessage(4199, adType, (int) playTime, null, false, false, 0);
        }

        @Override
        public void onAdPause(int adType, long playTime) {
            logger.info("onAdPause, " + AdNames.nameOf(adType));
            postMessage(4200, adType, (int) playTime, null, false, false, 0);
        }

        @Override
        public void onAdCompletion(int adType, long playTime) {
            logger.info("onAdCompletion, " + AdNames.nameOf(adType));
            postMessage(4201, adType, (int) playTime, null, false, false, 0);
        }

        @Override
        public void onAdDownloaded(int adType) {
            logger.info("onAdDownloaded, " + AdNames.nameOf(adType));
            postMessage(4202, adType, 0, null, false, false, 0);
        }

        @Override
        public void onAdError(int adType, int errorCode, int subErrCode, QAdErrorInfo errorInfo) {
            logger.info("onAdError, " + AdNames.nameOf(adType));
            AdErrorEvent errorEvent = new AdErrorEvent();
            errorEvent.adType = adType;
            errorEvent.errorCode = errorCode;
            errorEvent.subErrorCode = subErrCode;
            errorEvent.errorInfo = errorInfo;
            // Event objects go in obj with checkParams true, so a null obj is never delivered;
            // arg1 and arg2 stay 0 for these messages.
            postMessage(4203, 0, 0, errorEvent, true, false, 0);
        }

        @Override
        public void onFinishAd(int adType) {
            logger.info("onFinishAd, " + AdNames.nameOf(adType));
            postMessage(4216, adType, 0, null, false, false, 0);
        }

        @Override
        public void onPauseAdApplied(int adType) {
            logger.info("onPauseAdApplied, " + AdNames.nameOf(adType));
            // removeOtherMsg is true for the interaction callbacks, so a burst collapses to the
            // latest one still queued. The state callbacks above keep every message.
            postMessage(4211, adType, 0, null, false, true, 0);
        }

        @Override
        public void onResumeAdApplied(int adType) {
            logger.info("onResumeAdApplied, " + AdNames.nameOf(adType));
            postMessage(4212, adType, 0, null, false, true, 0);
        }

        @Override
        public void onFullScreenClick(int adType) {
            logger.info("onFullScreenClick, " + AdNames.nameOf(adType));
            postMessage(4206, adType, 0, null, false, true, 0);
        }

        @Override
        public void onExitFullScreenClick(int adType) {
            logger.info("onExitFullScreenClick, " + AdNames.nameOf(adType));
            postMessage(4207, adType, 0, null, false, true, 0);
        }

        @Override
        public void onWarnerTipClick(int adType) {
            logger.info("onWarnerTipClick, " + AdNames.nameOf(adType));
            postMessage(4208, adType, 0, null, false, true, 0);
        }

        @Override
        public void onLandingViewWillPresent(int adType) {
            logger.info("onLandingViewWillPresent, " + AdNames.nameOf(adType));
            postMessage(4209, adType, 0, null, false, true, 0);
        }

        @Override
        public void onLandingViewClosed(int adType) {
            logger.info("onLandingViewClosed, " + AdNames.nameOf(adType));
            postMessage(4210, adType, 0, null, false, true, 0);
        }

        @Override
        public void onReturnClick(int adType, long playTime) {
            logger.info("onReturnClick, " + AdNames.nameOf(adType));
            postMessage(4205, adType, (int) playTime, null, false, true, 0);
        }

        @Override
        public void onDetailInfo(int adType, Object detail) {
            logger.info("onAdPlayInfo, " + AdNames.nameOf(adType));
            AdDetailEvent adDetailEvent = new AdDetailEvent();
            adDetailEvent.adType = adType;
            adDetailEvent.detail = detail;
            postMessage(4219, 0, 0, adDetailEvent, true, false, 0);
        }

        @Override
        public void onClickSkip(int adType, long playTime, boolean visiable, boolean enable, int skipAfter) {
            logger.info("onClickSkip, " + AdNames.nameOf(adType));
            ClickSkipEvent clickSkipEvent = new ClickSkipEvent();
            clickSkipEvent.adType = adType;
            clickSkipEvent.position = (int) playTime;
            clickSkipEvent.visible = visiable;
            clickSkipEvent.enable = enable;
            clickSkipEvent.skipAfter = skipAfter;
            postMessage(4204, 0, 0, clickSkipEvent, true, true, 0);
        }

        /**
         * Count-down ticks are not logged, unlike the other callbacks.
         */
        @Override
        public void onMidAdCountDown(int adType, long countTime, long visibility) {
            MidCountEvent midCountEvent = new MidCountEvent();
            midCountEvent.adType = adType;
            midCountEvent.countTime = countTime;
            midCountEvent.visibility = visibility;
            postMessage(4214, adType, 0, midCountEvent, true, false, 0);
        }

        @Override
        public void onMidAdCountDownStart(int adType, long allCountTime, long visibility) {
            MidCountEvent midCountEvent = new MidCountEvent();
            midCountEvent.adType = adType;
            midCountEvent.countTime = allCountTime;
            midCountEvent.visibility = visibility;
            postMessage(4213, adType, 0, midCountEvent, true, false, 0);
        }

        @Override
        public void onMidAdCountDownCompletion(int adType) {
            logger.info("onMidAdCountDownCompletion, " + AdNames.nameOf(adType));
            postMessage(4215, adType, 0, null, false, false, 0);
        }

        /**
         * Progress updates are dropped.
         */
        @Override
        public void onAdProgressUpdate(int adType, long playTime, long duration) {
        }

        /**
         * Runs on the SDK's calling thread and returns the app's answer directly. An unmappable
         * type returns null without asking the app.
         */
        @Override
        public Object onCustomCommand(int adType, String cmd, Object param) {

            logger.info("onCustomCommand, " + AdNames.nameOf(adType));
            int realAdType = AdHelper.toAdType(adType);
            if (realAdType == -1) {
                return null;
            }
            return adCallback != null ? adCallback.onCustomCommand(realAdType, cmd, param) : null;
        }

        /**
         * Read synchronously from the SDK's thread; the value is whatever setPlayerState last
         * stored.
         */
        @Override
        public long onGetPlayerPosition() {
            return playerState == null ? 0 : playerState.getPosition();
        }

        @Override
        public void onSwitchScrollAd(int adType, Object info, Object item) {
            logger.info("onSwitchScrollAd, " + AdNames.nameOf(adType));
            SwitchScrollEvent switchScrollEvent = new SwitchScrollEvent();
            switchScrollEvent.adType = adType;
            switchScrollEvent.info = info;
            switchScrollEvent.item = item;
            postMessage(4217, 0, 0, switchScrollEvent, true, true, 0);
        }
    }

    /**
     * Runs on the constructor's looper and shares the messageCallbacks table with handleEvent; ids
     * without an entry are dropped.
     */
    private class AdMessageHandler extends Handler
    {
        public AdMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message messageData) {

            // All messages are sent into this entrance

            MessageCallback callback = messageCallbacks.get(messageData.what);
            if (null != callback) {
                callback.handleMessage2(messageData);
            }
        }
    }

    /**
     * One table entry per message id; implementations unpack arg1, arg2 or obj and call the
     * matching on* method.
     */
    interface MessageCallback
    {
        void handleMessage2(Message messageData);
    }

    /**
     * Returns an event id. An event mapped to 1 that carries a disabled PlayerOfflineEvent is sent
     * as 3; anything else keeps its id.
     */
    private int resolveAdType(int adEventId, Object paramObj) {

        if ((paramObj instanceof PlayerOfflineEvent) && (((PlayerOfflineEvent) paramObj).enabled == false)) {
            return 3;
        }

        return adEventId;
    }

    /**
     * Example: a SeekEvent from 30000 to 90000 becomes QAdSeekParams(30000, 90000) under event 7,
     * and a Long 5000 under event 15 becomes QAdSeekParams(0, 5000). Any other payload is passed
     * through unchanged.
     */
    private Object convertSeekParams(int adEventId, Object paramObj) {

        if (adEventId == 7) {

            // seek to preroll
            if (paramObj instanceof SeekEvent) {
                SeekEvent seekEvent = (SeekEvent) paramObj;
                return new QAdSeekParams(seekEvent.fromPosition, seekEvent.toPosition);
            }

        } else if (adEventId == 15) {

            // loop to start
            if (paramObj instanceof Long) {
                return new QAdSeekParams(0, (Long) paramObj);
            }
        }

        return paramObj;
    }

    /**
     * Completion is held back only when net info exists, isAdExempt holds and the preview duration
     * is 0 or less; a missing videoState or netVideoInfo lets it through.
     */
    private boolean shouldSendCompletionToAd() {

        if ((null != videoState) && (null != videoState.netVideoInfo) && isAdExempt() &&
            (videoState.netVideoInfo.getPreviewDurationSec() <= 0)) {
            logger.info("player event : is PrePlay and PrePlayTime is 0 ,so PLAYER_State_Play_Complete event no need send to ad module");
            return false;
        }

        return true;
    }

    /**
     * Play type 1, logged as live, is exempt when the item needs payment and the user has not paid
     * (isPay not 1, needPay 1). Other play types are exempt when exem is above 0 or st equals 8.
     * Missing videoInfo or netVideoInfo means not exempt.
     */
    private boolean isAdExempt() {

        boolean exempt = false;
        if ((null == videoState.videoInfo) || (null == videoState.netVideoInfo)) {
            return exempt;
        }

        if (videoState.videoInfo.getPlayType() == 1) {
            if ((videoState.netVideoInfo.getIsPay() != 1) && (videoState.netVideoInfo.getNeedPay() == 1)) {
                exempt = true;
            }
        } else {
            if ((videoState.netVideoInfo.getExem() > 0) || (videoState.netVideoInfo.getSt() == 8)) {
                exempt = true;
            }
        }
        return exempt;
    }

    /**
     * An adEventId of 0 means AdHelper had no mapping, so the event is dropped. Reopening or a
     * missing manager blocks every event.
     */
    private boolean shouldSendPlayerEvent(int adEventId, int msg) {

        // 切换清晰度期间的这几个事件不透给广告模块
        boolean hasAd = (adEventId != 0);
        boolean ignoreEvent = ((msg == 10200) || (msg == 10201) || (msg == 10107)) &&
                              playerState.isSwitchingDefinition();

        return (hasAd && (!ignoreEvent) && (!playerState.isReopening()) && (qAdManager != null));
    }

    /**
     * Starts a new session in this order: clear videoState, build a new manager, reset all three
     * tracked ad states to 1, and copy the event's description. It then pushes that description
     * into the manager and sets player state 1 at position 0. The play-type checks below call
     * getPlayType on videoInfo, so the event must supply it, and the log lines also need userInfo.
     */
    private void onPlayerOpenMedia(Object object) {

        logger.info("player event : Open Media");
        this.videoState.reset();
        createQAdManager();
        updateAdState(1, 1);
        updateAdState(2, 1);
        updateAdState(3, 1);
        if (object != null) {
            VideoInfoEvent videoInfoEvent = (VideoInfoEvent) object;
            videoState.videoInfo = videoInfoEvent.videoInfo;
            videoState.userInfo = videoInfoEvent.userInfo;
            videoState.definition = videoInfoEvent.definition;
            videoState.skipEndMillis = videoInfoEvent.skipEndMillis;
            updateFlowId(videoInfoEvent.flowId);
        }

        if (videoState.videoInfo.getPlayType() == 2) {
            logger.info("player event : open media | vod | vid : " + videoState.videoInfo.getVid() +
                     " | vip : " + videoState.userInfo.isVip());
        } else if (videoState.videoInfo.getPlayType() == 1) {
            logger.info("player event : open media | live | vid : " + videoState.videoInfo.getVid() +
                     " | vip : " + videoState.userInfo.isVip());
        } else if (videoState.videoInfo.getPlayType() == 5) {
            logger.info("player event : open media | ex url " + " | vip : " + videoState.userInfo.isVip());
        } else if (videoState.videoInfo.getPlayType() == 4) {
            logger.info("player event : open media | local " + " | vip : " + videoState.userInfo.isVip());
        } else if (videoState.videoInfo.getPlayType() == 3) {
            logger.info("player event : open media | offline | vid : " + videoState.videoInfo.getVid() +
                     " | vip : " + videoState.userInfo.isVip());
        }

        // For offline items the download proxy supplies the duration, so the first updateVideoInfo
        // already carries it; it is 0 when the proxy is disabled.
        if (videoState.videoInfo.getPlayType() == 3) {
            videoState.duration = getOfflineDuration(videoState.videoInfo, videoState.definition);
            logger.info("player event : : open media | offline , duration from p2p is : " + videoState.duration);
        }

        updateVideoInfo(videoState.videoInfo);
        applyUserInfo(videoState.userInfo);
        updateDefinition(videoState.definition);
        updateFrameAdView(videoState.videoInfo);
        updateConfigInfo(AdHelper.toQAdCommonInfo(context));
        setPlayerState(1, 0, true);
    }

    /**
     * The three mid count-down handlers only translate the type and forward it; an unmappable type
     * is logged and dropped.
     */
    private void onMidAdCount(int qadAdType, long countTime, long visibility) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn("qad event : mid ad count , invalid type");
            return;
        }
        logger.info("qad event : mid ad count " + countTime + " - " + visibility);
        if (adCallback != null) {
            adCallback.onMidAdCountDown(adType, countTime, visibility);
        }
    }

    private void onMidAdStartCount(int qadAdType, long allCountTime, long visibility) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn("qad event : mid ad start count , invalid type");
            return;
        }
        logger.info("qad event : mid ad start count , type :" + AdTypeState.typeName(adType));
        if (adCallback != null) {
            adCallback.onMidAdCountDownStart(adType, allCountTime, visibility);
        }
    }

    private void onMidAdCountCompletion(int qadAdType) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn("qad event : mid ad count completion , invalid type");
            return;
        }
        logger.info("qad event : mid count complete");
        if (adCallback != null) {
            adCallback.onMidAdCountDownCompletion(adType);
        }
    }

    /**
     * A stale pre-roll download is dropped without closing the ad, unlike the request, receive,
     * prepare and playing handlers.
     */
    private void onAdDownloaded2(int qadAdType) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn("qad event : ad downloaded , invalid type");
            return;
        }
        if (isDirtyCallback(adType, 8)) {
            logger.warn("qad event : ad downloaded , type :" + AdTypeState.typeName(adType) + ", dirty call back");
            logAdStates();
            playerState.logState();
            return;
        }
        logger.info("qad event : ad downloaded , type :" + AdTypeState.typeName(adType));
        if (adCallback != null) {
            adCallback.onAdDownloaded(adType);
        }
    }

    /**
     * Each non-null video item becomes a map of strings under its list index, so null entries
     * leave gaps: [a, null, b] gives keys 0 and 2. The app is told only if the state moves to 3.
     * Outside type 2, a repeated receive for a type already past 3 is refused by updateAdState and
     * not reported.
     */
    private void onAdReceived2(int qadAdType, long allDuration, List<QAdVideoItem> videoList) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn("qad event : ad received , invalid type");
            return;
        }
        if (isDirtyCallback(adType, 2)) {
            logger.warn("qad event : ad received , type :" + AdTypeState.typeName(adType) + ", dirty call back");
            logAdStates();
            playerState.logState();
            if (qAdManager != null) {
                qAdManager.closeAd(1);
            }
            return;
        }
        HashMap<Integer, Object> itemsMap = new HashMap<>();
        if (videoList != null) {
            for (int i = 0; i < videoList.size(); i++) {
                QAdVideoItem item = videoList.get(i);
                if (item == null) {
                    continue;
                }
                HashMap<String, Object> itemMap = new HashMap<>();
                itemMap.put("format", String.valueOf(item.getEncodeFormat()));
                itemMap.put("vid", String.valueOf(item.getVid()));
                itemMap.put("duration", String.valueOf(item.getDuration()));
                itemMap.put("isMaxView", String.valueOf(item.isMaxView()));
                itemMap.put("maxViewDuration", String.valueOf(item.getMaxViewDuration()));
                itemsMap.put(i, itemMap);
            }
        }

        logger.info("qad event : ad received , type :" + AdTypeState.typeName(adType));
        if (updateAdState(adType, 3) && adCallback != null) {
            adCallback.onAdReceived(adType, allDuration, itemsMap);
        }
    }

    /**
     * Moves the type to 2 and notifies the app even if updateAdState refused the move. A stale
     * pre-roll request closes the ad instead.
     */
    private void onAdStartRequest(int qadAdType, String flowId) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn("qad event : ad start request , invalid type");
            return;
        }
        if (isDirtyCallback(adType, 1)) {
            logger.warn("qad event : ad start request , type :" + AdTypeState.typeName(adType) + ", dirty call back");
            logAdStates();
            playerState.logState();
            if (qAdManager != null) {
                qAdManager.closeAd(1);
            }
            return;
        }

        logger.info("qad event : ad start request , type :" + AdTypeState.typeName(adType));
        updateAdState(AdHelper.toAdType(qadAdType), 2);
        if (adCallback != null) {
            adCallback.onAdRequest(adType, flowId);
        }
    }

    /**
     * Example output for three entries: "ad states [ A | B | C ]", where each part is that
     * AdTypeState's toString.
     */
    private void logAdStates() {

        StringBuilder logBuilder = new StringBuilder("ad states ");
        logBuilder.append("[ ");
        if (adStates != null) {
            for (int i = 0; i < adStates.length; i++) {
                logBuilder.append(adStates[i].toString());
                logBuilder.append(i < adStates.length - 1 ? " | " : "");
            }
            logBuilder.append(" ]");
        } else {
            logBuilder.append("]");
        }
        logger.info(logBuilder.toString());
    }

    /**
     * Unmappable types are dropped here without a log line.
     */
    private void onAdSwitch(int qadAdType, int position, Object info, Object item) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            return;
        }
        logger.info("qad event : ad switch");
        if (adCallback != null) {
            adCallback.onSwitchScrollAd(adType, position, info, item);
        }
    }

    /**
     * The UI handlers from here to onAdReturn share one shape: map the type, drop -1 with a
     * warning, and forward to the app. They never touch adStates and are not checked for
     * staleness.
     */
    private void onAdSmallScreen(int qadAdType) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn("qad event : ad small screen , invalid type");
            return;
        }
        logger.info("qad event : ad small screen , type :" + AdTypeState.typeName(adType));
        if (adCallback != null) {
            adCallback.onExitFullScreenClick(adType);
        }
    }

    private void onAdWarnerTip(int qadAdType) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn("qad event : ad warnerTip , invalid type");
            return;
        }
        logger.info("qad event : ad warnerTip , type :" + AdTypeState.typeName(adType));
        if (adCallback != null) {
            adCallback.onWarnerTipClick(adType);
        }
    }

    private void onLandingViewPresent(int qadAdType) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn("qad event : landing view present , invalid type");
            return;
        }
        logger.info("qad event : landing view present , type :" + AdTypeState.typeName(adType));
        if (adCallback != null) {
            adCallback.onLandingViewPresent(adType);
        }
    }

    private void onLandingViewClose(int qadAdType) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn("qad event : landing view close , invalid type");
            return;
        }
        logger.info("qad event : landing view close , type :" + AdTypeState.typeName(adType));
        if (adCallback != null) {
            adCallback.onLandingViewClosed(adType);
        }
    }

    private void onPauseApplied(int qadAdType) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn("qad event : pause applied , invalid type");
            return;
        }
        logger.info("qad event : pause applied , type :" + AdTypeState.typeName(adType));
        if (adCallback != null) {
            adCallback.onPauseAdApplied(adType);
        }
    }

    private void onResumeApplied(int qadAdType) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn("qad event : resume applied, invalid type");
            return;
        }
        logger.info("qad event : resume applied , type :" + AdTypeState.typeName(adType));
        if (adCallback != null) {
            adCallback.onResumeAdApplied(adType);
        }
    }

    private void onAdFullScreen(int qadAdType) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn("qad event : ad full screen , invalid type");
            return;
        }
        logger.info("qad event : ad full screen , type :" + AdTypeState.typeName(adType));
        if (adCallback != null) {
            adCallback.onFullScreenClick(adType);
        }
    }

    private void onAdReturn(int qadAdType, int playTime) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn("qad event : ad return , invalid type");
            return;
        }
        logger.info("qad event : ad return , type :" + AdTypeState.typeName(adType) + ", playTime: " + playTime);
        if (adCallback != null) {
            adCallback.onReturnClick(adType, playTime);
        }
    }

    /**
     * Stale pre-roll playback is closed. For a pre-roll that does play, the pending timeout from
     * onCgiStart is cancelled before the state moves to 6, so it cannot fire during playback.
     */
    private void onAdPlaying2(int qadAdType, int playTime) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn("qad event :  ad playing , invalid type");
            return;
        }
        if (isDirtyCallback(adType, 4)) {
            logger.warn("qad event : ad playing , type :" + AdTypeState.typeName(adType) + ", dirty call back");
            logAdStates();
            playerState.logState();
            if (qAdManager != null) {
                qAdManager.closeAd(1);
            }
            return;
        }
        logger.info("qad event : ad playing , type :" + AdTypeState.typeName(adType) + ", played : " + playTime);
        if (adType == 1) {
            handler.removeMessages(4296);
        }
        if (updateAdState(adType, 6) && adCallback != null) {
            adCallback.onAdPlaying(adType, playTime);
        }
    }

    /**
     * Paused is stored as tracked 7, from which canTransitionState allows any move, so a later
     * move back to 6 is accepted.
     */
    private void onAdPaused(int qadAdType, int playTime) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn("qad event :  ad paused , invalid type");
            return;
        }
        if (isDirtyCallback(adType, 5)) {
            logger.warn("qad event : ad paused , type :" + AdTypeState.typeName(adType) + ", dirty call back");
            logAdStates();
            playerState.logState();
            return;
        }
        logger.info("qad event : ad paused , type :" + AdTypeState.typeName(adType) + ", played : " + playTime);
        if (updateAdState(adType, 7) && adCallback != null) {
            adCallback.onAdPaused(adType, playTime);
        }
    }

    /**
     * The current state is read before the -1 check; for -1 it is just the fallback 1 and is
     * unused. A post-roll (type 3) ending after the player reached 7 releases the manager before
     * the app hears of it. A second completion for a type already at 8 returns without a callback.
     */
    private void onAdCompletion2(int qadAdType, int playTime) {

        int adType = AdHelper.toAdType(qadAdType);
        int currentAdState = getAdStateForType(adType);
        if (adType == -1) {
            logger.warn("qad event : ad completion , invalid type");
            return;
        }
        if (isDirtyCallback(adType, 6)) {
            logger.warn("qad event : ad completion , type :" + AdTypeState.typeName(adType) + ", dirty call back");
            logAdStates();
            playerState.logState();
            return;
        }
        if ((adType == 3) && (playerState.getState() == 7)) {
            logger.info("qad event : ad completion , posAd");
            releaseQAdManager();
        }
        logger.info("qad event : ad completion , type :" + AdTypeState.typeName(adType));
        if (currentAdState == 8) {
            logger.info("qad event : ad completion , type :" + AdTypeState.typeName(adType) + " , but done");
            return;
        }
        if (updateAdState(adType, 8) && adCallback != null) {
            adCallback.onAdCompletion(adType, playTime);
        }
    }

    /**
     * Closes the ad and cancels the pre-roll timeout before the stale check, so even a stale error
     * ends the ad. The report keeps the raw SDK error type, while the callback's second argument
     * is the converted one; sub error 200 marks no-ad. A move to 8 is always allowed, so every
     * non-stale error for a known type reaches the app.
     */
    private void onAdError2(int qadAdType, int qadAdErrorType, int qadAdSubError, QAdErrorInfo errorInfo) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn("qad event : ad error , invalid type");
            return;
        }
        if (adType == 1) {
            handler.removeMessages(4296);
        }
        if (qAdManager != null) {
            qAdManager.closeAd(1);
        }
        int adErrorType = AdHelper.toErrorType(qadAdErrorType);
        if (isDirtyCallback(adType, 9)) {
            logger.warn("qad event : ad error , " + AdTypeState.typeName(adType) + " | " +
                     AdHelper.formatError(adErrorType, qadAdSubError, errorInfo.getErrorMsg()) + ", dirty call back");
            logAdStates();
            playerState.logState();
            return;
        }
        logger.warn("qad event : ad error , " + AdTypeState.typeName(adType) + " | " +
                 AdHelper.formatError(adErrorType, qadAdSubError, errorInfo.getErrorMsg()));
        if ((adType == 3) && (playerState.getState() == 7)) {
            releaseQAdManager();
        }
        if (updateAdState(adType, 8) && adCallback != null) {
            AdModels.AdErrorReport errorReport = new AdModels.AdErrorReport();
            errorReport.adType = adType;
            errorReport.errorType = qadAdErrorType;
            errorReport.errorCode = qadAdSubError;
            errorReport.errorMsg = errorInfo.getErrorMsg();
            errorReport.playTime = errorInfo.getPlayTime();
            errorReport.isNoAd = qadAdSubError == 200;
            errorReport.isNoAdForStrategy = errorInfo.isIsNoAdForStrategy();
            adCallback.onAdError(adType, adErrorType, qadAdSubError, errorReport);
        }
    }

    /**
     * A stale pre-roll prepare is closed. Otherwise the pre-roll timeout is cancelled and the
     * state moves to 5, one of the states startAd needs before it calls qAdManager.startAd.
     */
    private void onAdPrepared2(int qadAdType, long allDuration) {

        logger.warn("qad event : ad prepared , qad type : " + qadAdType + ", allDuration : " + allDuration);
        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn("qad event : ad prepared , invalid type");
            return;
        }
        if (isDirtyCallback(adType, 3)) {
            logger.warn("qad event : ad prepared , type :" + AdTypeState.typeName(adType) + ", dirty call back");
            logAdStates();
            playerState.logState();
            if (qAdManager != null) {
                qAdManager.closeAd(1);
            }
            return;
        }
        logger.info("qad event : ad prepared , type :" + AdTypeState.typeName(adType));
        if (adType == 1) {
            handler.removeMessages(4296);
        }
        if (updateAdState(adType, 5) && adCallback != null) {
            adCallback.onAdPrepared(adType, allDuration);
        }
    }

    /**
     * Closes the ad and cancels the pre-roll timeout before the stale check, and leaves adStates
     * untouched. The -1 branch logs as a dirty callback.
     */
    private void onAdFinish(int qadAdType) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn(" ad finish , type :" + AdTypeState.typeName(adType) + ", dirty call back");
            return;
        }
        if (adType == 1) {
            handler.removeMessages(4296);
        }
        if (qAdManager != null) {
            qAdManager.closeAd(1);
        }
        if (isDirtyCallback(adType, 9)) {
            logger.warn("qad event : ad finish , type :" + AdTypeState.typeName(adType) + ", dirty call back");
            logAdStates();
            playerState.logState();
            return;
        }
        logger.info("qad event : ad finish , type :" + AdTypeState.typeName(adType));
        if (adCallback != null) {
            adCallback.onAdFinish(adType);
        }
    }

    /**
     * No staleness check or state change; visibility, enablement and skipAfter pass straight to
     * the app.
     */
    private void onClickSkip2(int qadAdType, int currentPosition, boolean visiable, boolean enable, int skipAfter) {

        int adType = AdHelper.toAdType(qadAdType);
        if (adType == -1) {
            logger.warn("qad event : click ad skip , invalid type");
            return;
        }

        logger.warn("qad event : click ad skip , notify app");
        if (adCallback != null) {
            adCallback.onClickSkip(adType, currentPosition, visiable, enable, skipAfter);
        }
    }

    /**
     * Unlike the other handlers there is no -1 check, so an unmappable type reaches the app as -1.
     */
    private void onAdPlayInfo(int qadAdType, Object detail) {

        int adType = AdHelper.toAdType(qadAdType);
        logger.info("qad event : ad onAdPlayInfo , type :" + AdTypeState.typeName(adType));
        if (adCallback != null) {
            adCallback.onAdDetailInfo(adType, detail);
        }
    }

    /**
     * State 7 is set first, so later pre-roll callbacks are judged stale. The error is forwarded
     * to the SDK here while the manager still exists; the forward that handleEvent makes
     * afterwards finds qAdManager null and is dropped. A repeated error, or one after completion,
     * returns early.
     */
    private void onPlayerError() {

        logger.warn("player event : error");
        if (this.playerState.getState() == 7) {
            logger.info("player event : error , but player is complete");
            return;
        }
        if (null == qAdManager) {
            logger.info("player event : error , but adManager is released");
            return;
        }
        setPlayerState(7, 0, false);
        qAdManager.closeAd(1);
        dispatchPlayerEvent(10108, 0, 0, null, null);
        releaseQAdManager();
    }

    private void onDefinitionSwitchDone() {

        logger.info("player event : definition switch done");
        playerState.setSwitchingDefinition(false);
    }

    /**
     * While set, this flag keeps onCgiStart from arming the pre-roll timeout and makes
     * onPlayerStop keep the ad; onDefinitionSwitchDone clears it.
     */
    private void onDefinitionSwitchStart() {

        logger.info("player event : definition switch start");
        playerState.setSwitchingDefinition(true);
    }

    private void onReopenEnd() {

        logger.info("player event : reopen end");
        playerState.setReopening(false);
    }

    /**
     * While set, shouldSendPlayerEvent forwards no player events to the SDK; onReopenEnd clears
     * it.
     */
    private void onReopenStart() {

        logger.info("player event : reopen  start");
        playerState.setReopening(true);
    }

    /**
     * Passing -1 keeps the stored position. Once the main content plays, a pre-roll is closed
     * whatever its state, and an ad of another type is closed only if the SDK reports it at 6.
     */
    private void onPlayerPlaying() {
        if (playerState.getState() == 7) {
            logger.info("player event : playing , but player is complete. ignore");
            return;
        }
        logger.info("player event : playing");
        setPlayerState(6, -1, false);
        if (qAdManager == null) {
            logger.info("player event : playing , ad manager null , do nothing here");
            return;
        }
        QAdStatus qAdStatus = qAdManager.getAdStatus();
        if (null == qAdStatus) {
            logger.info("player event : playing , ad status null , do nothing here");
            return;
        }
        int qadAdType = AdHelper.toAdType(qAdStatus.getAdType());
        int qadAdState = AdHelper.toAdState(qAdStatus.getQAdPlayerStatus());
        if (qadAdType == 1) {
            logger.info("player event : playing , try close pre ad if ad running");
            qAdManager.closeAd(1);
        } else if (qadAdState == 6) {
            logger.info("player event : playing , try close ad with state is running");
            qAdManager.closeAd(1);
        } else {
            logger.info("player event : playing , no ad need to close");
        }
    }

    /**
     * The duration comes from a PreparedEvent payload when present; otherwise the stored one is
     * resent.
     */
    private void onPlayerPrepared(Object object) {

        if (playerState.getState() == 7) {
            logger.info("player event : prepared , but player is complete. ignore");
            return;
        }

        logger.info("player event : prepared");
        setPlayerState(5, 0, false);
        if (object != null && object instanceof PreparedEvent) {
            videoState.duration = ((PreparedEvent) object).duration;
        }

        updateDuration(videoState.duration);
    }

    /**
     * Like onPlayerPreparing and onCgiStart, this is ignored once the player is at 7, so a late
     * lifecycle event cannot move the tracker back from its end state.
     */
    private void onPlayerCigEnd() {

        if (playerState.getState() == 7) {
            logger.info("player event : cig end , but player is complete. ignore");
            return;
        }

        logger.info("player event : cig end");
        setPlayerState(3, 0, false);
    }

    private void onPlayerPreparing() {

        if (playerState.getState() == 7) {
            logger.info("player event : preparing , but player is complete. ignore");
            return;
        }
        logger.info("player event : preparing");
        setPlayerState(4, 0, false);
    }

    /**
     * Refreshes the position first, then stores the net info even without a manager, so isAdExempt
     * can use it later. The SDK gets a null HLS list when the info has no ad entries. Otherwise it
     * gets one QAdHLSItem for each entry AdUtils can convert, and entries it returns null for are
     * skipped.
     */
    private void onPlayerVideoInfo(PluginEvents.NetVideoInfoEvent netVideoInfoEvent) {

        logger.info("player event : video info");

        if ((netVideoInfoEvent == null) || (netVideoInfoEvent.netVideoInfo == null)) {
            return;
        }

        sendPlayerStateEvent(netVideoInfoEvent.playerTime);
        TVKNetVideoInfo netVideoInfo = netVideoInfoEvent.netVideoInfo;
        if (netVideoInfo != null && videoState != null) {
            videoState.netVideoInfo = netVideoInfo;
        }

        if (qAdManager == null) {
            logger.info("player event : video info , ad manager null");
            return;
        }

        if ((netVideoInfo.getAdInfo() == null) || (netVideoInfo.getAdInfo().getPAdInfos() == null)) {
            qAdManager.updateHLSAdList(null);
            return;
        }
        List<QAdHLSItem> hlsItems = new ArrayList<>();
        for (TVKNetVideoInfo.PAdInfo adInfo : netVideoInfoEvent.netVideoInfo.getAdInfo().getPAdInfos()) {
            QAdHLSItem hlsItem = AdUtils.toHlsItem(adInfo);
            if (hlsItem != null) {
                hlsItems.add(hlsItem);
            }
        }

        qAdManager.updateHLSAdList(hlsItems);
    }

    /**
     * The handler is created last. adStates starts with types 1, 2 and 3 at state 1, and the
     * player tracker starts at state 0, position 0, which differs from the 1 set on open media.
     */
    private void initialize(Context context, ITVKVideoViewBase videoView, AdCallback adCallback, Looper looper) {

        this.videoView = videoView;
        this.context = context;
        this.adCallback = adCallback;

        videoState = new AdVideoState();
        adListener = new AdListener();
        playerState = new PlayerStateTracker();

        playerState.setState(0);
        playerState.setPosition(0L);

        adStates = new AdTypeState[3];
        adStates[0] = new AdTypeState(1, 1);
        adStates[1] = new AdTypeState(2, 1);
        adStates[2] = new AdTypeState(3, 1);

        createHandler(looper);
    }

    /**
     * Returns whether the tracked state changed, and callers notify the app only on true. A move
     * is accepted when canTransitionState allows it or the type is 2; otherwise only forward moves
     * to a higher number pass. Examples for type 1: 3 to 5 is accepted, 6 to 5 is refused as
     * lower, 5 to 5 is refused, which stops duplicate callbacks, and 7 to 5 is accepted. An
     * unknown type returns false.
     */
    private boolean updateAdState(int adType, int state) {

        AdTypeState targetAdState = null;
        // The loop has no break, but each type appears once, so the match is unique.
        for (AdTypeState adState : adStates) {
            if (adState.adType == adType) {
                targetAdState = adState;
            }
        }

        if (targetAdState == null) {
            return false;
        }

        if ((canTransitionState(targetAdState, state)) || (adType == 2)) {

            logger.info("ad state update : " + AdTypeState.typeName(targetAdState.adType) + " [ " +
                     AdTypeState.stateName(targetAdState.state) + " -> " + AdTypeState.stateName(state) + " ]");
            targetAdState.state = state;
            return true;
        }

        int beforeState = targetAdState.state;
        if (beforeState > state) {
            logger.warn("ad state update : " + AdTypeState.typeName(targetAdState.adType) + " [ " +
                     AdTypeState.stateName(targetAdState.state) + " -> " + AdTypeState.stateName(state) + " ] , failed , cause state less");
            return false;
        } else if (beforeState == state) {
            // state equals
            return false;
        } else {
            logger.info("ad state update : " + AdTypeState.typeName(targetAdState.adType) + " [ " +
                     AdTypeState.stateName(targetAdState.state) + " -> " + AdTypeState.stateName(state) + " ]");
            targetAdState.state = state;
            logAdStates();
            return true;
        }
    }

    // 目标状态为 8 或 1，或当前状态为 7 时，允许不按顺序切换
    private boolean canTransitionState(AdTypeState currentState, int targetState) {
        return (targetState == 8) || (targetState == 1) || (currentState.state == 7);
    }

    /**
     * Returns seconds from the player config plus a margin: one extra second for play types 3, 4
     * and 5, two for the rest. onCgiStart multiplies by 1000, so a configured 10 for other types
     * gives 12 and a 12000 ms delay.
     */
    private long getAdRequestTimeout(int playType) {

        switch (playType) {

            case 3:
            case 4:
            case 5: {
                return TVKMediaPlayerConfig.PlayerConfig.offline_get_ad_timeout.getValue() + 1;
            }

            default: {
                return TVKMediaPlayerConfig.PlayerConfig.get_ad_timeout.getValue() + 2;
            }
        }
    }

    /**
     * Arms the pre-roll timeout with removeOtherMsg, so a repeated CGI start restarts the wait
     * instead of adding a second timer. Needs videoInfo from open media for the play type.
     */
    private void onCgiStart() {

        if (playerState.getState() == 7) {
            logger.info("player event : cgi start , but player is complete. ignore");
            return;
        }

        logger.info("player event : cgi start");
        setPlayerState(2, 0, false);

        // 切换清晰度时不启动前贴片等待超时
        if (playerState.isSwitchingDefinition()) {
            return;
        }

        long timeout = getAdRequestTimeout(videoState.videoInfo.getPlayType());
        logger.info("player event : cig start , wait ad time out , time :" + (timeout * 1000));
        postMessage(4296, 0, 0, null, false, true, timeout * 1000);
    }

    /**
     * Forces type 1 to 8 and reports a synthetic error: type 1, code 10000, message "time out",
     * not marked as no-ad. closeAd receives -1 here, unlike the 1 used elsewhere.
     */
    private void onPreAdTimeout() {

        logger.warn("ad event : pre ad internal timeout");
        if (qAdManager != null) {
            qAdManager.closeAd(-1);
        }
        updateAdState(1, 8);
        if (adCallback != null) {
            AdModels.AdErrorReport errorReport = new AdModels.AdErrorReport();
            errorReport.adType = 1;
            errorReport.errorType = 1;
            errorReport.errorCode = 10000;
            errorReport.errorMsg = "time out";
            errorReport.isNoAd = false;
            errorReport.isNoAdForStrategy = false;
            errorReport.playTime = 0;
            adCallback.onAdError(1, 1, 10000, errorReport);
        }
    }

    /**
     * Used only to name messages in postMessage's log lines; unknown ids get a generic label with
     * the id.
     */
    private String getCommandName(int msg) {

        if (commandNames.containsKey(msg)) {
            return commandNames.get(msg);
        } else {
            return "command unknown, id:" + msg;
        }
    }

    /**
     * During a definition switch, a stop only logs, so the current ad and manager carry over to
     * the new definition.
     */
    private void onPlayerStop() {

        if (playerState.isSwitchingDefinition()) {
            handleStopWithDefinitionSwitch();
        } else {
            handlePlayerStop();
        }
    }

    private void handleStopWithDefinitionSwitch() {
        logger.info("player event : stop , switch definition");
    }

    /**
     * Same shape as onPlayerError, but closes with reason 2: set 7, close, forward 10107 to the
     * SDK while the manager still exists, then release. Ignored once the player is at 7 or the
     * manager is gone.
     */
    private void handlePlayerStop() {

        if (playerState.getState() == 7) {
            logger.info("player event : stop , but player is complete");
            return;
        }
        if (null == qAdManager) {
            logger.info("player event : stop , but adManager is released");
            return;
        }
        logger.info("player event : stop");
        setPlayerState(7, 0, false);
        logger.info("player event : stop , close ad");
        qAdManager.closeAd(2);
        dispatchPlayerEvent(10107, 0, 0, null, null);
        releaseQAdManager();
    }

    private void onPlayerCompletion() {

        logger.info("player event : completion");
        setPlayerState(7, 0, false);
    }

    /**
     * clear resets the whole tracker first. A negative currentTime leaves the position as it was,
     * which onPlayerPlaying relies on by passing -1.
     */
    private void setPlayerState(int playerState, long currentTime, boolean clear) {
        if (clear) {
            this.playerState.reset();
        }
        this.playerState.setState(playerState);
        if (currentTime >= 0) {
            this.playerState.setPosition(currentTime);
        }
    }

    /**
     * Returns 0 unless the item is offline (type 3) and the proxy is enabled; in that case it
     * returns the proxy's record for the vid and definition.
     */
    private long getOfflineDuration(TVKPlayerVideoInfo playerVideoInfo, String definition) {

        if (3 != playerVideoInfo.getPlayType()) {
            return 0;
        }

        if (!TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue()) {
            return 0;
        }

        long duration = TPDownloadProxyHelper.getRecordDuration(playerVideoInfo.getVid(), definition);
        return duration;
    }

    /**
     * Log labels keyed by message id, filled once in the static block below.
     */
    static Map<Integer, String> commandNames = new HashMap<>();

    // @formatter:off
    static {

        commandNames.put(4196, "[ad] -> cgi start");
        commandNames.put(4197, "[ad] -> cgi end");
        commandNames.put(4198, "[ad] -> prepared");
        commandNames.put(4201, "[ad] -> complete");
        commandNames.put(4202, "[ad] -> downloaded");
        commandNames.put(4203, "[ad] -> error");
        commandNames.put(4204, "[ad] -> click skip");
        commandNames.put(4205, "[ad] -> return click");
        commandNames.put(4206, "[ad] -> full screen");
        commandNames.put(4207, "[ad] -> exit full screen");
        commandNames.put(4208, "[ad] -> warner tip click");
        commandNames.put(4209, "[ad] -> landing view show");
        commandNames.put(4210, "[ad] -> landing close");
        commandNames.put(4211, "[ad] -> pause applied");
        commandNames.put(4212, "[ad] -> resume applied");
        commandNames.put(4213, "[ad] -> mid count start");
        commandNames.put(4214, "[ad] -> mid counting");
        commandNames.put(4215, "[ad] ->  mid count done");
        commandNames.put(4216, "[ad] -> finish scroll");
        commandNames.put(4217, "[ad] -> switch scroll");
        commandNames.put(4218, "[ad] -> event");
        commandNames.put(4296, "[ad inner] -> wait pre timeout");
    }
    // @formatter:on

}
