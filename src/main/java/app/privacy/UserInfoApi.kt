/*
 * A single suspend GET of Profile/getUserInfo, with the same path and result type that
 * PersonalInfoApi also declares.
 */
package app.privacy

import com.qq.ac.android.network.Response
import com.qq.ac.android.setting.privacy.personalinfo.api.UserInfoData
import retrofit2.http.GET

interface UserInfoApi {
    /**
     *获取数据收集清单信息
     */
    @GET("Profile/getUserInfo")
    suspend fun getUserInfo(): Response<UserInfoData>?
}
