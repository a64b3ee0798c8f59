/*
 * Sends the ID card number and name to RechargeIdentityApi and reports the outcome through a
 * LiveData. Each call builds its own SingleLiveEvent and API instance. The LiveData is set to
 * loading right away, and ResultCallback later sets it to success or error.
 */
package com.qq.ac.android.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import app.action.RechargeIdentityApi
import app.resource3.Resource
import com.qq.ac.android.interfaces.UserRechargeIdentityData
import com.qq.ac.android.jectpack.livedata.SingleLiveEvent
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager

class RealNameAuthenticationVM : ViewModel() {
    fun userRechargeIdentity(
        idCard: String,
        name: String
    ): LiveData<Resource<Response<UserRechargeIdentityData>>> {
        val liveData: SingleLiveEvent<Resource<Response<UserRechargeIdentityData>>> =
            SingleLiveEvent()
        // Set before the request is started, so loading is the first value this LiveData holds.
        liveData.value = Resource.loading()
        RetrofitManager.retrofit.create(RechargeIdentityApi::class.java)
            .run {
                RetrofitExecutor.executeLegacy(
                    { getRechargeIdentity(idCard, name) },
                    ResultCallback(liveData)
                )
            }
        return liveData
    }

    /**
     * Holds only the LiveData of one request. onFailed wraps both the throwable and the possibly
     * null response, which the activity reads as data to choose between the dialog and the network
     * toast.
     */
    private class ResultCallback(
        private val liveData: SingleLiveEvent<Resource<Response<UserRechargeIdentityData>>>
    ) : ResponseCallback<UserRechargeIdentityData> {
        override fun onSuccess(response: Response<UserRechargeIdentityData>) {
            liveData.value = Resource.success(response)
        }

        override fun onFailed(response: Response<UserRechargeIdentityData>?, e: Throwable?) {
            liveData.value = Resource.error(e, response)
        }
    }
}
