/*
 * Loads a user's video posts page by page through UserCardRepository and publishes each outcome as
 * a UserVideoListUpdateResult on a LiveData that the fragment observes. Successful pages are
 * appended to videoList, and every success posts a copy of the whole accumulated list. pageIndex
 * counts the pages loaded so far; reloadVideos clears both before requesting page one. Failures
 * become a SUCCESS-with-empty result for code -117; otherwise they become a toast when videos are
 * already shown, or a full-page error when none are.
 */
package com.qq.ac.android.usercard.view.fragment.video

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.usercard.model.UserCardRepository
import com.qq.ac.android.usercard.view.bean.UserVideoItem
import com.qq.ac.android.usercard.view.bean.UserVideoListResponse
import com.qq.ac.android.usercard.view.fragment.comics.bean.UpdateResultStatus
import app.ralratix.beacon.ReportTarget
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UserVideoViewModel : ViewModel() {
    private val resultLiveData = MutableLiveData<UserVideoListUpdateResult>()
    private val videoList = arrayListOf<UserVideoItem>()
    private var pageIndex: Int = 0

    private val videoModel = UserCardRepository()

    companion object {
        // Declared as extensions on the view model inside its companion, so they can reach its
        // private list, LiveData and page counter.
        private fun UserVideoViewModel.handleResponse(response: UserVideoListResponse) {
            if (response.isSuccess()) {
                response.getList()?.takeUnless { it.isEmpty() }?.let {
                    videoList.addAll(it)

                    resultLiveData.postValue(
                        UserVideoListUpdateResult(
                            status = UpdateResultStatus.SUCCESS,
                            isEmpty = videoList.isEmpty(),
                            isMore = response.hasMore(),
                            list = videoList.toList()
                        )
                    )
                } ?: run {
                    resultLiveData.postValue(
                        UserVideoListUpdateResult(status = UpdateResultStatus.SUCCESS, isEmpty = videoList.isEmpty(), isMore = false)
                    )
                }

                // Advanced on every successful response, including an empty page, so the next
                // request asks for the following page.
                pageIndex++
            } else {
                postError(response.errorCode)
            }
        }

        private fun UserVideoViewModel.handleError(throwable: Throwable) {
            postError(-1)
        }
    }

    fun getResultLiveData() = resultLiveData

    fun requestVideos(isHost: Boolean, hostQq: String?) {
        val listType = if (isHost) "2" else "1"
        // A guest view without hostQq returns silently: no request is made and no result is
        // posted.
        if (!isHost && hostQq == null) {
            return
        }
        // hostQq is sent only for a guest view, and the page number is 1-based: after a reload
        // pageIndex is 0, so page 1 is requested.
        videoModel.getUserVideoList(listType, hostQq.takeUnless { isHost }, pageIndex + 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    handleResponse(response)
                },
                { throwable ->
                    handleError(throwable)
                }
            )
    }

    fun reportCreation(iReport: ReportTarget) {
        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(iReport).withEventType("creation").withExts("3")
        )
    }

    fun reloadVideos(isHost: Boolean, hostQq: String?) {
        videoList.clear()
        pageIndex = 0
        requestVideos(isHost, hostQq)
    }

    private fun postError(code: Int) {
        // Code -117 is reported as an empty success rather than an error.
        when(code) {
            -117 -> resultLiveData.postValue(UserVideoListUpdateResult(status = UpdateResultStatus.SUCCESS, isEmpty = true))
            else -> {
                // When videos are already listed, the failure is only toasted so the list stays
                // visible.
                if (videoList.isNotEmpty()) {
                    resultLiveData.postValue(UserVideoListUpdateResult(status = UpdateResultStatus.TOAST_ERROR))
                } else {
                    resultLiveData.postValue(UserVideoListUpdateResult(status = UpdateResultStatus.SHOW_ERROR))
                }
            }
        }
    }
}
