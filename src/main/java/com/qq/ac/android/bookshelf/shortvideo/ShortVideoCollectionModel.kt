/*
 * Four collection operations (add one short video, remove one, remove several, and load one page
 * of the list) each create a VideoCollectionService from RetrofitManager and run one request
 * through RetrofitExecutor.executeLegacy. Every callback is turned into a result object and posted
 * to one of the four event fields, so callers observe those fields instead of getting return
 * values, and each outcome arrives after the call has returned. An errorCode of 2 in onSuccess is
 * the only code read as plain success. Any other code, or onFailed, posts isSuccess = false with
 * the server msg, or the net_error string when msg is null. Calls share no state apart from the
 * event fields, so they may be made in any order.
 */
package com.qq.ac.android.bookshelf.shortvideo

import androidx.lifecycle.ViewModel
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bookshelf.shortvideo.bean.ShortVideoDeleteResult
import com.qq.ac.android.bookshelf.shortvideo.bean.ShortVideoResult
import com.qq.ac.android.bookshelf.shortvideo.bean.VideoCollectionItem
import com.qq.ac.android.bookshelf.shortvideo.bean.VideoCollectionListResponse
import com.qq.ac.android.jectpack.livedata.SingleLiveEvent
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import l9.VideoCollectionService

class ShortVideoCollectionModel : ViewModel() {
    /**
     * Receives one ShortVideoResult per loadCollection call, whether it succeeds or fails.
     */
    val listResult = SingleLiveEvent<ShortVideoResult>()
    /**
     * Filled only by removeCollections; its results never carry a feedId.
     */
    val batchDeleteResult = SingleLiveEvent<ShortVideoDeleteResult>()
    val deleteResult = SingleLiveEvent<ShortVideoDeleteResult>()
    /**
     * Filled by addCollection; its results always carry the feedId, whether or not the add
     * succeeded.
     */
    val addResult = SingleLiveEvent<ShortVideoDeleteResult>()

    /**
     * Builds a single info entry from feedId, fixed segments and the current time in whole
     * seconds. For example, feedId "abc" at 12345678 ms gives "abc_6_0_0_0_0_12345".
     */
    fun addCollection(feedId: String) {
        RetrofitManager.getInstance().create(VideoCollectionService::class.java).run {
            val infoList = "${feedId}_6_0_0_0_0_${System.currentTimeMillis() / 1000}"
            // addVideoCollection resolves on the service created by run, so each call builds its
            // own service instance.
            RetrofitExecutor.executeLegacy({ addVideoCollection(infoList) }, object : ResponseCallback<BaseResponse> {
                override fun onSuccess(response: Response<BaseResponse>) {
                    when (response.errorCode) {
                        2 -> {
                            addResult.postValue(ShortVideoDeleteResult(isSuccess = true, message = "收藏成功", feedId = feedId))
                        }
                        else -> {
                            // A non-2 code with a null msg falls back to the localized net_error
                            // string.
                            val msg = response.msg ?: FrameworkApplication.getInstance().getString(StringResourceIds.net_error)
                            addResult.postValue(ShortVideoDeleteResult(isSuccess = false, message = msg, feedId = feedId))
                        }
                    }
                }

                override fun onFailed(response: Response<BaseResponse>?, e: Throwable?) {
                    // response may be null here; the Throwable is ignored and only msg feeds the
                    // message.
                    val msg = response?.msg ?: FrameworkApplication.getInstance().getString(StringResourceIds.net_error)
                    addResult.postValue(ShortVideoDeleteResult(isSuccess = false, message = msg, feedId = feedId))
                }
            })
        }
    }

    /**
     * Sends a single "<feedId>_6" entry, the same format removeCollections uses for each entry,
     * through delVideoCollection.
     */
    fun removeCollection(feedId: String) {
        RetrofitManager.getInstance().create(VideoCollectionService::class.java).run {
            val infoList = "${feedId}_6"
            RetrofitExecutor.executeLegacy({ delVideoCollection(infoList) }, object : ResponseCallback<BaseResponse> {
                override fun onSuccess(response: Response<BaseResponse>) {
                    when (response.errorCode) {
                        2 -> {
                            // feedId is echoed back only on success, so an observer can drop that
                            // item from its list.
                            deleteResult.postValue(ShortVideoDeleteResult(isSuccess = true, message = "取消收藏成功", feedId = feedId))
                        }
                        else -> {
                            val msg = response.msg ?: FrameworkApplication.getInstance().getString(StringResourceIds.net_error)
                            deleteResult.postValue(ShortVideoDeleteResult(isSuccess = false, message = msg))
                        }
                    }
                }

                override fun onFailed(response: Response<BaseResponse>?, e: Throwable?) {
                    val msg = response?.msg ?: FrameworkApplication.getInstance().getString(StringResourceIds.net_error)
                    deleteResult.postValue(ShortVideoDeleteResult(isSuccess = false, message = msg))
                }
            })
        }
    }

    /**
     * Joins one "<id>_6" entry per id with "|", so {"a", "b"} becomes "a_6|b_6", in the set's
     * iteration order. All ids go in a single request, so they succeed or fail together.
     */
    fun removeCollections(feedIds: Set<String>) {
        RetrofitManager.getInstance().create(VideoCollectionService::class.java).run {
            val infoList = feedIds.joinToString(separator = "|") { "${it}_6" }
            RetrofitExecutor.executeLegacy({ delVideoCollection(infoList) }, object : ResponseCallback<BaseResponse> {
                override fun onSuccess(response: Response<BaseResponse>) {
                    when (response.errorCode) {
                        2 -> {
                            // Carries no feedId, so the caller has to remember which ids it
                            // submitted.
                            batchDeleteResult.postValue(ShortVideoDeleteResult(isSuccess = true, message = "取消收藏成功"))
                        }
                        else -> {
                            val msg = response.msg ?: FrameworkApplication.getInstance().getString(StringResourceIds.net_error)
                            batchDeleteResult.postValue(ShortVideoDeleteResult(isSuccess = false, message = msg))
                        }
                    }
                }

                override fun onFailed(response: Response<BaseResponse>?, e: Throwable?) {
                    val msg = response?.msg ?: FrameworkApplication.getInstance().getString(StringResourceIds.net_error)
                    batchDeleteResult.postValue(ShortVideoDeleteResult(isSuccess = false, message = msg))
                }
            })
        }
    }

    /**
     * page is passed to getCollectionList unchanged; whether more pages exist is read from the
     * response.
     */
    fun loadCollection(page: Int) {
        RetrofitManager.getInstance().create(VideoCollectionService::class.java).run {
            RetrofitExecutor.executeLegacy({ getCollectionList(page) }, object : ResponseCallback<VideoCollectionListResponse> {
                override fun onSuccess(response: Response<VideoCollectionListResponse>) {
                    when(response.errorCode) {
                        // These codes are reported as a successful, empty result
                        -1004, 1001 -> {
                            // A new empty list with isMore = false lets the observer show an empty
                            // state and stop paging instead of showing an error.
                            val list = arrayListOf<VideoCollectionItem>()
                            listResult.postValue(
                                ShortVideoResult(
                                    isSuccess = true,
                                    list = list,
                                    isMore = false
                                )
                            )
                        }
                        2 -> {
                            // toList copies the server list; the result is null when data or list
                            // is absent, yet isSuccess stays true.
                            val list = response.data?.list?.toList()
                            // The check is true only when isEndOfList is exactly false. For
                            // example, null data gives null == false, which is false, so paging
                            // stops.
                            val hasMore = response.data?.isEndOfList == false
                            listResult.postValue(
                                ShortVideoResult(
                                    isSuccess = true,
                                    list = list,
                                    isMore = hasMore
                                )
                            )
                        }
                        else -> {
                            // Failure results carry list = null and leave isMore at its default.
                            val msg = response.msg ?: FrameworkApplication.getInstance().getString(StringResourceIds.net_error)
                            listResult.postValue(
                                ShortVideoResult(
                                    isSuccess = false,
                                    list = null,
                                    message = msg
                                )
                            )
                        }
                    }
                }

                // This branch covers a transport failure or a response rejected before onSuccess;
                // it posts the same failure shape as the else branch above.
                override fun onFailed(response: Response<VideoCollectionListResponse>?, e: Throwable?) {
                    val msg = response?.msg ?: FrameworkApplication.getInstance().getString(StringResourceIds.net_error)
                    listResult.postValue(
                        ShortVideoResult(
                            isSuccess = false,
                            list = null,
                            message = msg
                        )
                    )
                }
            })
        }
    }
}
