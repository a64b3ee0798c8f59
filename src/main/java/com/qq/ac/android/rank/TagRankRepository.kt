/*
 * Turns one tag-rank page request into an Observable. Each subscription runs the request on the
 * subscribing thread with the tag_id and page parameters. It emits the parsed response, or an
 * IOException when parsing yields null, or any exception thrown while parsing, and then calls
 * onCompleted.
 */
package com.qq.ac.android.rank

import rx.Subscriber

import com.qq.ac.android.bean.httpresponse.TagRankComicListResponse

import app.dialog2.ApiClient

import rx.Observable

import java.io.IOException
import java.util.HashMap

class TagRankRepository {
    fun load(tagId: String, page: Int): Observable<TagRankComicListResponse> {
        return Observable.create { subscriber ->
            loadPage(tagId, page, subscriber)
        }
    }

    private fun loadPage(
        tagId: String,
        page: Int,
        subscriber: Subscriber<in TagRankComicListResponse>
    ) {
        val params = HashMap<String, String>().apply {
            put("tag_id", tagId)
            put("page", page.toString())
        }
        val jsonStr = ApiClient.requestRaw("Rank/TagRank", params)
        try {
            val result = ApiClient.parse(jsonStr, TagRankComicListResponse::class.java)
            if (result != null) {
                subscriber.onNext(result)
            } else {
                subscriber.onError(IOException("response is empty"))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        }
        subscriber.onCompleted()
    }
}
