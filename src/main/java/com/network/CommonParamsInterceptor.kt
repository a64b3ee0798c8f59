package com.network

import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.utils.PrefUtil
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers every app request carries, the ones the hybrid bridge sends with each request it
 * forwards: the user's chosen gender (GENDER, the value the request cache is split by), the app's
 * version name (VERSION) and its channel (CHANNEL).
 */
class CommonParamsInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val device = DeviceManager.getInstance()
        val request = chain.request().newBuilder()
            .header("GENDER", PrefUtil.getUserSexual().toString())
            .header("VERSION", device.versionName ?: "")
            .header("CHANNEL", device.channel ?: "")
            .build()
        return chain.proceed(request)
    }
}
