/*
 * Requests one page of ranking topics, choosing the ranking type by whether a tag id is given. The
 * parsed response is emitted through an RxJava Observable that runs the request on subscription.
 */
package com.qq.ac.android.model

import android.text.TextUtils
import app.dialog2.ApiClient
import rx.Subscriber
import com.qq.ac.android.bean.httpresponse.RankingTopicResponse
import rx.Observable

class RankingTopicModel {
    fun requestRankingTopics(tagId: String?, nextPageId: String): Observable<RankingTopicResponse?> {
        return Observable.create { subscriber ->
            doRequestRankingTopics(tagId, nextPageId, subscriber)
        }
    }

    companion object {
        private fun doRequestRankingTopics(tagId: String?, nextPageId: String, subscriber: Subscriber<in RankingTopicResponse?>) {
            val map = HashMap<String, String>()
            var rankingType: String
            // A null or empty tagId selects type "1" and sends no tag_id. Otherwise tag_id is sent
            // with type "2". For example, tagId "7" and nextPageId "p2" give tag_id=7,
            // ranking_type=2 and next_page_id=p2.
            if (TextUtils.isEmpty(tagId)) {
                rankingType = "1"
            } else {
                map["tag_id"] = tagId ?: ""
                rankingType = "2"
            }
            map["ranking_type"] = rankingType
            map["next_page_id"] = nextPageId
            // The parameters are handed to apiUrl rather than posted as a form.
            val url = ApiClient.apiUrl("Community/getRankingTopicList", map)
            try {
                // A null parse result is emitted as null. Exceptions are printed and
                // passed to the subscriber's onError.
                val rankingTopicResponse = ApiClient.parseJson(url, RankingTopicResponse::class.java)
                if (rankingTopicResponse != null) {
                    subscriber.onNext(rankingTopicResponse)
                } else {
                    subscriber.onNext(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                subscriber.onError(e)
            }
        }
    }
}
