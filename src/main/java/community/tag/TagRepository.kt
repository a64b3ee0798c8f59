/*
 * Fetches community tag data as RxJava 1 Observables, each wrapping one blocking ApiClient
 * request. The request runs on the subscribing thread each time the Observable is subscribed. On
 * success the Observable emits the parsed response and completes; a null response, a failed topic
 * list or any exception becomes an error. getTagDetail chooses one of two detailPage requests.
 */
package community.tag

import android.text.TextUtils
import app.dialog2.ApiClient
import com.qq.ac.android.bean.httpresponse.TagDetailResponse
import com.qq.ac.android.bean.httpresponse.TagExtendInfoResponse
import com.qq.ac.android.bean.httpresponse.TagTopicListResponse
import rx.Observable
import java.io.IOException

class TagRepository {

    fun getTagExtendInfo(tagId: String): Observable<TagExtendInfoResponse> {
        return Observable.create<TagExtendInfoResponse> { subscriber ->
            val params = HashMap<String, String>()
            params["tag_id"] = tagId
            val url = ApiClient.buildUrl("CommunityTag/getTagExtendInfo", params)
            try {
                val response = ApiClient.parseResponse(url, TagExtendInfoResponse::class.java)
                if (response != null) {
                    subscriber.onNext(response)
                } else {
                    // A null parse result is reported as an IOException, so missing data and
                    // thrown failures reach subscribers through the same error path.
                    subscriber.onError(IOException("null empty"))
                }
            } catch (e: Exception) {
                subscriber.onError(e)
            }
            // This runs after both branches, so completion also follows an error.
            subscriber.onCompleted()
        }
    }

    fun getTagDetail(tagId: String?, comicId: String?): Observable<TagDetailResponse> {
        // TextUtils.isEmpty treats null and "" alike. So tagId "" with comicId "5" takes the comic
        // request, while tagId "9" takes the tag request.
        return if (!TextUtils.isEmpty(tagId)) {
            createTagDetailByTag(tagId, comicId)
        } else {
            getTagDetailByComic(comicId)
        }
    }

    fun getTagDetailByComic(comicId: String?): Observable<TagDetailResponse> {
        return Observable.create<TagDetailResponse> { subscriber ->
            val params = HashMap<String, String>()
            // target_type is fixed at "1" with the comic as the target. A null comicId is sent as
            // empty strings instead of being left out.
            params["target_type"] = "1"
            params["target_id"] = comicId ?: ""
            params["comic_id"] = comicId ?: ""
            val url = ApiClient.buildUrl("CommunityTag/detailPage", params)
            try {
                val response = ApiClient.parseResponse(url, TagDetailResponse::class.java)
                if (response != null) {
                    subscriber.onNext(response)
                } else {
                    subscriber.onError(IOException("null empty"))
                }
            } catch (e: Exception) {
                subscriber.onError(e)
            }
            subscriber.onCompleted()
        }
    }

    private fun createTagDetailByTag(tagId: String?, comicId: String?): Observable<TagDetailResponse> {
        return Observable.create<TagDetailResponse> { subscriber ->
            val params = HashMap<String, String>()
            params["tag_id"] = tagId ?: ""
            if (!TextUtils.isEmpty(comicId)) {
                // The !! cannot throw here, because isEmpty returned false, which means comicId is
                // not null. comic_id is left out entirely when it is absent.
                params["comic_id"] = comicId!!
            }
            val url = ApiClient.buildUrl("CommunityTag/detailPage", params)
            try {
                val response = ApiClient.parseResponse(url, TagDetailResponse::class.java)
                if (response != null) {
                    subscriber.onNext(response)
                } else {
                    subscriber.onError(IOException("null empty"))
                }
            } catch (e: Exception) {
                subscriber.onError(e)
            }
            subscriber.onCompleted()
        }
    }

    fun getTagTopicList(
        tagId: String,
        type: String,
        pageId: String,
        comicId: String?
    ): Observable<TagTopicListResponse> {
        return Observable.create<TagTopicListResponse> { subscriber ->
            val params = HashMap<String, String>()
            params["tag_id"] = tagId
            params["type"] = type
            params["page_id"] = pageId
            if (!TextUtils.isEmpty(comicId)) {
                params["comic_id"] = comicId!!
            }
            val url = ApiClient.buildUrl("CommunityTag/topicList", params)
            try {
                val response = ApiClient.parseResponse(url, TagTopicListResponse::class.java)
                // Unlike the other requests, the parsed response must also report isSuccess. A
                // failed response gets the same IOException message as a null one.
                if (response != null && response.isSuccess()) {
                    subscriber.onNext(response)
                } else {
                    subscriber.onError(IOException("null empty"))
                }
            } catch (e: Exception) {
                subscriber.onError(e)
            }
            subscriber.onCompleted()
        }
    }
}
