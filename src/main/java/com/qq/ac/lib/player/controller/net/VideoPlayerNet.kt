/*
 * Resolves a video id to a playable URL in two stages. It first requests by vid through the shared
 * Retrofit instance, and only if that request fails does it try requestPlayUrlByVideoId with the
 * same id. VideoUrlCallback keeps the API proxy and the id so its failure branch can start the
 * fallback. FallbackCallback ends the chain and reports null on failure.
 */
package com.qq.ac.lib.player.controller.net

import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.lib.player.controller.net.bean.VideoPlayerBean
import app.animation2.VideoPlayUrlApi

class VideoPlayerNet {

    /**
     * The caller's callback receives the URL, or null when the response lacks one or both requests
     * fail.
     */
    fun videoVidToUrl(vid: String, callback: (String?) -> Unit) {
        val win9App = RetrofitManager.retrofit
        val api = win9App.create(VideoPlayUrlApi::class.java)
        RetrofitExecutor.executeLegacy(
            { api.requestPlayUrlByVid(vid) },
            VideoUrlCallback(callback, this, api, vid)
        )
    }

    private class VideoUrlCallback(
        private val callback: (String?) -> Unit,
        private val net: VideoPlayerNet,
        private val service: VideoPlayUrlApi,
        private val vid: String
    ) : ResponseCallback<VideoPlayerBean> {
        /**
         * A success with no data or no play_url yields null here and does not try the fallback.
         */
        override fun onSuccess(response: Response<VideoPlayerBean>) {
            callback(response.data?.url)
        }

        override fun onFailed(response: Response<VideoPlayerBean>?, e: Throwable?) {
            net.fallbackByVideoId(service, vid, callback)
        }
    }

    private class FallbackCallback(
        private val callback: (String?) -> Unit
    ) : ResponseCallback<VideoPlayerBean> {
        override fun onSuccess(response: Response<VideoPlayerBean>) {
            callback(response.data?.url)
        }

        override fun onFailed(response: Response<VideoPlayerBean>?, e: Throwable?) {
            callback(null)
        }
    }

    private fun fallbackByVideoId(service: VideoPlayUrlApi, vid: String, callback: (String?) -> Unit) {
        RetrofitExecutor.executeLegacy(
            { service.requestPlayUrlByVideoId(vid) },
            FallbackCallback(callback)
        )
    }

}
