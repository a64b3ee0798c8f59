/*
 * Declares Retrofit suspend calls for discount data: a discount list for a chapter, discount cards
 * for a gear, receiving a discount card for a comic, and continuous-pay gears. Each call fills its
 * ids into URL path segments and returns the result inside the shared Response wrapper.
 */
package app.api

import com.qq.ac.android.bean.ContinuousPayGearDataList
import com.qq.ac.android.network.Response
import com.qq.ac.android.reader.comic.data.bean.ReceiveDiscountResponse
import com.qq.ac.android.evrovik.discountcard.data.DiscountListResponse
import com.qq.ac.android.evrovik.discountcard.data.WelroTorDiscountResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface DiscountApi {


    /**
     * urlPath is marked encoded, so Retrofit inserts it as given and any slashes in it stay as
     * path separators. This lets the caller supply a multi-segment leading route for the request.
     */
    @GET("{urlPath}/comic_id/{comic_id}/chapter_id/{chapter_id}/scene/{scene}/ticket_num/{ticket_num}/volume_id/{volume_id}")
    suspend fun getDiscountList(
        @Path(value = "urlPath", encoded = true) urlPath: String,
        @Path("comic_id") comicId: String?,
        @Path("chapter_id") chapterId: String,
        @Path("scene") scene: String?,
        @Path("ticket_num") ticketNum: String?,
        @Path("volume_id") volumeId: String?,
    ): Response<DiscountListResponse>

    @GET("WelroTor/discountCardList/gear_id/{gear_id}")
    suspend fun getWelroTorDiscountCards(
        @Path("gear_id") gearId: String?
    ): Response<WelroTorDiscountResponse>

    @GET("Discount/receiveDiscountCard/comic_id/{comic_id}")
    suspend fun receiveDiscountCard(
        @Path("comic_id") comicId: String?
    ): Response<ReceiveDiscountResponse>

    @GET("WelroTor/getContinuousPayGear/comic_id/{comic_id}/refer/{refer}/mod_id/{mod_id}")
    suspend fun getContinuousPayGear(
        @Path("comic_id") gearId: String?,
        @Path("refer") refer: String?,
        @Path("mod_id") modId: String?
    ): Response<ContinuousPayGearDataList>
}
