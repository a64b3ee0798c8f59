/*
 * Requests the dev environment list from DevEnvModel on the IO thread and gives the response to
 * NetProxyView.showNetProxy on the main looper. Any error leads to onNetProxyRefresh, and the
 * throwable is discarded.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.model.DevEnvModel
import app.view.presenter.NetProxyView
import rx.functions.Action1

/**
 * @description 网络代理加载回包
 */
public class ProxyResponsePresenter(private val view: NetProxyView) : BasePresenter() {
    private var model = DevEnvModel()

    public fun loadData() {
        addSubscribes(model.getDevEnvs().subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(Action1 { netProxyResponse -> 
            view.showNetProxy(netProxyResponse)
        }, Action1 { throwable -> 
            view.onNetProxyRefresh()
        }))
    }
}
