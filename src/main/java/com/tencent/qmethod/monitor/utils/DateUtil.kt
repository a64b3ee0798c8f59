package com.tencent.qmethod.monitor.utils

import java.util.Calendar

private const val DAY = 24 * 60 * 60 * 1000

fun isIn24Hours(lastTimeMillis: Long): Boolean {
    return System.currentTimeMillis() < lastTimeMillis + DAY
}

/**
 * Computed once on first use, so isToday keeps measuring against that day's midnight for the
 * process lifetime.
 */
private val TODAY_CALENDAR by lazy {
    Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}

fun isToday(millis: Long): Boolean {
    return millis in TODAY_CALENDAR until TODAY_CALENDAR + DAY
}
