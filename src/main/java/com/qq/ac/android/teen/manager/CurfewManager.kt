/*
 * Keeps one timer pending while teen mode is on, and asks for the password when the clock is in
 * curfew hours. refreshCurfew and each CurfewTask run read the wall clock into a TeenTime. If
 * isInCurfewHours holds and no quit is recorded for the current curfew night, they post a password
 * dialog event. scheduleCurfew then replaces the timer with one that fires after
 * getDelayToCurfewEnd or getDelayToCurfew. quitCurfew stores an hour stamp under QUIT_CURFEW,
 * which isCurfewQuitToday reads back. curfewTimer and curfewTask are shared state, guarded by the
 * object's lock in the synchronized methods.
 */
package com.qq.ac.android.teen.manager

import com.obtenia.easyandroid.easy.EasySharedPreferences
import app.teen.TeenDialogEvent
import app.teen.TeenEvent
import com.qq.ac.android.teen.activity.TeenPWDActivity
import com.qq.ac.android.utils.LogUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

object CurfewManager {

    /**
     * Replaced together with curfewTask on each schedule; both are null before the first schedule
     * and after cancelCurfewTimer.
     */
    private var curfewTimer: Timer? = null

    private var curfewTask: TimerTask? = null

    /**
     * 检查当前宵禁时间
     * 根据条件判断 提示禁用
     */
    private fun checkCurfew() {
        val curfewTime = getCurfewTime()
        // Runs on the timer thread. The password request and the state 2 event are skipped once a
        // quit has been stored for this curfew night; TeenUseTimeLockManager cancels its use-time
        // timer on state 2.
        if (curfewTime.isInCurfewHours() && !isCurfewQuitToday()) {
            requestCurfewPassword()
            EventBus.getDefault().post(TeenEvent(2))
        }
        // Rescheduled on every run, whether or not curfew applied, so the check repeats;
        // cancelling the old Timer from inside its own task still lets this run finish.
        scheduleCurfew()
    }

    private fun getCurfewTime(): TeenTime {
        val currentTime = System.currentTimeMillis()
        // Formatting to HH:mm:ss and splitting on colons gives the hour, minute and second in the
        // default time zone, e.g. 23:05:09 gives 23, 5, 9; the raw millis are kept for logging.
        val df = SimpleDateFormat("HH:mm:ss")
        val currentTimeStr = df.format(currentTime)

        val parts = currentTimeStr.split(":")
        val currentHour = parts[0].toInt()
        val currentMinute = parts[1].toInt()
        val currentSecond = parts[2].toInt()

        return TeenTime(currentTime, currentHour, currentMinute, currentSecond)
    }

    /**
     * 取消宵禁检测
     */
    @JvmStatic
    @Synchronized
    fun cancelCurfewTimer() {
        // Nothing is cancelled when teen mode reads as off, so a pending timer keeps running until
        // it fires.
        if (TeenManager.isTeenMode()) {
            curfewTask?.cancel()
            curfewTimer?.cancel()
            curfewTask = null
            curfewTimer = null
        }
    }

    /**
     * 刷新宵禁信息
     * 并继续检查宵禁
     */
    private fun updateCurfew(quit: Boolean) {
        // Scheduling happens before the quit stamp is written; the new timer's delay comes only
        // from the clock, not from the stamp.
        scheduleCurfew()
        var event = TeenEvent(4)
        if (!quit) {
            // Stored with hour resolution, e.g. a quit at 23:40 keeps hour 23, which is what
            // isCurfewQuitToday compares against.
            val format = SimpleDateFormat("yyyy-MM-dd-HH")
            val quitTime = format.format(System.currentTimeMillis())
            EasySharedPreferences.put("QUIT_CURFEW", quitTime)
            event = TeenEvent(3)
        }
        EventBus.getDefault().post(event)
    }

    /**
     * 刷新宵禁信息
     */
    @JvmStatic
    fun refreshCurfew() {
        if (TeenManager.isTeenMode()) {
            val curfewTime = getCurfewTime()
            if (curfewTime.isInCurfewHours() && !isCurfewQuitToday()) {
                //已经进入宵禁
                requestCurfewPassword()
            }
            scheduleCurfew()
        }
    }

    /**
     * 安排宵禁定时任务 重置
     */
    @Synchronized
    private fun scheduleCurfew() {
        // Inside curfew hours the timer waits for getDelayToCurfewEnd, otherwise for
        // getDelayToCurfew; each run re-enters checkCurfew, which schedules the next one.
        val curfewTime = getCurfewTime()
        val inCurfew = curfewTime.isInCurfewHours()
        var triggerTime = curfewTime.getDelayToCurfewEnd()
        if (!inCurfew) {
            triggerTime = curfewTime.getDelayToCurfew()
        }
        // The old task and timer are cancelled before the replacements are stored, so at most one
        // CurfewTask from this object is pending.
        curfewTask?.cancel()
        curfewTimer?.cancel()
        curfewTask = CurfewTask()
        curfewTimer = Timer().apply {
            schedule(curfewTask, triggerTime)
        }
        val sdf = SimpleDateFormat("HH:mm:ss")
        LogUtil.d(
            "TeenCurfewManagerscheduleCurfew",
            sdf.format(curfewTime.timestamp) + ",trigger=" + triggerTime
        )
    }

    private fun requestCurfewPassword() {
        // No dialog event is posted while the password screen is already in mode 2 or 3.
        if (TeenPWDActivity.currentMode == 2 || TeenPWDActivity.currentMode == 3) {
            //已在密码界面时不弹出弹窗
        } else {
            EventBus.getDefault().post(TeenDialogEvent(3))
        }
    }

    /**
     * 判断今天是否解除了宵禁开始
     */
    fun isCurfewQuitToday(): Boolean {
        val format = SimpleDateFormat("yyyy-MM-dd-HH")
        val timeStr = format.format(System.currentTimeMillis())

        // Splitting on '-' expects four numeric fields. An empty or malformed QUIT_CURFEW value
        // gives fewer parts and falls through to false, while a non-numeric part would throw.
        val today = timeStr.split("-")
        val todayY = today[0].toInt()
        val todayM = today[1].toInt()
        val todayD = today[2].toInt()
        val todayH = today[3].toInt()

        val str: String = EasySharedPreferences.get("QUIT_CURFEW", "")
        val quitDay = str.split("-")
        if (quitDay.size == 4) {
            val quitY = quitDay[0].toInt()
            val quitM = quitDay[1].toInt()
            val quitD = quitDay[2].toInt()
            val quitH = quitDay[3].toInt()
            //判断是否单日内
            if (todayY == quitY && todayM == quitM
                && todayD == quitD
                && (todayH <= 6 && quitH <= 6 || todayH >= 22 && quitH >= 22)
            ) {
                return true
            } else if (isNextDay(quitY, quitM, quitD, todayY, todayM, todayD)
                && todayH <= 6 && quitH >= 22) {
                //判断是否跨天
                return true
            }
        }
        // Reached when no stamp exists or the stamp belongs to another curfew night, e.g. a quit
        // at hour 5 checked at hour 22 the same day.
        return false
    }

    private fun isNextDay(y: Int, m: Int, d: Int, nextY: Int, nextM: Int, nextD: Int): Boolean {
        val cal = Calendar.getInstance()
        cal.clear()
        // Calendar months are zero-based, hence m - 1 here and + 1 in the comparison; add rolls
        // the last day of a month into day 1 of the next month and year.
        cal.set(y, m - 1, d)
        cal.add(Calendar.DAY_OF_MONTH, 1)
        return cal.get(Calendar.YEAR) == nextY && cal.get(Calendar.MONTH) + 1 == nextM &&
            cal.get(Calendar.DAY_OF_MONTH) == nextD
    }

    /**
     * Records the quit for the current curfew night and posts state 3, which
     * TeenUseTimeLockManager answers by rescheduling its use-time timer.
     */
    fun quitCurfew() {
        updateCurfew(false)
    }

    /**
     * 到达定时时间后重新检查宵禁
     */
    private class CurfewTask : TimerTask() {
        /**
         * Runs on the Timer's own thread, not the main thread.
         */
        override fun run() {
            checkCurfew()
        }
    }
}
