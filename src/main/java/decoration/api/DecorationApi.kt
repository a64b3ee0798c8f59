/*
 * Declares the Retrofit endpoints for themes: reading owned, topic, hot, expiring, discount and
 * in-use themes, checking a custom theme number, and sharing, buying or applying a theme. Every
 * call is a suspend function, so it must run inside a coroutine, and each result comes wrapped in
 * TeltaNixResponse. GET calls carry their arguments as path segments, while POST calls send
 * form-encoded fields.
 */
package decoration.api

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.decoration.manager.bean.BuyThemeResponse
import com.qq.ac.android.decoration.manager.bean.ExpireTheme
import com.qq.ac.android.decoration.manager.bean.UsedDecorationResponse
import com.qq.ac.android.decoration.netapi.data.DecorationResponse
import com.qq.ac.android.decoration.netapi.data.DiscountInfo
import com.qq.ac.android.decoration.netapi.data.HotDecoration
import com.qq.ac.android.decoration.netapi.data.MineDecoration
import com.qq.ac.android.decoration.netapi.data.TaskCenter
import com.qq.ac.android.decoration.netapi.data.ThemeDecoration

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DecorationApi {
    /**
     * Both values are written into the URL path as segments, so a custom number goes over as text.
     */
    @GET("Decoration/isAvailableThemeNumber/theme_id/{theme_id}/custom_theme_number/{custom_theme_number}")
    suspend fun isThemeNumberAvailable(@Path("theme_id") themeId: String, @Path("custom_theme_number") number: String): TeltaNixResponse<Any>

    @GET("Decoration/getMyThemes")
    suspend fun getMyThemes(): TeltaNixResponse<MineDecoration>

    /**
     * If themeNumber is null, Retrofit leaves the theme_number field out of the form body.
     */
    @FormUrlEncoded
    @POST("Decoration/shareTheme")
    suspend fun shareTheme(@Field("theme_id") themeId: String, @Field("theme_number") themeNumber: String?): TeltaNixResponse<Any>

    @GET("Decoration/getThemes/theme_id/{theme_id}")
    suspend fun getThemes(@Path("theme_id") themeId: String?): TeltaNixResponse<DecorationResponse>

    @GET("Decoration/getTopicThemes")
    suspend fun getTopicThemes(): TeltaNixResponse<ThemeDecoration>

    @GET("Decoration/getThemeTaskCenterInfo")
    suspend fun getThemeTaskCenterInfo(): TeltaNixResponse<TaskCenter>

    @GET("Decoration/getHotThemes")
    suspend fun getHotThemes(): TeltaNixResponse<HotDecoration>

    /**
     * payState is written into the path as its decimal text.
     */
    @GET("Decoration/getLatestExpireTheme/pay_state/{payState}")
    suspend fun getLatestExpireTheme(@Path("payState") payState: Int): TeltaNixResponse<ExpireTheme>

    @GET("Decoration/getThemeDiscountInfo")
    suspend fun getThemeDiscountInfo(): TeltaNixResponse<DiscountInfo>

    @GET("Decoration/getUserUsedTheme")
    suspend fun getUserUsedTheme(): TeltaNixResponse<UsedDecorationResponse>

    /**
     * The response has the same type as the one getUserUsedTheme returns.
     */
    @FormUrlEncoded
    @POST("Decoration/setUserUsedTheme")
    suspend fun setUserUsedTheme(@Field("theme_id") themeId: String): TeltaNixResponse<UsedDecorationResponse>

    /** selectedNumber is the custom theme number (blank for a period gear), day the gear's days. */
    @FormUrlEncoded
    @POST("Decoration/buyTheme")
    suspend fun buyTheme(@Field("theme_id") themeId: String, @Field("buy_source") buySource: String, @Field("custom_theme_number") selectedNumber: String, @Field("day") day: Int?): TeltaNixResponse<BuyThemeResponse>
}
