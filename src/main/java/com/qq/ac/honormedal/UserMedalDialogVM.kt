/*
 * Receives the medal request result as a `ResponseCallback` and puts it into a `MutableLiveData`.
 * Success stores `response.data`, failure logs the response and stack trace and stores null.
 */
package com.qq.ac.honormedal

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import app.log.LogsManager

class UserMedalDialogVM : ViewModel(), ResponseCallback<UserMedalData> {

    private val liveData = MutableLiveData<UserMedalData>()

    override fun onFailed(response: Response<UserMedalData>?, e: Throwable?) {
        LogsManager.error("UserMedalDialogVM", "onFailed: $response ${e?.let { Log.getStackTraceString(it) }}")
        // `value` is assigned directly, so these callbacks must arrive on the main thread.
        liveData.value = null
    }

    override fun onSuccess(response: Response<UserMedalData>) {
        LogsManager.debug("UserMedalDialogVM", "onSuccess: $response")
        liveData.value = response.data
    }
}
