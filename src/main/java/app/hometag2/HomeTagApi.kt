package app.hometag2

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.hometag.data.UserHomeTagWrapper
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 首页模块地址网络请求接口
 */
interface HomeTagApi {

    /**
     * 获取首页模块新接口
     */
    @GET("Home/getTags")
    suspend fun getHomeTags(): TeltaNixResponse<UserHomeTagWrapper>?

    /**
     * 添加/删除用户标签
     */
    @FormUrlEncoded
    @POST("Dynamic/saveUserTabs")
    suspend fun saveUserTabs(
        @Field("user_tabs_seq") showIdListStr: String,
        @Field("user_tabs_add") addIdListStr: String,
        @Field("user_tabs_delete") reduceIdListStr: String
    ): TeltaNixResponse<Void>?
}
