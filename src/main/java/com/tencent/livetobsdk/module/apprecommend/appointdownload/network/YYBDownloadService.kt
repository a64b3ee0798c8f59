/*
 * Declares a Retrofit form-encoded POST that sends app ids and returns their download entries.
 */
package com.tencent.livetobsdk.module.apprecommend.appointdownload.network

import com.qq.ac.android.network.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface YYBDownloadService {
    /**
     * 获取小游戏预约下载信息
     */
    @FormUrlEncoded
    @POST("MiniGame/getGameBookInfo")
    suspend fun getReminderDownloadInfo(@Field("app_ids")
                                        appIds: String): Response<YYBDownloadResponse?>?
}
