/*
 * Callbacks for a hosted H5 web view: attach, show, hide, reset and create events, plus
 * load-started, finished and repeated-timeout signals.
 */
package com.tencent.paysdk.api

interface IWebViewLifecycle {
    fun onAttach()
    fun onDetach()
    fun onShow()
    fun onHide()
    fun onReset()
    fun onCreate()

    /**
     * h5开始加载，这时候可以弹出loading
     */
    fun onH5Loading()

    /**
     * h5加载完成，这时候展示
     */
    fun onH5LoadFinish()

    /**
     * h5加载连续超时，需要处理loading逻辑，也可以toast提醒，模仿微信
     */
    fun onH5LoadOvertime()
}
