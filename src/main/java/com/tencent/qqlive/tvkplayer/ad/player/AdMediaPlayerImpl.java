/*
 * Plays one ad video or a sequence of them through a CoreMediaPlayer and reports progress to an
 * IQAdMediaPlayerCallBack as integer event codes. The public methods such as openPlayer, start and
 * pause forward to corePlayer, which was built on a pooled looper with this object as its
 * listener. The handle* overrides do the work against mediaPlayer. Most of them first ask
 * stateStrategy whether the value held in the shared playerState allows the call or callback, and
 * they advance that value after acting. Raw player events pass through PlayerEventForwarder to
 * corePlayer, not straight to the handlers. Completion, errors and stop all end in
 * releaseResources, which also clears context, so a later handleOpenPlayer cannot pass
 * validateOpenParams.
 */
package com.tencent.qqlive.tvkplayer.ad.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.playerinterface.IQAdMediaPlayer;
import com.tencent.qqlive.playerinterface.IQAdPlayerView;
import com.tencent.qqlive.playerinterface.QAdUserInfo;
import com.tencent.qqlive.playerinterface.QAdVideoItem;
import com.tencent.qqlive.tvkplayer.core.player.CoreMediaPlayer;
import com.tencent.qqlive.tvkplayer.core.player.CoreMediaPlayerFactory;
import com.tencent.qqlive.tvkplayer.tools.baseinfo.BaseInfoHelper;
import com.tencent.qqlive.tvkplayer.tools.baseinfo.TVKCommParams;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.AppInfoUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.HandlerThreadPool;
import com.tencent.qqlive.tvkplayer.tools.utils.PlayerLog;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKUtils;
import com.tencent.thumbplayer.api.TPOptionalParam;
import com.tencent.thumbplayer.api.TPPlayerDetailInfo;
import com.tencent.thumbplayer.api.TPVideoInfo;
import com.tencent.thumbplayer.api.composition.ITPMediaAsset;
import com.tencent.thumbplayer.api.composition.ITPMediaComposition;
import com.tencent.thumbplayer.api.composition.ITPMediaTrack;
import com.tencent.thumbplayer.api.composition.ITPMediaTrackClip;
import com.tencent.thumbplayer.api.composition.TPMediaCompositionFactory;
import com.tencent.thumbplayer.api.proxy.TPDownloadParamData;
import com.tencent.thumbplayer.api.report.TPDefaultReportInfo;
import com.tencent.thumbplayer.api.report.TPVodReportInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdMediaPlayerImpl implements IQAdMediaPlayer,
        CorePlayer.CorePlayerListener
{
    private static final String TAG  = "TVKPlayer-AD[TVKAdMediaPlayer.java]";

    /**
     * Null until handleSetQAdMediaPlayerCallback sets it, and cleared by releaseResources. Every
     * notifier here checks it for null, so events that arrive before it is set, or after release,
     * are dropped.
     */
    private IQAdMediaPlayerCallBack callback;               // 回调给广告管控的
    /**
     * A new forwarder is created on each createCorePlayer call and installed on that player.
     */
    private PlayerEventForwarder            listener;
    private Context                         context;
    /**
     * Borrowed from HandlerThreadPool in initLooper and handed back in releaseResources.
     */
    private HandlerThread handlerThread;
    private Looper        looper;
    /**
     * stateStrategy was built on this same holder, so each setState here changes which calls and
     * callbacks the strategy accepts next.
     */
    private PlayerStateHolder               playerState;    // 内部状态
    private TVKAdMediaPlayerStateStrategy   stateStrategy;  // 状态策略
    private AdVideoGroup adGroup;        // 视频组信息
    private IQAdPlayerView playerView;          // 显示view
    /**
     * Mute and gain are cached so that createCorePlayer can apply them to a player that does not
     * exist yet when they are set.
     */
    private boolean                         outputMute;     // 静音
    private float                           audioGainRatio; // 音频增益比例
    private long                            elapsedMs;
    /**
     * Both timeouts are written only by handleSetPlayOptionParams and read only by
     * applyOptionalParams. A value set after open has no effect until the next open.
     */
    private long                            preparedTimeoutMs = -1; //单位：毫秒，广告准备超时，不大于0时使用配置值
    private long                            bufferTimeoutMs = -1; //单位：毫秒，广告卡顿超时，不大于0时使用配置值
    private QAdUserInfo                     userInfo;       // 用户信息
    /**
     * Guards notifyDownloadDone so that event 4 goes out at most once per play.
     */
    private boolean                         downloadDone;   // 下载完成
    /**
     * Null until handleOpenPlayer creates it, and null again after releaseResources.
     */
    private CoreMediaPlayer                 mediaPlayer;    // core player
    /**
     * Receives the public calls and the forwarded player events. It is built once, in the
     * constructor.
     */
    private CorePlayer                      corePlayer;
    /**
     * Together with textureSurface, caches the Surface wrapped around a SurfaceTexture render.
     * getRenderSurface can then reuse it while the same texture keeps arriving.
     */
    private SurfaceTexture                  surfaceTexture;
    private Surface                         textureSurface;

    public AdMediaPlayerImpl(Context context, IQAdPlayerView playerView)
    {
        // Keeps the application context instead of the passed one, so the player does not hold on
        // to a shorter-lived context.
        this.context = context.getApplicationContext();
        this.playerView = playerView;

        // Has to run before CorePlayer is built, because the looper is passed to it.
        initLooper();

        // Defaults are unity gain and sound on. createCorePlayer copies these to the core player.
        audioGainRatio = 1.0f;
        outputMute = false;
        elapsedMs = 0;
        playerState = new PlayerStateHolder();
        stateStrategy = new TVKAdMediaPlayerStateStrategy(playerState);

        corePlayer = new CorePlayer(TAG, looper, this);
    }

    /**
     * Uses the pooled thread's looper. HandlerThread.getLooper returns null when the thread is not
     * alive, so the code falls back to the calling thread's looper and then to the main looper.
     * Looper is never null afterwards.
     */
    private void initLooper()
    {
        handlerThread = HandlerThreadPool.getInstance().obtain();
        looper = handlerThread.getLooper();
        if (null == looper)
        {
            looper = Looper.myLooper();
            if (null == looper)
            {
                looper = Looper.getMainLooper();
            }
        }
    }

    /**
     * A group with exactly one item is opened by its URL as a plain data source. Two or more items
     * are joined by buildComposition into one asset, for example three items give one track with
     * three clips. State 3 is set before prepareAsync, so it is already in place if a prepared
     * event follows. Any exception turns into error type 200 with code 111004, which sends event 3
     * and releases everything.
     */
    private void startPlayback()
    {
        try
        {
            if (adGroup.getItems().size() == 1)
            {
                PlayerLog.info(TAG, "Inner : open player , ad url : " + adGroup.getItems().get(0).getPlayUrl());
                mediaPlayer.setDataSource(adGroup.getItems().get(0).getPlayUrl());
            }
            else
            {
                ITPMediaAsset itpMediaAsset = buildComposition(adGroup);
                mediaPlayer.setMediaAsset(itpMediaAsset);
            }
            playerState.setState(3);
            mediaPlayer.prepareAsync();
        }
        catch (Exception e)
        {
            notifyError(200, 111004);
        }
    }

    /**
     * Returns null when the factory does, and handleOpenPlayer reports that as code 111004. The
     * stored mute and gain are applied here because handleSetOutputMute and
     * handleSetAudioGainRatio only store their values while mediaPlayer is null.
     */
    private CoreMediaPlayer createCorePlayer()
    {
        CoreMediaPlayer player = CoreMediaPlayerFactory.createPlayer(context, looper);
        if (player == null)
        {
            return null;
        }
        player.setOutputMute(this.outputMute);
        player.setAudioGainRatio(this.audioGainRatio);
        listener = new PlayerEventForwarder();
        player.setPlayerListener(listener);
        return player;
    }

    /**
     * Attaches a VOD report object with scenes id 1 and the platform, guid and app version. It
     * dereferences mediaPlayer, so it runs only after createCorePlayer succeeds.
     */
    private void fillReportInfo()
    {
        TPDefaultReportInfo reportInfo = new TPVodReportInfo();
        reportInfo.scenesId = 1;
        reportInfo.platform = TVKUtils.optLong(BaseInfoHelper.getPlatform(), 0);
        reportInfo.guid = TVKCommParams.getStaGuid();
        reportInfo.appVersion = AppInfoUtils.getAppVersionName(TVKCommParams.getApplicationContext());
        mediaPlayer.getThumbPlayer().setReportInfoGetter(reportInfo);
    }

    /**
     * Builds one download entry per item, in item order. Each entry is keyed by vid, a dot and
     * format, so vid "abc" with format "mp4" gives "abc.mp4", and it saves to that item's cache
     * path. The group's file id goes into the same TPVideoInfo.
     */
    private void prepareDownloadParams()
    {
        ArrayList<TPDownloadParamData> downloadParams = new ArrayList<>();
        for (int i = 0; i < adGroup.getItems().size(); i++)
        {
            TPDownloadParamData playParamData = new TPDownloadParamData(adGroup.getItems().get(i).getVid() + "." + adGroup.getItems().get(i).getFormat(), 6);
            playParamData.setSavePath(adGroup.getItems().get(i).getCachePath());
            downloadParams.add(playParamData);
        }
        TPVideoInfo vInfo = new TPVideoInfo.Builder().downloadParamList(downloadParams).fileId(adGroup.getFileId()).build();
        mediaPlayer.setVideoInfo(vInfo);
    }

    /**
     * Resets the per-play fields and sets state 1. This overwrites the 7, 8 or 9 that completion,
     * stop or error set just before the call, so each of those paths ends in state 1. The pooled
     * thread goes back to the pool before the player is torn down.
     */
    private void releaseResources()
    {
        audioGainRatio = 0;
        outputMute = false;
        playerState.setState(1);
        elapsedMs = 0;
        // Comes before the callback is cleared. The next play starts with download-done unsent.
        downloadDone = false;//需要重置下载完成的标志，否则下次播放不再回调下载完成的结果
        HandlerThreadPool.getInstance().recycle(handlerThread, null);

        // 资源释放
        if (mediaPlayer != null)
        {
            // stop may throw, so it is wrapped. release, listener detach and nulling run in
            // finally in either case.
            try
            {
                mediaPlayer.stop();
            }
            catch (Exception e)
            {
                PlayerLog.warn(TAG, "exception:" + e);
            }
            finally
            {
                mediaPlayer.release();
                // Detaching after release keeps any late event from reaching the forwarder.
                mediaPlayer.setPlayerListener((CoreMediaPlayer.PlayerListener) null);
                mediaPlayer = null;
            }
        }
        // Only the wrapper Surface created by getRenderSurface is released, not the view's
        // SurfaceTexture. surfaceTexture is cleared so that the next getRenderSurface builds a
        // fresh wrapper.
        if (textureSurface != null)
        {
            textureSurface.release();
            textureSurface = null;
            surfaceTexture = null;
        }
        // With callback null from here on, any notifier that runs afterwards sends nothing.
        context = null;
        playerView = null;
        callback = null;
    }

    private void onDownloadDone() {
        PlayerLog.info(TAG, "onInfo Event : download done ");
        notifyDownloadDone();
    }

    private void onLoopEnd()
    {
        PlayerLog.info(TAG, "onInfo Event : current loop end ");
        if (null != callback)
        {
            callback.onEvent(7, 0, 0, null);
        }
    }

    private void onFirstFrame()
    {
        PlayerLog.info(TAG, "onInfo Event : first frame rendered ");
        if (null != callback)
        {
            callback.onEvent(6, 0, 0, null);
        }
    }

    private void onBufferingStart()
    {
        PlayerLog.info(TAG, "onInfo Event : buffering start ");
        if (null != callback)
        {
            callback.onEvent(8, 0, 0, null);
        }
    }

    private void onBufferingEnd()
    {
        PlayerLog.info(TAG, "onInfo Event : buffering end ");
        if (null != callback)
        {
            callback.onEvent(9, 0, 0, null);
        }
    }

    /**
     * Error types 1101, 1103 and 2001 go out as event 2, and every other type as event 3, with the
     * code in the second argument. For example, handleStart's failure uses type 200 and becomes
     * event 3 with 111001. The release runs whether or not a callback exists, so one error ends
     * the play.
     */
    private void notifyError(int errorType, int tvkErrorCode)
    {
        boolean isNPEPlayError = (errorType == 1101 || errorType == 1103 ||
                errorType == 2001);
        if (isNPEPlayError && null != callback)
        {
            callback.onEvent(2, tvkErrorCode, 0, null);
        }
        else if (null != callback)
        {
            callback.onEvent(3, tvkErrorCode, 0, null);
        }
        releaseResources();
    }

    /**
     * With a null callback nothing is sent and the flag stays false, so a later call can still
     * deliver event 4. Otherwise it fires once until releaseResources resets the flag.
     */
    private void notifyDownloadDone()
    {
        if (null != callback && !downloadDone)
        {
            PlayerLog.info(TAG, "post ad video download done ");
            downloadDone = true;
            callback.onEvent(4, 0, 0, null);
        }
    }

    /**
     * stop errors are only logged. finally sets state 8 and releases even when stop throws, and
     * the release then leaves the state at 1.
     */
    @Override
    public void handleStop()
    {
        PlayerLog.info(TAG, "api call : handleStop, player state" + playerState);
        if (!stateStrategy.validStateCall(7))
        {
            PlayerLog.warn(TAG, "api call : stop , invalid state" + ":" + playerState);
            return;
        }

        try
        {
            PlayerLog.error(TAG, "api call : Stop");
            mediaPlayer.stop();
        }
        catch (Exception e)
        {
            PlayerLog.error(TAG, "api call : stop , core exception , e  " + e);
        }
        finally
        {
            playerState.setState(8);
            releaseResources();
        }
    }

    /**
     * State 6, which handleIsPausing reports, is set only if pause returns normally. On an
     * exception the state is unchanged and the callback hears nothing.
     */
    @Override
    public void handlePause()
    {
        PlayerLog.info(TAG, "api call : handlePause, player state" + playerState);
        if (!stateStrategy.validStateCall(6))
        {
            PlayerLog.warn(TAG, "api call : pause , invalid state" + ":" + playerState);
            return;
        }

        // 暂停
        try
        {
            PlayerLog.error(TAG, "api call :  pause");
            mediaPlayer.pause();
            playerState.setState(6);
        }
        catch (Exception e)
        {
            PlayerLog.error(TAG, "api call : pause , exception happend");
        }
    }

    /**
     * A refused call returns 0, which callers cannot tell apart from a real position of zero.
     */
    @Override
    public long handleGetCurrentPositionMs()
    {
        if (!stateStrategy.validStateCall(12))
        {
            PlayerLog.warn(TAG, "api call : getcurrent position , invalid state" + ":" + playerState);
            return 0;
        }

        return mediaPlayer.getCurrentPositionMs();
    }

    /**
     * A refused call returns 0, just like handleGetCurrentPositionMs.
     */
    @Override
    public long handleGetPlayerDurationMs()
    {
        if (!stateStrategy.validStateCall(11))
        {
            PlayerLog.warn(TAG, "api call : getDuration , invalid state" + ":" + playerState);
            return 0;
        }

        long duration = mediaPlayer.getDurationMs();
        PlayerLog.info(TAG, "api call : handleGetPlayerDurationMs " + duration);
        return duration;
    }

    /**
     * True only in state 5, which handleStart sets after start returns. handlePause moves the
     * state on to 6.
     */
    @Override
    public boolean handleIsPlaying()
    {
        return playerState.getState() == 5;
    }

    @Override
    public boolean handleIsPausing()
    {
        return  playerState.getState() == 6;
    }

    /**
     * The public entry points from here on forward to corePlayer instead of touching mediaPlayer.
     */
    public long getCurrentPositionMs() {
        return corePlayer.getCurrentPositionMs();
    }

    public long getPlayDuration() {
        long playDuration = corePlayer.getPlayDuration();
        PlayerLog.info(TAG, "api call : getPlayDuration: " + playDuration);
        return playDuration;
    }

    /**
     * Seeks mediaPlayer to position 0 with mode value 4. State is not changed, and an exception is
     * only logged.
     */
    @Override
    public void handleSeekToNextVideo()
    {
        PlayerLog.info(TAG, "api call : handleSeekToNextVideo, player state" + playerState);
        if (!stateStrategy.validStateCall(9))
        {
            PlayerLog.warn(TAG, "api call : seek , invalid state" + ":" + playerState);
            return;
        }

        try
        {
            PlayerLog.info(TAG, "api call : seek to next video , join player seek to next video");
            mediaPlayer.seekTo(0, 4);
        }
        catch (Exception e)
        {
            PlayerLog.error(TAG, "api call : seek to next video , join player exception e :" + e);
        }
    }

    /**
     * On acceptance, sets state 4 and sends event 1. For a group whose isCached is true,
     * notifyDownloadDone follows at once, so event 4 comes right after event 1. With no callback
     * neither is sent and downloadDone stays false.
     */
    @Override
    public void handleOnPrepared()
    {
        PlayerLog.info(TAG, "PlayerEvent : handleOnPrepared, player state" + playerState);
        if (!stateStrategy.validStateCallback(100))
        {
            PlayerLog.warn(TAG, "PlayerEvent : handleOnPrepared , invalid state" + ":" + playerState);
            return;
        }

        playerState.setState(4);
        if (null != callback)
        {
            callback.onEvent(1, 0, 0, null);
            if (adGroup != null && adGroup.isCached())
            {
                notifyDownloadDone();
            }
        }
        else
        {
            PlayerLog.warn(TAG, "PlayerEvent : handleOnPrepared , ad call back  is null");
        }
    }

    public boolean isPausing() {
        return corePlayer.isPausing();
    }

    public boolean isPlaying() {
        return corePlayer.isPlaying();
    }

    /**
     * Sets state 7, sends event 0 and then releases, so the state ends at 1 and the player is
     * gone.
     */
    @Override
    public void handleOnCompletion()
    {
        PlayerLog.info(TAG, "PlayerEvent : handleOnCompletion, player state" + playerState);
        if (!stateStrategy.validStateCallback(101))
        {
            PlayerLog.warn(TAG, "api call : handleOnCompletion , invalid state" + ":" + playerState);
            return;
        }

        playerState.setState(7);
        if (null != callback)
        {
            PlayerLog.info(TAG, "player event : complete");
            callback.onEvent(0, 0, 0, null);
        }

        releaseResources();
    }

    /**
     * A refused callback is only logged. An accepted one changes nothing either.
     */
    @Override
    public void handleOnSeekComplete()
    {
        PlayerLog.info(TAG, "PlayerEvent : handleOnSeekComplete, player state" + playerState);
        if (!stateStrategy.validStateCallback(104))
        {
            PlayerLog.warn(TAG, "api call : handleOnSeekComplete , invalid state" + ":" + playerState);
        }
    }

    public void openPlayer(List<QAdVideoItem> items, long playerFirstVideoPlayedPosition) {
        PlayerLog.info(TAG, "api call : openPlayer");
        corePlayer.openPlayer(items, playerFirstVideoPlayedPosition);
    }

    public void pause() {
        PlayerLog.info(TAG, "api call : pause");
        corePlayer.pause();
    }

    public void seekToNextVideo() {
        PlayerLog.info(TAG, "api call : seekToNextVideo");
        corePlayer.seekToNextVideo();
    }

    public void setAudioGainRatio(float ratio) {
        PlayerLog.info(TAG, "api call : setAudioGainRatio:" + ratio);
        corePlayer.setAudioGainRatio(ratio);
    }

    /**
     * Returns true whatever corePlayer does with the request.
     */
    public boolean setLoopPlay(boolean isLoop) {
        PlayerLog.info(TAG, "api call : setLoopPlay:" + isLoop);
        corePlayer.setLoopPlay(isLoop);
        return true;
    }

    /**
     * Unlike setLoopPlay, this passes on corePlayer's own result.
     */
    public boolean setOutputMute(boolean mute) {
        PlayerLog.info(TAG, "api call : setOutputMute:" + mute);
        return corePlayer.setOutputMute(mute);
    }

    public void setPlayerOptionalParams(Map<Integer, Object> options) {
        PlayerLog.info(TAG, "api call : setPlayerOptionalParams");
        corePlayer.setPlayerOptionalParams(options);
    }

    public void setQAdMediaPlayerCallback(IQAdMediaPlayerCallBack callback) {
        PlayerLog.info(TAG, "api call : setQAdMediaPlayerCallback:" + callback);
        corePlayer.setQAdMediaPlayerCallback(callback);
    }

    public void start() {
        PlayerLog.info(TAG, "api call : start");
        corePlayer.start();
    }

    public void stop() {
        PlayerLog.info(TAG, "api call : stop");
        corePlayer.stop();
    }

    /**
     * Unlike the other public methods, this calls its handler directly on the caller's thread and
     * does not go through corePlayer.
     */
    public void updateRenderSurface(IQAdPlayerView view) {
        PlayerLog.info(TAG, "api call : updateRenderSurface:" + view);
        handleUpdateRenderSurface(view);
    }

    public void updateUserInfo(QAdUserInfo userInfo) {
        PlayerLog.info(TAG, "api call : updateUserInfo:" + userInfo);
        corePlayer.updateUserInfo(userInfo);
    }

    /**
     * Keys 1 and 2 must both map to Long values. A missing key unboxes null and throws, and any
     * other type fails the cast. For example, {1: 5000L, 2: 0L} gives a 5000 ms prepare timeout,
     * while 0 leaves the buffer timeout to configuration at the next open.
     */
    @Override
    public void handleSetPlayOptionParams(Map<Integer, Object> options) {
        preparedTimeoutMs = (long) options.get(1);
        bufferTimeoutMs = (long) options.get(2);
        PlayerLog.info(TAG, "api call : handleSetPlayOptionParams, player state" + playerState + ", adPreparedTimeOut=" + preparedTimeoutMs + ", adBufferTimeOut=" + bufferTimeoutMs);
    }

    @Override
    public void handleOpenPlayer(List<QAdVideoItem> items, long playerFirstVideoPlayedPosition) {
        PlayerLog.info(TAG, "api call : handleOpenPlayer, player state" + playerState);
        // A refused state is reported as code 111003. Every later validation failure uses 111002,
        // and player creation failure uses 111004. All of them go through notifyError with type
        // 200, so each sends event 3 and releases.
        if (!stateStrategy.validStateCall(2))
        {
            PlayerLog.error(TAG, "api call : open , state error : " + playerState);
            notifyError(200, 111003);
            return;
        }
        if (!validateOpenParams(context, items))
        {
            PlayerLog.error(TAG, "api call : open , input params is invalid");
            notifyError(200, 111002);
            return;
        }
        // A null view passes and means no output surface. A non-null view must have a render and
        // be ready.
        if (!isViewValid(playerView))
        {
            PlayerLog.error(TAG, "api call : open , player view is invalid");
            notifyError(200, 111002);
            return;
        }
        //有playerView但取不到surface时视为无效
        if (playerView != null && getRenderSurface(playerView) == null) {
            PlayerLog.error(TAG, "api call : open , player view is invalid");
            notifyError(200, 111002);
            return;
        }
        adGroup = new AdVideoGroup(items);
        if (!adGroup.isValid())
        {
            PlayerLog.error(TAG, "api call : open , ad video info is invalid");
            notifyError(200, 111002);
            return;
        }

        // 创建core player
        mediaPlayer = createCorePlayer();
        if (null == mediaPlayer)
        {
            PlayerLog.error(TAG, "Inner : open player , create player failed");
            notifyError(200, 111004);
            return;
        }
        // Start position, timeouts, download entries, report info and surface are all applied
        // before startPlayback calls prepareAsync.
        applyOptionalParams(playerFirstVideoPlayedPosition);

        prepareDownloadParams();

        fillReportInfo();
        // For a SurfaceTexture render these two calls return the same cached wrapper, because the
        // texture has not changed between them.
        if (getRenderSurface(playerView) != null) {
            mediaPlayer.setSurface(getRenderSurface(playerView));
        }
        startPlayback();
    }

    /**
     * A SurfaceHolder yields its Surface and a plain Surface is returned as is. A SurfaceTexture
     * on SDK above 14 yields a cached wrapper: texture T creates wrapper W, T again returns W, and
     * a new texture T2 releases W and creates W2. A null or unready view, a null render or any
     * other type yields null.
     */
    private Surface getRenderSurface(IQAdPlayerView adPlayerView) {
        if (adPlayerView == null || adPlayerView.getRender() == null) {
            return null;
        }
        if (adPlayerView.getRender() == null) return null;
        if (!adPlayerView.isPlayerViewReady()) return null;
        Object render = adPlayerView.getRender();
        if ((render instanceof SurfaceHolder)) {
            return ((SurfaceHolder)render).getSurface();
        } else if ((render instanceof SurfaceTexture) &&  Build.VERSION.SDK_INT > 14) {
            if (textureSurface == null || surfaceTexture != render) {
                if (textureSurface != null) {
                    textureSurface.release();
                }
                surfaceTexture = (SurfaceTexture) render;
                textureSurface = new Surface(surfaceTexture);
            }
            return textureSurface;
        } else if ((render instanceof Surface)) {
            return (Surface)render;
        }
        return null;
    }

    /**
     * Returns true in every case, including a refused state or a null mediaPlayer, so the result
     * does not show whether loopback was applied. Unlike mute and gain, the flag is not stored,
     * and createCorePlayer does not apply it.
     */
    @Override
    public boolean handleSetLoopback(boolean loopback)
    {
        PlayerLog.info(TAG, "api call : handle setLoopback, player state" + playerState);
        // 检查状态
        if (!stateStrategy.validStateCall(3))
        {
            PlayerLog.warn(TAG, "api call : handleSetLoopback , invalid state" + ":" + playerState);
            return true;
        }

        if (mediaPlayer == null)
        {
            return true;
        }

        mediaPlayer.setLoopback(loopback);
        return true;
    }

    /**
     * The render's type is not checked here. That is why handleOpenPlayer still checks the surface
     * separately.
     */
    private boolean isViewValid(IQAdPlayerView adPlayerView) {
        //允许不传playerView对象
        if (adPlayerView == null) return true;
        if (adPlayerView.getRender() == null) return false;
        if (!adPlayerView.isPlayerViewReady()) return false;
        return true;
    }

    /**
     * State 5 is set only after start returns. An exception becomes error type 200 with code
     * 111001, which sends event 3 and releases the player.
     */
    @Override
    public void handleStart()
    {
        PlayerLog.info(TAG, "api call : handleStart, player state" + playerState);
        if (!stateStrategy.validStateCall(5))
        {
            PlayerLog.warn(TAG, "api call : stop , invalid state" + ":" + playerState);
            return;
        }

        try
        {
            PlayerLog.info(TAG, "api call : Start");
            mediaPlayer.start();
            playerState.setState(5);
        }
        catch (Exception e)
        {
            PlayerLog.error(TAG, "api call : start , core exception : " + e);
            notifyError(200, 111001);
        }
    }

    /**
     * The ratio is stored before the state check. A value set before open, or while refused, is
     * applied later by createCorePlayer and is not lost.
     */
    @Override
    public void handleSetAudioGainRatio(float ratio)
    {
        PlayerLog.info(TAG, "api call : handleSetAudioGainRatio, player state" + playerState);
        audioGainRatio = ratio;

        //检查状态
        if (!stateStrategy.validStateCall(3))
        {
            PlayerLog.warn(TAG, "api call : seek , invalid state" + ":" + playerState);
            return;
        }

        if (mediaPlayer == null)
        {
            return;
        }
        mediaPlayer.setAudioGainRatio(audioGainRatio);
    }

    /**
     * playerView is replaced before any check, so even a rejected view becomes the one a later
     * handleOpenPlayer uses. A null view yields a null surface, which detaches output. A surface
     * that exists but reports isValid false is skipped, and the previous surface stays. Exceptions
     * are only logged.
     */
    @Override
    public void handleUpdateRenderSurface(IQAdPlayerView view)
    {
        try {
            PlayerLog.info(TAG, "api call : handleUpdateRenderSurface, player state" + playerState);
            playerView = view;
            // 检查view是否可用
            if (!isViewValid(view)) {
                PlayerLog.error(TAG, "api call : update render surface , view is invalid");
                return;
            }
            // 检查是否可以调这个接口
            if (!stateStrategy.validStateCall(4)) {
                PlayerLog.warn(TAG, "api call : updateRenderSurface , invalid state" + ":" + playerState);
                return;
            }
            // 检查player
            if (mediaPlayer == null) {
                PlayerLog.error(TAG, "api call : update render surface , player is null");
                return;
            }

            Surface surface = getRenderSurface(playerView);

            if (surface != null && !surface.isValid()) {
                PlayerLog.error(TAG, "api call : update render surface , surface is valid");
                return;
            }

            if (surface == null) {
                PlayerLog.error(TAG, "api call : update render surface , set null surface");
                mediaPlayer.setSurface((Surface) null);
            } else {
                PlayerLog.error(TAG, "api call : update render surface");
                mediaPlayer.setSurface(surface);
            }
        } catch (Exception e) {
            PlayerLog.error(TAG, "api call : update render surface, excepetion:" + e);
        }
    }

    @Override
    public void handleUpdateUserInfo(QAdUserInfo userInfo)
    {
        PlayerLog.info(TAG, "api call : handleUpdateUserInfo, player state" + playerState);
        this.userInfo = userInfo;
    }

    /**
     * Returns the requested value, not a confirmation. For example, true before open returns true
     * while only the stored flag changed, and createCorePlayer applies it later.
     */
    @Override
    public boolean handleSetOutputMute(boolean mute)
    {
        PlayerLog.info(TAG, "api call : handleSetOutputMute, player state" + playerState);
        outputMute = mute;

        //检查状态
        if (!stateStrategy.validStateCall(3))
        {
            PlayerLog.warn(TAG, "api call : handleSetOutputMute , invalid state" + ":" + playerState);
            return outputMute;
        }

        if (mediaPlayer == null)
        {
            return outputMute;
        }

        mediaPlayer.setOutputMute(outputMute);

        return outputMute;
    }

    /**
     * Replaces any earlier callback. It must be set before prepare completes for events 1 and 4
     * from handleOnPrepared to be delivered.
     */
    @Override
    public void handleSetQAdMediaPlayerCallback(IQAdMediaPlayerCallBack callBack)
    {
        PlayerLog.info(TAG, "api call : handleSetQAdMediaPlayerCallback, player state" + playerState);
        this.callback = callBack;
    }

    @Override
    public void handleOnInfo(int what, long arg1, long arg2, Object extra) {
        // Info 1001 becomes download done (event 4, once), 200 becomes event 8, 201 event 9, 151
        // event 7 and 106 event 6. Any other value is ignored. None of these is checked against
        // state.
        switch (what) {
            case 1001:
                onDownloadDone();
                break;
            case 200:
                onBufferingStart();
                break;
            case 201:
                onBufferingEnd();
                break;
            case 151:
                onLoopEnd();
                break;
            case 106:
                onFirstFrame();
                break;
        }
    }

    /**
     * Each detail info goes out as event 11 with the object itself. Type 0 also sends event 10,
     * with timeSince1970Ms boxed as the extra. The argument must be non-null because its type is
     * read after the first send.
     */
    @Override
    public void handleOnDetailInfo(TPPlayerDetailInfo tpPlayerDetailInfo)
    {
        if (callback != null) {
            callback.onEvent(11, 0, 0, tpPlayerDetailInfo);
        }
        if (tpPlayerDetailInfo.type == 0)
        {
            PlayerLog.info(TAG, "onDetailInfo Event : TP_PLAYER_DETAIL_INFO_TYPE_TRACKING_FIRST_START");
            if (callback != null) {
                callback.onEvent(10, 0, 0, tpPlayerDetailInfo.timeSince1970Ms);
            }
        }
    }

    /**
     * arg1 and arg2 are not used. An accepted error sets state 9, and notifyError then releases,
     * which leaves the state at 1.
     */
    @Override
    public void handleOnError(int errorType, int errorCode, long arg1, long arg2)
    {
        PlayerLog.info(TAG, "PlayerEvent : handleOnCompletion, player state" + playerState);
        if (!stateStrategy.validStateCallback(103))
        {
            PlayerLog.warn(TAG, "api call : handleOnError , invalid state" + ":" + playerState);
            return;
        }
        playerState.setState(9);
        notifyError(errorType, errorCode);
    }

    /**
     * Only positive sizes are forwarded, narrowed to int. For example, 1280 by 720 sends event 5
     * with 1280 and 720, while a height of 0 sends nothing.
     */
    @Override
    public void handleOnVideoSizeChanged(long width, long height)
    {
        PlayerLog.info(TAG, "PlayerEvent : handleOnVideoSizeChanged, player state" + playerState);
        if (!stateStrategy.validStateCallback(105))
        {
            PlayerLog.warn(TAG, "api call : handleOnVideoSizeChanged , invalid state" + ":" + playerState);
            return;
        }
        PlayerLog.info(TAG, "PlayerEvent : video size change , w : " + width + " , h : " + height);
        if (null != callback && width > 0 && height > 0)
        {
            callback.onEvent(5, (int) width, (int) height, null);
        }
    }

    /**
     * Each item needs a non-empty play URL, cache path and vid, and a positive duration. One bad
     * item rejects the whole list, for example three items where the second has duration 0. A null
     * or empty list also fails.
     */
    private boolean validateOpenParams(Context apkCtx, List<QAdVideoItem> videoItems)
    {
        if (apkCtx == null)
        {
            return false;
        }
        if (videoItems == null)
        {
            return false;
        }
        if (videoItems.isEmpty())
        {
            return false;
        }
        for (QAdVideoItem item : videoItems)
        {
            if (item == null)
            {
                return false;
            }
            if (TextUtils.isEmpty(item.getPlayUrl())) {
                return false;
            }
            if (TextUtils.isEmpty(item.getCachePath())) {
                return false;
            }
            if (TextUtils.isEmpty(item.getVid())) {
                return false;
            }
            if (item.getDuration() <= 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds one audio-video track with one clip per item, in list order, each carrying its item's
     * duration. Items of 15000 and 30000 ms give two clips in that order. An item whose URL is
     * empty is skipped rather than failing the build.
     */
    private ITPMediaAsset buildComposition(AdVideoGroup adGroup)
    {
        ITPMediaComposition composition = TPMediaCompositionFactory.createMediaComposition();
        ITPMediaTrack itpMediaTrack = composition.addAVTrack();
        for (int i = 0; i < adGroup.getItems().size(); i++)
        {
            AdVideoGroup.AdVideoItem item = adGroup.getItems().get(i);
            PlayerLog.info(TAG, "Inner : open player , ad url : " + item.getPlayUrl());
            if (TextUtils.isEmpty(item.getPlayUrl())) continue;
            ITPMediaTrackClip itpMediaTrackClip = TPMediaCompositionFactory.createMediaTrackClip(item.getPlayUrl(), 1);
            itpMediaTrackClip.setOriginalDurationMs(item.getDurationMs());
            itpMediaTrack.addTrackClip(itpMediaTrackClip);
        }
        return composition;
    }

    /**
     * The start position goes out under key 100 on every open, with negatives clamped, so -500
     * becomes 0. The buffer pool size (key 102) is sent only when the configured value is
     * positive.
     */
    private void applyOptionalParams(long playerFirstVideoPlayedPosition)
    {
        //设置播放起始位置
        if (playerFirstVideoPlayedPosition < 0) playerFirstVideoPlayedPosition = 0;
        TPOptionalParam startPositionOptionalParam = new TPOptionalParam();
        startPositionOptionalParam.buildLong(100, playerFirstVideoPlayedPosition);
        mediaPlayer.setOptionalParam(startPositionOptionalParam);
        //广告场景的buffer pool大小
        if (TVKMediaPlayerConfig.PlayerConfig.buffer_pool_ad.getValue() > 0) {
            TPOptionalParam bufferPoolOptionalParam = new TPOptionalParam().
                    buildLong(102, TVKMediaPlayerConfig.PlayerConfig.buffer_pool_ad.getValue());
            mediaPlayer.setOptionalParam(bufferPoolOptionalParam);
        }
        //通过setPlayerOptionalParams设置进来的参数优先，其次是配置的参数
        if (bufferTimeoutMs > 0) {
            TPOptionalParam bufferTimeoutOptionalParam = new TPOptionalParam().
                    buildLong(107, bufferTimeoutMs);
            mediaPlayer.setOptionalParam(bufferTimeoutOptionalParam);
            PlayerLog.info(TAG, "setPlayerOptionalParam :ad bufferTimeoutOptionalParam=" + bufferTimeoutMs);
        } else if (TVKMediaPlayerConfig.PlayerConfig.buffer_timeout_for_ad_ms.getValue() > 0) {
            TPOptionalParam bufferTimeoutOptionalParam = new TPOptionalParam().
                    buildLong(107,
                            TVKMediaPlayerConfig.PlayerConfig.buffer_timeout_for_ad_ms.getValue());
            mediaPlayer.setOptionalParam(bufferTimeoutOptionalParam);
            PlayerLog.info(TAG, "setPlayerOptionalParam :config bufferTimeoutOptionalParam=" + String.valueOf(TVKMediaPlayerConfig.PlayerConfig.buffer_timeout_for_ad_ms.getValue()));
        }

        if (preparedTimeoutMs > 0) {
            TPOptionalParam preparedTimeoutOptionalParam = new TPOptionalParam().
                    buildLong(128, preparedTimeoutMs);
            mediaPlayer.setOptionalParam(preparedTimeoutOptionalParam);
            PlayerLog.info(TAG, "setPlayerOptionalParam :ad preparedTimeoutOptionalParam=" + preparedTimeoutMs);
        } else if (TVKMediaPlayerConfig.PlayerConfig.prepared_timeout_for_ad_ms.getValue() > 0) {
            TPOptionalParam preparedTimeoutOptionalParam = new TPOptionalParam().
                    buildLong(128, TVKMediaPlayerConfig.PlayerConfig.prepared_timeout_for_ad_ms.getValue());
            mediaPlayer.setOptionalParam(preparedTimeoutOptionalParam);
            PlayerLog.info(TAG, "setPlayerOptionalParam : config preparedTimeoutOptionalParam="+ String.valueOf(TVKMediaPlayerConfig.PlayerConfig.prepared_timeout_for_ad_ms.getValue()));
        }
    }

    /**
     * Installed on mediaPlayer by createCorePlayer. It logs each event and hands it unchanged to
     * corePlayer, and never calls a handle* method itself.
     */
    public class PlayerEventForwarder extends PlayerEventListener {
        @Override
        public void onPrepared() {
            PlayerLog.info(AdMediaPlayerImpl.TAG, "PlayerEvent : onPrepared");
            corePlayer.onPrepared();
        }

        @Override
        public void onCompletion() {
            PlayerLog.info(AdMediaPlayerImpl.TAG, "PlayerEvent : onCompletion");
            corePlayer.onCompletion();
        }

        @Override
        public void onSeekComplete() {
            PlayerLog.info(AdMediaPlayerImpl.TAG, "PlayerEvent : onSeekComplete");
            corePlayer.onSeekComplete();
        }

        @Override
        public void onInfo(int what, long arg1, long arg2, Object extra) {
            PlayerLog.info(AdMediaPlayerImpl.TAG, "PlayerEvent onInfo: what:" + what + ", arg1:" + arg1+ ", arg2:" + arg2);
            corePlayer.onInfo(what, arg1, arg2, extra);
        }

        @Override
        public void onError(int errorType, int errorCode, long arg1, long arg2) {
            PlayerLog.info(AdMediaPlayerImpl.TAG, "PlayerEvent onError: errorType:" + errorType + ", errorCode:" + errorCode + ", arg1:" + arg1+ ", arg2:" + arg2);
            corePlayer.onError(errorType, errorCode, arg1, arg2);
        }

        @Override
        public void onVideoSizeChanged(long arg1, long arg2) {
            PlayerLog.info(AdMediaPlayerImpl.TAG, "PlayerEvent onVideoSizeChanged: width:" + arg1 + ", height:" + arg2);
            corePlayer.onVideoSizeChanged(arg1, arg2);
        }

        @Override
        public void onDetailInfo(TPPlayerDetailInfo tpPlayerDetailInfo) {
            PlayerLog.info(AdMediaPlayerImpl.TAG, "PlayerEvent : onDetailInfo");
            corePlayer.onDetailInfo(tpPlayerDetailInfo);
        }
    }
}
