/*
 * Handles a stored launch scheme that contains the h5link address. It reads that scheme's data
 * parameter, asks the backend for an action on the IO thread, and takes the response on the main
 * looper. The response's ad tag and A/B test data are reported, and the comic and chapter ids from
 * it are saved as feedback preferences. The view is then told to jump, to show a dialog, or that
 * it is done. A failed request also ends in the done callback, so the view always gets exactly one
 * callback once a request starts.
 */
package com.qq.ac.android.clipboard.h5link

import tracking.AdTagReporter
import android.net.Uri
import android.text.TextUtils
import com.qq.ac.android.presenter.BasePresenter
import com.qq.ac.android.report.beacon.BeaconUtil
import com.qq.ac.android.utils.PrefUtil as PreferenceHelper
import app.prirora.SchemeStore
import app.view.presenter.ActionView

class H5LinkPresenter(private val view: ActionView): BasePresenter() {
    private val url = "comic://h5link"
    private val repository = MAcCheckRepository()

    fun start() {
        try {
            // The flag is set before parsing, so it is set even when no data parameter is found.
            PreferenceHelper.setMAcCheck(true)
            val data = extractDataParam()
            // When data is empty no request starts and the view gets no callback at all.
            if (data.isEmpty()) {
                return
            }
            //向后台拉取action start
            loadAction(data)
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun extractDataParam(): String {
        var data = ""
        val ex = SchemeStore.getScheme()
        // This is a substring match, so any scheme with this address anywhere in it is accepted.
        if (ex != null && ex.contains(url)) {
            val uri = Uri.parse(ex)
            uri.queryParameterNames.forEach {
                val param = uri.getQueryParameter(it)
                when(it) {
                    "data" -> {
                        data = param!!
                        // The stored scheme is cleared only when a data parameter is present.
                        SchemeStore.clearScheme()
                    }
                }
            }
        }
        return data
    }

    private fun loadAction(data: String) {
        addSubscribes(repository.createAction(data)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe({
                    onActionResponse(it)
                }, {
                    onActionError(it)
                }))
    }

    private fun onActionResponse(response: MAcCheckResponse) {
        if (!TextUtils.isEmpty(response.data.adtag)) {
            AdTagReporter.recordTag(response.data.adtag)
        }
        if (response.data.report != null) {
            BeaconUtil.reportAbTest(
                    response.data.report?.testId?:"",
                    response.data.report?.bucketId?:"",
                    response.data.report?.ext1,
                    response.data.report?.ext2,
                    response.data.report?.ext3)
        }
        // Ids are saved before the dispatch below, whatever the response type.
        saveLastReadInfo(response)
        // Type 1 jumps. Type 2 with dialog info shows the dialog. Any other case, including type 2
        // without info, falls through to onActionDone.
        if (response.data.isOnlyJump()) {
            view.onAction(response.data.action)
            return
        }
        if (response.data.isJumpAndDialog()) {
            view.onActionDialog(response.data.action, response.data.info)
            return
        }
        view.onActionDone()
    }

    private fun onActionError(e: Throwable) {
        view.onActionDone()
    }

    private fun saveLastReadInfo(response: MAcCheckResponse) {
        // The dialog's action takes priority over the top-level action. For example, if info's
        // comicId is "5" and action's comicId is "9", then "5" is saved.
        val pair: Pair<String, String> = when {
            response.data.info != null -> {
                val comicId = response.data.info?.action?.params?.comicId?:""
                val cid = response.data.info?.action?.params?.chapterId?:""
                Pair(comicId, cid)
            }
            response.data.action == null -> {
                Pair("", "")
            }
            else -> {
                val comicId = response.data.action?.params?.comicId?:""
                val cid = response.data.action?.params?.chapterId?:""
                Pair(comicId, cid)
            }
        }
        val comicId = pair.first
        val cid = pair.second
        // Chapter id and time are written only with a non-empty comic id. An empty chapter id
        // keeps whatever chapter id was stored before.
        if (!TextUtils.isEmpty(comicId)) {
            PreferenceHelper.setFeedBackComicId(comicId)
            if (!TextUtils.isEmpty(cid)) {
                PreferenceHelper.setFeedBackChapterId(cid)
            }
            PreferenceHelper.setFeedBackTime(System.currentTimeMillis())
        }
    }
}
