/*
 * Backs the decoration theme purchase screen with two independent requests. buyTheme sends a
 * purchase through the decoration API and hands the result straight to the caller's callback,
 * leaving this view model's state untouched. loadDecorationTheme fetches intercept data for the
 * "decoration_theme_page" page and publishes loading, then success or error, on stateLiveData.
 * Only a successful load with non-null data is kept in interceptData.
 */
package com.qq.ac.android.evrovik.decoration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import decoration.api.DecorationApi
import com.qq.ac.android.decoration.manager.bean.BuyThemeResponse
import com.qq.ac.android.model.DqPayModel
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.evrovik.dq.bean.DqInterceptData
import com.qq.ac.android.retrofit.RetrofitManager
import app.log.LogsManager
import app.resource3.Resource

class DecorationPayVM : ViewModel() {

    /**
     * Source of the page intercept data used by loadDecorationTheme.
     */
    private val payModel = DqPayModel()
    /**
     * Holds the last non-null result from a successful load; loading and failures leave the
     * previous value in place.
     */
    var interceptData: DqInterceptData? = null
        private set

    /**
     * Written only inside this class and exposed read-only through stateLiveData.
     */
    private val mutableStateData = MutableLiveData<Resource<DqInterceptData>>()
    val stateLiveData: LiveData<Resource<DqInterceptData>> = mutableStateData

    fun buyTheme(
        themeId: String,
        buySource: String,
        selectedNumber: String,
        day: Int?,
        callback: ResponseCallback<BuyThemeResponse>,
    ) {
        // A fresh API proxy is created on every purchase call.
        val decorationApi =
            RetrofitManager.getInstance().create(DecorationApi::class.java)
        // The response is routed only to the caller's callback, so observers of stateLiveData
        // never see purchase results.
        RetrofitExecutor.executeLegacy(
            {
                decorationApi.buyTheme(
                    themeId,
                    buySource,
                    selectedNumber,
                    day,
                )
            },
            callback,
        )
    }

    fun loadDecorationTheme() {
        // Assigned with value rather than postValue, so this call has to happen on the main
        // thread.
        mutableStateData.value = Resource.Factory.loading()
        payModel.getDqInterceptDataByPage("decoration_theme_page",
            object : ResponseCallback<DqInterceptData?> {
                override fun onSuccess(response: Response<DqInterceptData?>) {
                    val responseDqInterceptData = response.data
                    // A successful response without data is still published as an error, and
                    // interceptData keeps its old value.
                    if (responseDqInterceptData != null) {
                        interceptData = responseDqInterceptData
                        mutableStateData.value = Resource.Factory.success(response.data)
                    } else {
                        mutableStateData.value = Resource.Factory.error(
                            IllegalStateException("responseDqInterceptData is null"),
                            response.data
                        )
                    }

                }

                override fun onFailed(response: Response<DqInterceptData?>?, e: Throwable?) {
                    // The failure is reported before it is published to observers.
                    LogsManager.reportException("DecorationPayVM", e)
                    // The error code falls back to 0 when there is no response or it carries no
                    // code.
                    mutableStateData.value = Resource.Factory.errorWithCode(
                        e,
                        response?.data,
                        response?.msg,
                        response?.errorCode ?: 0
                    )

                }

            }
        )
    }
}
