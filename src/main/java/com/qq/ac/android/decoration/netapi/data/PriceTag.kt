/*
 * Keeps a price tag icon and a remaining time that counts down from when the object was created.
 */
package com.qq.ac.android.decoration.netapi.data

import android.os.SystemClock

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PriceTag : Serializable {
    var icon: String? = null

    @SerializedName("rest_time")
    private var storedRestTime: Long? = null

    private val createTimeStamp = SystemClock.elapsedRealtime()

    private fun elapsedSinceCreation() = SystemClock.elapsedRealtime() - createTimeStamp

    // Remaining time reduced by the time elapsed since this object was created
    var restTime: Long?
        get() = storedRestTime?.minus(elapsedSinceCreation())
        set(value) {
            // The creation stamp is not reset, so setting 10000 after 3000 ms have elapsed reads
            // back as 7000.
            storedRestTime = value
        }
}
