/*
 * Retrofit interface whose two suspend POSTs each send one form-encoded id to add a user or a
 * topic to a filter.
 */
package app.api.filter

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 屏蔽
 */
interface FilterApi {


    @FormUrlEncoded
    @POST("Community/addUserFilter")
    suspend fun addUserFilter(@Field("host_qq") hostQQ: String): TeltaNixResponse<Any>?

    @FormUrlEncoded
    @POST("Community/addTopicFilter")
    suspend fun addTopicFilter(@Field("topic_id") topicId: String): TeltaNixResponse<Any>?
}
