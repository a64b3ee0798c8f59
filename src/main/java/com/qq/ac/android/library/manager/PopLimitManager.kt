/*
 * Caps how often the channel window pops each week by storing "<week>-times:<n>" in preferences.
 * shouldPop compares n with the configured limit, and increasePopTimes adds one, starting again at
 * 1 in a new week.
 */
package com.qq.ac.android.library.manager

import android.text.TextUtils
import com.qq.ac.android.utils.AppPreferences
import java.util.Calendar

/**
 * 频道窗口弹窗次数管理: 当前窗口每周最多弹n次
 */
object PopLimitManager {
    private fun getWeekOfYear(): String {
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY
        // Weeks start on Monday, and week one needs four days; only the week number is kept, not
        // the year.
        calendar.minimalDaysInFirstWeek = 4
        return calendar[Calendar.WEEK_OF_YEAR].toString()
    }

    private fun getPopTimes(): Int {
        return (AppPreferences.getSPValue("channel_window_special_pop_times", 2) as Number).toInt()
    }

    fun shouldPop(): Boolean {
        val value = AppPreferences.getChannelWindowSpecialTimes()
        if (TextUtils.isEmpty(value)) {
            return true
        }
        val weekOfYear = getWeekOfYear()
        if (value.startsWith("$weekOfYear-")) {
            // For example, "12-times:2" in week 12 with the default limit of 2 gives false; an
            // unparseable count counts as 0.
            return (value.substringAfter("times:").toIntOrNull() ?: 0) < getPopTimes()
        }
        return true
    }

    fun increasePopTimes() {
        val value = AppPreferences.getChannelWindowSpecialTimes()
        val weekOfYear = getWeekOfYear()
        var times = 0
        if (!TextUtils.isEmpty(value) && value.startsWith("$weekOfYear-")) {
            times = value.substringAfter("times:").toIntOrNull() ?: 0
        }
        times++
        AppPreferences.setChannelWindowSpecialTimes("$weekOfYear-times:$times")
    }
}
