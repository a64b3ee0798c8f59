package com.qq.ac.android.newusertask.component

import android.app.Activity
import androidx.lifecycle.Observer
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.newusertask.data.ReceiveLimitCardResponse

/**
 * Observer that passes each ReceiveLimitCardResponse, unchanged and possibly null, to
 * LimitCardDialogHelper.handleReceiveResult together with the activity, page, source type and
 * report target given at construction.
 */
class ReceiveLimitCardStateObserver(val activity: Activity?,
                                    private val pageStr: String,
                                    private val sourceType: Int,
                                    private val iReport: ReportTarget?): Observer<ReceiveLimitCardResponse> {
    override fun onChanged(value: ReceiveLimitCardResponse?) {
        LimitCardDialogHelper.handleReceiveResult(activity, pageStr, value, sourceType, iReport)
    }
}
