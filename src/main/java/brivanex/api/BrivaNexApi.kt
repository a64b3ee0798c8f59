/*
 * Declares one Retrofit suspend GET that puts the book id into the URL path and returns the book
 * detail.
 */
package brivanex.api

import com.qq.ac.android.brivanex.bean.BrivaNexDetailResponse
import com.qq.ac.android.network.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface BrivaNexApi {
    @GET("ChuanShu/getBookDetail/book_id/{book_id}")
    suspend fun getBookDetail(@Path("book_id") bookId: String?): Response<BrivaNexDetailResponse>
}
