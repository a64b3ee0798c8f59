/*
 * Supplies three host containers, for the pay button, toasts and the full-screen pay panel. Each
 * has a matching JS API delegate for the H5 page laid out in it.
 */
package com.tencent.paysdk.api

import android.view.ViewGroup

interface IHostViewProvider {
    /**
     * 提供店通按钮内部处理底部payViewContainer，宿主只需要准备好一个共同的容器即可
     */
    val payButtonContainer: ViewGroup


    /**
     * 提供toast承载位置
     */
    val toastContainer: ViewGroup


    /**
     * 泛指承载全屏内容的页面，涵盖配置、式看、高阶会员
     */
    val payPanelContainer: ViewGroup

    /**
     * 三者均依赖H5进行布局，端内相关的生命周期在宿主进行管理，当有面板时候弹出交互，退出时候恢复交互
     */
    val payButtonJsDelegate: IVideoAuthJsApiDelegate

    val payPanelJsDelegate: IVideoAuthJsApiDelegate

    val toastJsDelegate: IVideoAuthJsApiDelegate
}
