/*
 * Enforces a daily foreground use budget of 2,400,000 ms (40 minutes). startTimeLock registers for
 * EventBus events and schedules a one-shot Timer for the time left today. When the timer fires,
 * the elapsed time is added to TEEN_MODULE_USE_TIME and a lock dialog event is posted. Going to
 * the background cancels the timer and banks the elapsed time, and returning reschedules with what
 * remains. A verified TimeVerifyEvent resets the day's total. TeenEvent states 3 and 4 reschedule
 * and state 2 cancels. No timer starts outside hours 7 to 21 unless CurfewManager reports a quit.
 * Each public entry point and the timer task synchronize on this object.
 */
package com.qq.ac.android.teen.manager

import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.eventbus.event.LifecycleEventStatus
import app.teen.TeenDialogEvent
import app.teen.TeenEvent
import app.teen.TimeVerifyEvent
import com.qq.ac.android.teen.activity.TeenPWDActivity
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.TimeUtils2
import app.event3.LifecycleEvent
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object TeenUseTimeLockManager {

    /**
     * 待执行的timer
     */
    private var lockTimer: Timer? = null

    /**
     * lockTimer上待执行的task
     */
    private var lockTask: TimerTask? = null

    /**
     * 在后台的状态
     */
    private var inBackground = false

    /**
     * 记录timer的开始时间
     */
    private var timerStartTime = 0L

    /**
     * 累加当前使用时间
     */
    private fun accumulateUseTime() {
        // Elapsed time is measured from timerStartTime, which scheduleTimer sets when it starts a
        // timer; e.g. 600,000 ms stored plus 300,000 ms elapsed stores 900,000.
        val useTime = System.currentTimeMillis() - timerStartTime
        val editPrefs = EasySharedPreferences
        val historyUseTime: Long = editPrefs.get("TEEN_MODULE_USE_TIME", 0L)
        // The save-date stamp written next is what calculateRemainTime uses to decide whether the
        // stored total belongs to today.
        val accTime = useTime + historyUseTime
        LogUtil.d("TeenUseTimeLockManager", "accUseTime historyUseTime: $historyUseTime , accTime: $accTime ms")
        //累加使用时间
        editPrefs.put("TEEN_MODULE_USE_TIME", accTime)
        //存储当前日期
        editPrefs.put("TEEN_MODULE_USE_TIME_SAVE_DATE", System.currentTimeMillis())
    }

    /**
     * 从后台回到前台
     */
    private fun onBackToFront() {
        // Only a prior onFrontToBack enables rescheduling, so a repeated foreground event does
        // nothing.
        if (inBackground) {
            LogUtil.d("TeenUseTimeLockManager", "backToFront")
            scheduleTimer()
            inBackground = false
        }
    }

    /**
     * 计算剩余的时间
     */
    private fun calculateRemainTime(): Long {
        val editPrefs = EasySharedPreferences
        //检测是否跨天
        val lastUseDay: Long = editPrefs.get("TEEN_MODULE_USE_TIME_SAVE_DATE", 0L)
        // A stamp from another day, or the default 0, resets the total to 0 and restamps with now
        // before the remaining time is read.
        if (!TimeUtils2.isSameDay(lastUseDay)) {
            clearAccTime()
            LogUtil.d("TeenUseTimeLockManager", "resetAccTime isn't save day reset time and saveTime: $lastUseDay ")
        }
        //读取使用时间
        val usedTime: Long = editPrefs.get("TEEN_MODULE_USE_TIME", 0L)
        //每日可用时长为40分钟
        val time = 2400000L - usedTime
        LogUtil.d("TeenUseTimeLockManager", "calculateTime time : $time, UseTime:$usedTime")
        // Example: 1,800,000 ms used leaves 600,000 ms; usage past the budget gives a negative
        // value, which scheduleTimer treats like zero.
        return time
    }

    /**
     * 取消timer
     */
    private fun cancelTimer() {
        LogUtil.d("TeenUseTimeLockManager", "cancelTimer")
        // A task already running may still enter run after this; TimeLockTask's identity check
        // returns once lockTask is null.
        lockTimer?.cancel()
        lockTimer = null
        lockTask = null
    }

    /**
     * 检测当前是否是允许使用的时间
     */
    private fun isWithinUseHours(): Boolean {
        val instance = Calendar.getInstance()
        val currentSystemTime = System.currentTimeMillis()
        instance.timeInMillis = currentSystemTime
        val currentHour = instance.get(Calendar.HOUR_OF_DAY)
        LogUtil.d("TeenUseTimeLockManager", "calculateTime currentHour: $currentHour")

        // A recorded curfew quit makes every hour usable; isCurfewQuitToday returns true only in
        // hours 0 to 6 or 22 to 23.
        if (CurfewManager.isCurfewQuitToday()) {
            //今天已经解除宵禁
            return true
        }
        //在以下时间外则使用时间不计时
        if (currentHour < 22 && currentHour > 6) {
            // Hours 7 through 21 are usable; e.g. hour 6 or hour 22 returns false, and then no
            // timer is started.
            return true
        }
        LogUtil.d("TeenUseTimeLockManager", "calculateTime currentHour return -1")
        return false
    }



    /**
     * 清理历史使用时长
     */
    private fun clearAccTime() {
        // Zeroes the total and stamps now, so calculateRemainTime then yields the full 2,400,000
        // ms.
        EasySharedPreferences.apply {
            put("TEEN_MODULE_USE_TIME", 0L)
            put(
                    "TEEN_MODULE_USE_TIME_SAVE_DATE",
                System.currentTimeMillis()
            )
            LogUtil.d("TeenUseTimeLockManager", "clearAccTime setTeenModuleUseTime 0L")
        }
    }

    /**
     * 从前台到后台了
     */
    private fun onFrontToBack() {
        if (!inBackground) {
            LogUtil.d("TeenUseTimeLockManager", "frontToBack")
            //后台时，需要取消timer，并记录时间
            val timing = lockTimer != null
            cancelTimer()
            // Elapsed time is not banked while the password screen is in mode 3.
            if (timing && TeenPWDActivity.currentMode != 3) {
                LogUtil.d("TeenUseTimeLockManager", "accUseTime showVerifyDialog == true return")
                accumulateUseTime()
            }
            inBackground = true
        }
    }

    /**
     * 安排执行timer
     */
    private fun scheduleTimer() {
        LogUtil.d("TeenUseTimeLockManager", "scheduleTimer")
        // Any previous timer is dropped first, so at most one TimeLockTask is pending.
        cancelTimer()
        val delayTime = calculateRemainTime()
        //剩余时间<=0
        if (delayTime <= 0) {
            LogUtil.d("TeenUseTimeLockManager", "scheduleTimer delayTime <= 0 showTimeLockDialog ")
            // The budget check comes before the hours check, so an exhausted budget shows the
            // dialog even outside use hours.
            showTimeLockDialog()
            return
        }
        if (!isWithinUseHours()) {
            LogUtil.d("TeenUseTimeLockManager", "scheduleTimer checkSetTimer return false ")
            return
        }
        // timerStartTime is set together with the new timer, so accumulateUseTime measures from
        // this moment.
        lockTimer = Timer("TeenUseTimeLock")
        timerStartTime = System.currentTimeMillis()
        val task = TimeLockTask()
        lockTask = task
        lockTimer?.schedule(task, delayTime)
    }

    /**
     * 显示使用时间锁对话框
     */
    private fun showTimeLockDialog() {
        // No dialog event is posted while the password screen is already in mode 2 or 3.
        if (TeenPWDActivity.currentMode == 2 || TeenPWDActivity.currentMode == 3) {
            //重复进入使用时间锁的时间禁用弹窗
        } else {
            EventBus.getDefault().post(TeenDialogEvent(2))
        }
    }

    /**
     * 注册Eventbus
     */
    private fun registerEventBus() {
        // EventBus rejects registering the same subscriber twice, so repeated startTimeLock calls
        // return early here.
        if (EventBus.getDefault().isRegistered(this)) {
            return
        }
        EventBus.getDefault().register(this)
    }

    /**
     * 取消注册Eventbus
     */
    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }



    @Synchronized
    fun stopTimeLock() {
        LogUtil.d("TeenUseTimeLockManager", "stopTimeLock()")
        // The timer is cancelled without adding its elapsed time to the stored total.
        cancelTimer()
        unregisterEventBus()
    }

    @Synchronized
    fun startTimeLock() {
        registerEventBus()
        scheduleTimer()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Synchronized
    fun lifecycleEvent(data: LifecycleEvent) {
        if (data.status == LifecycleEventStatus.BACK_TO_FRONT.ordinal) {
            //后台到前台
            onBackToFront()
            return
        }
        if (data.status == LifecycleEventStatus.FRONT_TO_BACK.ordinal) {
            //前台到后台
            onFrontToBack()
            return
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Synchronized
    fun timeClockEvent(data: TimeVerifyEvent) {
        // Only a verified event resets and reschedules; an unverified one is ignored.
        if (data.verify) {
            LogUtil.d("TeenUseTimeLockManager", "timeClockEvent verify = true ")
            //清空历史使用时间
            clearAccTime()
            scheduleTimer()
            return
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Synchronized
    fun teenEvent(data: TeenEvent) {
        when (data.state) {
            // States 3 and 4 come from CurfewManager's updateCurfew; rescheduling rereads the
            // remaining time and the usable hours.
            3, 4 -> {
                LogUtil.d("TeenUseTimeLockManager", "teenEvent state == " + data.state+" ")
                scheduleTimer()
                return
            }
            2 -> {
                LogUtil.d("TeenUseTimeLockManager", "teenEvent state == ENTER_CURFEW ")
                // Stops the timer; elapsed time since timerStartTime is not banked here.
                cancelTimer()
                return
            }

        }
    }

    /**
     * 使用时间到达后累加时长并弹出时间锁
     */
    private class TimeLockTask : TimerTask() {
        override fun run() {
            synchronized(TeenUseTimeLockManager) {
                // A task cancelled or replaced after its run began finds a different or null
                // lockTask and returns, so it cannot bank time twice or cancel a newer timer.
                if (lockTask !== this) return
                // Banks the elapsed time before cancelTimer clears the state, then shows the lock
                // dialog.
                accumulateUseTime()
                cancelTimer()
                showTimeLockDialog()
            }
        }
    }
}
