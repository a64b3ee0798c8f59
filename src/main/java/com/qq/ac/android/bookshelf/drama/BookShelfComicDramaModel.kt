/*
 * Loads the user's comic-drama collection page by page and deletes entries from it, publishing
 * each outcome as a single result object for the UI to observe. Both operations build a
 * ComicDramaApi from the shared Retrofit instance, run the call through
 * RetrofitExecutor.executeLegacy, and map the callback onto a result bean. A call counts as
 * successful only when it reaches onSuccess with errorCode 2. Network failures and any other error
 * code become failures. Their message is the server's msg, or the generic net_error string when
 * that is absent. No paging or selection state is kept here, so callers pass the page number and
 * ids on every call.
 */
package com.qq.ac.android.bookshelf.drama

import androidx.lifecycle.ViewModel
import app.bookshelf.api.ComicDramaApi
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bookshelf.drama.bean.BookShelfComicDramaResponse
import com.qq.ac.android.bookshelf.drama.bean.ComicDramaDeleteResult
import com.qq.ac.android.bookshelf.drama.bean.ComicDramaResult
import com.qq.ac.android.jectpack.livedata.SingleLiveEvent
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager

class BookShelfComicDramaModel : ViewModel() {
    /**
     * Receives exactly one ComicDramaResult per loadCollection call, either from onFailed or from
     * one of the two onSuccess branches.
     */
    val collectionResult = SingleLiveEvent<ComicDramaResult>()
    /**
     * Receives exactly one ComicDramaDeleteResult per deleteCollection call, built the same way as
     * the collection results.
     */
    val deleteResult = SingleLiveEvent<ComicDramaDeleteResult>()

    /**
     * The page value goes straight to getAnimationCollection, and nothing here remembers it, so
     * the caller must track which page comes next.
     */
    fun loadCollection(page: Int) {
        val api = RetrofitManager.retrofit.create(ComicDramaApi::class.java)
        RetrofitExecutor.executeLegacy(
            create = { api.getAnimationCollection(page) },
            callback = object : ResponseCallback<BookShelfComicDramaResponse> {
                override fun onFailed(
                    response: Response<BookShelfComicDramaResponse>?,
                    error: Throwable?
                ) {
                    // The response may be null here because the request never produced one, so the
                    // message falls back to the net_error string. postValue lets this callback
                    // publish from whatever thread it runs on.
                    collectionResult.postValue(
                        ComicDramaResult(
                            isSuccess = false,
                            list = null,
                            message = response?.msg
                                ?: FrameworkApplication.getInstance()
                                    .getString(StringResourceIds.net_error)
                        )
                    )
                }

                override fun onSuccess(response: Response<BookShelfComicDramaResponse>) {
                    // Only errorCode 2 is treated as success. Any other code is reported as a
                    // failure even though the request itself completed.
                    if (response.errorCode == 2) {
                        val list = response.data?.list
                        // isMore is true only when data is present and isNoMore() returns false. A
                        // null data body therefore yields isMore false and a null list.
                        collectionResult.postValue(
                            ComicDramaResult(
                                isSuccess = true,
                                list = list,
                                isMore = response.data?.isNoMore() == false
                            )
                        )
                    } else {
                        collectionResult.postValue(
                            ComicDramaResult(
                                isSuccess = false,
                                list = null,
                                message = response.msg
                                    ?: FrameworkApplication.getInstance()
                                        .getString(StringResourceIds.net_error)
                            )
                        )
                    }
                }
            }
        )
    }

    fun deleteCollection(ids: MutableSet<String>) {
        val api = RetrofitManager.retrofit.create(ComicDramaApi::class.java)
        // Ids are sent as one string joined with underscores in the set's iteration order, so
        // {"12", "34"} becomes "12_34".
        RetrofitExecutor.executeLegacy(
            create = {
                api.batchUnsubscribe(ids.joinToString("_"))
            },
            callback = object : ResponseCallback<BaseResponse> {
                override fun onFailed(response: Response<BaseResponse>?, error: Throwable?) {
                    deleteResult.postValue(
                        ComicDramaDeleteResult(
                            isSuccess = false,
                            message = response?.msg
                                ?: FrameworkApplication.getInstance()
                                    .getString(StringResourceIds.net_error)
                        )
                    )
                }

                override fun onSuccess(response: Response<BaseResponse>) {
                    // This uses the same success rule as loadCollection: any code other than 2
                    // posts a failure carrying the server msg.
                    if (response.errorCode == 2) {
                        // On success the message is this fixed text rather than anything from the
                        // response.
                        deleteResult.postValue(
                            ComicDramaDeleteResult(
                                isSuccess = true,
                                message = "删除成功"
                            )
                        )
                    } else {
                        deleteResult.postValue(
                            ComicDramaDeleteResult(
                                isSuccess = false,
                                message = response.msg
                                    ?: FrameworkApplication.getInstance()
                                        .getString(StringResourceIds.net_error)
                            )
                        )
                    }
                }
            }
        )
    }
}
