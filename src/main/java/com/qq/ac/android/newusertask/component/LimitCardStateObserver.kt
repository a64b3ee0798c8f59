package com.qq.ac.android.newusertask.component

import android.app.Activity
import androidx.lifecycle.Observer
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.newusertask.data.LimitCardStateResponse

/**
 * Observer that forwards the limitCardState of each LimitCardStateResponse to
 * NewUserTaskDialogManager.handleCardFailure, with the page, source type and report target given
 * at construction.
 */
class LimitCardStateObserver(val activity: Activity?,
    private val pageStr: String,
    private val sourceType: Int,
    private val iReport: ReportTarget?): Observer<LimitCardStateResponse> {
    override fun onChanged(value: LimitCardStateResponse?) {
        // A null response is not skipped; it passes a null state on.
        NewUserTaskDialogManager.handleCardFailure(activity, pageStr, value?.limitCardState, sourceType, iReport)
    }
}
