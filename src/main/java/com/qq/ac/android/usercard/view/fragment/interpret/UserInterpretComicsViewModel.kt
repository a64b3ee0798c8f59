/*
 * Fetches the user's interpret comics page by page on an io thread, collects the pages in items
 * and posts each outcome to result. requestList asks for page pageIndex + 1, and handleResponse
 * appends the list and advances pageIndex only on success. postError chooses an empty result, a
 * toast or a full-page error depending on the code and on whether anything is loaded. reportPage
 * sends a page beacon apart from the list state.
 */
package com.qq.ac.android.usercard.view.fragment.interpret

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.bean.InterpretComicsBean
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.usercard.model.UserCardRepository
import com.qq.ac.android.usercard.view.bean.UserInterpretComicsResponse
import com.qq.ac.android.usercard.view.fragment.comics.bean.InterpretComicsListUpdateResult
import com.qq.ac.android.usercard.view.fragment.comics.bean.UpdateResultStatus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UserInterpretComicsViewModel : ViewModel() {

    /**
     * These items only grow, and each successful page posts this whole list rather than just the
     * new page.
     */
    private val items = mutableListOf<InterpretComicsBean>()

    private val resultLiveData = MutableLiveData<InterpretComicsListUpdateResult>()

    private val repository = UserCardRepository()

    /**
     * This counts the successful responses, so after two of them the next request asks for page 3.
     */
    private var pageIndex = 0

    val result
        get() = resultLiveData

    fun requestList(isHost: Boolean, qq: String?) {
        // The first argument is "2" for the host and "1" for anyone else.
        repository.getUgcVideoInfo(if (isHost) "2" else "1", pageIndex + 1, qq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this@UserInterpretComicsViewModel::handleResponse) {
                // Any stream error becomes code -1, which leads to the toast branch or the
                // page-error branch.
                postError(-1)
            }
    }

    private fun handleResponse(response: UserInterpretComicsResponse) {
        if (response.isSuccess()) {
            val list = response.list
            // An empty page sets isMore to false, which stops load-more, and isEmpty is true only
            // if no earlier page arrived.
            if (list.isNullOrEmpty()) {
                resultLiveData.postValue(
                    InterpretComicsListUpdateResult(
                        UpdateResultStatus.SUCCESS,
                        items.isEmpty(),
                        false
                    )
                )
            } else {
                // The same mutable list object is posted each time it grows.
                items.addAll(list)
                resultLiveData.postValue(
                    InterpretComicsListUpdateResult(
                        UpdateResultStatus.SUCCESS,
                        items.isEmpty(),
                        response.hasMore(),
                        items
                    )
                )
            }
            // The page index advances even after an empty page.
            pageIndex++
        } else {
            postError(response.errorCode)
        }
    }

    /**
     * For example, -117 posts an empty success even when items exist, so the fragment shows its
     * empty page. Any other code posts TOAST_ERROR when items are loaded and SHOW_ERROR when none
     * are.
     */
    private fun postError(errCode: Int) {
        // -117 is treated as an empty result rather than an error
        if (errCode == -117) {
            resultLiveData.postValue(InterpretComicsListUpdateResult(UpdateResultStatus.SUCCESS, true))
        } else if (items.isNotEmpty()) {
            resultLiveData.postValue(InterpretComicsListUpdateResult(UpdateResultStatus.TOAST_ERROR))
        } else {
            resultLiveData.postValue(InterpretComicsListUpdateResult(UpdateResultStatus.SHOW_ERROR))
        }
    }

    /**
     * The page report is built from the given target with the event type "creation" and the ext
     * value "2".
     */
    fun reportPage(iReport: ReportTarget) {
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType("creation")
                .withExts("2")
        )
    }
}
