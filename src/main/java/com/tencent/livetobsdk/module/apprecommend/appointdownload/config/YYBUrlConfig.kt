/*
 * Holds the path string for the game booking info request as a compile-time constant.
 */
package com.tencent.livetobsdk.module.apprecommend.appointdownload.config

object YYBUrlConfig {
    /**
     * 获取预约下载信息
     */
    const val YYB_REMINDER_DOWNLOAD_URL = "MiniGame/getGameBookInfo"
}
