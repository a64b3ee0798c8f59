/*
 * Declares the Retrofit endpoints for home tags: a GET that fetches the user's tag set, and a
 * form-encoded POST that sends the tab order, the added tabs and the deleted tabs as three string
 * fields.
 */
package app.hometag

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.hometag.data.UserHomeTagWrapper
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Both calls are suspend functions, so they must be called from a coroutine.
 */
interface HomeTagApi {
    /**
     * 首页TAG返回
     */
    @GET("Home/getTags")
    suspend fun getHomeTags(): TeltaNixResponse<UserHomeTagWrapper>?

    @FormUrlEncoded
    @POST("Dynamic/saveUserTabs")
    suspend fun saveUserTabs(
        @Field("user_tabs_seq") showIdListStr: String,
        @Field("user_tabs_add") addIdListStr: String,
        @Field("user_tabs_delete") reduceIdListStr: String
    ): TeltaNixResponse<Void>?
}
