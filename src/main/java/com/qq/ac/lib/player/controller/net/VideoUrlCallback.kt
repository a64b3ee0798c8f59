/*
 * Turns a VideoPlayerBean response into one lambda call carrying the video URL or null.
 */
package com.qq.ac.lib.player.controller.net

import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.lib.player.controller.net.bean.VideoPlayerBean

/**
 * 拿到 url
 */
class VideoUrlCallback(private val callback: (url: String?) -> Unit) :
    ResponseCallback<VideoPlayerBean> {
    override fun onSuccess(response: Response<VideoPlayerBean>) {
        callback(response.data?.url)
    }

    /**
     * Failures pass null, the same value a success without data or URL yields.
     */
    override fun onFailed(response: Response<VideoPlayerBean>?, e: Throwable?) {
        callback(null)
    }
}
