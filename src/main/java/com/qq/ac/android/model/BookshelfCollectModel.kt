/*
 * Wraps the bookshelf collection endpoints in RxJava 1 Observables: each public method returns an
 * Observable whose create lambda calls a private helper, which makes a blocking request on the
 * subscribing thread and reports through onNext, onError and onCompleted. When adding or deleting
 * a collection succeeds, a collect-state event is also posted on the default EventBus, with the
 * event class chosen by busiType. NovelCollectionStore is the shared local state. The novel list
 * fetch saves into it and flags new chapters. The upload methods read ids from it by operation
 * flag and send them on a background executor; the flag or the deleted rows are cleared only once
 * the server accepts them.
 */
package com.qq.ac.android.model

import app.dialog2.ApiClient
import app.event3.CartoonCollectStateChange
import app.event3.ComicCollectStateChange
import app.event3.NovelCollectStateChange
import rx.Subscriber
import com.qq.ac.android.bean.NovelCollect
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.NovelCollectListResponse
import com.qq.ac.android.bean.httpresponse.UserComicInfoResponse
import com.qq.ac.android.library.manager.ThreadPoolManager
import com.qq.ac.android.utils.StringFormatUtils
import java.io.IOException
import novel.NovelCollectionStore
import org.greenrobot.eventbus.EventBus
import rx.Observable

class BookshelfCollectModel {
    /**
     * Nothing is read until a subscriber arrives. Each subscriber then gets one onNext with the
     * store's pending collects, followed by onCompleted, with no network call.
     */
    fun getCollectList(): Observable<List<NovelCollect>> {
        return Observable.create { subscriber ->
            emitCollectList(subscriber)
        }
    }

    private fun emitCollectList(
        subscriber: Subscriber<in List<NovelCollect>>
    ) {
        subscriber.onNext(NovelCollectionStore.getPendingCollects())
        subscriber.onCompleted()
    }

    /**
     * page is always sent as a string. filter is added only when it is non-empty, so both null and
     * "" request the unfiltered list.
     */
    fun getNovelCollection(page: Int, filter: String?): Observable<NovelCollectListResponse> {
        return Observable.create { subscriber ->
            emitNovelCollection(page, filter, subscriber)
        }
    }

    private fun emitNovelCollection(
        page: Int,
        filter: String?,
        subscriber: Subscriber<in NovelCollectListResponse>
    ) {
        val params = hashMapOf<String, String>().apply {
            put("page", page.toString())
            if (!StringFormatUtils.isEmptyOrNull(filter)) {
                put("filter", filter.orEmpty())
            }
        }
        val url = ApiClient.getUrlWithParams("Bookshelf/getNovelCollection", params)
        try {
            val response = ApiClient.requestGet(
                url,
                NovelCollectListResponse::class.java
            )
            // A non-null response reaches onNext even when isSuccess is false, so subscribers must
            // check it themselves; only a null response becomes an IOException.
            if (response != null) {
                if (response.isSuccess()) {
                    // Only the unfiltered list is written to NovelCollectionStore, so a filtered
                    // page never replaces the stored collection.
                    if (StringFormatUtils.isEmptyOrNull(filter)) {
                        NovelCollectionStore.saveAll(response.list)
                    }
                    // For the "update" filter, the data list is replaced by the output of
                    // filterFavourites, which can be empty. If getData() is null, the assignment
                    // is skipped and the list is left as the server sent it.
                    if (filter == "update") {
                        response.getData()?.list = filterFavourites(response.list)
                    }
                }
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("null empty"))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        }
        subscriber.onCompleted()
    }

    // Flags novels whose latest chapter is newer than the stored one, then keeps only novels marked as new
    private fun filterFavourites(list: List<NovelCollect>): List<NovelCollect> {
        val filteredList = mutableListOf<NovelCollect>()
        list.forEach {
            val store = NovelCollectionStore
            val seqno = store.getLastSeqno(it.getId())
            // A stored seqno of 0 or less gives nothing to compare against, so that novel is not
            // flagged here, and a missing latedSeqno counts as 0. Example: a stored value of 10
            // with a latest of 12 sets hasNew, while a latest of 10 does not.
            if (seqno > 0) {
                if ((it.latedSeqno ?: 0) > seqno) {
                    store.setHasNew(it.novelId, true)
                }
            }
        }
        // The result is built from the store's full set of new ids, so it can include novels
        // flagged on earlier calls. A null or empty set returns an empty list; otherwise the input
        // order is kept.
        val newNovels = NovelCollectionStore.getNewNovelIds() ?: return filteredList
        if (newNovels.isEmpty()) {
            return filteredList
        }
        list.forEach {
            if (newNovels.contains(it.getId())) {
                filteredList.add(it)
            }
        }
        return filteredList
    }

    fun addCollection(
        busiId: String?,
        busiType: Int,
        isPush: Int,
        hasNew: Int,
        hasReaderFilter: Int,
        favouriteState: Int,
        timestamp: Long
    ): Observable<BaseResponse> {
        return Observable.create { subscriber ->
            emitAddCollection(
                busiId,
                busiType,
                isPush,
                hasNew,
                hasReaderFilter,
                favouriteState,
                timestamp,
                subscriber
            )
        }
    }

    private fun emitAddCollection(
        busiId: String?,
        busiType: Int,
        isPush: Int,
        hasNew: Int,
        hasReaderFilter: Int,
        favouriteState: Int,
        timestamp: Long,
        subscriber: Subscriber<in BaseResponse>
    ) {

        // Fields are joined with underscores in a fixed order. For example, busiId "123", busiType
        // 1, isPush 0, hasNew 0, hasReaderFilter 0, favouriteState 1 and timestamp 1000 give
        // "123_1_0_0_0_1_1000". A null busiId is written as the text "null".
        val infoList = "${busiId}_${busiType}_${isPush}_${hasNew}_${hasReaderFilter}_${favouriteState}_$timestamp"

        val map = hashMapOf<String, String>().apply {
            put("info_list", infoList)
        }

        // The URL carries no query params; info_list goes in the POST body instead.
        val url = ApiClient.getUrlWithParams("Bookshelf/addCollection", null)
        try {
            val response = ApiClient.requestPost(url, map, BaseResponse::class.java)
            if (null != response) {
                // Events are posted before onNext, so EventBus listeners see the change before the
                // subscriber does. busiType 1 and 4 both use postComicFavouriteEvent, 2 uses
                // postNovelFavouriteEvent and 3 uses postTopicFavouriteEvent. Any other type posts
                // nothing but still emits the response.
                when (busiType) {
                    1 -> {
                        postComicFavouriteEvent(response, busiId)
                    }
                    2 -> {
                        postNovelFavouriteEvent(response, busiId)
                    }
                    3 -> {
                        postTopicFavouriteEvent(response, busiId)
                    }
                    4 -> {
                        postComicFavouriteEvent(response, busiId)
                    }
                }
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException())
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        } finally {
            subscriber.onCompleted()
        }
    }

    /**
     * Success and error code 3 are handled the same way and post state 1, and error code -115
     * posts state 3. Any other failure posts no event. This helper posts NovelCollectStateChange.
     */
    private fun postTopicFavouriteEvent(response: BaseResponse, busiId: String?) {
        if (response.isSuccess() || response.getErrorCode() == 3) {
            EventBus.getDefault().post(
                NovelCollectStateChange(
                    busiId, 1
                )
            )
        } else if (response.getErrorCode() == -115) {
            EventBus.getDefault().post(
                NovelCollectStateChange(
                    busiId, 3
                )
            )
        }
    }

    /**
     * Same rules as postTopicFavouriteEvent, but it posts ComicCollectStateChange.
     */
    private fun postComicFavouriteEvent(response: BaseResponse, busiId: String?) {
        if (response.isSuccess() || response.getErrorCode() == 3) {
            EventBus.getDefault().post(
                ComicCollectStateChange(
                    busiId, 1
                )
            )
        } else if (response.getErrorCode() == -115) {
            EventBus.getDefault().post(
                ComicCollectStateChange(
                    busiId, 3
                )
            )
        }
    }

    /**
     * Same rules again, but this helper posts CartoonCollectStateChange.
     */
    private fun postNovelFavouriteEvent(response: BaseResponse, busiId: String?) {
        if (response.isSuccess() || response.getErrorCode() == 3) {
            EventBus.getDefault().post(
                CartoonCollectStateChange(
                    busiId, 1
                )
            )
        } else if (response.getErrorCode() == -115) {
            EventBus.getDefault().post(
                CartoonCollectStateChange(
                    busiId, 3
                )
            )
        }
    }

    /**
     * Reads the ids whose op flag is 2 and returns at once if there are none. The caller receives
     * no result and no error in either case.
     */
    fun uploadFavouriteStateTwo() {
        val list = NovelCollectionStore.getNovelIdsByOpFlag(
            2
        )
        if (list.isNullOrEmpty()) {
            return
        }
        // The request runs off the caller's thread, using the list read before scheduling.
        ThreadPoolManager.getComicExecutor().execute {
            changeFavouriteStateTwo(list)
        }
    }

    /**
     * Ids are joined with "|" and the trailing separator is dropped, so ["a", "b"] gives "a|b".
     * The only caller skips empty lists, so deleteCharAt always has a character to remove.
     */
    private fun changeFavouriteStateTwo(list: List<String>) {
        try {
            val buffer = StringBuffer()
            list.forEach {
                buffer.append(it)
                buffer.append("|")
            }
            val infoList = buffer.deleteCharAt(buffer.length - 1).toString()

            val map = hashMapOf<String, String>().apply {
                put("info_list", infoList)
                put("favourite_state", 2.toString())
            }

            val url = ApiClient.getUrl("Bookshelf/changeFavouriteState")
            val response = ApiClient.requestPost(url, map, BaseResponse::class.java)
            if (response != null) {
                if (response.isSuccess()) {
                    // The flag is cleared only after a successful response. After a null or failed
                    // response, or any exception, it stays 2, so the next uploadFavouriteStateTwo
                    // sends the same ids again.
                    NovelCollectionStore.resetOpFlag(
                        2
                    )
                }
            }
        } catch (e: Exception) {
            return
        }
    }

    /**
     * Same flow as uploadFavouriteStateTwo, but for ids with op flag -1, which are sent to
     * delCollection.
     */
    fun uploadDeletedCollections() {
        val list = NovelCollectionStore.getNovelIdsByOpFlag(
            -1
        )
        if (list.isNullOrEmpty()) {
            return
        }
        ThreadPoolManager.getComicExecutor().execute {
            syncDeletedCollections(list)
        }
    }

    private fun syncDeletedCollections(list: List<String>) {
        try {
            val buffer = StringBuffer()
            list.forEach {
                buffer.append(it)
                buffer.append("|")
            }
            val infoList = buffer.deleteCharAt(buffer.length - 1).toString()

            val map = hashMapOf<String, String>().apply {
                put("info_list", infoList)
            }

            val url = ApiClient.getUrl("Bookshelf/delCollection")
            val response = ApiClient.requestPost(url, map, BaseResponse::class.java)
            if (response != null) {
                if (response.isSuccess()) {
                    // Local rows are removed only after the server accepts the delete. On failure
                    // they remain and are sent again on the next call.
                    NovelCollectionStore.removeDeleted()
                }
            }
        } catch (e: Exception) {
            return
        }
    }

    /**
     * Same flow for op flag 1; the request carries favourite_state 1 and resets flag 1 on success.
     */
    fun uploadFavouriteStateOne() {
        val list = NovelCollectionStore.getNovelIdsByOpFlag(
            1
        )
        if (list.isNullOrEmpty()) {
            return
        }
        ThreadPoolManager.getComicExecutor().execute {
            changeFavouriteStateOne(list)
        }
    }

    private fun changeFavouriteStateOne(list: List<String>) {
        try {
            val buffer = StringBuffer()
            list.forEach {
                buffer.append(it)
                buffer.append("|")
            }
            val infoList = buffer.deleteCharAt(buffer.length - 1).toString()

            val map = hashMapOf<String, String>().apply {
                put("info_list", infoList)
                put("favourite_state", 1.toString())
            }

            val url = ApiClient.getUrl("Bookshelf/changeFavouriteState")
            val response = ApiClient.requestPost(url, map, BaseResponse::class.java)
            if (response != null) {
                if (response.isSuccess()) {
                    NovelCollectionStore.resetOpFlag(
                        1
                    )
                }
            }
        } catch (e: Exception) {
            return
        }
    }

    /**
     * infoList is sent exactly as given, so the caller builds its format. Unlike the upload
     * methods, this one does not touch NovelCollectionStore.
     */
    fun changeFavouriteState(infoList: String, favouriteState: Int): Observable<BaseResponse> {
        return Observable.create { subscriber ->
            emitChangeFavouriteState(infoList, favouriteState, subscriber)
        }
    }

    private fun emitChangeFavouriteState(
        infoList: String,
        favouriteState: Int,
        subscriber: Subscriber<in BaseResponse>
    ) {

        val map = hashMapOf<String, String>().apply {
            put("info_list", infoList)
            put("favourite_state", favouriteState.toString())
        }

        val url = ApiClient.getUrl("Bookshelf/changeFavouriteState")
        try {
            val response: BaseResponse? = ApiClient.requestPost(url, map, BaseResponse::class.java)
            // A null response and a response whose isSuccess is false both become
            // IOException("response error"). Only IOException is caught here.
            if (null != response && response.isSuccess()) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("response error"))
            }
        } catch (e: IOException) {
            subscriber.onError(e)
        }
        subscriber.onCompleted()
    }

    fun deleteCollection(busiId: String?, busiType: Int): Observable<BaseResponse> {
        return Observable.create { subscriber ->
            emitDeleteCollection(busiId, busiType, subscriber)
        }
    }

    private fun emitDeleteCollection(
        busiId: String?,
        busiType: Int,
        subscriber: Subscriber<in BaseResponse>
    ) {

        val map = hashMapOf<String, String>().apply {
            // info_list is busiId and busiType joined by an underscore, such as "123_1"; a null
            // busiId becomes "null_1".
            put("info_list", "${busiId}_$busiType")
        }

        val url = ApiClient.getUrl("Bookshelf/delCollection")
        try {
            val response: BaseResponse? = ApiClient.requestPost(url, map, BaseResponse::class.java)
            if (null != response && response.isSuccess()) {
                // On success every listed busiType posts state 2. Types 1 and 4 post
                // ComicCollectStateChange, 2 posts CartoonCollectStateChange and 3 posts
                // NovelCollectStateChange. Other types post nothing but still reach onNext.
                when (busiType) {
                    1 -> {
                        EventBus.getDefault().post(
                            ComicCollectStateChange(
                                busiId,
                                2
                            )
                        )
                    }
                    2 -> {
                        EventBus.getDefault().post(
                            CartoonCollectStateChange(
                                busiId,
                                2
                            )
                        )
                    }
                    3 -> {
                        EventBus.getDefault().post(
                            NovelCollectStateChange(
                                busiId,
                                2
                            )
                        )
                    }
                    4 -> {
                        EventBus.getDefault().post(
                            ComicCollectStateChange(
                                busiId,
                                2
                            )
                        )
                    }
                }

                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("response error"))
            }
        } catch (e: IOException) {
            subscriber.onError(e)
        }
        subscriber.onCompleted()
    }

    /**
     * Sends a caller-built info_list to delCollection without updating the local store and without
     * posting EventBus events.
     */
    fun deleteCollections(infoList: String): Observable<BaseResponse> {
        return Observable.create { subscriber ->
            emitDeleteCollections(infoList, subscriber)
        }
    }

    private fun emitDeleteCollections(
        infoList: String,
        subscriber: Subscriber<in BaseResponse>
    ) {

        val map = hashMapOf<String, String>().apply {
            put("info_list", infoList)
        }

        val url = ApiClient.getUrl("Bookshelf/delCollection")
        try {
            val response: BaseResponse? = ApiClient.requestPost(url, map, BaseResponse::class.java)
            if (null != response && response.isSuccess()) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("response error"))
            }
        } catch (e: IOException) {
            subscriber.onError(e)
        }
        subscriber.onCompleted()
    }

    fun getUserComicInfo(comicId: String): Observable<UserComicInfoResponse> {
        return Observable.create { subscriber ->
            emitUserComicInfo(comicId, subscriber)
        }
    }

    private fun emitUserComicInfo(
        comicId: String,
        subscriber: Subscriber<in UserComicInfoResponse>
    ) {

        val map = hashMapOf<String, String>().apply {
            put("comic_id", comicId)
        }

        // comic_id goes in the query string, and only a successful response is emitted.
        val url = ApiClient.getUrlWithParams("Comic/getUserComicInfo", map)
        try {
            val response: UserComicInfoResponse? = ApiClient.requestGet(url, UserComicInfoResponse::class.java)
            if (null != response && response.isSuccess()) {
                subscriber.onNext(response)
            } else {
                subscriber.onError(IOException("response error"))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        }
        subscriber.onCompleted()
    }

    interface OperationCallback {
        fun onSuccess()
        fun onFailed()
    }
}
