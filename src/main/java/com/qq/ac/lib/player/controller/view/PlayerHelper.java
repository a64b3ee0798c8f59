/*
 * Wraps one SDK media player and its video view so a screen can open a video by id or URL, control
 * playback and receive filtered callbacks. initVideoView (or init) must run first: it builds the
 * view, then a player bound to that view, and most other calls check for a null player and do
 * nothing without one. Both open paths stop the current media, build login info and then re-apply
 * the stored mute flag. Playback, mute and release calls keep system audio focus in step, and the
 * released flag makes the wrapped listeners drop events once release has begun.
 */
package com.qq.ac.lib.player.controller.view;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.LogsManager;
import app.media.MediaUtils;
import app.media.PlayerLog;
import com.qq.ac.lib.player.controller.manager.PlayerManagerConfig;
import app.player.sdk.PlayerReporter;
import app.player.sdk.VideoUserInfo2;

import com.qq.ac.lib.player.controller.net.VideoPlayerNet;
import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKProperties;
import com.tencent.qqlive.tvkplayer.api.TVKSDKMgr;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.bridge.ITVKProxyFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class PlayerHelper {
    /**
     * Captured in the constructor; initVideoView creates the view through it, so a null factory
     * fails there.
     */
    public ITVKProxyFactory proxyFactory = null;
    /**
     * Last value given to setAxis, default 0; play re-applies it to the player before every start.
     */
    private int axis = 0;
    /**
     * Null until initVideoView and again after release; the open methods log and return while it
     * is null.
     */
    private volatile ITVKMediaPlayer mediaPlayer = null;
    private ITVKVideoViewBase videoView = null;
    AudioManager audioManager;
    private Context context;
    /**
     * Mute wish that outlives each open: setOutputMute stores it even with no player, and both
     * open paths re-apply it right after opening.
     */
    private boolean outputMuted = false;
    /**
     * True between requestFocus and abandonFocus, so a second request is skipped while focus is
     * held.
     */
    private volatile boolean focusHeld = false;
    /**
     * Set at the start of releaseMediaPlayer and cleared when createMediaPlayer builds a new
     * player; the private callback wrappers drop events while it is true.
     */
    private boolean released = false;
    /**
     * When above zero, getDuration returns this instead of the player's duration; 0 means ask the
     * player.
     */
    private long durationOverride=0;
    /**
     * The player type that init hands to initVideoView.
     */
    private int mode = 0;
    private DirectPlayFailedCallback directPlayFailedCallback;

    /**
     * Initialises the shared player config with the application context, which is cast to
     * Application, and gets the AudioManager used for focus; the proxy factory taken here is the
     * one initVideoView later needs.
     */
    public PlayerHelper(Context context) {
        PlayerManagerConfig.getInstance().init((Application) context.getApplicationContext(), false);
        this.context = context;
        audioManager = (AudioManager) Pandora.getSystemService(context, Context.AUDIO_SERVICE);
        proxyFactory = TVKSDKMgr.getProxyFactory();
        TVKSDKMgr.setDebugEnable(false);
    }

    /**
     * Each private wrapper from here to onPermissionTimeoutInternal forwards an SDK callback to
     * the caller's listener only while not released, so events fired during or after release are
     * dropped.
     */
    private void onCompletionInternal(CompletionListener listener, ITVKMediaPlayer player){
        if(!isReleased()){
            listener.onCompletion();
        }
    }
    /**
     * Logs the three codes, reports errCode and passes only the message on; it returns false to
     * the SDK whether or not the listener ran.
     */
    private boolean onErrorInternal(ErrorListener listener,ITVKMediaPlayer player, int errType, int errCode, int detailCode, String errMsg, Object object) {
        if(!isReleased()){
            PlayerLog.error("PlayerHelper", "Playback error: module=" + errType + ", code=" + errCode + ", position=" + detailCode);
            PlayerReporter.reportError(errCode);
            listener.onError(errMsg);
        }
        return false;
    }
    /**
     * Maps what with -1 as the default, so a code outside 21, 22 and 23 reaches the listener as -1
     * (for example 23 arrives as 2); always returns true.
     */
    private boolean onInfoInternal(InfoListener listener,ITVKMediaPlayer player,int what,Object extra){
        if(!isReleased()){
            listener.onInfo(mapKeyCode(what, -1));
        }
        return true;
    }
    private void onNetVideoInfoInternal(NetVideoInfoListener listener,ITVKMediaPlayer player,TVKNetVideoInfo info){
        if(!isReleased()) {
            listener.onNetVideoInfo(info);
        }
    }
    private void onPreparedInternal(PreparedListener listener,ITVKMediaPlayer mediaPlayer){
        if(!isReleased()){
            listener.onPrepared(mediaPlayer);
        }
    }
    private void onPermissionTimeoutInternal(PermissionTimeoutListener permissionTimeoutListener, ITVKMediaPlayer iTVKMediaPlayer){
        if(!isReleased()){
            permissionTimeoutListener.onPermissionTimeout();
        }
    }

    /**
     * Opens by video id: stops the current media, builds login info, marks the video as charged
     * with play type 2 and opens between startPos and endPos. Unlike the URL path no Referer
     * header is added.
     */
    private void openMediaByVid(@Nullable VideoUserInfo2 videoUserInfo, String vid, String cid, TVKProperties properties, String playToken, long startPos, long endPos) {
        ITVKMediaPlayer mediaPlayer = getMediaPlayer();
        if (mediaPlayer == null) {
            PlayerLog.error("PlayerHelper", "openMediaPlayer getMediaPlayer() is null");
            return;
        }
        LogsManager.debug("PlayerHelper", "openMediaPlayerByUrl  vid = " + vid);
        mediaPlayer.stop();
        if (videoUserInfo == null) {
            videoUserInfo = new VideoUserInfo2();
        }
        TVKUserInfo tvkUserInfo = buildUserInfo(videoUserInfo);
        TVKPlayerVideoInfo tvkPlayerVideoInfo = new TVKPlayerVideoInfo();
        tvkPlayerVideoInfo.setVid(vid);
        // An empty or null cid falls back to the vid, e.g. vid "a1" with cid "" is opened with cid
        // "a1".
        if (TextUtils.isEmpty(cid)) {
            tvkPlayerVideoInfo.setCid(vid);
        } else {
            tvkPlayerVideoInfo.setCid(cid);
        }
        tvkPlayerVideoInfo.setReportInfoProperties(properties);
        tvkPlayerVideoInfo.setNeedCharge(true);
        tvkPlayerVideoInfo.setPlayType(2);
        PlayerReporter.reportOpen();
        mediaPlayer.openMediaPlayer(context, tvkUserInfo, tvkPlayerVideoInfo, playToken, startPos, endPos);
        // Re-applies the stored mute flag to the new media, which also requests or drops audio
        // focus.
        setOutputMute(outputMuted);
    }
    /**
     * Sets released first so any callback fired inside release() is ignored, then detaches all
     * seven listeners and clears the field; after this the open methods log and return until
     * initVideoView runs again.
     */
    private void releaseMediaPlayer(){
        ITVKMediaPlayer mediaPlayer = this.mediaPlayer;
        if(mediaPlayer!=null){
            released = true;
            mediaPlayer.release();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnNetVideoInfoListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnVideoPreparedListener(null);
            mediaPlayer.setOnSeekCompleteListener(null);
            mediaPlayer.setOnPermissionTimeoutListener(null);
        }
        this.mediaPlayer = null;
    }
    private void clearState(){

    }
    /**
     * Detaches the view from its parent if it has one; the field keeps the reference, so
     * getVideoView still returns it.
     */
    private void removeVideoView(){
        ITVKVideoViewBase videoView = this.videoView;
        if(videoView!=null){
            View view = (View) videoView;
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent!=null){
                parent.removeView(view);
            }
        }

    }
    /**
     * A transient loss, ducked or not, pauses; regaining full focus plays; a permanent loss only
     * clears the focus record; any other change is ignored.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                pause();
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                play();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                abandonFocus();
            }
        }
    };

    /**
     * Requests transient focus on the music stream at most once while held, and not while the
     * player is paused.
     */
    private void requestFocus() {
        if (!focusHeld && !isPausing()) {
            focusHeld = true;
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * Clears the flag and abandons focus even when none was held.
     */
    private void abandonFocus() {
        focusHeld = false;
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    /**
     * Adds a Referer header; only the URL path calls this, and a null info is left unchanged.
     */
    private void addReferer(VideoUserInfo2 videoUserInfo) {
        if (videoUserInfo == null) {
            return;
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Referer", "https://comic.example");
        videoUserInfo.putHeaders(headers);
    }

    /**
     * Binds the new player to the current videoView, so the view must be created first; released
     * is reset only when a factory was found, and a new player loops by default.
     */
    private void createMediaPlayer(int mediaPlayerType) {
        ITVKProxyFactory factory = TVKSDKMgr.getProxyFactory();
        if (factory != null) {
            mediaPlayer = factory.createMediaPlayer(context, videoView);
            released = false;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setLoopback(true);
        }
    }

    @NonNull
    private TVKUserInfo buildUserInfo(@Nullable VideoUserInfo2 videoUserInfo2) {
        TVKUserInfo userInfo = new TVKUserInfo();
        if (videoUserInfo2 != null) {
            userInfo.setUin(videoUserInfo2.getUin());
            String loginCookie;
            if ("qq".equals(videoUserInfo2.getLoginType())) {
                loginCookie = "vqq_vuserid=" + videoUserInfo2.getVuserId()
                        + ";vqq_vusession=" + videoUserInfo2.getVuSession()
                        + ";vqq_openid=" + videoUserInfo2.getOpenId()
                        + ";vqq_access_token=" + videoUserInfo2.getAccessToken()
                        + ";vqq_appid=" + videoUserInfo2.getAppId()
                        + ";main_login=" + videoUserInfo2.getLoginType()
                        + ";vuserid=" + videoUserInfo2.getVuserId()
                        + ";vusession=" + videoUserInfo2.getVuSession();
                userInfo.setLoginType(TVKUserInfo.LoginType.LOGIN_QQ);
            } else {
                loginCookie =
                        "vuserid=" + videoUserInfo2.getVuserId()
                                + ";vusession=" + videoUserInfo2.getVuSession()
                                + ";main_login=" + videoUserInfo2.getLoginType()
                                + ";openid=" + videoUserInfo2.getOpenId()
                                + ";access_token=" + videoUserInfo2.getAccessToken()
                                + ";appid=" + videoUserInfo2.getAppId();
                userInfo.setLoginType(TVKUserInfo.LoginType.LOGIN_WX);
            }
            userInfo.setLoginCookie(loginCookie);
            userInfo.setCdnHttpHeader(videoUserInfo2.getCdnHttpHeader());
        }
        return userInfo;
    }

    /**
     * Body of the resolver's Kotlin callback, hence the Unit return. An empty or null url notifies
     * directPlayFailedCallback and falls back to opening by vid with the cid; otherwise the
     * resolved URL is opened with the vid kept and the cid unused.
     */
    private Unit openByResolvedUrl(String vid, @Nullable VideoUserInfo2 videoUserInfo,
                              String cid, TVKProperties properties, String playToken,
                              long startPos, long endPos, String url) {
        LogsManager.debug("PlayerHelper", "videoVidToUrl vid = " + vid + " url = " + url);
        if (TextUtils.isEmpty(url)) {
            if (directPlayFailedCallback != null) {
                directPlayFailedCallback.onDirectPlayFailed(vid);
            }
            openMediaByVid(videoUserInfo, vid, cid, properties, playToken, startPos, endPos);
        } else {
            openMediaByUrl(videoUserInfo, vid, url, properties, playToken, startPos, endPos);
        }
        return Unit.INSTANCE;
    }


    /**
     * Uses fresh default user info and endPos 0; openVideoNoProps below does the same with null
     * properties.
     */
    public void openVideo(String vidOrUrl,  String cid, TVKProperties properties, String playToken, long startPos) {
        openVideoFull(new VideoUserInfo2(),vidOrUrl,cid, properties, playToken, startPos, 0);
    }
    public void openVideoNoProps(String vidOrUrl,  String cid, String playToken, long startPos) {
        openVideoFull(new VideoUserInfo2(),vidOrUrl,cid, null, playToken, startPos, 0);
    }
    /**
     * Strings recognised as http or mp4 URLs open at once with an empty vid; anything else is
     * resolved as a vid over the network and opened later inside the callback, so the player may
     * not be set up when this returns.
     */
    public void openVideoFull(@Nullable VideoUserInfo2 videoUserInfo,
                                  String vidOrUrl, String cid, TVKProperties properties,
                                  String playToken, long startPos, long endPos ) {
        if (MediaUtils.isHttpUrl(vidOrUrl) || MediaUtils.isMp4Url(vidOrUrl)) {
            openMediaByUrl(videoUserInfo, "", vidOrUrl, properties, playToken, startPos, endPos);
        } else {
            new VideoPlayerNet().videoVidToUrl(vidOrUrl,
                    (url) -> openByResolvedUrl(vidOrUrl, videoUserInfo, cid, properties, playToken, startPos, endPos, url));
        }
    }


    /**
     * Opens a URL: stops the current media, adds the Referer header and login info, marks no
     * charge with play type 5 and derives the file id from the URL. A null user info is replaced
     * by a fresh one so the header can still be added.
     */
    public void openMediaByUrl(@Nullable VideoUserInfo2 videoUserInfo,
                               String vid, String url, TVKProperties properties,
                               String playToken, long startPos, long endPos) {
        ITVKMediaPlayer mediaPlayer = getMediaPlayer();
        if (mediaPlayer == null) {
            PlayerLog.error("PlayerHelper", "openMediaPlayer getMediaPlayer() is null");
            return;
        }
        LogsManager.debug("PlayerHelper", "openMediaPlayerByUrl  url = " + url + " startPos " + startPos);
        mediaPlayer.stop();
        if (videoUserInfo == null) {
            videoUserInfo = new VideoUserInfo2();
        }
        addReferer(videoUserInfo);
        TVKUserInfo tvkUserInfo = buildUserInfo(videoUserInfo);
        TVKPlayerVideoInfo tvkPlayerVideoInfo = new TVKPlayerVideoInfo();
        tvkPlayerVideoInfo.setVid(vid);
        tvkPlayerVideoInfo.setReportInfoProperties(properties);
        tvkPlayerVideoInfo.setNeedCharge(false);
        tvkPlayerVideoInfo.setPlayType(5);
        PlayerReporter.reportOpen();
        mediaPlayer.openMediaPlayerByUrl(context, url, MediaUtils.getFileIdByUrl(url), startPos, endPos, tvkUserInfo, tvkPlayerVideoInfo);
        setOutputMute(outputMuted);
    }


    /**
     * Pauses only a playing player, but drops audio focus in every case.
     */
    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        abandonFocus();
    }

    /**
     * Releases the player (setting released), detaches the view, then drops focus; initVideoView
     * must run again before the helper can play.
     */
    public void release() {
        PlayerLog.info("PlayerHelper","release  med="+mediaPlayer);
        releaseMediaPlayer();
        removeVideoView();
        clearState();
        abandonFocus();
    }

    public void seekTo(int seekTime) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(seekTime);
        }
    }

    public void seekToAccuratePos(int pos) {
        if (mediaPlayer != null) {
            mediaPlayer.seekToAccuratePos(pos);
        }
    }

    public void setDurationOverride(long duration){
        durationOverride = duration;
    }

    /**
     * Overrides the loop-by-default that createMediaPlayer sets.
     */
    public void setLoopback(boolean loop) {
        if (mediaPlayer != null) {
            mediaPlayer.setLoopback(loop);
        }
    }

    /**
     * Also drops audio focus when a player exists; the listener only runs while not released.
     */
    public void setCompletionListener(CompletionListener onCompletionListener) {
        if (mediaPlayer != null) {
            abandonFocus();
            mediaPlayer.setOnCompletionListener((iTVKMediaPlayer) -> onCompletionInternal(onCompletionListener, iTVKMediaPlayer));
        }
    }

    public void setErrorListener(ErrorListener onErrorListener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener((iTVKMediaPlayer, errType, errCode, detailCode, errorMsg, info) -> {
                return onErrorInternal(onErrorListener,iTVKMediaPlayer, errType, errCode, detailCode, errorMsg, info);
            });
        }
    }

    public void setInfoListener(InfoListener onInfoListener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener((iTVKMediaPlayer, what, extra) -> {
                return onInfoInternal(onInfoListener,iTVKMediaPlayer,what,extra);
            });
        }
    }

    public void setNetVideoInfoListener(NetVideoInfoListener l) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnNetVideoInfoListener((iTVKMediaPlayer, tvkNetVideoInfo) -> {
                onNetVideoInfoInternal(l,iTVKMediaPlayer, tvkNetVideoInfo);
            });
        }
    }

    public void setPreparedListener(PreparedListener onPreparedListener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnVideoPreparedListener((iTVKMediaPlayer) -> {
                onPreparedInternal(onPreparedListener,iTVKMediaPlayer);
            });
        }
    }

    public void setOnSeekCompleteListener(SeekCompleteListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnSeekCompleteListener((iTVKMediaPlayer) -> listener.onSeekComplete());
        }
    }

    /**
     * Opens a local file at startPos, through a file descriptor as TVKPlayerHelper.openByPfd does.
     */
    public void setDataSource(String path, long startPos) {
        // A missing file is only logged and the player keeps its current media; the file opens
        // read-only with endPos 0.
        ITVKMediaPlayer mediaPlayer = getMediaPlayer();
        if (mediaPlayer == null) {
            PlayerLog.error("PlayerHelper", "setDataSource getMediaPlayer() is null");
            return;
        }
        try {
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            mediaPlayer.openMediaPlayerByPfd(context, descriptor, startPos, 0);
        } catch (FileNotFoundException e) {
            PlayerLog.error("PlayerHelper", "setDataSource no file " + path);
        }
    }

    /**
     * Stores the flag first so later opens re-apply it; unmuting requests focus, which is skipped
     * if already held or paused, and muting abandons it.
     */
    public void setOutputMute(boolean mute) {
        outputMuted = mute;
        if (mediaPlayer != null) {
            mediaPlayer.setOutputMute(mute);
        }
        if (!mute) {
            requestFocus();
        } else {
            abandonFocus();
        }
    }

    public void setPermissionTimeoutListener(PermissionTimeoutListener onPermissionTimeoutListener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnPermissionTimeoutListener((iTVKMediaPlayer) -> {
                onPermissionTimeoutInternal(onPermissionTimeoutListener,iTVKMediaPlayer);
            });
        }
    }

    public void setPlaySpeed(float ratio) {
        if (mediaPlayer != null) {
            mediaPlayer.setPlaySpeedRatio(ratio);
        }
    }

    /**
     * Stored so play can re-apply it before each start, even if no player exists yet.
     */
    public void setAxis(int xyAxis) {
        axis = xyAxis;
        if (mediaPlayer != null) {
             mediaPlayer.setXYaxis(xyAxis);
        }
    }

    /**
     * Re-applies the stored axis and starts, then requests focus only when a player exists and is
     * unmuted; otherwise focus is dropped.
     */
    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.setXYaxis(axis);
            mediaPlayer.start();
        }
        if (mediaPlayer != null && !mediaPlayer.getOutputMute()) {
            requestFocus();
        } else {
            abandonFocus();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            LogsManager.debug("PlayerHelper","stop med="+mediaPlayer+" isPlaying = "+isPlaying()+",isPausing = "+isPausing());
            mediaPlayer.stop();
        }
        abandonFocus();
    }


    public void switchDefinition(String type) {
        if (mediaPlayer != null) {
            mediaPlayer.switchDefinition(type);
        }
    }

    /**
     * Rebuilds login info the way buildUserInfo does and pushes it to the open player; a null
     * argument sends an empty user info.
     */
    public void updateUserInfo(VideoUserInfo2 videoUserInfo) {
        ITVKMediaPlayer mediaPlayer = getMediaPlayer();
        if (mediaPlayer == null) {
            PlayerLog.error("PlayerHelper", "openMediaPlayer getMediaPlayer() is null");
            return;
        }
        mediaPlayer.updateUserInfo(buildUserInfo(videoUserInfo));
    }

    public boolean isPlayerNull() {
        return mediaPlayer == null;
    }

    public void initVideoView(){
        initVideoView(0);
    }
    /**
     * Creates the scroll-capable view from the constructor's factory, gives it black, centred,
     * match-parent FrameLayout params, then creates the player on that view.
     */
    public void initVideoView(int mediaPlayerType) {
        videoView = proxyFactory.createVideoView_Scroll(context);
        setupVideoViewLayout();
        createMediaPlayer(mediaPlayerType);
    }

    private void setupVideoViewLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        View view = (View) videoView;
        view.setBackgroundColor(Color.BLACK);
        view.setLayoutParams(params);
        view.setVisibility(View.VISIBLE);
    }

    public TVKNetVideoInfo getNetVideoInfo() {
        if (mediaPlayer != null) {
            TVKNetVideoInfo tvkNetVideoInfo = mediaPlayer.getCurNetVideoInfo();
            return tvkNetVideoInfo;
        }
        return null;
    }

    public long getPosition() {
        if (mediaPlayer != null) {
           return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * For example an override of 90000 returns 90000 whatever the player says; with override 0 and
     * no player the result is 0.
     */
    public long getDuration() {
        if (durationOverride > 0) {
            return durationOverride;
        } else {
            return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
        }
    }

    public boolean isOutputMute() {
        if (mediaPlayer != null) {
            return mediaPlayer.getOutputMute();
        }
        return false;
    }

    public ITVKMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public ITVKVideoViewBase getVideoView() {
        return videoView;
    }

    public boolean isPausing() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPausing();
        }
        return false;
    }
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    // Translates player info codes 21/23/22 into 0/2/1; any other code yields the default
    private int mapKeyCode(int code, int defaultValue) {
        int result = defaultValue;
        if (code == 21) {
           result = 0;
        } else if (code == 23) {
            result = 2;
        } else {
            if (code == 22) {
                result = 1;
            }
        }
        return result;
    }

    /**
     * True from the start of release until createMediaPlayer makes a new player.
     */
    public boolean isReleased() {
        return released;
    }

    /**
     * Uses the type stored by setMode, so setMode must be called first to get a type other than 0.
     */
    public void init() {
        initVideoView(mode);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Most methods from here to openUrl forward unchanged to the members above under other names.
     */
    public ITVKVideoViewBase getView() {
        return getVideoView();
    }

    public ITVKMediaPlayer getPlayer() {
        return getMediaPlayer();
    }

    public void start() {
        play();
    }

    public boolean isPaused() {
        return isPausing();
    }

    /**
     * Neither playing, paused nor continuing playback, as TVKShortPlayer reads it.
     */
    public boolean isIdle() {
        return !isPlaying() && !isPausing() && !(mediaPlayer != null && mediaPlayer.isContinuePlaying());
    }

    public long getTotalDuration() {
        return getDuration();
    }

    public void setMuted(boolean mute) {
        setOutputMute(mute);
    }

    public boolean isMuted() {
        return isOutputMute();
    }

    public void setOrientation(int xyAxis) {
        setAxis(xyAxis);
    }

    public void setSpeedRatio(Float ratio) {
        // Unboxes the Float, so a null ratio throws NullPointerException.
        setPlaySpeed(ratio);
    }

    /**
     * The flag sets looping, as FeedPlayerController's setAutoPlay does.
     */
    public void setAutoPlay(Boolean autoPlay) {
        // A null Boolean throws NullPointerException on unboxing.
        setLoopback(autoPlay);
    }

    public void setPreparedCallback(PreparedListener callback) {
        setPreparedListener(callback);
    }

    /**
     * Called with the vid when the vid resolves to no URL and is opened by vid instead.
     */
    public void setDirectPlayFailedCallback(DirectPlayFailedCallback callback) {
        directPlayFailedCallback = callback;
    }

    public void openVid(String vidOrUrl, String cid, TVKProperties properties, String definition, long startPos) {
        // The definition argument is passed on in the play-token position, with endPos 0 and
        // default user info.
        openVideo(vidOrUrl, cid, properties, definition, startPos);
    }

    public void openUrl(@Nullable VideoUserInfo2 videoUserInfo, String vid, String url, TVKProperties properties,
                        String definition, long startPos, long endPos) {
        // The definition argument is passed on in the play-token position of openMediaByUrl.
        openMediaByUrl(videoUserInfo, vid, url, properties, definition, startPos, endPos);
    }

    /**
     * Receives the code produced by mapKeyCode, or -1 for any code it does not map.
     */
    public interface InfoListener {
        public void onInfo(int what);
    }
    public interface ErrorListener {
        public void onError(String message);
    }

    public interface NetVideoInfoListener{
        public void onNetVideoInfo(TVKNetVideoInfo info);
    }
    public interface PreparedListener{
        public void onPrepared(ITVKMediaPlayer playerO);
    }
    public interface CompletionListener{
        void onCompletion();
    }

    public interface SeekCompleteListener{
        void onSeekComplete();
    }

    public interface DirectPlayFailedCallback{
        void onDirectPlayFailed(String vid);
    }

    public interface PermissionTimeoutListener{
        void onPermissionTimeout();
    }

}
