/*
 * Checks a millisecond timestamp against two windows: 24 hours from a given time, or the current
 * local calendar day starting at this midnight.
 */
package com.tencent.qmethod.monitor.utils

import java.util.Calendar

private const val DAY = 24 * 60 * 60 * 1000

fun isIn24Hours(lastTimeMillis: Long): Boolean {
    return System.currentTimeMillis() < lastTimeMillis + DAY
}

/**
 * Computed on each access, so isToday measures against the current day's midnight.
 */
private val TODAY_CALENDAR: Long get() = run {
    Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}

fun isToday(millis: Long): Boolean {
    val today = TODAY_CALENDAR
    // The range is half-open, so the exact next midnight does not count as today.
    return millis in today until today + DAY
}
