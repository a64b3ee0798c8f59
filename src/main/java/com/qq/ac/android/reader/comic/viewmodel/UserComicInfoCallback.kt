/*
 * Callback that logs each user comic info result under the ComicReaderViewModel tag and writes it
 * into that model's userComicInfoEvent.
 */
package com.qq.ac.android.reader.comic.viewmodel

import app.log.LogsManager
import com.qq.ac.android.bean.httpresponse.UserComicInfoResponse
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback

internal class UserComicInfoCallback(private val model: ComicReaderViewModel) :
    ResponseCallback<UserComicInfoResponse.UserComicInfo?> {
    override fun onFailed(response: Response<UserComicInfoResponse.UserComicInfo?>?, e: Throwable?) {
        LogsManager.debug("ComicReaderViewModel", "onFailed: $e")
        // A failure and a success without data both publish null, so observers see one no-result
        // value.
        model.userComicInfoEvent.value = null
    }

    override fun onSuccess(response: Response<UserComicInfoResponse.UserComicInfo?>) {
        LogsManager.debug("ComicReaderViewModel", "onSuccess: ${response.data}")
        // Only non-null data reaches observers as a real value, and the else branch matches
        // onFailed.
        if (response.data != null) {
            model.userComicInfoEvent.value = response.data
        } else {
            model.userComicInfoEvent.value = null
        }
    }
}
