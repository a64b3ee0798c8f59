/*
 * Declares the Retrofit endpoints the app uses for animation videos. They cover loading a player
 * page, its details and extras, likes, play-time reports, subscriptions, unlocking a video by ad,
 * and a guest view of a player page. Most are form-encoded POSTs keyed by animation_id, usually
 * with vid and type. The extras call is a GET that carries its values in the URL path. Every
 * method is a suspend function, so callers invoke it from a coroutine and get the server's
 * Response wrapper.
 */
package animation2

import com.qq.ac.android.bean.AnimationSubscribeInfo
import com.qq.ac.android.network.Response
import com.qq.ac.android.view.shortcomicvideo.bean.DramaDetailInfo
import com.qq.ac.android.view.shortcomicvideo.bean.FeedShortVideoExtraData
import com.qq.ac.android.view.shortcomicvideo.bean.FeedVideoInfo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AnimationApi {
    /**
     * 获取动漫视频详情
     */
    @FormUrlEncoded
    @POST("Animation/videoPlayerPage")
    suspend fun getVideoPlayerPage(
        @Field("animation_id") animationId: String,
        @Field("vid") videoId: String?,
        @Field("type") type: Int,
        @Field("play_mode") playMode: Int,
        @Field("tag_id") tagId: String?
    ): Response<FeedVideoInfo>?

    /**
     * 获取动漫详情信息
     */
    @FormUrlEncoded
    @POST("Animation/popDetail")
    suspend fun getPopDetail(
        @Field("animation_id") animationId: String,
        @Field("vid") vid: String?,
        @Field("type") type: Int
    ): Response<DramaDetailInfo>?

    /**
     * 点赞接口
     */
    @FormUrlEncoded
    @POST("Animation/addGood")
    suspend fun addGood(
        @Field("animation_id") animationId: String,
        @Field("vid") videoId: String?,
        @Field("type") type: Int
    ): Response<Void?>

    /**
     * 取消点赞接口
     */
    @FormUrlEncoded
    @POST("Animation/delGood")
    suspend fun deleteGood(
        @Field("animation_id") animationId: String,
        @Field("vid") videoId: String?,
        @Field("type") type: Int
    ): Response<Void?>

    /**
     * 上报视频播放时长
     */
    @FormUrlEncoded
    @POST("Animation/reportVideoPlayTime")
    suspend fun reportVideoPlayTime(
        @Field("animation_id") animationId: String,
        @Field("vid") videoId: String?,
        @Field("duration") duration: Int
    ): Response<Void?>

    /**
     * 获取用户动漫订阅状态
     */
    @FormUrlEncoded
    @POST("Animation/getSubscribeState")
    suspend fun getSubscribeState(
        @Field("animation_id") animationId: String,
        @Field("type") type: Int
    ): Response<AnimationSubscribeInfo?>

    /**
     * 订阅动漫
     */
    @FormUrlEncoded
    @POST("Animation/subscribe")
    suspend fun subscribe(
        @Field("animation_id") animationId: String,
        @Field("vid") vid: String?,
        @Field("type") type: Int
    ): Response<Void?>

    /**
     * 取消订阅动漫
     */
    @FormUrlEncoded
    @POST("Animation/unsubscribe")
    suspend fun unsubscribe(
        @Field("animation_id") animationId: String,
        @Field("vid") videoId: String?,
        @Field("type") type: Int
    ): Response<Void?>

    @GET("Animation/getPlayerPageExtra/animation_id/{animation_id}/vid/{vid}/type/{type}")
    suspend fun getPlayerPageExtra(
        @Path("animation_id") animationId: String,
        @Path("vid") videoId: String?,
        @Path("type") type: Int
    ): Response<FeedShortVideoExtraData>?

    /**
     * 通过广告解锁动漫视频
     */
    @FormUrlEncoded
    @POST("Animation/unlockVideoByAd")
    suspend fun unlockVideoByAd(
        @Field("animation_id") animationId: String,
        @Field("vid") videoId: String?,
        @Field("random") random: String?,
        @Field("timestamp") timestamp: String?,
        @Field("signature") signature: String?
    ): Response<Void?>

    /**
     * 获取访客状态用户动漫视频信息
     */
    @FormUrlEncoded
    @POST("Animation/getGuestVideoPlayerPage")
    suspend fun getGuestVideoPlayerPage(
        @Field("host_qq") hostQQ: String?,
        @Field("animation_id") animationId: String,
        @Field("vid") videoId: String?,
        @Field("type") type: Int
    ): Response<FeedVideoInfo>?
}
