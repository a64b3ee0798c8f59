package com.qq.ac.android.midas.request

import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.network.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The pay report request of [reportPayAction]: the payment token and the pay type, posted as form
 * fields like the other Pay/ requests.
 */
interface PayService {
    @FormUrlEncoded
    @POST("Pay/reportPay")
    suspend fun reportPay(
        @Field("token") token: String,
        @Field("type") type: String
    ): Response<BaseResponse>?
}
