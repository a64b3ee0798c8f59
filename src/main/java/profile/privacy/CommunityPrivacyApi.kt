/*
 * Declares Retrofit suspend endpoints that read the current user's community privacy states and
 * set a single state.
 */
package profile.privacy

import com.qq.ac.android.library.manager.privacy.request.bean.CommunityPrivacyResponse
import com.qq.ac.android.network.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The form-encoded POST sends type and state as fields, and both calls must run inside a
 * coroutine.
 */
interface CommunityPrivacyApi {
    // 获取我[自身]的社区隐私
    @GET("Profile/getUserCommunityPrivacyStates")
    suspend fun getCommunityPrivacyStates(
    ): Response<CommunityPrivacyResponse>

    // 设置用户社区隐私
    @FormUrlEncoded
    @POST("Profile/setUserCommunityPrivacyState")
    suspend fun setCommunityPrivacyState(
        @Field("type") type: String,
        @Field("state") state: Int
    ): Response<Any>
}
