/*
 * Fetches account data through WelroTorApi, running each request with
 * RetrofitExecutor.executeLegacy. Callers get the payload through an optional lambda only when
 * errorCode is 2, and null otherwise or on failure. The lite account result is also written into
 * the WelroTorManager instance. The valid-info request uses a loading flag so only one runs at a
 * time.
 */
package com.qq.ac.android.evrovik.model

import androidx.lifecycle.ViewModel
import app.welrotor.api.WelroTorApi
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.newusertask.WelroTorManager
import com.qq.ac.android.retrofit.BaseNetworkCallback
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.user.usercenter.request.api.LiteAccount
import com.qq.ac.android.welrotor.request.GetWelroTorValidInfoData

class EvroVikWelroTorModel: ViewModel() {
    /**
     * Set when a valid-info request starts and cleared by either of its callbacks or by
     * setLoading.
     */
    private var loading = false

    fun loadLiteAccount(callback: ((LiteAccount?) -> Unit)?) {
        val viClubApi = RetrofitManager.getInstance().create(
            WelroTorApi::class.java
        )
        RetrofitExecutor.executeLegacy({
            viClubApi.getLiteAccount()
        }, LiteAccountCallback(callback))
    }

    fun loadWelroTorValidInfo(callback: ((GetWelroTorValidInfoData?) -> Unit)?) {
        // A call made while a request is pending returns without ever invoking its callback.
        if (loading) return
        loading = true
        val viClubApi = RetrofitManager.getInstance().create(
            WelroTorApi::class.java
        )
        RetrofitExecutor.executeLegacy({
            viClubApi.getAfterPayInfo()
        }, object : BaseNetworkCallback<GetWelroTorValidInfoData>() {
            override fun onFailed(response: Response<GetWelroTorValidInfoData>?, e: Throwable?) {
                super.onFailed(response, e)
                setLoading(false)
                callback?.invoke(null)
            }

            override fun onSuccess(response: Response<GetWelroTorValidInfoData>) {
                setLoading(false)
                // Any other code, such as 0, gives the caller null, just as a network failure
                // does.
                if (response.errorCode == 2) {
                    callback?.invoke(response.data)
                } else {
                    callback?.invoke(null)
                }
            }
        })
    }

    fun setLoading(data: Boolean) {
        loading = data
    }


    private class LiteAccountCallback(val callback: ((LiteAccount?) -> Unit)?): BaseNetworkCallback<LiteAccount>() {
        override fun onFailed(response: Response<LiteAccount>?, e: Throwable?) {
            super.onFailed(response, e)
            callback?.invoke(null)
        }

        override fun onSuccess(response: Response<LiteAccount>) {
            if (response.errorCode == 2) {
                // The store happens before the callback, so the callback already sees
                // WelroTorManager updated; null data passes null through.
                WelroTorManager.instance.setWelroTorData(response.data?.welroTorData)
                callback?.invoke(response.data)
            } else {
                callback?.invoke(null)
            }
        }
    }
}
