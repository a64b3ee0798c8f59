/*
 * Connects WelroTorView to WelroTorModel. Each method subscribes to a model Observable on
 * ioThread, delivers results on mainLooper and registers the subscription through addSubscribes.
 * Loaded responses are flagged as cache or fresh data before they reach onHomeLoaded. Failures go
 * to onLoadError or onReceiveGiftResult.
 */
package com.qq.ac.android.welrotor

import com.qq.ac.android.bean.httpresponse.HomeTabMsgResponse
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.presenter.HomeTabPresenter
import com.qq.ac.android.welrotor.request.WelroTorReceiveGiftResponse

class WelroTorPresenter(private val vu: WelroTorView, private val model: WelroTorModel = WelroTorModel()): HomeTabPresenter(vu, model) {

    /**
     * type is not sent to the model. It is only handed back to the view callbacks.
     */
    fun receiveGift(type: Int, id: String?, name: String?, token: String?, extra: String?) {
        addSubscribes(model.requestReceiveGift(id, name, token, extra)
            .subscribeOn(ioThread)
            .observeOn(mainLooper)
            .subscribe({ it: WelroTorReceiveGiftResponse? ->
                vu.onReceiveGiftSuccess(it, type, name, token, id)
            }, {
                // On failure the view gets the throwable and a null response.
                vu.onReceiveGiftResult(it, null, type, name, token)
            }))
    }

    /**
     * The cached home reaches the view asynchronously. The value returned here comes from the
     * superclass, not from this load.
     */
    override fun getChannelCache(channel: String): HomeTabMsgResponse? {
        addSubscribes(model.loadCachedHome()
            .subscribeOn(ioThread)
            .observeOn(mainLooper)
            .subscribe({
                it?.apply {
                    isCacheData = true
                }
                vu.onHomeLoaded(it, channel)
            }, {
                vu.onLoadError(it)
            }))
        return super.getChannelCache(channel)
    }

    /**
     * Both the success and failure handlers are empty, so the view is never told the result of the
     * write.
     */
    fun saveHomeData(homeWelroTorResponse: HomeWelroTorResponse) {
        addSubscribes(model.saveResponse(homeWelroTorResponse)
            .subscribeOn(ioThread)
            .observeOn(mainLooper)
            .subscribe({
            }, {
            }))
    }

    fun loadModules(modules: String) {
        addSubscribes(model.fetchHomeModules(modules)
            .subscribeOn(ioThread)
            .observeOn(mainLooper)
            .subscribe({
                it?.apply {
                    isCacheData = false
                }
                // The module string is passed as the channel argument of onHomeLoaded.
                vu.onHomeLoaded(it, modules)
            }, {
                vu.onLoadError(it)
            }))
    }

}
