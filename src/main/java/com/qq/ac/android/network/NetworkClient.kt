/*
 * Keeps one shared NetworkClient that stores the w_2 value from NetworkManager.getCookieJar(),
 * taken at construction and again on each reset(); getOkHttpClient and getRetrofit both read that
 * stored value.
 */
package com.qq.ac.android.network

import kotlin.ReplaceWith
import app.appinfo.NetworkManager
import okhttp3.n_2
import okhttp3.w_2

class NetworkClient private constructor() {
    private var retrofit: w_2? = null

    init {
        retrofit = NetworkManager.getCookieJar()
    }

    fun getOkHttpClient() : n_2{
        return retrofit!!.q()
    }

    @Deprecated(message = "Use RetrofitManager.getRetrofit()",
            replaceWith = ReplaceWith("RetrofitManager.getRetrofit()", "com.qq.ac.android.retrofit.RetrofitManager"))
    fun getRetrofit(): w_2 {
        return retrofit!!
    }

    fun reset() {
        retrofit = NetworkManager.getCookieJar()
    }

    companion object {

        private var sInstance: NetworkClient? = null

        /**
         * The synchronized getter makes the null check and creation one step, so concurrent first
         * calls build only one instance.
         */
        @get:Synchronized
        val instance: NetworkClient
            get() {
                if (sInstance == null) {
                    sInstance = NetworkClient()
                }
                return sInstance!!
            }
    }
}
