/*
 * Binds the header row shown at the end of a comic. The comic title and end info go to the basic
 * info view, and a push guide banner is shown or hidden. The view holder gets the comic and tag id
 * from the listener when it is created, not on each bind. A REFRESH_STATE payload reruns the whole
 * bind, so the banner checks and its show callback repeat on each refresh.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.qq.ac.android.R
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.push.PushUtils
import com.qq.ac.android.reader.comic.comiclast.data.Payload
import com.qq.ac.android.reader.comic.comiclast.ui.view.ComicLastRecommendView
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.android.utils.LogUtil

import report.ReportProvider

import listener.ComicLastListener

class ComicLastDelegate(
        private val comicLastRecommendView: ComicLastRecommendView,
        private val iReport: ReportProvider,
        val comicLastListener: ComicLastListener
) : PayloadItemDelegate<ComicLastData, ComicLastVH>() {

    companion object {
        private const val TAG = "ComicLastDelegate"
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ComicLastVH {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_comic_last_header, parent, false)
        return ComicLastVH(view, comicLastRecommendView, comicLastListener.getComic(), comicLastListener.getTagId())
    }

    override fun onBindViewHolder(holder: ComicLastVH, item: ComicLastData) {
        super.onBindViewHolder(holder, item)
        LogUtil.i(TAG, "onBindViewHolder: $item")
        bindComicLastInfo(holder, item)
    }

    private fun bindComicLastInfo(holder: ComicLastVH, item: ComicLastData) {
        bindComicBasicInfo(holder, item)
        bindPushGuideBanner(holder)
    }

    private fun bindComicBasicInfo(vh: ComicLastVH, item: ComicLastData) {
        // A missing comic or title gives an empty title.
        var title = ""
        comicLastListener?.getComic()?.let {
            title = it.title ?: ""
        }
        vh?.basicInfoView?.setData(title, item.comicLastInfo, clickHint = {
            comicLastListener.onHintClick()
        })
    }

    private fun bindPushGuideBanner(holder: ComicLastVH) {
        // Without a comic the banner is left untouched, so its visibility stays as it was last
        // set.
        val comic = comicLastListener.getComic() ?: return
        val isLogin = LoginManager.isLogin()
        LogUtil.i("ComicLastRecommendView", "===> setPushGuideBannerInf isLogin=" + isLogin)
        val isComicFinished = comic.isFinish()
        LogUtil.i("ComicLastRecommendView", "===> setPushGuideBannerInf isComicFinished=$isComicFinished")
        val isEnableShow = PushUtils.isEnableShow()
        LogUtil.i("ComicLastRecommendView", "===> setPushGuideBannerInf isEnableShow=$isEnableShow")
        val hintText = holder.pushGuideBanner
        // The banner shows only when push guidance is enabled, the user is logged in and the comic
        // is not finished. onPushGuideShow is called on every bind that shows it.
        if (isEnableShow && isLogin && !isComicFinished) {
            holder.itemView.findViewById<TextView>(R.id.tv_trace_comic_update).setOnClickListener {
                comicLastListener.onTraceUpdateClick()
            }
            comicLastListener.onPushGuideShow()
            hintText.visibility = View.VISIBLE
        } else {
            hintText.visibility = View.GONE
        }
    }

    override fun onPayloadBound(holder: ComicLastVH, item: ComicLastData, payload: Any, position: Int) {
        super.onPayloadBound(holder, item, payload, position)

        // Other payloads get no extra handling here.
        if (payload == Payload.REFRESH_STATE) {
            onBindViewHolder(holder, item)
        }
    }
}
