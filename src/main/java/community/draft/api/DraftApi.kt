/*
 * Declares the Retrofit suspend GET calls for community drafts: list the drafts, fetch one
 * unaudited topic and delete a draft. The last two place the topic id in the URL path.
 */
package community.draft.api

import com.qq.ac.android.community.draft.bean.DraftBriefResponse
import com.qq.ac.android.community.draft.bean.DraftDetailData
import com.qq.ac.android.network.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface DraftApi {
    @GET("Community/getDrafts")
    suspend fun getDrafts(): Response<DraftBriefResponse>

    @GET("Community/getMyUnauditedTopic/topic_id/{topic_id}")
    suspend fun getUnauditedTopic(@Path("topic_id") topicId: String): Response<DraftDetailData>

    @GET("Community/deleteDraft/draft_topic_id/{topic_id}")
    suspend fun deleteDraft(@Path("topic_id") topicId: Long): Response<Any>
}
