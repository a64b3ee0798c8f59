/*
 * Drives bullet comments (danmu) for on-demand video playback by turning player events into fetch
 * and display actions on the danmu view. A background HandlerThread runs DanmuHandler, which asks
 * the presenter for the comment batch at the current playback position. It repeats this every 10
 * seconds while mStartDanmu is true, and it also posts comments the user types. The player events
 * in playerViewCallback start, pause or stop that polling, mostly gated on the stored cloud-danmu
 * preference. The presenter answers through showDanmuList, which adds each entry to the view on a
 * thread pool. release stops the polling, drops the handler and quits the thread.
 */
package com.tencent.liteav.play.superplayer.danmu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;

import com.qq.ac.android.bean.httpresponse.DanmuListResponse;
import com.qq.ac.android.library.manager.ThreadPoolManager;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.library.manager.PublishPermissionManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.UgcUtil;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.emoji.widget.SendDanmuPopup;
import com.tencent.liteav.play.superplayer.playerview.SuperPlayerView;

import java.lang.ref.WeakReference;

import app.dialog2.DialogHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.view.DanmuListView;
import ui.view.DanmuSendListener;

public class TCVodDanmuController implements DanmuListView {

    private static final String TAG = "TCVodDanmuController";
    /**
     * Polling flag read on the handler thread and written from the player callbacks, hence
     * volatile; the handler reschedules a fetch only while it is true.
     */
    private volatile boolean mStartDanmu = false;
    private boolean isCurrentFullScreen;
    /**
     * Playback position in milliseconds at the last fetch; resume paths use it to wait out the
     * rest of the 10-second window instead of fetching again at once.
     */
    private long mLastGetDanmuTime;
    private final Context mContext;
    private final SuperPlayerView mSuperPlayerView;
    private final TCDanmuView mDanmuView;
    private SendDanmuPopup mDanmuDialogView;
    private DanmuHandler mDanmuHandler;
    private final CloudDanmuPresenter mPresenter;
    /**
     * Once closeDanmu sets this, nothing here clears it, so showDanmuKu and sendDanmuMsgDelayed
     * both return early for the rest of this controller's life.
     */
    private boolean mCloseDanmu = false;
    private final HandlerThread mHandlerThread;
    /**
     * Holds the controller only weakly, so each case re-reads getController() and skips the work
     * when it returns null.
     */
    private static class DanmuHandler extends Handler {
        public static final int MSG_SEND_DANMU = 1001;
        public static final int MSG_SEND_ONE_DANMU = 1002;
        private final WeakReference<TCVodDanmuController> mTCVodDanmuControllerWeak;

        public DanmuHandler(Looper looper, TCVodDanmuController weakReference) {
            super(looper);
            mTCVodDanmuControllerWeak = new WeakReference<>(weakReference);
        }

        private TCVodDanmuController getController() {
            return mTCVodDanmuControllerWeak.get();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEND_DANMU:
                    // A fetch is made only while polling is on; the request is keyed by the
                    // video's danmu id and the player position in milliseconds, and the same
                    // message is then re-posted 10 seconds later.
                    if (getController() != null && getController().mStartDanmu) {
                        long time = getController().getCurrentTime();
                        LogUtil.debug(TAG, "handleMessage getDanmuListMsg time = " + time);
                        getController().mPresenter.getDanmuListMsg(getController().getVideoDanmuId(), String.valueOf(time));
                        getController().mLastGetDanmuTime = time;
                        // mDanmuHandler is checked again because release sets it to null, and
                        // sendDanmuMsgDelayed would then return without rescheduling.
                        if (getController().mStartDanmu && getController().mDanmuHandler !=  null) {
                            getController().sendDanmuMsgDelayed(DanmuHandler.MSG_SEND_DANMU, 10 * 1000);
                        }
                    }
                    break;
                case MSG_SEND_ONE_DANMU:
                    // Null text is dropped; otherwise the comment is shown locally on the comic
                    // executor and sent to the presenter stamped with the danmu view's clock
                    // rather than the player's.
                    String danmu = (String) msg.obj;
                    if (danmu != null && getController() != null) {
                        ThreadPoolManager.getComicExecutor().execute(() -> {
                            if (getController() == null) {
                                return;
                            }
                            getController().addDanmuContentForLocal(danmu);
                        });
                        getController().mPresenter.sendDanmuMsg(getController().getVideoDanmuId(), String.valueOf(getController().mDanmuView.getCurrentTime()), danmu);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    public TCVodDanmuController(SuperPlayerView superPlayerView, Context context) {
        mSuperPlayerView = superPlayerView;
        mContext = context;
        mDanmuView = mSuperPlayerView.getmDanmuView();
        mPresenter = new CloudDanmuPresenter(this);
        mHandlerThread = new HandlerThread("Danmu");
        mHandlerThread.start();
        // The handler runs on the background looper, so presenter requests started from
        // handleMessage run off the thread that created the controller.
        mDanmuHandler = new DanmuHandler(mHandlerThread.getLooper(), this);
    }
    private DanmuSendListener iVideoDanmu;

    public void setIVideoDanmuListener(DanmuSendListener iVideoDanmu) {
        this.iVideoDanmu = iVideoDanmu;
    }

    /**
     * Clears the flag before removing the pending fetch, so a fetch already running on the handler
     * thread sees false at its recheck and does not reschedule.
     */
    private void hideDanmuKu() {
        mStartDanmu = false;
        if (mDanmuHandler != null) {
            mDanmuHandler.removeMessages(DanmuHandler.MSG_SEND_DANMU);
        }
        if (mDanmuView != null) {
            mDanmuView.removeAllDanmakus(true);
        }
    }

    private float getCurrentPosition() {
        if (mSuperPlayerView != null) {
            return mSuperPlayerView.getCurrentPlaybackTime();
        }
        return 0f;
    }

    /**
     * Converts the player's seconds to milliseconds, truncating; for example, 12.5 s becomes
     * 12500.
     */
    private long getCurrentTime() {
        if (mSuperPlayerView != null) {
            return (long) (getCurrentPosition() * 1000f);
        }
        return 0;
    }

    /**
     * Returns the duration in milliseconds, or 0 without a player view.
     */
    private float getDuration() {
        if (mSuperPlayerView != null) {
            return mSuperPlayerView.getDuration() * 1000f;
        }
        return 0f;
    }

    public String getVideoDanmuId() {
        if (mSuperPlayerView != null) {
            return mSuperPlayerView.getVideoDanmuId();
        }
        return "";
    }

    private String getVideoId() {
        if (mSuperPlayerView != null) {
            return mSuperPlayerView.getVideoId();
        }
        return "";
    }

    /**
     * Any pending MSG_SEND_DANMU is removed first, so repeated calls replace the scheduled fetch
     * instead of stacking several; a negative delay makes Handler deliver immediately.
     */
    private void sendDanmuMsgDelayed(int sendDanmuTag, long startMin) {
        DanmuHandler handler = mDanmuHandler;
        if (handler == null || mCloseDanmu) {
            return;
        }
        handler.removeMessages(DanmuHandler.MSG_SEND_DANMU);
        handler.sendEmptyMessageDelayed(sendDanmuTag, startMin);
    }

    /**
     * Starts an immediate fetch and shows the view, unless danmu was closed or display of this UGC
     * type is disabled, in which case it clears the view and stops polling.
     */
    private void showDanmuKu() {
        if (mCloseDanmu) {
            return;
        }
        if (!UgcUtil.INSTANCE.isDisplayEnabled(UgcUtil.UgcType.UGC_DANMU)) {
            hideDanmuKu();
            return;
        }
        mStartDanmu = true;
        if (mDanmuHandler != null) {
            sendDanmuMsgDelayed(DanmuHandler.MSG_SEND_DANMU, 0);
        }
        if (mDanmuView != null) {
            mDanmuView.show();
        }
    }

    /**
     * 发表弹幕
     */
    public void clickSendDanmu(@Nullable String text) {
        if (mDanmuHandler != null) {
            Message message = new Message();
            message.what = DanmuHandler.MSG_SEND_ONE_DANMU;
            message.obj = text;
            mDanmuHandler.sendMessage(message);
        }
        mDanmuDialogView.dismiss();
        if (iVideoDanmu != null) {
            iVideoDanmu.onDanmuSend();
        }
    }

    /**
     * Each override forwards to a private callback method below; playRetry reuses onResume, so a
     * retry restarts the view and polling like a resume.
     */
    private final SuperPlayerView.BaseCallback playerViewCallback = new SuperPlayerView.BaseCallback() {
        @Override
        public void onBackOnFullScreenClick() {
            callbackFullScreenChange("onBackOnFullScreenClick", false);
        }

        @Override
        public void onDanmuAlphaChanged(float alpha) {
            mDanmuView.setDanmuAlpha(alpha);
        }

        @Override
        public void onDanmuLineCountChanged(int lineCount) {
            mDanmuView.setDanmuLineCount(lineCount);
        }

        @Override
        public void onDanmuSendClick(boolean isFullScreen, Context mContext) {
            callbackDanmuSendClick(isFullScreen);
        }

        @Override
        public void onDanmuSpeedChanged(int speed) {
            mDanmuView.setDanmuSpeed(speed);
        }

        @Override
        public void onDanmuTxtSizeChanged(int largeSize) {
            mDanmuView.setDanmuTextSize(largeSize);
        }

        @Override
        public void onEnd() {
            callbackEnd();
        }

        @Override
        public void onFullScreenClick() {
            callbackFullScreenChange("onFullScreenClick", true);
        }

        @Override
        public void onPause() {
            callbackPause();
        }

        @Override
        public void onResume() {
            callbackResume();
        }

        @Override
        public void onShowFirstFrame() {
            callbackShowFirstFrame();
        }

        @Override
        public void onStart() {
            callbackStart();
        }

        @Override
        public void playRetry() {
            this.onResume();
        }

        @Override
        public void seekTo(float currentTime) {
            callbackSeekTo(currentTime);
        }

        @Override
        public void showDanmu(boolean isShow) {
            callbackShowDanmu(isShow);
        }
    };

    /**
     * Pauses playback and the danmu view and stops polling while the send popup is open;
     * dismissing the popup reaches hideSendDanmuView, which resumes them.
     */
    private void callbackDanmuSendClick(boolean isFullScreen) {

        LogUtil.debug(TAG, "onDanmuSendClick");

        if (mSuperPlayerView != null) {
            mSuperPlayerView.onPause();
        }
        if (mDanmuView != null) {
            mDanmuView.pause();
        }
        if (AppPreferences.isCloudDanmuSwitch()) {
            mStartDanmu = false;
            if (mDanmuHandler != null) {
                mDanmuHandler.removeMessages(DanmuHandler.MSG_SEND_DANMU);
            }
        }

        if (!AppPreferences.isNeedVerifyPhone()) {
            // The constructor's Context must be an Activity for these casts to succeed.
            if (DialogHelper.isActivityAlive((Activity) mContext)) {
                PublishPermissionManager manager = PublishPermissionManager.INSTANCE;
                // Without upload permission the manager's check runs and the popup is never
                // created or shown.
                if (!manager.canUploadVideo()) {
                    manager.checkPostDanmaku((Activity) mContext);
                    return;
                }
                // The popup is built once and reused; its dismiss listener leads to
                // hideSendDanmuView and its send listener to clickSendDanmu.
                if (mDanmuDialogView == null) {
                    mDanmuDialogView = new SendDanmuPopup((Activity)mContext);
                    mDanmuDialogView.setOnDismissListener(() -> sendDanmuGone());
                    mDanmuDialogView.setOnSendListener(s -> {
                        clickSendDanmu(s);
                        return null;
                    });

                }

                mDanmuDialogView.showAtLocation(mSuperPlayerView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    private void callbackEnd() {

        LogUtil.debug(TAG, "onEnd");

        // The view is paused even when the cloud switch is off; only the polling stop depends on
        // the switch.
        if (mDanmuView != null) {
            mDanmuView.pause();
        }

        if (!AppPreferences.isCloudDanmuSwitch()) {
            return;
        }
        mStartDanmu = false;
        if (mDanmuHandler != null) {
            mDanmuHandler.removeMessages(DanmuHandler.MSG_SEND_DANMU);
        }
    }

    /**
     * The first argument is only a log label; the boolean is the new full-screen state, which
     * callbackStart later passes on to startDanmu.
     */
    private void callbackFullScreenChange(String isFullScreen, boolean isFullScreen1) {
        LogUtil.debug(TAG, isFullScreen);
        if (!AppPreferences.isCloudDanmuSwitch()) {
            return;
        }
        if (mDanmuView != null) {
            LogUtil.debug(TAG, "windowToFullScreen showDanmuku");
            mDanmuView.changeFullScreen(isFullScreen1);
            isCurrentFullScreen = isFullScreen1;
        }
    }

    private void callbackPause() {

        LogUtil.debug(TAG, "onPause");

        if (mDanmuView != null) {
            mDanmuView.pause();
        }

        if (!AppPreferences.isCloudDanmuSwitch()) {
            return;
        }

        if (mDanmuHandler != null) {
            mDanmuHandler.removeMessages(DanmuHandler.MSG_SEND_DANMU);
        }
        mStartDanmu = false;
    }

    private void callbackResume() {

        LogUtil.debug(TAG, "onResume");

        if (mDanmuView != null) {
            mDanmuView.resume();
        }

        if (!AppPreferences.isCloudDanmuSwitch()) {
            return;
        }

        if (mDanmuHandler != null) {
            mStartDanmu = true;
            // The delay is whatever remains of the 10 s window since the last fetch: last fetch at
            // 30000 ms and now at 34000 ms gives 6000 ms; at 45000 ms it gives -5000, which
            // fetches at once.
            sendDanmuMsgDelayed(DanmuHandler.MSG_SEND_DANMU, mLastGetDanmuTime + 10 * 1000 - getCurrentTime());
        }
    }

    private void callbackSeekTo(float currentTime) {

        LogUtil.debug(TAG, "seekTo position = " + currentTime);

        // With no network the seek is ignored entirely, and the view keeps its old position and
        // comments.
        if (!NetworkStateManager.getInstance().isConnected()) {
            return;
        }

        if (mDanmuView != null) {
            LogUtil.debug(TAG, "seekTo position = " + currentTime + "danmu time:" + mDanmuView.getCurrentTime());
            // Old comments are cleared before the view jumps to the new time in milliseconds, and
            // a fresh fetch for that position is scheduled immediately.
            mDanmuView.removeAllDanmakus(true);
            mDanmuView.seekTo((long) (1000 * currentTime));
        }

        if (!AppPreferences.isCloudDanmuSwitch()) {
            return;
        }

        mStartDanmu = true;
        LogUtil.debug(TAG, "seekTo position sendDanmuMsgDelayed");
        sendDanmuMsgDelayed(DanmuHandler.MSG_SEND_DANMU, 0);
    }

    private void callbackShowDanmu(boolean isShow) {

        LogUtil.debug(TAG, "showDanmu show = " + isShow);

        // The choice is persisted, and that stored switch then gates the pause, resume, end, seek,
        // full-screen and first-frame handling.
        if (isShow) {
            showDanmuKu();
            AppPreferences.setCloudDanmuSwitch(true);
        } else {
            hideDanmuKu();
            AppPreferences.setCloudDanmuSwitch(false);
        }
    }

    private void callbackShowFirstFrame() {

        LogUtil.debug(TAG, "onShowFirstFrame");

        if (!AppPreferences.isCloudDanmuSwitch()) {
            return;
        }
        // Polling starts on the first frame only when the stored switch is on.
        if (mSuperPlayerView != null && mDanmuView != null) {
            showDanmuKu();
        }
    }

    private void callbackStart() {

        LogUtil.debug(TAG, "onStart");

        if (mDanmuView == null) {
            return;
        }
        // The view is started at the player's position and duration, both in milliseconds, with
        // the last full-screen state recorded by callbackFullScreenChange.
        mDanmuView.startDanmu(getCurrentTime(), isCurrentFullScreen, (long) getDuration());
        LogUtil.debug(TAG, "播放器起始时间：" + getCurrentTime() + "弹幕起始时间：" + mDanmuView.getCurrentTime() + " 总时间：" + getDuration());
    }

    public SuperPlayerView.BaseCallback getPlayerViewCallback() {
        return playerViewCallback;
    }

    public void hideSendDanmuView() {
        if (mSuperPlayerView == null) {
            return;
        }

        // Resumes the player's controller and the view unconditionally, but restarts polling only
        // when getPlayMode() returns 2 and the cloud switch is on, using the same remaining-window
        // delay as callbackResume.
        mSuperPlayerView.getVodController().resume();

        if (mDanmuView != null) {
            mDanmuView.resume();
        }

        if (mSuperPlayerView.getPlayMode() == 2 && AppPreferences.isCloudDanmuSwitch()) {
            if (mDanmuHandler != null) {
                mStartDanmu = true;
                sendDanmuMsgDelayed(DanmuHandler.MSG_SEND_DANMU, mLastGetDanmuTime + 10 * 1000 - getCurrentTime());
            }
        }
    }

    /**
     * After this, mDanmuHandler is null, so sendDanmuMsgDelayed and clickSendDanmu do nothing, and
     * the thread quits after pending messages have been removed.
     */
    public void release() {
        mStartDanmu = false;
        mPresenter.unSubscribe();
        if (mDanmuView != null) {
            mDanmuView.release();
        }
        if (mDanmuHandler != null) {
            mDanmuHandler.removeCallbacksAndMessages(null);
            mDanmuHandler = null;
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
    }

    /**
     * 发送弹幕dialog消失
     */
    public void sendDanmuGone() {
        hideSendDanmuView();
    }

    /**
     * Nothing is added until the view is prepared; the comment is placed at the view's current
     * time, and true fills the flag that showDanmuList sets by matching the author against the
     * current user.
     */
    public void addDanmuContentForLocal(String content) {
        if (mDanmuView != null && mDanmuView.isPrepared()) {
            LogUtil.debug(TAG, "add danmu for local");
            mDanmuView.addDanmaku(content, mDanmuView.getCurrentTime(), true);
        }
    }

    public void closeDanmu() {
        mCloseDanmu = true;
        hideDanmuKu();
    }

    @Override
    public void showDanmuList(@NotNull DanmuListResponse danmuListResponse) {
        LogUtil.debug(TAG, "showDanmuList ");
        // Failed responses are ignored, so the view keeps whatever comments it already has.
        if (danmuListResponse != null && danmuListResponse.isSuccess()) {
            ThreadPoolManager.getComicExecutor().execute(() -> {
                if (mDanmuView != null && mDanmuView.isPrepared()) {
                    // A null comment list counts as zero entries, so nothing is added.
                    int count = danmuListResponse.getAnimationList() != null ? danmuListResponse.getAnimationList().size() : 0;
                    for (int i = 0; i < count; i++) {
                        // The refresh token is parsed as a user id and compared with each entry's
                        // hostQq to mark the user's own comments; each entry's timePoint is parsed
                        // into its display time.
                        Long userId = StringFormatUtils.parseLong(LoginManager.instance.getRefreshToken());
                        mDanmuView.addDanmaku(danmuListResponse.getAnimationList().get(i).content, StringFormatUtils.parseLong(danmuListResponse.getAnimationList().get(i).timePoint),
                                StringFormatUtils.parseLong(danmuListResponse.getAnimationList().get(i).hostQq) == userId.longValue());
                    }
                }
            });
        }
    }
}
