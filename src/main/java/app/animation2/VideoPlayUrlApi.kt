/*
 * Retrofit declaration of the play-URL request: both suspend methods POST a form-encoded body to
 * Animation/getPlayUrl and differ only in the form field carrying the id.
 */
package app.animation2

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.lib.player.controller.net.bean.VideoPlayerBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface VideoPlayUrlApi {

    /**
     * 通过video_id请求视频的播放地址，和播放信息
     */
    @FormUrlEncoded
    @POST("Animation/getPlayUrl")
    suspend fun requestPlayUrlByVideoId(@Field("video_id")  videoId: String): TeltaNixResponse<VideoPlayerBean>


    /**
     * 通过vid请求视频的播放地址，和播放信息
     */
    @FormUrlEncoded
    @POST("Animation/getPlayUrl")
    suspend fun requestPlayUrlByVid(@Field("vid")  vid: String): TeltaNixResponse<VideoPlayerBean>

}
