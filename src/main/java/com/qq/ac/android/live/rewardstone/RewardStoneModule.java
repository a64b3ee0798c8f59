/*
 * Runs a countdown while the live room is on screen and, when it ends, requests a vitality-stone
 * reward for the logged-in user, updating a RewardStoneComponent button, tip and progress along
 * the way. The countdown starts on room entry (if visible), on becoming visible, on re-login, and
 * after a reward response that does not report the daily limit. It stops when the module is hidden
 * or the activity is destroyed. canClaimReward gates both starting and requesting: no guests, a
 * stream whose status is neither Stop nor Unknown, and no limit record for today. recordLastShow
 * writes that record once the server reports the limit, and toasts are dropped while the activity
 * is paused.
 */
package com.qq.ac.android.live.rewardstone;

import android.os.CountDownTimer;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.qq.ac.android.live.GetRewardStoneEvent;
import com.qq.ac.android.live.LiveManager;
import com.qq.ac.android.live.LiveSharePreferenceUtil;
import com.qq.ac.android.live.request.LiveRequestModel;
import com.qq.ac.android.live.request.bean.GetVitalityStoneRewardResponse;
import com.qq.ac.android.network.Callback;
import com.qq.ac.android.network.Response;
import com.qq.ac.android.utils.TimeUtil;
import com.tencent.falco.base.libapi.login.LoginObserver;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveVideoStatus;
import com.tencent.livesdk.roomengine.RoomEngine;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RewardStoneModule extends RoomBizModule {
    /**
     * Set in onInflateComponent and null before then, so the null-checked UI updates are skipped
     * until inflation.
     */
    public RewardStoneComponent component;
    /**
     * Holds at most one live timer: startCountdown cancels the previous one before replacing it,
     * and cancelTimer stops it without clearing the field.
     */
    public CountDownTimer countDownTimer;
    public final LiveRequestModel requestModel = new LiveRequestModel();
    /**
     * Turned off by onActivityPause and back on by onActivityResume, so reward toasts that arrive
     * while paused are dropped, not queued.
     */
    public boolean toastEnabled = true;
    // Login service that holds reLoginObserver until onDestroy.
    public LoginServiceInterface reLoginObservedService;
    /**
     * Restarts the countdown after a room re-login so the claim check runs again for the new
     * account; login failures are ignored.
     */
    public final LoginObserver reLoginObserver = new LoginObserver() {
        @Override
        public void onLoginSuccess() {
            RewardStoneModule.access$startCountdown(RewardStoneModule.this);
        }

        @Override
        public void onLoginFail() {
        }
    };

    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Shows nothing when toasts are disabled, or when the room engine or its ToastInterface
     * service is missing.
     */
    public final void showToast(String message, int type) {
        if (this.toastEnabled) {
            ToastInterface service;
            RoomEngine roomEngine = getRoomEngine();
            if (!(roomEngine == null || (service = roomEngine.getService(ToastInterface.class)) == null)) {
                service.showToast(message, type);
            }
        }
    }

    @Override
    public void onInflateComponent() {
        super.onInflateComponent();
        // Gets the builder for RewardStoneComponent, attaches it to this module's root view and
        // keeps the built instance.
        this.component = (RewardStoneComponent) getComponentFactory().getComponent(RewardStoneComponent.class)
                .setRootView(getRootView()).build();
    }

    @Override
    public void onActivityDestroy(LifecycleOwner lifecycleOwner) {
        super.onActivityDestroy(lifecycleOwner);
        // Cancelling here keeps onFinish from firing a reward request after the activity is gone.
        cancelTimer();
    }

    @Override
    public void onActivityResume(LifecycleOwner lifecycleOwner) {
        super.onActivityResume(lifecycleOwner);
        this.toastEnabled = true;
    }

    @Override
    public void onActivityPause(LifecycleOwner lifecycleOwner) {
        super.onActivityPause(lifecycleOwner);
        this.toastEnabled = false;
    }

    @Override
    public void onEnterRoom(boolean success) {
        super.onEnterRoom(success);
        Log.d("RewardStoneModule", "onEnterRoom " + success);
        // A room entered while not visible does not count down; onVisibleToUser starts the timer
        // once it is shown.
        if (this.isUserVisibleHint) {
            startCountdown();
        }
        LoginServiceInterface service = getRoomEngine().getService(LoginServiceInterface.class);
        // Registers the re-login observer once per service instance. A changed service has the old
        // registration removed first, so the observer is never attached to two services, and a
        // repeat call with the same service adds nothing.
        if (service != null && service != this.reLoginObservedService) {
            if (this.reLoginObservedService != null) {
                this.reLoginObservedService.removeRoomReLoginObserver(this.reLoginObserver);
            }
            this.reLoginObservedService = service;
            service.addRoomReLoginObserver(this.reLoginObserver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same service it was added to and clears the field, so a later
        // onEnterRoom registers again.
        if (this.reLoginObservedService != null) {
            this.reLoginObservedService.removeRoomReLoginObserver(this.reLoginObserver);
            this.reLoginObservedService = null;
        }
    }

    @Override
    public void onVisibleToUser(boolean visible) {
        super.onVisibleToUser(visible);
        Log.d("RewardStoneModule", "onVisibleToUser " + visible);
        // Showing again starts a fresh countdown from the beginning, because startCountdown builds
        // a new timer rather than resuming the cancelled one.
        if (visible) {
            startCountdown();
        } else {
            cancelTimer();
        }
    }

    public final void startCountdown() {
        // Cancelling first means repeated calls (room entry, visibility, re-login, reward
        // response) never leave two timers ticking.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        LiveManager instance = LiveManager.instance;
        long selfUid = instance.getSelfUid();
        // Nothing is shown or started unless claiming is allowed and getSelfUid() is positive;
        // otherwise the button and tip keep their previous state.
        if (canClaimReward() && selfUid > 0) {
            RewardStoneComponent rewardStoneComponent = this.component;
            if (rewardStoneComponent != null) {
                rewardStoneComponent.setButtonVisible(true);
            }
            RewardStoneComponent rewardStoneComponent2 = this.component;
            if (rewardStoneComponent2 != null) {
                // The tip is hidden when TimeUtil.isSameDay is true for the stored window close
                // time, and shown otherwise.
                rewardStoneComponent2.setTipVisible(!TimeUtil.isSameDay(LiveSharePreferenceUtil.INSTANCE.getRewardStoneWindowCloseTime()));
            }
            // The duration is read from getSelfUid(), the same value onTick divides by, and the
            // timer ticks every 1000 ms; onFinish runs fetchReward.
            this.countDownTimer = new CountDownTimer(instance.getSelfUid(), 1000) {
                @Override
                public void onFinish() {
                    RewardStoneModule.access$refreshReward(RewardStoneModule.this);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    RewardStoneComponent component = RewardStoneModule.access$getComponent$p(RewardStoneModule.this);
                    if (component != null) {
                        // progress in percent of the elapsed countdown
                        long total = 100;
                        // Multiplying before the long division keeps precision. With a total of
                        // 60000 and 15000 left: 100 - 100*15000/60000 = 100 - 25 = 75.
                        component.updateCountdown(millisUntilFinished,
                                (int) (total - total * millisUntilFinished / LiveManager.instance.getSelfUid()));
                    }
                }
            };
            CountDownTimer countDownTimer2 = this.countDownTimer;
            if (countDownTimer2 != null) {
                countDownTimer2.start();
            }
        }
    }

    /**
     * Returns false with no login service, for guests, when a limit record from today exists for
     * this uid, with no live info, or when the video status is Stop or Unknown. Any other status
     * passes.
     */
    public final boolean canClaimReward() {
        LoginServiceInterface service = getRoomEngine().getService(LoginServiceInterface.class);
        if (service != null) {
            if (service.isGuest()) {
                return false;
            }
            // the daily reward limit was already reached today
            if (TimeUtil.isSameDay(LiveSharePreferenceUtil.INSTANCE.getRewardStoneOver(service.getLoginInfo().uid))) {
                return false;
            }
            LiveInfo liveInfo = getRoomBizContext().mLiveInfo;
            if (liveInfo != null) {
                LiveVideoStatus videoStatus = liveInfo.watchMediaInfo.mVideoStatus;
                if (videoStatus != LiveVideoStatus.Stop && videoStatus != LiveVideoStatus.Unknown) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the current time as the limit record for the logged-in uid. canClaimReward checks it
     * with isSameDay, so claims stay blocked for the rest of that day.
     */
    public final void recordLastShow() {
        RoomEngine roomEngine = getRoomEngine();
        if (roomEngine != null) {
            LoginServiceInterface service = roomEngine.getService(LoginServiceInterface.class);
            if (service != null) {
                LiveSharePreferenceUtil.INSTANCE.setRewardStoneOver(service.getLoginInfo().uid, System.currentTimeMillis());
            }
        }
    }

    /**
     * The cancelled timer stays referenced; startCountdown cancels it again before replacing it.
     */
    public final void cancelTimer() {
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Static bridges that the anonymous timer, observer and request callback use to reach module
     * members.
     */
    public static final RewardStoneComponent access$getComponent$p(RewardStoneModule rewardStoneModule) {
        return rewardStoneModule.component;
    }

    public static final void access$recordLastShow(RewardStoneModule rewardStoneModule) {
        rewardStoneModule.recordLastShow();
    }

    public static final void access$showToast(RewardStoneModule rewardStoneModule, String message, int type) {
        rewardStoneModule.showToast(message, type);
    }

    public static final void access$startCountdown(RewardStoneModule rewardStoneModule) {
        rewardStoneModule.startCountdown();
    }

    public static final void access$refreshReward(RewardStoneModule rewardStoneModule) {
        rewardStoneModule.fetchReward();
    }

    public final void fetchReward() {
        // Without a login uid, without live info, or when claiming is no longer allowed, nothing
        // is requested and no new countdown starts.
        Long rewardStoneId = LiveManager.instance.getLoginUid();
        if (rewardStoneId != null) {
            long longValue = rewardStoneId;
            LiveInfo liveInfo = getRoomBizContext().mLiveInfo;
            if (liveInfo != null) {
                if (canClaimReward()) {
                    // Requests the reward for this room and uid; the result code decides whether
                    // the countdown restarts.
                    this.requestModel.getVitalityStoneReward(liveInfo.roomInfo.roomId, longValue, new Callback<GetVitalityStoneRewardResponse>() {
                        @Override
                        public void onSuccess(Response<GetVitalityStoneRewardResponse> response) {
                            GetVitalityStoneRewardResponse data = response.getData();
                            // 3: daily limit reached
                            if (data != null && data.getRewardResult() == 3) {
                                Log.d("RewardStoneModule", "今日奖励已达上限");
                                RewardStoneComponent component = RewardStoneModule.access$getComponent$p(RewardStoneModule.this);
                                if (component != null) {
                                    component.setButtonVisible(false);
                                }
                                RewardStoneComponent component1 = RewardStoneModule.access$getComponent$p(RewardStoneModule.this);
                                if (component1 != null) {
                                    component1.showRewardLimit();
                                }
                                // Writing the limit record makes canClaimReward fail for today, so
                                // the cycle ends here.
                                RewardStoneModule.access$recordLastShow(RewardStoneModule.this);
                                return;
                            }
                            // 2 and 4: reward granted, 4 also means the limit is now reached
                            if (data != null && (data.getRewardResult() == 2 || data.getRewardResult() == 4)) {
                                // The toast text includes getRewardCount(); it is dropped while
                                // toastEnabled is false.
                                RewardStoneModule.access$showToast(RewardStoneModule.this,
                                        "获得" + data.getRewardCount() + "枚元气石", 2);
                                RewardStoneComponent component = RewardStoneModule.access$getComponent$p(RewardStoneModule.this);
                                component.showRewardSuccess();
                                // Posts GetRewardStoneEvent on the room event bus, so its
                                // listeners learn of the grant.
                                RewardStoneModule.this.getEvent().post(new GetRewardStoneEvent());
                            }
                            // Result 4 ends the cycle like 3. Any other outcome, including 2, an
                            // unlisted code or null data, starts the next countdown.
                            if (data != null && data.getRewardResult() == 4) {
                                RewardStoneComponent component = RewardStoneModule.access$getComponent$p(RewardStoneModule.this);
                                if (component != null) {
                                    component.setButtonVisible(false);
                                }
                                RewardStoneComponent component1 = RewardStoneModule.access$getComponent$p(RewardStoneModule.this);
                                if (component1 != null) {
                                    component1.showRewardLimit();
                                }
                                RewardStoneModule.access$recordLastShow(RewardStoneModule.this);
                            } else {
                                RewardStoneModule.access$startCountdown(RewardStoneModule.this);
                            }
                        }

                        @Override
                        public void onError(Response<GetVitalityStoneRewardResponse> response, Throwable e) {
                        }
                    });
                }
            }
        }
    }
}
