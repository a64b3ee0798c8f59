/*
 * Retrofit declaration that reports a recommended read as a GET, putting the comic id, du, trace
 * id and read chapter count into the path. It is called as a Kotlin suspend function, and the
 * response body is untyped.
 */
package com.qq.ac.android.reader.comic.data.api;

import com.qq.ac.android.network.Response;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ReportRecommendReadService {
    @GET("Recommend/reportRecommendRead/comic_id/{comicId}/du/{du}/trace_id/{traceId}/read_chapter_count/{readChapterCount}")
    public Object reportRecommendRead(@Path("comicId") String comicId, @Path("traceId") String traceId, @Path("readChapterCount") int readChapterCount, @Path("du") long du, Continuation<? super Response<Object>> continuation);
}
