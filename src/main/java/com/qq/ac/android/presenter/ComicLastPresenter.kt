/*
 * Loads the data shown on a comic's last-chapter page and pushes each result to a TicketRankView.
 * Each loader builds an Rx stream that runs on the IO thread and delivers on the main looper. Each
 * stream is registered with addSubscribes so the base presenter holds its subscription.
 * getChapterRecommend instead goes through RetrofitExecutor and reports to a callback supplied by
 * the caller.
 */
package com.qq.ac.android.presenter

import app.cyrevik.ChapterRecommendApi
import app.storage.LocalCache
import com.qq.ac.android.model.CommentRequest
import com.qq.ac.android.model.TopicModel
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.reader.comic.comiclast.data.ChapterRecommendResponse
import com.qq.ac.android.reader.comic.comiclast.data.ComicLastApi
import com.qq.ac.android.retrofit.RetrofitManager
import locator.ServiceLocator
import ui.view.TicketRankView

class ComicLastPresenter(private val iView: TicketRankView) : BasePresenter() {

    private var comicLastData: ComicLastApi = ComicLastApi()
    private var topicModel: TopicModel = TopicModel()
    private var fansModel: CommentRequest = CommentRequest()

    fun loadComicLastInfo(comicId: String?, isDrama: Boolean) {
        fetchComicLast(comicId, isDrama)
    }

    fun loadMonthTicketRank(
        comicId: String?,
        monthEnd: Boolean,
        includeTicketRank: Boolean
    ) {
        // Returns before any request when the ticket rank is not wanted, so the view gets neither
        // a result nor an error.
        if (!includeTicketRank) return

        val disposable = comicLastData.getMonthTicketUserRank(comicId, monthEnd).subscribeOn(getIOThread())
            .observeOn(getMainLooper()).subscribe(
                { response ->
                    if (response.data != null) iView.showTicketRank(response.data)
                    else iView.onTicketError(response.msg)
                }, { error -> iView.onTicketError("") })

        addSubscribes(disposable)
    }

    fun loadTopicList(comicId: String) {
        val disposable = topicModel.getGoodTopicList(comicId, 1, 1).subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response ->
                if (response != null && response.isSuccess()) {
                    // A successful response without a list is shown as an empty list rather than
                    // as an error.
                    iView.showTicketTopics(response.getList() ?: ArrayList())
                } else iView.getTopicListError()
            }, {
                iView.getTopicListError()
            })
        addSubscribes(disposable)
    }

    private fun fetchComicLast(comicId: String?, isDrama: Boolean) {
        val disposable = comicLastData.getComicLast(comicId, isDrama).subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response ->
                val data = response.getData()
                // A response without data goes to onTicketSuccess with its message, or with an
                // empty string if the message is null; a stream error also passes an empty string.
                if (data != null) iView.showLastComic(data)
                else iView.onTicketSuccess(response.getMsg() ?: "")
            }, { error -> iView.onTicketSuccess("") })
        addSubscribes(disposable)
    }

    fun checkFans(hostQq: String, tag: Any) {
        // Reports whether hostQq is a fan as a boolean, together with hostQq; a failed request is
        // reported as false.
        val disposable =
            fansModel.checkVFans(hostQq, tag).subscribeOn(getIOThread()).observeOn(getMainLooper())
                .subscribe({ mCheckFansResponse ->
                    if (!mCheckFansResponse.isFans()) {
                        iView.onTicketResult(false, hostQq)
                    } else {
                        iView.onTicketResult(true, hostQq)
                    }
                }, { iView.onTicketResult(false, hostQq) })
        addSubscribes(disposable)
    }

    fun getChapterRecommend(comicId: String, callback: ResponseCallback<ChapterRecommendResponse>) {
        val service =
            RetrofitManager.retrofit.create(ChapterRecommendApi::class.java)
        RetrofitExecutor.executeLegacy(
            suspend {
                // The uin is read inside the suspend block, so it is looked up each time the block
                // runs; a missing value becomes an empty string, and the !! throws if no
                // LocalCache is registered.
                val uin = ServiceLocator.get(LocalCache::class.java)!!.getValue(
                    "recommend_history_uin"
                ) ?: ""
                service.getChapterRecommend(comicId, uin)
            }, callback
        )
    }
}
