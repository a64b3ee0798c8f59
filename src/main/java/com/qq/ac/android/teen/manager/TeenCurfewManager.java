/*
 * Enforces a nightly teen-mode curfew with one shared one-shot Timer, which scheduleCurfew arms
 * for the next 22:00 or 06:00 boundary computed by TeenTime. At 22:00 checkCurfew shows the curfew
 * page and posts TeenEvent(2) when the page is still due. At 06:00 postCurfewEvent(true) posts
 * TeenEvent(4), and both paths re-arm the timer. postCurfewStart saves the current hour stamp and
 * posts TeenEvent(3), and isCurfewAlreadyShown compares that stamp with the current time so the
 * page is not shown twice in one night.
 */
package com.qq.ac.android.teen.manager;

import com.qq.ac.android.teen.activity.TeenPWDActivity;
import com.qq.ac.android.teen.event.TeenEvent;
import com.qq.ac.android.teen.event.TeenShowPage;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;

public final class TeenCurfewManager {
    public static final TeenCurfewManager instance;
    /**
     * Only one curfew Timer is kept: scheduleCurfew cancels the previous one before storing a new
     * one, and cancelTimers sets both fields to null.
     */
    public static Timer timer;
    public static TimerTask timerTask;

    private TeenCurfewManager() {
    }

    /**
     * Outside teen mode it does nothing. At startup it shows the page at once if curfew applies
     * and no matching stamp exists, then always arms the next boundary.
     */
    public static final void startCurfew() {
        if (TeenManager.instance.isTeenMode()) {
            if (instance.getCurrentTime().isInCurfewHours() && !instance.isCurfewAlreadyShown()) {
                instance.showCurfewPage();
            }
            instance.scheduleCurfew();
        }
    }

    public final boolean isCurfewAlreadyShown() {
        // Uses the same yyyy-MM-dd-HH pattern that postCurfewEvent(false) stores, so both values
        // split into four comparable integers.
        String today = new SimpleDateFormat("yyyy-MM-dd-HH").format(System.currentTimeMillis());
        List<String> todayDate = StringsKt.split(today, new String[]{"-"}, false, 0);
        int todayYear = Integer.parseInt(todayDate.get(0));
        int todayMonth = Integer.parseInt(todayDate.get(1));
        int todayDay = Integer.parseInt(todayDate.get(2));
        int todayHour = Integer.parseInt(todayDate.get(3));
        String last = SharedPreferencesUtil.getQuitCurfew();
        List<String> strings = StringsKt.split(last, new String[]{"-"}, false, 0);
        // A stored value that does not split into exactly four parts counts as not shown.
        if (strings.size() == 4) {
            int year = Integer.parseInt(strings.get(0));
            int month = Integer.parseInt(strings.get(1));
            int day = Integer.parseInt(strings.get(2));
            int hour = Integer.parseInt(strings.get(3));
            // clear() drops the current time so only the stored date remains; adding a day through
            // Calendar handles month and year rollovers.
            Calendar nextDay = Calendar.getInstance();
            nextDay.clear();
            nextDay.set(year, month - 1, day);
            nextDay.add(Calendar.DAY_OF_MONTH, 1);
            boolean isNextDay = nextDay.get(Calendar.YEAR) == todayYear
                    && nextDay.get(Calendar.MONTH) + 1 == todayMonth
                    && nextDay.get(Calendar.DAY_OF_MONTH) == todayDay;
            // 当前时间和上次时间都在 22:00 之后或 00:00 ~ 6:00之间
            // 达到当天限制条件
            if ((todayYear == year && todayMonth == month
                    && todayDay == day && ((todayHour <= 6 && hour <= 6)
                            || (todayHour >= 22 && hour >= 22)))
                    || (isNextDay && todayHour <= 6
                            && hour >= 22)) {
                // Example: a stamp of hour 23 on day D matches 03:00 on day D+1 through the
                // next-day branch, and a stamp of hour 1 matches 05:00 on the same day. A stamp of
                // hour 20 matches neither window.
                return true;
            }
        }

        return false;
    }

    /**
     * Runs when the 22:00 task fires. TeenEvent(2) tells TeenUseTimeLockManager to stop its
     * use-time countdown, and the rescheduling at the end keeps the nightly cycle going.
     */
    public final void checkCurfew() {
        if (getCurrentTime().isInCurfewHours() && !isCurfewAlreadyShown()) {
            showCurfewPage();
            EventBus.getDefault().post(new TeenEvent(2));
        }

        scheduleCurfew();
    }

    public final TeenTime getCurrentTime() {
        long timestamp = System.currentTimeMillis();
        String time = new SimpleDateFormat("HH:mm:ss").format(timestamp);
        List<String> times = StringsKt.split(time, new String[]{":"}, false, 0);
        int hour = Integer.parseInt(times.get(0));
        int minute = Integer.parseInt(times.get(1));
        int second = Integer.parseInt(times.get(2));
        TeenTime teenTime = new TeenTime(timestamp, hour, minute, second);
        return teenTime;
    }

    public final void postCurfewStart() {
        postCurfewEvent(false);
    }

    /**
     * Rescheduling comes first, so the next boundary is armed whichever event is posted. The false
     * branch also saves the hour stamp that isCurfewAlreadyShown reads.
     */
    public final void postCurfewEvent(boolean isCurfewOver) {
        scheduleCurfew();

        TeenEvent event;
        if (isCurfewOver) {
            event = new TeenEvent(4);
        } else {
            SharedPreferencesUtil.setQuitCurfew(
                    new SimpleDateFormat("yyyy-MM-dd-HH")
                            .format(System.currentTimeMillis()));
            event = new TeenEvent(3);
        }

        EventBus.getDefault().post(event);
    }

    public final void scheduleCurfew() {
        TeenTime currentTime = getCurrentTime();
        boolean inCurfewHours = currentTime.isInCurfewHours();

        // Inside curfew hours this is the delay to 06:00, otherwise the delay to 22:00. At
        // 20:30:00 it is (22-20)*3600 - 0 - 30*60 = 5400 s, giving 5,400,000 ms.
        long trigger = inCurfewHours ? currentTime.getDelayToCurfewEnd() : currentTime.getDelayToCurfew();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task reads the clock again and acts only if it runs within hour 22 or hour
                // 6.
                TeenCurfewManager curfewManager = instance;
                if (curfewManager.getCurrentTime().getHour() == 22) {
                    curfewManager.checkCurfew();
                } else if (curfewManager.getCurrentTime().getHour() == 6) {
                    curfewManager.postCurfewEvent(true);
                }
            }
        };
        Timer previousTimer = timer;
        if (previousTimer != null) {
            previousTimer.cancel();
        }
        timer = new Timer();
        Timer timerValue = timer;
        if (timerValue != null) {
            timerValue.schedule(timerTask, trigger);
        }

        String log = new SimpleDateFormat("HH:mm:ss").format(currentTime.getTimestamp());
        LogUtil.log("TeenCurfewManagerscheduleCurfew", log + ",trigger=" + trigger);
    }

    public final void showCurfewPage() {
        if (TeenPWDActivity.Companion.getMode() != 2 && TeenPWDActivity.Companion.getMode() != 3) {
            EventBus.getDefault().post(new TeenShowPage(3));
        }
    }

    static {
        instance = new TeenCurfewManager();
    }

    public static final void cancelTimers() {
        if (TeenManager.instance.isTeenMode()) {
            TimerTask timerTaskValue = timerTask;
            if (timerTaskValue != null) {
                timerTaskValue.cancel();
            }
            Timer timerVal = timer;
            if (timerVal != null) {
                timerVal.cancel();
            }
            timerTask = null;
            timer = null;
        }
    }
}
