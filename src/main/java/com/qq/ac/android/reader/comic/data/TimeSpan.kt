/*
 * Holds a start and an end time in milliseconds, both defaulting to zero.
 */
package com.qq.ac.android.reader.comic.data

class TimeSpan(val startMillis: Long = 0, val endMillis: Long = 0)
