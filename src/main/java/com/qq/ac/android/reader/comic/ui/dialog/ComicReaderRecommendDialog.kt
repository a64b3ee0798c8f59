/*
 * Shows a recommendation popup in the comic reader, filled from the current chapter's cyreVik
 * entry in the view model. The popup shows a reason, cover, title and description, plus a button
 * that opens that comic's detail page and reports the click. A close icon dismisses the popup, and
 * touches outside it are ignored. When the views are bound, the popup sends an exposure report and
 * a view report. Every report carries a ViewAction built fresh by buildViewAction, and every
 * report casts the host activity to ReportTarget.
 */
package com.qq.ac.android.reader.comic.ui.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.reader.comic.data.bean.PicDetail
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.image.ImageLoader
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget

/**
 *
 *阅读页推荐弹窗
 *
 */
class ComicReaderRecommendDialog : ComicReaderBaseDialog() {
    private val TAG = "ComicReaderRecommendDialog"
    private lateinit var recommendTitle: TextView
    private lateinit var recommendBookPic: RoundImageView
    private lateinit var recommendBookName: TextView
    private lateinit var recommendBookFlag: TextView
    private lateinit var recommendBookButton: TextView
    private lateinit var close: ImageView

    // 构造上报的viewAction()
    private fun buildViewAction(): ViewAction {
        // If the chapter data or its cyreVik is missing, comicId stays unset, but the action still
        // targets comic/detail with an empty third argument.
        val actionParams = ActionParams()
        val recommend = mViewModel.getCurrentChapterData()
        recommend?.let {
            val cyreVik = recommend.cyreVik
            if (cyreVik != null) {
                actionParams.comicId = "${cyreVik.comicId}"
            }
        }

        return ViewAction("comic/detail", actionParams , "")
    }

    override fun getLayoutId(): Int {
        return LayoutRes2.layout_comic_reader_recommend
    }

    /**
     * If the chapter data or cyreVik is null, no field is filled in and the button gets no click
     * listener, so the layout defaults remain.
     */
    override fun initData() {
        val comicChapterData = mViewModel.getCurrentChapterData()
        comicChapterData?.let { it ->
            val cyreVik = it.cyreVik
            cyreVik?.let {
                recommendTitle.text = it.recommendReason
                val coverVUrl = it.coverVUrl
                ImageLoader.withView(recommendBookPic).load(coverVUrl, recommendBookPic)
                recommendBookName.text = it.title
                recommendBookFlag.text = it.description
                // Here it is the cyreVik from the inner let, so the click opens the comic that is
                // shown.
                recommendBookButton.setOnClickListener { view -> onRecommendClick(it, view) }
            }
        }
    }

    override fun initViews(view: View) {
        // A touch outside the popup does not dismiss it; the close icon calls dismiss.
        setDismissOnTouchOutside(false)
        recommendTitle = view.findViewById<TextView>(ViewIds.recommend_title)
        recommendBookPic = view.findViewById<RoundImageView>(ViewIds.recommend_cover)
        // Sets the cover's rounding, 10dp radius plus the corner option 15, before an image is
        // loaded into it.
        recommendBookPic.setBorderRadiusInDP(10)
        recommendBookPic.setCorner(15)
        recommendBookName = view.findViewById<TextView>(ViewIds.recommend_name)
        recommendBookFlag = view.findViewById<TextView>(ViewIds.recommend_flag)
        recommendBookButton = view.findViewById<TextView>(ViewIds.recommend_button)
        close = view.findViewById<ImageView>(ViewIds.close)
        close.setOnClickListener { view -> onCloseClick(view) }
        // Both reports are sent when views are bound, before initData fills them in;
        // buildViewAction reads the view model directly, so the reported comicId does not depend
        // on that order.
        reportRecommendExpose()
        reportCloseClick()
        LogUtil.debug(TAG, "initView called")
    }

    private fun onRecommendClick(cyreVik: PicDetail.CyreVik, view: View?) {
        // Opens the detail page first, then reports the click.
        jumpToComic(context, "${cyreVik.comicId}")
        reportRecommendClick()
    }


    private fun onCloseClick(view: View?) {
        dismiss()
    }


    override fun createAnimation(show: Boolean): Animation? {
       // Returning null means the popup appears and disappears with no slide animation.
       return null
    }

    /**
     * The three report methods share the event type and view action and differ only in which
     * BeaconReportUtil call they make.
     */
    private fun reportRecommendClick() {
        BeaconReportUtil.reportClick(ReportBuilder()
            .withPageInfo(activity as ReportTarget)
            .withEventType("one_recommend")
            .withViewAction(buildViewAction()))

    }

    private fun reportRecommendExpose() {
        BeaconReportUtil.reportPageMod(ReportBuilder()
            .withPageInfo(activity as ReportTarget)
            .withEventType("one_recommend")
            .withViewAction(buildViewAction()))
    }

    /**
     * Sends a view report with the same event type and action as the exposure report.
     */
    private fun reportCloseClick() {
        BeaconReportUtil.reportView(ReportBuilder()
            .withPageInfo(activity as ReportTarget)
            .withEventType("one_recommend")
            .withViewAction(buildViewAction()))
    }

   /**
    * Passes an empty string as the third argument, and a page-mod source that joins the activity's
    * report page id with the one_recommend module name.
    */
   private fun jumpToComic(context: Context?, comicId: String?) {
        JumpHelper.openComicDetailWithChapter(
            context,
            comicId,
            "",
            BeaconReportUtil.joinPageMod((activity as ReportTarget).reportPageId, "one_recommend")
        )
    }
}
