package service

import com.ac.dd.novel.request.bean.JaldeToBookID
import com.ac.dd.novel.request.bean.JaldeToBuyInfo
import com.ac.dd.novel.request.bean.JaldeToLiteAccount
import com.ac.dd.novel.request.bean.JaldeToUserInfo
import com.qq.ac.android.network.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The novel store's requests that JaldeToViewModel sends, each on the path
 * "DDNovel/<method name>"; reads are GET with query values, the purchase and the read report
 * POST form fields.
 */
interface DDNovelService {

    @GET("DDNovel/getUserInfo")
    suspend fun getUserInfo(): Response<JaldeToUserInfo>?

    @GET("DDNovel/getLiteAccount")
    suspend fun getLiteAccount(): Response<JaldeToLiteAccount>?

    @GET("DDNovel/getBookId")
    suspend fun getBookId(@Query("book_id") bookId: String?): Response<JaldeToBookID>?

    @FormUrlEncoded
    @POST("DDNovel/buyGoods")
    suspend fun buyGoods(
        @Field("amount") amount: Int,
        @Field("book_id") bookId: String?,
        @Field("order_id") orderId: String?,
        @Field("type") type: String?
    ): Response<JaldeToBuyInfo>?

    @FormUrlEncoded
    @POST("DDNovel/reportHistory")
    suspend fun reportHistory(@Field("book_id") bookId: String?): Response<Void>?
}
