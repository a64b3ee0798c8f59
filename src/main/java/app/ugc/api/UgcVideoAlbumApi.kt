/*
 * Retrofit suspend GET calls for UGC video albums. The album title travels as a URL path segment
 * rather than a query parameter.
 */
package app.ugc.api

import com.qq.ac.android.bean.GCVideoCollectionBean
import com.qq.ac.android.network.Response

import retrofit2.http.GET
import retrofit2.http.Path

interface UgcVideoAlbumApi {
    /**
     * 添加UGC视频专辑
     */
    @GET(value = "Animation/addUGCVideoAlbum/title/{title}")
    suspend fun addUgcVideoAlbum(
        @Path("title") title: String
    ): Response<GCVideoCollectionBean>

    /**
     * Returns every album in one response wrapped in Response.
     */
    @GET(value = "Animation/getUGCVideoAlbum")
    suspend fun getUgcVideoAlbum(): Response<List<GCVideoCollectionBean>>
}
