/*
 * Fetches the feedback URL for the view and clears the unread feedback mark. requestFeedBack shows
 * the URL on success and calls onFeedbackSent on error. markFeedBackRead sets HAS_FEED_BACK_MSG to
 * false when the server call emits.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.model.FeedbackModel
import com.qq.ac.android.utils.AppPreferences
import ui.view.FeedbackView

class FeedBackPresenter(private val view: FeedbackView) : BasePresenter() {

    private val model: FeedbackModel = FeedbackModel()

    fun requestFeedBack(feedBackKey: String?) {
        val subscription = model.getFeedbackUrl(feedBackKey).subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ urlStr -> view.showFeedbackUrl(urlStr) }, { view.onFeedbackSent() })
        addSubscribes(subscription)
    }

    fun markFeedBackRead() {
        val subscription = model.clearFeedbackUnread().subscribeOn(
            getIOThread()
        ).observeOn(
            getMainLooper()
        ).subscribe { AppPreferences.putPreference("HAS_FEED_BACK_MSG", false) }
        addSubscribes(subscription)
    }
}
