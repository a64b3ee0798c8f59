package com.qq.ac.android.qqmini.network

/**
 * Told by QQMiniLinkPresenter how the request for a mini program's link goes.
 */
interface QQMiniLinkListener {
    fun onStart(appid: String)

    fun onSuccess(appid: String, fakeUrl: String?)

    fun onError(appid: String)
}
