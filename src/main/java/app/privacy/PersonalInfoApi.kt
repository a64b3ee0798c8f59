/*
 * Suspend Retrofit endpoints for personal info: a form POST that sends an email field to
 * Profile/downloadUserInfo, and a plain GET of Profile/getUserInfo, each returning a nullable
 * Response.
 */
package app.privacy

import com.qq.ac.android.network.Response
import com.qq.ac.android.setting.privacy.personalinfo.api.DownloadUserInfoData
import com.qq.ac.android.setting.privacy.personalinfo.api.UserInfoData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface PersonalInfoApi {

    /**
     * 个人信息下载
     */
    @FormUrlEncoded
    @POST("Profile/downloadUserInfo")
    suspend fun downloadUserInfo(@Field("email") email: String): Response<DownloadUserInfoData>?

    /**
     * 个人信息
     */
    @GET("Profile/getUserInfo")
    suspend fun getUserInfo(): Response<UserInfoData>?
}
