/*
 * Fetches IM login credentials with a suspend call and copies them into companion fields that can
 * be read from anywhere in the process.
 */
package com.qq.ac.tuiacbase.request

import androidx.lifecycle.MutableLiveData
import com.qq.ac.android.network.Response
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.tuiacbase.request.bean.TUIIMData
import api.TuiChatApi

class TUILoginViewModel {

    private val mutableImData = MutableLiveData<TUIIMData>()

    private fun saveSession(data: TUIIMData?) {
        // A response without data resets the id to 0 and both strings to null, so earlier
        // credentials are cleared.
        sdkAppId = data?.sdkAppId ?: 0
        imUserSign = data?.imUserSign
        imUserId = data?.imUserId
    }

    suspend fun fetchImUser(): Response<TUIIMData?> {
        val service = RetrofitManager.getRetrofit().create(TuiChatApi::class.java)
        val response = service.getImUser()
        saveSession(response.data)
        return response
    }

    companion object {
        var sdkAppId: Int = 0
            private set
        var imUserSign: String? = null
            private set
        var imUserId: String? = null
            private set
    }
}
