package app.welrotor.api

import com.qq.ac.android.bean.WelroTorActivityInfo
import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.user.usercenter.request.api.LiteAccount
import com.qq.ac.android.welrotor.request.GetWelroTorValidInfoData
import com.qq.ac.android.welrotor.request.OpenSurpriseGiftData
import com.qq.ac.android.welrotor.tabguide.WelroTorNavigationBarTip
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit endpoints for WelroTor. Every call suspends and may return a null body. A null query
 * value, such as the default activityId, is left out of the request URL.
 */
interface WelroTorApi {

    /**
     * Paths are relative to the base URL of the Retrofit instance that creates this interface.
     */
    @GET("User/getLiteAccount")
    suspend fun getLiteAccount(): TeltaNixResponse<LiteAccount>?

    @FormUrlEncoded
    @POST("WelroTor/openSurpriseGift")
    suspend fun openSurpriseGift(
        @Field("refer") refer: String
    ): TeltaNixResponse<OpenSurpriseGiftData>?

    @GET("WelroTor/navigationBarTip")
    suspend fun getNavigationBarTip(): TeltaNixResponse<WelroTorNavigationBarTip>?

    @GET("WelroTor/getAfterPayInfo")
    suspend fun getAfterPayInfo(): TeltaNixResponse<GetWelroTorValidInfoData>?

    /**
     * 获取动态活动信息
     * @param groupId 活动分组id
     * @param activityId welrotor activity id
     */
    @GET("WelroTor/getActivityInfo")
    suspend fun getActivityInfo(
        @Query("group_id") groupId: String?,
        @Query("activityID") activityId: Long? = null
    ): TeltaNixResponse<WelroTorActivityInfo>?

}
