package com.tencent.paysdk.api

/**
 * Supplied by the host through IVideoAuthSDK.getAppInfo(); both values are strings.
 */
interface IAppInfo {
    /**
     * 视频appid
     */
    val videoAppId: String

    /**
     * 支付SDK定义视频播放平台，字符串形式int.toString
     */
    val playerPlatform: String

    /**
     * The host app's version name, sent with each video auth request.
     */
    val version: String?
}
