/*
 * Declares two Retrofit suspend calls that POST form-encoded video login fields and return a
 * wrapped Response. Being suspend functions, they must be called from a coroutine.
 */
package login.video

import com.qq.ac.android.library.manager.login.bean.VideoRefreshResponse
import com.qq.ac.android.library.manager.login.bean.VideoUserInfoResponse
import com.qq.ac.android.network.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface VideoLoginApi {

    @FormUrlEncoded
    @POST("User/getVideoVipInfo")
    suspend fun getVideoVipInfo(
        @Field("video_open_id") openId: String?,
        @Field("video_access_token") accessToken: String?,
        @Field("video_login_type") loginType: String?,
    ): Response<VideoUserInfoResponse?>

    /**
     * Sends the same three fields as getVideoVipInfo plus the video uid and session key. Null
     * values are left out of the form body.
     */
    @FormUrlEncoded
    @POST("User/refreshVideoInfo")
    suspend fun refreshVideoInfo(
        @Field("video_open_id") openId: String?,
        @Field("video_access_token") accessToken: String?,
        @Field("video_login_type") loginType: String?,
        @Field("video_uid") videoUid: String?,
        @Field("video_sessionkey") videoSessionkey: String?
    ): Response<VideoRefreshResponse?>


}
