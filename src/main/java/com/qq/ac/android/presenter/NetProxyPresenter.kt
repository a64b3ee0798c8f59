/*
 * Loads development environment entries from DevEnvModel on the IO thread and hands them to
 * NetProxyView on the main looper, calling onProxyError on any stream failure.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.model.DevEnvModel
import ui.view.NetProxyView

class NetProxyPresenter(private val iview: NetProxyView): BasePresenter() {

    private var model: DevEnvModel = DevEnvModel()

    fun loadNetProxy() {
        addSubscribes(model.getDevEnvs()
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({
                iview.showProxy(it)
            }, {
                iview.onProxyError()
            }))
    }
}
