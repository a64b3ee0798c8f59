/*
 * Binds the header of the comic's last page, which only decides whether to show the push
 * subscription prompt. The prompt shows when the callback has a comic, the user is logged in, the
 * comic is not finished and push dialogs are allowed. Showing it sets the click handler and sends
 * an exposure report. REFRESH_STATE payloads rerun the same bind.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.push.PushUtils
import com.qq.ac.android.reader.comic.comiclast.data.Payload
import com.qq.ac.android.reader.comic.comiclast.ui.view.ComicLastRecommendView
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.android.utils.LogUtil
import app.ralratix.beacon.ReportTarget
import app.comic.lastview.ComicLastPageCallback

class ComicLastHeaderDelegate(
        comicLastRecommendView: ComicLastRecommendView,
        iReport: ReportTarget,
        private val listener: ComicLastPageCallback
): PayloadItemDelegate<ComicLastData, ComicLastVH>() {

    private val recommendView = comicLastRecommendView

    private val reporter = iReport

    override fun onBindViewHolder(holder: ComicLastVH, data: ComicLastData) {
        super.onBindViewHolder(holder, data)
        LogUtil.info("ComicLastDelegate", "onBindViewHolder: $data")
        bindHeader(holder, data)
    }

    private fun bindHeader(vh: ComicLastVH, data: ComicLastData) {
        bindPushGuide(vh)
    }

    private fun bindPushGuide(vh: ComicLastVH) {
        // With no comic the method returns before setting visibility, so the prompt keeps the
        // state from the last bind of this holder.
        val comic = listener.comic ?: return
        val isLogin = LoginManager.isLoggedIn()
        LogUtil.info("ComicLastRecommendView", "===> setPushGuideBannerInf isLogin=${isLogin}")
        val isComicFinished = comic.isFinish
        LogUtil.info("ComicLastRecommendView", "===> setPushGuideBannerInf isComicFinished=${isComicFinished}")
        val isEnableShow = PushUtils.canShowReadingPushDialog()
        LogUtil.info("ComicLastRecommendView", "===> setPushGuideBannerInf isEnableShow=${isEnableShow}")

        val visibility = if(isEnableShow && isLogin && !isComicFinished){ // 推送订阅提示
            // The click listener is set only when the prompt is shown. A click calls the
            // callback's onRetry.
            vh.itemView.findViewById<TextView>(ViewIds.tv_trace_comic_update).setOnClickListener {
                listener.onRetry()
            }
            // This runs on every bind that shows the prompt, so each REFRESH_STATE rebind sends
            // the exposure report again.
            listener.onExposure() // 曝光埋点
            View.VISIBLE
        } else {
            View.GONE
        }
        vh.traceItemLayout.visibility = visibility
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ComicLastVH {
        val view = LayoutInflater.from(context).inflate(LayoutIds.layout_comic_last_header, parent, false)
        // The comic and tag id are read from the callback once, when the holder is created, and
        // are not refreshed on later binds.
        return ComicLastVH(view, recommendView, listener.comic, listener.tagId)

    }

    override fun onPayloadBound(holder: ComicLastVH, item: ComicLastData, payload: Any, index: Int) {
        super.onPayloadBound(holder, item, payload, index)
        when(payload) {
            Payload.REFRESH_STATE -> {
                onBindViewHolder(holder, item)
            }
        }
    }
}
