package com.qq.ac.android.reader.comic.data.api

import com.qq.ac.android.network.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The recommend-read report, as ReportRecommendReadService declares it, in the suspend form that
 * Kotlin callers use.
 */
interface ReadReportService {
    @GET("Recommend/reportRecommendRead/comic_id/{comicId}/du/{du}/trace_id/{traceId}/read_chapter_count/{readChapterCount}")
    suspend fun reportRead(
        @Path("comicId") comicId: String,
        @Path("traceId") traceId: String,
        @Path("readChapterCount") readChapterCount: Int,
        @Path("du") du: Long
    ): Response<Any>
}
