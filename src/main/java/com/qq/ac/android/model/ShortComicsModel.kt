/*
 * Loads short comics by tag, the user's own short-comic feed and the tag list, each exposed as a
 * deferred Observable that makes its request on subscription. The two list calls POST a parameter
 * map that may hold null values, while the tag call is a GET. Any non-null response goes to onNext
 * without a success check, a null one becomes an IOException, and onCompleted follows the
 * try/catch. Only IOException is caught, so any other exception leaves the request method before
 * either onError or onCompleted is called.
 */
package com.qq.ac.android.model

import app.dialog2.ApiClient
import rx.Subscriber as ResultSubscriber
import com.qq.ac.android.bean.httpresponse.HomeShortComicsResponse
import com.qq.ac.android.bean.httpresponse.HomeShortComicsTitleResponse
import rx.Observable
import java.io.IOException

class ShortComicsModel {

    private fun requestShortComics(tagId: String?, type: String, pageId: String?, subscriber: ResultSubscriber<in HomeShortComicsResponse>) {
        // The map values are nullable, so tag_id and page_id are put even when null; how the POST
        // encodes them is left to ApiClient.
        val params = HashMap<String, String?>().apply {
            put("tag_id", tagId)
            put("type", type)
            put("page_id", pageId)
        }
        val url = ApiClient.buildUrl("CommunityTag/getShortComics")
        try {
            val response = ApiClient.executePost(url, params, HomeShortComicsResponse::class.java)
            if (response != null) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("null empty"))
            }
        } catch (e: IOException) {
            subscriber.onError(e)
        }
        subscriber.onCompleted()
    }

    private fun requestMyFeedList(lastId: String?, subscriber: ResultSubscriber<in HomeShortComicsResponse>) {
        val params = HashMap<String, String?>().apply {
            // The type is fixed to short_comic here, unlike getShortComics, where the caller
            // chooses it.
            put("type", "short_comic")
            put("last_id", lastId)
        }
        val url = ApiClient.buildUrl("Community/getMyFeedList")
        try {
            val response = ApiClient.executePost(url, params, HomeShortComicsResponse::class.java)
            if (response != null) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("null empty"))
            }
        } catch (e: IOException) {
            subscriber.onError(e)
        }
        subscriber.onCompleted()
    }


    private fun requestShortComicTags(subscriber: ResultSubscriber<in HomeShortComicsTitleResponse>) {
        val url = ApiClient.buildUrl("CommunityTag/getShortComicTags")
        try {
            // The tag list takes no parameters, so it is fetched with a GET that has no parameter
            // map.
            val response = ApiClient.executeGet(url, HomeShortComicsTitleResponse::class.java)
            if (response != null) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("null empty"))
            }
        } catch (e: IOException) {
            subscriber.onError(e)
        }
        subscriber.onCompleted()
    }

    fun getShortComics(tagId: String?, type: String, pageId: String?): Observable<HomeShortComicsResponse> {
        return Observable.create<HomeShortComicsResponse> {
            requestShortComics(tagId, type, pageId, it)
        }

    }

    fun getMyFeedList(lastId: String?): Observable<HomeShortComicsResponse> {
        return Observable.create<HomeShortComicsResponse> {
            requestMyFeedList(lastId, it)
        }
    }

    fun getShortComicTags(): Observable<HomeShortComicsTitleResponse> {
        return Observable.create<HomeShortComicsTitleResponse> {
            requestShortComicTags(it)
        }
    }
}
