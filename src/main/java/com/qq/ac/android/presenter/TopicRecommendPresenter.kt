/*
 * Fetches a full-screen topic list for one topic id and passes it to a TopicPageView. The request
 * runs on the IO thread and is observed on the main looper. The caller's isRefresh flag is handed
 * back unchanged with the list. A failed response and a thrown error both end in onTopicListEmpty.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.httpresponse.FeedRecommendResponse
import com.qq.ac.android.model.FeedRecommendModel
import rx.functions.Action1
import ui.view.TopicPageView

class TopicRecommendPresenter(private val view: TopicPageView) : BasePresenter() {

    private var topicModel: FeedRecommendModel = FeedRecommendModel()

    private fun topicsSuccessCallback(isRefresh: Boolean): Action1<FeedRecommendResponse> = Action1 { result ->
        if (result.isSuccess() && result.isMsgOk()) {
            view.showTopicList(isRefresh, result.getTopicList())
        } else {
            view.onTopicListEmpty()
        }
    }

    private fun topicsErrorCallback() = Action1<Throwable> {
        view.onTopicListEmpty()
    }

    fun loadTopics(isRefresh: Boolean, topicId: String) {
        addSubscribes(topicModel.getFullScreenList(topicId)
                .subscribeOn(getIOThread())
                    .observeOn(getMainLooper())
                    .subscribe(topicsSuccessCallback(isRefresh),
                            topicsErrorCallback()))
    }
}
