/*
 * Retrofit interface of suspending form-encoded POST calls: one to a fixed gift path sending an id
 * field, and two to a caller-given URL with arbitrary fields, one typed to coupon data and one
 * untyped.
 */
package app.coupon

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.freechannel.data.ReceiveCouponData
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface CouponApi {
    @FormUrlEncoded
    @POST("Gift/receiveSpecialGift")
    suspend fun receiveSpecialGift(@Field("id") id:String): TeltaNixResponse<ReceiveCouponData>?

    @FormUrlEncoded
    @POST
    suspend fun postUrl(@Url url:String, @FieldMap map:HashMap<String, String>?): TeltaNixResponse<ReceiveCouponData>?

    @FormUrlEncoded
    @POST
    suspend fun postUrlForObject(@Url url:String, @FieldMap map:HashMap<String, String>?): TeltaNixResponse<Any>?
}
