/*
 * Retrofit suspend endpoints for listing a user's posts page by page and for deleting a topic by
 * id.
 */
package app.usercard3

import com.qq.ac.android.network.Response
import com.qq.ac.android.usercard.view.fragment.article.bean.VArticleResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface CommunityTopicApi {
    /**
     * content_type is fixed at 2 in the path, so only the three parameters change between
     * requests.
     */
    @GET("Profile/getUserPost/source_type/{source_type}/page/{page}/host_qq/{host_qq}/content_type/2")
    suspend fun getUserPosts(
        @Path("source_type") type: String,
        @Path("page") page: Int,
        @Path("host_qq") hostQQ: String
    ): Response<VArticleResponse>

    @GET("Community/delTopic/topic_id/{topic_id}")
    suspend fun deleteTopic(
        @Path("topic_id") topic: String
    ): Response<Any>
}
