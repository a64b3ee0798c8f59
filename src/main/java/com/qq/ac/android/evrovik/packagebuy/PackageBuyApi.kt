/*
 * Declares a Retrofit service whose single suspending call posts a comic package purchase as form
 * fields and returns the response wrapper with an untyped payload.
 */
package com.qq.ac.android.evrovik.packagebuy

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PackageBuyApi {
    @FormUrlEncoded
    @POST("Pay/packageBuyComic")
    suspend fun requestPackageBuy(
        @Field("comic_id") comicId: String,//漫画Id
        @Field("chapter_id") chapterId: String,//章节id
        @Field("discount_card_id") discountCardId: Int,//折扣卡id
        @Field("discount_type") discountType: String,//折扣类型
        @Field("ticket_type") ticketType: Int,
        @Field("source") source: String,//购系统来源
    ): TeltaNixResponse<Any>
}
