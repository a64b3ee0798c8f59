/*
 * Retrofit endpoint that fetches an upload signature through a suspending GET request.
 */
package app.upload.api

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.videoupload.net.bean.UploadSignature
import retrofit2.http.GET

interface UploadSignatureApi {
    @GET("Community/applySignature")
    suspend fun applySignature(): TeltaNixResponse<UploadSignature>
}
