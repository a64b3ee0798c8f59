package com.qq.ac.android.evrovik.rechargegift

import com.qq.ac.android.network.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The recharge gift's pay status check: the path RechargeGiftDelegate reports for it, the pay item
 * posted as a form field like the other Pay/ requests.
 */
interface RechargeGiftService {
    @FormUrlEncoded
    @POST("Pay/checkRechargeGiftStatus")
    suspend fun checkStatus(@Field("pay_item") payItem: String): Response<Any>
}
