/*
 * Configuration the host hands to the SDK: a global context, web view and login hooks, main
 * account info, optional log and network implementations, and toast output. It also gives app and
 * device identifiers and a release flag that, per its docs, selects the production or test
 * environment.
 */
package com.tencent.paysdk.api

import android.content.Context
import androidx.annotation.NonNull
import androidx.annotation.Nullable

import com.tencent.paysdk.log.IAuthSDKLogApi

/**
 * 蓝图SDK输入配置的接口携带
 */
interface IVideoAuthSDK {
    /**
     * 全局context
     *
     * @return
     */
    @NonNull
    fun getContext(): Context

    @Nullable
    fun webviewDelegater(): com.tencent.paysdk.api.IVideoAuthWebViewDelegate
    fun openWebView(context: Context, url: String)

    /**
     * 主账号信息
     */
    val mainUserInfo: IUserInfoProvider

    /**
     * 日志代理
     *
     * @return
     */
    @Nullable
    fun implLog(): IAuthSDKLogApi?

    /**
     * 网络代理
     *
     * @return
     */
    fun implNet(): IVideoAuthHttpClientCreate?

    /**
     * 短时间异步吐出展示给用户的信息，建议在10s内消失
     *
     * @param message
     */
    fun toast(message: String)

    /**
     * 商户信息：
     * 1. appid 视频上申请的appid
     * 2. 播放平台
     *
     * @return
     */
    fun getAppInfo(): IAppInfo

    /**
     * qimei36和guid，会透传需要作为监控用的透传信息，需要注意异步
     *
     * @return
     */
    fun getDeviceInfo(): IDeviceInfo

    /**
     * SDK会根据isRelease自动切换正式环境和公测环境
     *
     * @return
     */
    fun isRelease(): Boolean

    /**
     * 刷新视频登陆态
     */
    fun refreshVideoTicket()
    /**
     * Works with refreshVideoTicket as a host-side hook for login state; loginType is passed
     * through as a plain string.
     */
    fun actionLogin(loginType: String)
}
