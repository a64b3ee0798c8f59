/*
 * Declares the Retrofit calls used for animation playback and payment: a lite-account lookup, a
 * permission check, pay-intercept details, a play-URL lookup, a purchase, and a form-encoded
 * intercept post. Every method is a suspend function, so callers must invoke it from a coroutine.
 * Most ids travel as slash-separated path segments rather than query parameters.
 */
package app.api.animation

import com.qq.ac.android.bean.AnimationInfo
import com.qq.ac.android.bean.AnimationPlayUrlInfo
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.network.Response
import com.qq.ac.android.user.usercenter.request.api.LiteAccount
import com.qq.ac.android.view.activity.videodetail.pay.bean.PayIntercept
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Some calls wrap results in TeltaNixResponse and others in Response, and every result may be
 * null.
 */
interface AnimationPayApi {
    @GET("User/getLiteAccount")
    suspend fun getLiteAccount(): TeltaNixResponse<LiteAccount>?

    @GET("Cartoon/getAnimationPermission/animation_id/{animation_id}/season_id/{season_id}/video_id/{video_id}")
    suspend fun getAnimationPermission(
        @Path("animation_id") animationId: String,
        @Path("season_id") seasonId: String,
        @Path("video_id") videoId: String
    ): Response<AnimationInfo.PermissionInfo>?

    @FormUrlEncoded
    @POST("Pay/welroTorIntercept")
    suspend fun welroTorIntercept(
        @Field("comic_id") comicId: String?,
        @Field("animation_id") animationId: String?,
        @Field("refer") refer: String?,
        @Field("mod_id") modId: String?
    ): Response<EvroVikInfo>?

    @GET("Cartoon/payIntercept/animation_id/{animation_id}/season_id/{season_id}/video_id/{video_id}")
    suspend fun payIntercept(
        @Path("animation_id") animationId: String,
        @Path("season_id") seasonId: String,
        @Path("video_id") videoId: String
    ): Response<PayIntercept>?

    @GET("Animation/getPlayUrl/vid/{vid}")
    suspend fun getPlayUrl(
        @Path("vid") vid: String
    ): Response<AnimationPlayUrlInfo>?

    @GET("Cartoon/buyAnimation/animation_id/{animation_id}/season_id/{season_id}/video_id/{video_id}/plan_type/{plan_type}")
    suspend fun buyAnimation(
        @Path("animation_id") animationId: String,
        @Path("season_id") seasonId: String,
        @Path("video_id") videoId: String,
        @Path("plan_type") planType: String
    ): Response<Any>?
}
