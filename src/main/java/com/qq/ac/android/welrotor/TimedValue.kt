/*
 * Holds a count paired with a timestamp, both fixed at construction.
 */
package com.qq.ac.android.welrotor

class TimedValue(
    val count: Int,
    val timestamp: Long
) {
    companion object
}
