/*
 * Loads paged ranking topics for a view and keeps the accumulated list and the paging cursor
 * between calls. Setting tagId decides whether this is a circle ranking, which getTitle uses for
 * its heading, and loadTopics passes tagId to the model. Each non-empty successful page updates
 * topics, rankingRule and nextPageId before the view receives the items.
 */
package com.qq.ac.android.presenter

import android.text.TextUtils
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.RankingTopicResponse
import com.qq.ac.android.model.RankingTopicModel
import app.view.presenter.TopicPageView

class RankingTopicPresenter(private val iView: TopicPageView) : BasePresenter() {
    private val model = RankingTopicModel()
    /**
     * Stays true until tagId is assigned; after that it is true only for a non-empty value.
     */
    var isCircleRanking = true
        private set
    var tagId: String? = ""
        set(value) {
            field = value
            isCircleRanking = !TextUtils.isEmpty(value)
        }
    var rankingRule = ""
        private set
    /**
     * "0" requests the first page; each successful non-empty response replaces it.
     */
    private var nextPageId = "0"
    private val topics = mutableListOf<Topic>()

    fun getTitle() = if (isCircleRanking) "圈子达人榜" else "今日帖子热榜"

    fun isTopicListEmpty(): Boolean = topics.isEmpty()

    fun loadTopics(needReset: Boolean) {
        // The loading indicator appears only while nothing has loaded yet, so later pages load
        // without it.
        if (topics.isEmpty()) {
            iView.showLoading()
        }
        addSubscribes(
            model.requestRankingTopics(tagId, if (needReset) "0" else nextPageId)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({ response: RankingTopicResponse? ->
                    iView.onTopicPageEmpty()
                    // onTopicPageEmpty runs before this check on every response, even a successful
                    // one. A null or failed response shows an error, and a successful but empty
                    // one shows the message or a default text.
                    when {
                        response == null || !response.isSuccess() -> iView.showError()
                        !response.notEmpty() -> iView.showTopicHeader(response.msg ?: "空空如也，去其他地方逛逛吧")
                        else -> {
                            // The old pages are cleared only once new data arrives, so a failed
                            // reset keeps the previous list and cursor.
                            if (needReset) {
                                topics.clear()
                            }
                            response.topicList?.let { topics.addAll(it) }
                            rankingRule = response.rankingRule
                            nextPageId = response.nextPageId
                            iView.showTopicItems(response.topicList, needReset, response.hasMore())
                        }
                    }
                }, {
                    iView.showError()
                })
        )
    }
}
