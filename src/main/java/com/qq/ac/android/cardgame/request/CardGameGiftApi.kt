/*
 * Retrofit interface with one suspend call that sends a card game gift and returns a
 * TeltaNixResponse wrapping CardGameGfit.
 */
package com.qq.ac.android.cardgame.request

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.cardgame.bean.CardGameGfit

import retrofit2.http.GET
import retrofit2.http.Path

interface CardGameGiftApi {
    /**
     * Each argument fills its matching path segment, and the Int scene is converted to text.
     */
    @GET("CardGame/sendCardGameGift/comic_id/{comic_id}/scene/{scene}/page_id/{page_id}/mod_id/{mod_id}")
    suspend fun sendCardGameGift(@Path("comic_id") comicId: String, @Path("scene") scene: Int, @Path("page_id") pageId: String, @Path("mod_id") modId: String) : TeltaNixResponse<CardGameGfit>
}
