/*
 * Fetches recharge intercept data for the "decoration_theme_page" page through DqPayModel and
 * publishes each request on state as loading, then success or error. The dialog observes state and
 * reads interceptData, which keeps the last non-null result.
 */
package com.qq.ac.android.evrovik.dprecharge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.log.LogsManager
import app.resource3.Resource
import com.qq.ac.android.model.DqPayModel
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.evrovik.dq.bean.DqInterceptData

class DpRechargeVM : ViewModel() {
    /**
     * Updated only on a success with non-null data and never cleared, so after a failure it still
     * holds the previous result.
     */
    var interceptData: DqInterceptData? = null
        private set

    private val payModel = DqPayModel()

    private val mutableState = MutableLiveData<Resource<DqInterceptData?>>()
    val state: LiveData<Resource<DqInterceptData?>> = mutableState

    fun loadRechargeData() {
        // Assigning value uses LiveData.setValue, which must run on the main thread, and the
        // callbacks below assign it too.
        mutableState.value = Resource.loading()
        payModel.getDqInterceptDataByPage(
            "decoration_theme_page",
            object : ResponseCallback<DqInterceptData?> {
                override fun onSuccess(response: Response<DqInterceptData?>) {
                    val responseDqInterceptData = response.data
                    if (responseDqInterceptData != null) {
                        interceptData = responseDqInterceptData
                        mutableState.value = Resource.success(response.data)
                    } else {
                        // A success without data is turned into an error so observers never see a
                        // null success.
                        mutableState.value = Resource.error(
                            IllegalStateException("responseDqInterceptData is null"),
                            response.data
                        )
                    }
                }

                override fun onFailed(response: Response<DqInterceptData?>?, e: Throwable?) {
                    LogsManager.reportException("DecorationPayVM", e)
                    mutableState.value = Resource.errorWithCode(e, response?.data, response?.msg, response?.errorCode ?: 0)
                }
            })
    }
}
