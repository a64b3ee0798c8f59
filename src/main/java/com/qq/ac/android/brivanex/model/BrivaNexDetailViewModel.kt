/*
 * Loads the detail of one book, keyed by comicId, through BrivaNexApi and publishes each outcome
 * to resultLiveData as a BrivaNexDetailResult. A successful load is also cached in detailResponse,
 * which feeds toComic, getReadButtonText and isCollected. Until a load succeeds, these return
 * null, the fallback label or false. comicId must be set before getDetails or reloadIfIdSet runs.
 */
package com.qq.ac.android.brivanex.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.brivanex.bean.BrivaNexDetailResponse
import com.qq.ac.android.brivanex.bean.BrivaNexDetailResult
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import brivanex.api.BrivaNexApi

class BrivaNexDetailViewModel: ViewModel() {
    var comicId: String? = null
    private var detailResponse: BrivaNexDetailResponse? = null
    val resultLiveData: MutableLiveData<BrivaNexDetailResult> = MutableLiveData()

    fun getDetailResponse(): BrivaNexDetailResponse? = detailResponse

    /**
     * Copies the cached detail into a new Comic, or returns null if no load has succeeded yet;
     * briefIntrd fills both briefIntrd and description.
     */
    fun toComic(): Comic? =  detailResponse?.let {
        Comic().also { comic ->
            comic.comicId = it.bookId
            comic.coverUrl = it.coverUrl
            comic.briefIntrd = it.briefIntrd
            comic.extraCoverUrl = it.extraCoverUrl
            comic.title = it.title
            comic.tag = it.tags
            comic.description = it.briefIntrd
            comic.setAuthor(it.author)
            comic.type = it.type
            // A null latestSeqno becomes 0.
            comic.latedSeqno = it.latestSeqno?.toInt() ?: 0
            // A null bookStatus falls back to 1.
            comic.bookStatus = it.bookStatus?.toInt() ?: 1
        }
    }

    fun getDetails() {
        val service = RetrofitManager.getInstance().create(BrivaNexApi::class.java)
        RetrofitExecutor.executeLegacy({
            service.getBookDetail(comicId)
        }, object: ResponseCallback<BrivaNexDetailResponse>{
            override fun onSuccess(response: Response<BrivaNexDetailResponse>) {
                val data = response.data
                // Only errorCode 2 with non-null data counts as success. Any other code, or an
                // empty body, posts the generic network error and keeps the previously cached
                // detail.
                if(response.errorCode != 2 || data == null) {
                   // LiveData only permits assigning value on the main thread, so these callbacks
                   // must arrive there.
                   resultLiveData.value = BrivaNexDetailResult(
                       false,
                        FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
                } else {
                    // Caching happens before posting, so observers that call getDetailResponse or
                    // toComic on the new result see the fresh data.
                    detailResponse = data
                    resultLiveData.value = BrivaNexDetailResult(true, "", detailResponse)
                }
            }

            override fun onFailed(response: Response<BrivaNexDetailResponse>?, throwable: Throwable?) {
                // Prefers the server's message and falls back to the generic error when there is
                // no response or no msg.
                val errorMsg = response?.msg ?: FrameworkApplication.getInstance().getString(StringResourceIds.net_error)
                resultLiveData.value = BrivaNexDetailResult(
                    false,
                    errorMsg
                )
            }

        })
    }

    /**
     * This label is used when nothing is loaded or the response has no readButton.
     */
    fun getReadButtonText() = detailResponse?.readButton ?: "开始阅读"

    /**
     * The comparison with true maps a missing response to false.
     */
    fun isCollected() = detailResponse?.isCollected() == true

    fun reloadIfIdSet() {
        // Does nothing while comicId is null.
        if(comicId != null) getDetails()
    }


}
