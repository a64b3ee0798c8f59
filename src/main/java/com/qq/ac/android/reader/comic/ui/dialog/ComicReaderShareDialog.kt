/*
 * Hosts the reader's share panel as a dialog and routes the panel's callbacks back to the reader's
 * view model. initViews must run before initData, because shareView is lateinit and reading it
 * earlier throws. initData attaches the listener, passes the current comic and chapter id, and
 * reveals the panel through its own animation.
 */
package com.qq.ac.android.reader.comic.ui.dialog

import android.view.View
import android.view.animation.Animation
import com.qq.ac.android.R
import com.qq.ac.android.reader.comic.ui.view.ComicViewAdapter
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.view.ReadingMenuShareView
import app.dialog2.JumpHelper
import toast.ToastHelper

class ComicReaderShareDialog : ComicReaderBaseDialog() {
    private lateinit var shareView: ReadingMenuShareView

    override fun getLayoutId(): Int = R.layout.layout_comic_reader_share

    override fun initData() {
        shareView.setReadingMenuListener(shareListener)
        shareView.setData(mViewModel.comicLiveData.value, mViewModel.chapterLiveData.value?.chapterId)
        shareView.setVisibiltyWithAnimation(View.VISIBLE)
    }

    /**
     * The reused ComicViewAdapter hooks each map to a panel action: dismiss, chapter download, or
     * firing showEvent.
     */
    private val shareListener = object : ComicViewAdapter() {
        override fun onPageStart() {
            super.onPageStart()
            dismiss()
        }

        override fun onReadFinish() {
            super.onReadFinish()
            // When isUnCanDownload is true, only a toast is shown and the download selection
            // screen is never opened.
            if (mViewModel.isUnCanDownload()) {
                ToastHelper.showErrorToast("因版权限制，不支持下载")
            } else {
                JumpHelper.openDownloadChapterSelect(requireActivity(), mViewModel.comicId, 2)
            }
        }

        override fun onRefresh() {
            super.onRefresh()
            mViewModel.showEvent.call()
        }
    }

    override fun initViews(view: View) {
        // Bottom padding is replaced with the navigation bar height, and the other three sides are
        // kept.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, ScreenNotchUtils.getNavBarHeight(view.context))
        shareView = view.findViewById(R.id.share_view)
    }

    override fun createAnimation(enter: Boolean): Animation? {
        // No dialog-level animation is supplied, because the panel animates itself through
        // setVisibiltyWithAnimation in initData.
        return null
    }
}
