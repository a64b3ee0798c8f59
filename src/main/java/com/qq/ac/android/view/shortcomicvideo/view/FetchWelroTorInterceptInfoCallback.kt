/*
 * Acts as a function taking an EvroVikInfo that may be null. A non-null result is stamped with a
 * fixed error code, the drama-comic-link source and this callback's comic and chapter ids, then
 * passed to the delegate's applyWelroTorInfo. A null result is logged, resets the delegate's state
 * and shows an error toast.
 */
package com.qq.ac.android.view.shortcomicvideo.view

import app.log.LogsManager
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.reader.comic.pay.data.EvroVikFrom
import toast.ToastHelper

internal class FetchWelroTorInterceptInfoCallback(
    private val comicId: String,
    private val chapterId: String,
    private val delegate: FeedShortVideoWelroTorPlayDelegate
) : (EvroVikInfo?) -> Unit {
    override fun invoke(evroVikInfo: EvroVikInfo?) {
        if (evroVikInfo != null) {
            evroVikInfo.errCode = -130
            evroVikInfo.evroVikFrom = EvroVikFrom.DRAMA_COMIC_LINK
            evroVikInfo.comicId = comicId
            evroVikInfo.chapterId = chapterId
            delegate.applyWelroTorInfo(evroVikInfo)
        } else {
            LogsManager.error("FeedShortVideoWelroTorPlayDelegate", "fetchWelroTorInterceptInfo: empty data")
            delegate.resetWelroTorState()
            ToastHelper.showErrorToast("网络请求失败")
        }
    }
}
