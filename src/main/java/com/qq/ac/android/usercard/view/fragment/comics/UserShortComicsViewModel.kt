/*
 * Loads a user's short comics page by page from UserCardRepository and publishes each outcome
 * through resultLiveData. requestTopics fetches pageNumber + 1 on the IO scheduler and handles the
 * reply on the main thread. Each non-empty page is marked as short comics and appended to topics,
 * and the whole accumulated list is posted. Failures become an empty result, a toast, or a full
 * error state, depending on the error code and whether anything is loaded.
 */
package com.qq.ac.android.usercard.view.fragment.comics

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.usercard.model.UserCardRepository
import com.qq.ac.android.usercard.view.bean.UserPostContentType
import com.qq.ac.android.usercard.view.bean.VTopicResponse
import com.qq.ac.android.usercard.view.fragment.comics.bean.ShortComicsListUpdateResult
import com.qq.ac.android.usercard.view.fragment.comics.bean.UpdateResultStatus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UserShortComicsViewModel : ViewModel() {

    /**
     * Goes up on every successful response, empty pages included. Nothing in this class ever
     * resets it.
     */
    private var pageNumber = 0

    val resultLiveData = MutableLiveData<ShortComicsListUpdateResult>()
    /**
     * Accumulates all pages loaded so far. The same list instance is passed in every result.
     */
    private val topics = arrayListOf<Topic>()
    private val model = UserCardRepository()

    private fun handleError(errorCode: Int) {
        when (errorCode) {
            // error code -117 is reported as an empty result
            -117 -> {
                resultLiveData.postValue(
                    ShortComicsListUpdateResult(
                        UpdateResultStatus.SUCCESS,
                        isEmpty = true
                    )
                )
            }
            else -> {
                // With topics already loaded, the error is only toasted so the list stays visible;
                // otherwise the whole page shows an error.
                if (topics.isNotEmpty()) {
                    resultLiveData.postValue(
                        ShortComicsListUpdateResult(
                            UpdateResultStatus.TOAST_ERROR
                        )
                    )
                } else {
                    resultLiveData.postValue(
                        ShortComicsListUpdateResult(
                            UpdateResultStatus.SHOW_ERROR
                        )
                    )
                }
            }
        }
    }

    private fun onTopicResponse(response: VTopicResponse) {
        if (response.isSuccess()) {
            if (!response.list.isNullOrEmpty()) {
                response.list?.forEach {
                    it.isShortComics = true
                    topics.add(it)
                }
                // topics.isEmpty() is always false here because items were just added.
                resultLiveData.postValue(
                    ShortComicsListUpdateResult(
                        UpdateResultStatus.SUCCESS,
                        topics.isEmpty(),
                        response.hasMore(),
                        topics
                    )
                )
            } else {
                // An empty page ends paging. isEmpty is true only if no earlier page loaded
                // anything.
                resultLiveData.postValue(
                    ShortComicsListUpdateResult(
                        UpdateResultStatus.SUCCESS,
                        topics.isEmpty(),
                        isMore = false
                    )
                )
            }
            pageNumber++
        } else {
            handleError(response.errorCode)
        }
    }

    private fun onTopicError(throwable: Throwable?) {
        // Any thrown error is treated as code -1 and takes the toast-or-error branch.
        handleError(-1)
    }

    /**
     * True maps to "2" and false to "1"; the fragment passes isHost(). For example, with
     * pageNumber 0 the request asks for page 1.
     */
    fun requestTopics(type:Boolean, qq:String?) {
        model.getUserPost(
            if (type) "2" else "1",
            pageNumber + 1,
            qq,
            UserPostContentType.SHORT_COMICS.value
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onTopicResponse(it) },
                { onTopicError(it) }
            )
    }


    /**
     * Sends a page-module report for the given target, with event type "creation" and ext "1".
     */
    fun reportPage(iReport: ReportTarget) {
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType("creation")
                .withExts("1")
        )
    }
}
