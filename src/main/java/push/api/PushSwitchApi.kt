/*
 * Retrofit declarations for reading and changing push notification switches, as suspend calls that
 * return the TeltaNixResponse wrapper. One GET fetches the grouped settings. Three form-encoded
 * POSTs set every switch at once, set a batch sent as one string field, or set a single switch by
 * type.
 */
package push.api

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.push.bean.PushSettingGroup

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

// 推送开关接口
interface PushSwitchApi {
    @GET("PushSwitch/getPushSwitch")
    suspend fun getPushSwitch(): TeltaNixResponse<List<PushSettingGroup>>

    @POST("PushSwitch/setAllPushSwitch")
    @FormUrlEncoded
    suspend fun setAllPushSwitch(@Field("state") state: Int): TeltaNixResponse<Void>

    @POST("PushSwitch/batchSetPushSwitch")
    @FormUrlEncoded
    suspend fun batchSetPushSwitch(@Field("switches") params: String): TeltaNixResponse<Void>

    @POST("PushSwitch/setPushSwitch")
    @FormUrlEncoded
    suspend fun setPushSwitch(
        @Field("switch_type") switchType: String,
        @Field("state") state: Int
    ): TeltaNixResponse<Any>
}
