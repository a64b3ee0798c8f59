/*
 * Retrofit interface for the user endpoints. Each suspend call resolves its relative path against
 * the client's base URL and returns the data wrapped in TeltaNixResponse.
 */
package user.api

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.user.usercenter.request.api.LiteAccount
import com.qq.ac.android.user.usercenter.request.api.UserPopupData
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import java.util.ArrayList

interface UserApi {
    @GET("User/getLiteAccount")
    suspend fun getLiteAccount(): TeltaNixResponse<LiteAccount>

    /**
     * Sent as a form-encoded body; Retrofit leaves out the playing_game_ids field when it is null.
     */
    @FormUrlEncoded
    @POST("User/async")
    suspend fun getUserAsync(
        @Field("module_names") moduleNames: String,
        @Field("playing_game_ids") playingGameIds: String?
    ): TeltaNixResponse<ArrayList<DynamicViewData>>

    @GET("User/getUserCard")
    suspend fun getUserCard(): TeltaNixResponse<List<DynamicViewData?>>

    /**
     * Both arguments are written into the URL path, not the query string.
     */
    @GET("User/popup/modules/{modules}/last_time/{last_time}")
    suspend fun getUserPopup(
        @Path("modules") modules: String, @Path("last_time") lastTime: Long
    ): TeltaNixResponse<UserPopupData>
}
