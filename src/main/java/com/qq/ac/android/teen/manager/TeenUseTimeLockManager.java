/*
 * Caps teen-mode use at 40 minutes per day. A one-shot Timer counts down the remaining allowance.
 * When the app goes to the background or the timer fires, the time elapsed since scheduleStartTime
 * is added to a daily total in SharedPreferences, and that total is reset when its save date is
 * not today. Lifecycle, curfew and verification events arrive over EventBus on background threads
 * and stop or re-arm the countdown. When no allowance is left, it posts TeenShowPage(2) unless
 * TeenPWDActivity's mode is 2 or 3.
 */
package com.qq.ac.android.teen.manager;

import com.qq.ac.android.eventbus.event.LifeCycleEvent;
import com.qq.ac.android.eventbus.event.LifecycleEventStatus;
import com.qq.ac.android.teen.activity.TeenPWDActivity;
import com.qq.ac.android.teen.event.TeenEvent;
import com.qq.ac.android.teen.event.TeenShowPage;
import com.qq.ac.android.teen.event.TeenTimeClockVerify;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.utils.TimeUtil;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class TeenUseTimeLockManager {
    private static final String TAG = "TeenUseTimeLockManager";
    public static final TeenUseTimeLockManager instance;
    /**
     * Guards the foreground and background handlers so that repeated lifecycle events of the same
     * kind are ignored.
     */
    public static boolean inBackground;
    public static Timer timer;
    /**
     * Wall-clock start of the running countdown; 0 means no countdown is running, so there is
     * nothing to add to the daily total.
     */
    public static long scheduleStartTime;

    private TeenUseTimeLockManager() {
    }

    /**
     * Registration must come before any event the manager should react to; onDestroy undoes both
     * steps.
     */
    public final void startLock() {
        registerEventBus();
        scheduleTimer();
    }

    /**
     * Meaningful only while a countdown runs, since scheduleStartTime is subtracted from now.
     * Saving the date marks the total as today's for calculateRemainingTime.
     */
    public final void accumulateUseTime() {
        long currentUseTime = System.currentTimeMillis() - scheduleStartTime;
        long historyUseTime = SharedPreferencesUtil.getTeenModuleUseTime();
        long accTime = currentUseTime + historyUseTime;
        LogUtil.log(TAG, "accUseTime historyUseTime: " + historyUseTime + " , accTime: " + accTime + " ms");
        SharedPreferencesUtil.setTeenModuleUseTime(accTime);
        SharedPreferencesUtil.setTeenModuleUseTimeSaveDate(System.currentTimeMillis());
    }

    public final void onBackToFront() {
        if (inBackground) {
            LogUtil.log(TAG, "backToFront");
            scheduleTimer();
            inBackground = false;
        }
    }

    /**
     * Example: with 1,500,000 ms stored today the result is 900,000 ms, or 15 minutes. A total
     * saved on an earlier day is cleared first, which gives the full 2,400,000 ms. The result
     * turns negative once the total exceeds the cap.
     */
    public final long calculateRemainingTime() {
        long lastTime = SharedPreferencesUtil.getTeenModuleUseTimeSaveDate();
        if (!TimeUtil.isToday(lastTime)) {
            clearAccTime();
            LogUtil.log(TAG, "resetAccTime isn't save day reset time and saveTime: " + lastTime + " ");
        }
        long useTime = SharedPreferencesUtil.getTeenModuleUseTime();
        // 每天 40 分钟
        long delayTime = 2400000L - useTime;
        LogUtil.log(TAG, "calculateTime time : " + delayTime + ", UseTime:" + useTime);
        return delayTime;
    }

    public final void cancelTimer() {
        LogUtil.log(TAG, "cancelTimer");
        Timer timerValue = timer;
        if (timerValue != null) {
            timerValue.cancel();
        }
    }

    /**
     * Shares the curfew stamp with TeenCurfewManager, so use time is also counted at night after
     * that stamp is saved.
     */
    public final boolean isRestrictedHour() {
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        calendar.setTimeInMillis(currentTimeMillis);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        LogUtil.log(TAG, "calculateTime currentHour: " + currentHour);
        // 已退出宵禁，或当前在 7:00 ~ 21:59 之间时才需要计时
        if (TeenCurfewManager.instance.isCurfewAlreadyShown()) {
            return true;
        }

        if (currentHour < 22 && currentHour > 6) {
            return true;
        }

        LogUtil.log(TAG, "calculateTime currentHour return -1");
        return false;
    }

    /**
     * 重置当天累计计时
     */
    public final void clearAccTime() {
        SharedPreferencesUtil.setTeenModuleUseTime(0L);
        SharedPreferencesUtil.setTeenModuleUseTimeSaveDate(System.currentTimeMillis());
        LogUtil.log(TAG, "clearAccTime setTeenModuleUseTime 0L");
    }

    /**
     * Stops the countdown and adds the elapsed time to the total, except in TeenPWDActivity mode 3
     * or when no countdown was running.
     */
    public final void onFrontToBack() {
        if (!inBackground) {
            LogUtil.log(TAG, "frontToBack");
            cancelTimer();
            if (TeenPWDActivity.Companion.getMode() != 3 && scheduleStartTime != 0L) {
                LogUtil.log(TAG, "accUseTime showVerifyDialog == true return");
                accumulateUseTime();
            }
            inBackground = true;
        }
    }

    public final void onDestroy() {
        LogUtil.log(TAG, "onDestroy()");
        cancelTimer();
        unregisterEventBus();
    }

    /**
     * Cancelling first keeps two countdowns from running at once. The allowance is checked before
     * the hour, so an exhausted day shows the lock even in hours when nothing is counted.
     */
    public final void scheduleTimer() {
        LogUtil.log(TAG, "scheduleTimer");
        cancelTimer();
        long delayTime = calculateRemainingTime();
        if (delayTime <= 0) {
            LogUtil.log(TAG, "scheduleTimer delayTime <= 0 showTimeLockDialog ");
            scheduleStartTime = 0L;
            showTimeLockDialog();
            return;
        }

        // Outside timing hours no timer is armed and scheduleStartTime is cleared.
        if (!isRestrictedHour()) {
            LogUtil.log(TAG, "scheduleTimer checkSetTimer return false ");
            scheduleStartTime = 0L;
            return;
        }

        timer = new Timer("TeenUseTimeLock");
        scheduleStartTime = System.currentTimeMillis();
        Timer timerValue = timer;
        if (timerValue != null) {
            timerValue.schedule(new TimerTask() {
                @Override
                public void run() {
                    LogUtil.log(TAG, "TimerTask run showTimeLockDialog");
                    instance.accumulateUseTime();
                    // Cleared after adding, so a later move to the background does not add the
                    // same interval again.
                    scheduleStartTime = 0L;
                    instance.showTimeLockDialog();
                }
            }, delayTime);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void lifecycleEvent(LifeCycleEvent data) {
        // LifeCycleEvent carries the enum ordinal as its value, so the comparison is by ordinal.
        if (data.getValue() == LifecycleEventStatus.BACK_TO_FRONT.ordinal()) {
            onBackToFront();
        } else if (data.getValue() == LifecycleEventStatus.FRONT_TO_BACK.ordinal()) {
            onFrontToBack();
        }
    }

    // 达到时长锁后来通知用户
    public final void showTimeLockDialog() {
        if (TeenPWDActivity.Companion.getMode() != 2 && TeenPWDActivity.Companion.getMode() != 3) {
            EventBus.getDefault().post(new TeenShowPage(2));
        }
    }

    public final void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    public final void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void teenEvent(TeenEvent data) {
        // State 2 comes from TeenCurfewManager.checkCurfew at curfew entry; 3 and 4 come from
        // postCurfewEvent and re-arm the countdown with the remaining allowance.
        switch (data.getState()) {
            case 2: {
                LogUtil.log(TAG, "teenEvent state == ENTER_CURFEW ");
                cancelTimer();
                // Zeroed so that nothing is added for the interrupted countdown when the app goes
                // to the background.
                scheduleStartTime = 0L;
                break;
            }

            case 3:
            case 4: {
                LogUtil.log(TAG, "teenEvent state == " + data.getState() + " ");
                scheduleTimer();
                break;
            }

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void timeClockEvent(TeenTimeClockVerify data) {
        // A verified event restores the full 40 minutes: the total is zeroed and dated today, then
        // a new countdown starts.
        if (data.getVerify()) {
            LogUtil.log(TAG, "timeClockEvent verify = true ");
            clearAccTime();
            scheduleTimer();
        }
    }

    static {
        instance = new TeenUseTimeLockManager();
    }
}
