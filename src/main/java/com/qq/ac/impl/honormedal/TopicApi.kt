/*
 * Declares a Retrofit service whose suspend call posts form-encoded key/value pairs to
 * Community/addTopic and returns a nullable wrapped TopicAddResponse.
 */
package com.qq.ac.impl.honormedal

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.bean.httpresponse.TopicAddResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TopicApi {

    /**
     * 新增话题
     */
    @FormUrlEncoded
    @POST("Community/addTopic")
    suspend fun addTopic(
        @FieldMap params: HashMap<String, String>
    ): TeltaNixResponse<TopicAddResponse>?
}
