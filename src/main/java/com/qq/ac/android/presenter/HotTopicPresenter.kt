/*
 * Loads a paged ranking of topics, optionally for one tag, and pushes each page to a feed view.
 * loadTopics asks for page "0" on refresh and for the stored nextPageId otherwise. Its mainLooper
 * callback appends the results to topicList, updates the ranking rule and the cursor, then tells
 * the view. setTagId sets both the tag that is sent and circle mode, and circle mode picks the
 * title.
 */
package com.qq.ac.android.presenter

import android.text.TextUtils
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.RankingTopicResponse
import com.qq.ac.android.model.RankingTopicModel
import ui.view.TopicFeedView

class HotTopicPresenter(iView: TopicFeedView) : BasePresenter() {
    private val view: TopicFeedView = iView
    private val model = RankingTopicModel()

    private var tagId: String? = ""
    private var circleMode = true
    private var rankingRule: String = ""
    private var nextPageId = "0"
    private var topicList: MutableList<Topic> = ArrayList()

    val title: String
        get() = if (isCircleMode()) "圈子达人榜" else "今日帖子热榜"

    val isTopicListEmpty: Boolean
        get() = topicList.isEmpty()

    fun loadTopics(refresh: Boolean) {
        // The start state is shown only while nothing is loaded yet, so later load-more calls keep
        // the existing feed on screen.
        if (topicList.isEmpty()) {
            view.onFeedStart()
        }

        val subscription = model.requestRankingTopics(tagId, if (refresh) "0" else nextPageId)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({ rankingTopicResponse -> onHotTopicLoaded(refresh, rankingTopicResponse) }, { throwable -> onHotTopicError(throwable) })
        addSubscribes(subscription)
    }

    private fun onHotTopicLoaded(refresh: Boolean, response: RankingTopicResponse?) {
        // onFeedEmpty is called first on every response, before the error, the feed or the empty
        // message. It is not called from the error callback.
        view.onFeedEmpty()
        if (response == null || !response.isSuccess()) {
            view.showError()
        } else if (response.notEmpty()) {
            if (refresh) {
                // A refresh replaces the list, while other loads accumulate: two pages of 20 leave
                // 40 topics.
                topicList.clear()
            }
            response.topicList?.let { topicList.addAll(it) }
            rankingRule = response.rankingRule
            // The cursor advances only on a non-empty success; errors and empty pages keep it, so
            // the next load-more asks for the same page.
            nextPageId = response.nextPageId
            view.showFeed(response.topicList, refresh, response.hasMore())
        } else {
            view.onFeedTag(response.msg
                    ?: "空空如也，去其他地方逛逛吧")
        }
    }

    private fun onHotTopicError(throwable: Throwable) {
        view.showError()
    }

    fun setTagId(tagId: String?) {
        this.tagId = tagId
        // A null or empty tag turns circle mode off.
        this.circleMode = !TextUtils.isEmpty(tagId)
    }

    fun getTagId(): String? {
        return tagId
    }

    fun isCircleMode(): Boolean {
        return circleMode
    }

    fun getRankingRule(): String {
        return rankingRule
    }
}
