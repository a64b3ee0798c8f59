/*
 * Declares the book-list Retrofit endpoints as suspend calls, each of which substitutes the book
 * id into the URL path.
 */
package booklist

import com.qq.ac.android.booklist.bean.BookListResponse
import com.qq.ac.android.network.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface BookListApi {
    /**
     * Retrofit rejects a null bookId for a path parameter before any request is sent.
     */
    @GET(value = "BookList/getBookListDetail/book_id/{book_id}")
    suspend fun getBookListDetail(@Path("book_id") bookId: String?): Response<BookListResponse>

    @GET(value = "BookList/addCollection/book_id/{book_id}")
    suspend fun addCollection(@Path("book_id") bookId: String?): Response<Any>
}
