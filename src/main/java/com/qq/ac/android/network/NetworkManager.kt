package com.qq.ac.android.network

import app.network.NetworkHelper
import okhttp3.OkHttpClient

class NetworkManager private constructor() {

    private var retrofit: OkHttpClient? = null

    init {
        retrofit = NetworkHelper.httpClient
    }

    companion object {

        /**
         * Created on first read. Reads only go through the synchronized getInstance, so only one
         * instance is made.
         */
        @get:JvmName("instanceOrNew")
        private var instance: NetworkManager? = null
            get() {
                if (field == null) {
                    field = NetworkManager()
                }
                return field
            }

        @Synchronized
        fun getInstance(): NetworkManager {
            return instance!!
        }
    }

    /**
     * The client that NetworkHelper.httpClient gave (the app's OkHttpClient, which the
     * hybrid bridge also calls as getRetrofit().newCall). Fails with NullPointerException if it
     * returned null.
     */
    fun getOkHttpClient(): OkHttpClient {
        return retrofit!!
    }

    @Deprecated("Use RetrofitManager.getRetrofit()",
        replaceWith = ReplaceWith("RetrofitManager.getRetrofit()",
            "com.qq.ac.android.retrofit.RetrofitManager"))
    fun getRetrofit(): OkHttpClient {
        return retrofit!!
    }

    /**
     * Swaps in a new client. References handed out earlier still point to the old one.
     */
    fun reset() {
        retrofit = NetworkHelper.httpClient
    }
}
