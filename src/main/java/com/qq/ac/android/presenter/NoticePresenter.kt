/*
 * Checks two notice sources on demand and reports each result to MessageStateCallback as a
 * boolean. Each request creates a new model, runs on ioThread, delivers on mainLooper and is
 * registered through addSubscribes.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.httpresponse.FeedBackNoticeResponse
import com.qq.ac.android.bean.httpresponse.GiftNoticeResponse
import com.qq.ac.android.model.FeedbackModel
import com.qq.ac.android.model.GiftModel
import rx.functions.Action1
import app.view.presenter.MessageStateCallback

class NoticePresenter(private val view: MessageStateCallback) : BasePresenter() {
    fun requestFeedbackNotice() {
        // Any emitted feedback response counts as true without its content being checked, and only
        // a thrown error reports false.
        addSubscribes(
                FeedbackModel().getFeedbackNotice()
                        .subscribeOn(ioThread).observeOn(mainLooper)
                        .subscribe((Action1<FeedBackNoticeResponse> { view.onSystemNoticeChanged(true) }),
                                (Action1<Throwable> { view.onSystemNoticeChanged(false) })))
    }

    fun requestGiftNotice() {
        addSubscribes(
                GiftModel().giftNotice
                        .subscribeOn(ioThread).observeOn(mainLooper)
                        .subscribe((Action1<GiftNoticeResponse> { response ->
                            val data = response.data
                            // Any one of the three fields equal to 2 is enough. For example,
                            // dailyNotice 2 with the others 0 reports true, and all three at 0
                            // reports false.
                            if (data.dailyNotice == 2 || data.specialNotice == 2 || data.friendsNotice == 2) {
                                view.onCommentNoticeChanged(true)
                            } else {
                                view.onCommentNoticeChanged(false)
                            }
                        }),
                                (Action1<Throwable> { view.onCommentNoticeChanged(false) })))
    }
}
