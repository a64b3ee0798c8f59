/*
 * Declares one suspend Retrofit GET to Community/applySignature that returns a nullable
 * TeltaNixResponse wrapping an UploadSignature.
 */
package app.community.upload

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.videoupload.net.bean.UploadSignature
import retrofit2.http.GET

interface CommunityApi {
    /**
     * 更新上传key信息
     */
    @GET("Community/applySignature")
    suspend fun applySignature(): TeltaNixResponse<UploadSignature>?
}
