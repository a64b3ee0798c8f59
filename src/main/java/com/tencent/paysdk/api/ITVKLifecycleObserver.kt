/*
 * The host forwards player show and hide events here so the SDK can time its pay UI.
 */
package com.tencent.paysdk.api

interface ITVKLifecycleObserver {
    /**
     * 接入方转达TVK的回调生命周期onPlayerShow，将实际上表示将要显示的状态回调出来
     * 当SDK内部在播放器可见的情况下pay就显示，调用onPlayerShow
     * 略过动画上的时间差，让内部看到完美的pay交互逻辑，异步+同步的桥梁仅仅该接口
     */
    fun onPlayerShow()


    /**
     * 转达onPlayerHide
     */
    fun onPlayerHide()
}
