package com.qq.ac.android.view.activity

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.qq.ac.android.R
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.Gift
import com.qq.ac.android.bean.httpresponse.AddGiftResponse
import com.qq.ac.android.bean.httpresponse.ComicDetailRecommand
import com.qq.ac.android.library.common.DialogHelper
import com.qq.ac.android.library.common.UIHelper
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.report.beacon.BeaconReportUtil
import com.qq.ac.android.report.beacon.ReportBean
import com.qq.ac.android.report.mtareport.DyMtaInfo
import com.qq.ac.android.report.mtareport.util.DyToMtaUtil
import com.qq.ac.android.report.mtareport.util.ItemTypeUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.utils.StringUtil
import com.qq.ac.android.utils.report.PublicReportUtil
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.dynamicview.DynamicViewBase
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.interfacev.IComicDetailNew
import com.qq.ac.android.view.interfacev.IComicTopic
import com.qq.ac.android.view.interfacev.IGiftComicDetail
import com.qq.ac.android.view.interfacev.IRelationship
import com.qq.ac.android.view.uistandard.covergrid.SameSeriesView
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid
import com.tencent.mediaplayer.CM_IMediaPlayer

class ComicDetailActivity : BaseActionBarActivity(), IComicDetailNew, ShareBtnView.ShareBtnClickListener,
        PageStateView.PageStateClickListener, View.OnClickListener, IGiftComicDetail, IComicTopic, IRelationship {

    var mediaPlayer: CM_IMediaPlayer? = null
    var comicId: String? = null
    var comicName: String? = null
    var sessionId: String? = null
    var comicUrl: String? = null
    var comicAuthor: String? = null
    lateinit var presenter: ComicDetailPresenterNew
    val pageId: String
    var contentWidth = 0
    val fansModId: String
    val currentPageId: String
    val downloadModId: String

    companion object {
        // Open detail pages; the presenter's shared data for a comic is cleared when the last one closes
        var activeInstanceCount = 0
    }

    override fun onGiftSent(gift: Gift?, response: AddGiftResponse?) {
        getReadTicketTipLayout().visibility = View.GONE
        getReadTicketTipText().visibility = View.GONE
        val responseData = presenter.getUserInfData()
        // Adds the sent gift count to the local ticket count so the UI matches without a reload. A
        // null gift adds 0. The updated data is then stored under this comicId.
        responseData?.pay_info?.let { it.ticket_count += gift?.num ?: 0 }
        val helper = ComicDetailPresenterNew.Companion
        helper.saveUserInfData(comicId, presenter.getUserInfData())
        DialogHelper.showGiftDialog(this, gift, false)
        // A missing gift type is broadcast as 0.
        BroadcastManager.sendGiftBroadcast(presenter.getUserInfData()?.receive_read_ticket?.gift_type ?: 0)
    }

    fun isLoggedIn(): Boolean {
        return LoginManager.isLogin()
    }

    fun bindOpenClickListeners() {
        getOpenButton().setOnClickListener {
            updateCommentBar()
        }
        getOpenTextView().setOnClickListener {
            updateCommentBar()
        }
    }

    fun updateMoreContentLabel() {
        var topicCountStr = (presenter.getComicInfo()?.topic_count ?: 0).toString()
        // Below 20 topics a fixed label is shown. From 20 to 10000 the raw count is used. Above
        // 10000 the count is shortened with numToChinese.
        if (StringUtil.parseInt(topicCountStr) < 20) {
            getMoreContentView().text = "查看更多内容"
        } else {
            if ((presenter.getComicInfo()?.topic_count
                            ?: 0) > 10000) {
                topicCountStr = StringUtil.numToChinese((presenter.getComicInfo()?.topic_count ?: 0).toLong())
            }
            try {
                // If the string resource is missing, the previous text stays but the view is still
                // made visible.
                getMoreContentView().text = String.format(getMoreContentView().context.resources.getString(R.string.work_circle_more), topicCountStr)
            } catch (e: Resources.NotFoundException) {
            }
        }
        getMoreContentView().visibility = View.VISIBLE
    }

    fun isVideoFromNetwork(): Boolean {
        val videoUrl = presenter.getComicInfo()?.video?.hls_playlist?.trim()
        // True only when the trimmed playlist is non-empty and the detail response is known not to
        // be from cache. A null response gives false.
        return !TextUtils.isEmpty(videoUrl) && presenter.getDetailResponse()?.isFromCache() == false
    }

    fun readIntentExtras() {
        try {
            comicId = this.intent.getStringExtra("STR_MSG_COMIC_ID")
            comicName = this.intent.getStringExtra("STR_MSG_TRACE_ID")
            sessionId = this.intent.getStringExtra("STR_MSG_SESSION_ID")
            comicUrl = this.intent.getStringExtra("exp_name")
            comicAuthor = this.intent.getStringExtra("exp_group_id")
        } catch (e: Exception) {
        }

        // Runs even if reading the extras threw, so comicId may be null here.
        setMtaContextId(comicId)
    }

    fun updateTopicInfo() {
        val topicName = presenter.getComicInfo()?.title
        val len = topicName?.length ?: 0
        // Titles longer than 8 characters are cut to 8 plus "...". For example, a 10-character
        // title shows its first 8.
        val tag: String? = if (len > 8) "${topicName?.subSequence(0, 8)}..." else topicName
        getTopicTitleView().text = "#$tag"
        getTopicLayout().visibility = View.VISIBLE
        // Below 100 members a prompt replaces the count. From 10000 up the count is shortened with
        // numToChinese.
        if ((presenter.getComicInfo()?.topic_user_count ?: 0L) >= 100) {
            var memberCountStr = (presenter.getComicInfo()?.topic_user_count ?: 0L).toString()
            if ((presenter.getComicInfo()?.topic_user_count ?: 0L) >= 10000)
                memberCountStr = StringUtil.numToChinese(presenter.getComicInfo()?.topic_user_count ?: 0L)
            try {
                getTopicUserCountView().text = String.format(getTopicUserCountView().context.resources.getString(R.string.recommend_count_for_comic_detail), memberCountStr.toString())
            } catch (e: Resources.NotFoundException) {
            }
        } else {
            getTopicUserCountView().text = "和大家一起讨论"
        }
    }

    override fun onShareClick2() {
        super.onShareClick2()
        val inf = presenter.getComicInfo()
        // Comic info of any other type is shared as null.
        ShareUtil.shareComic(this, if (inf !is Comic) null else inf, null)
    }

    fun refreshContentState() {
        if (isNetworkAndLoggedIn()) {
            startVideoPlayback()
        } else {
            getVideoFrame().visibility = View.GONE
            playLottieAnimation()
        }
    }

    fun onMenuClick() {
        val p = presenter.getReadHistory(comicId)
        // A missing second history value is passed as -1.
        UIHelper.showChapterList(this, comicId, p.first, p.second ?: -1, sessionId, comicName, comicUrl, comicAuthor)
        reportModClick(currentPageId, "menu")
    }

    fun onDownloadClick() {
        UIHelper.showDownload(this, comicId, 1)
        reportModClick(downloadModId, "download")
    }

    fun createRecommendGrid(c: ComicDetailRecommand?, d: Int): VerticalGrid {
        val grid = VerticalGrid(this)
        grid.title?.text = c?.title
        grid.msg?.text = c?.conf_tag
        if (c?.tag != null) {
            grid.tag_view?.setData(c?.tag)
            grid.tag_view?.visibility = View.VISIBLE
        } else {
            grid.tag_view?.visibility = View.GONE
        }
        ImageLoaderHelper.getInstance().loadImage(this, c?.cover_url, grid.cover)
        grid.setOnClickListener {
            UIHelper.showComicDetail(this@ComicDetailActivity, c?.comic_id, c?.trace_id, getSessionId(getRecommendModId()))
            val mtaInfo = DyMtaInfo(ItemTypeUtil.getComicType(), c?.comic_id)
            // The reported position is 1-based.
            reportItemClick(getRecommendModId(), mtaInfo, c?.trace_id, getSessionId(getRecommendModId()), d + 1)
            PublicReportUtil.reportAdClick(c?.adpos, c?.trace_id, c?.comic_id, readComicId())
        }
        val padding = ScreenUtils.dp2px(26.5f)
        // Three columns share the width left after the side padding, using integer division. For
        // example, with contentWidth 1080 and padding 80, (1080 - 160) / 3 = 306.
        grid.width = (contentWidth - padding * 2) / 3
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // d is zero-based, so items 2, 5, 8… are the third column and get no right margin.
        if ((d + 1) % 3 != 0) {
            params.rightMargin = ScreenUtils.dp2px(8.5f)
        }
        params.bottomMargin = ScreenUtils.dp2px(16f)
        grid.layoutParams = params
        return grid
    }

    fun resetPageState() {
        getPageStateView().reset()
    }

    fun createSameSeriesView(b: DySubViewActionBase, c: DySubViewActionBase?, d: Int): SameSeriesView {
        val sameSeries = SameSeriesView(this)

        when {
            (b.view?.descriptions?.size ?: 0) >= 2 -> {
                val desc1 = b.view?.descriptions?.get(0)
                val desc2 = b.view?.descriptions?.get(1)

                val d1Empty = TextUtils.isEmpty(desc1)
                val d2Empty = TextUtils.isEmpty(desc2)

                // If both descriptions are empty, both views are hidden. If both are present, type
                // shows the first and desc the second. If only one is present, it goes in desc and
                // type is hidden. INVISIBLE keeps the layout space.
                when {
                    (d1Empty && d2Empty) || (!d1Empty && !d2Empty) -> {
                        if (d1Empty && d2Empty) {
                            sameSeries.desc?.visibility = View.INVISIBLE
                            sameSeries.type?.visibility = View.INVISIBLE
                        } else {
                            sameSeries.desc?.visibility = View.VISIBLE
                            sameSeries.type?.visibility = View.VISIBLE
                            sameSeries.type?.text = desc1
                            sameSeries.desc?.text = desc2
                        }
                    }

                    else -> {
                        sameSeries.desc?.visibility = View.VISIBLE
                        sameSeries.type?.visibility = View.INVISIBLE
                        if (d1Empty) {
                            sameSeries.desc?.text = desc2
                        } else {
                            sameSeries.desc?.text = desc1
                        }
                    }
                }
            }
            (b.view?.descriptions?.size ?: 0) == 1 -> {
                sameSeries.desc?.visibility = View.VISIBLE
                val desc1 = b.view?.descriptions?.get(0)
                sameSeries.desc?.text = desc1
                sameSeries.type?.visibility = View.INVISIBLE
            }
            else -> {
                //空
                sameSeries.desc?.visibility = View.INVISIBLE
                sameSeries.type?.visibility = View.INVISIBLE
            }
        }

        val title = b.view?.title
        // Titles longer than 12 characters are cut to 12 plus "...".
        sameSeries.title?.text = if ((title?.length ?: 0) > 12) "${title?.substring(0, 12)}..." else title

        sameSeries.setTagTxt(b.view?.tag)

        sameSeries.setIsExclusive(b.view?.is_exclusive == true)

        ImageLoaderHelper.getInstance().loadImage(this, b.view?.pic, sameSeries.cover)
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = ScreenUtils.dp2px(16f)
        params.width = contentWidth - ScreenUtils.dp2px(36f)
        sameSeries.layoutParams = params
        sameSeries.setOnClickListener {
            // Clicks do nothing when c or its action is null.
            if (c?.getAction() != null) {
                val action = DynamicViewBase.getPubJumpType(c?.getAction())
                action.startToJump(this, c, getSessionId(getSameSeriesModId()))
                reportItemClick(getSameSeriesModId(), DyToMtaUtil.toMtaInfo(c?.getAction()), c?.getAction()?.getParams()?.getTrace_id(), getSessionId(getSameSeriesModId()), d + 1)
            }
        }
        return sameSeries
    }

    fun bindActionClickListener() {
        getReadTicketButton().setOnClickListener {
            updateReadTicketState()
        }
    }

    fun showGradePopup() {
        val grade = createGradePopup()
        // A null comicId is passed as an empty string.
        grade?.show(comicId ?: "", 1, window.decorView, presenter.getComicInfo()?.getTagId())

        val bean = ReportBean()
        bean.setPage(this)
        bean.setModId(pageId)
        BeaconReportUtil.reportModView(bean)
    }

    override fun onBackPressed() {
        // While the player is in play mode 2, back switches it to mode 1 and keeps the page open.
        // Any other mode, or no player, closes the page as usual.
        if (mediaPlayer != null && mediaPlayer?.playMode == 2) {
            mediaPlayer!!.requestPlayMode(1)
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id

        id?.let {
            // Ids not listed here are ignored.
            when (id) {
                R.id.basic_info_score, R.id.basic_info_rating, R.id.basic_info_comment_count -> showScore()
                R.id.basic_info_comic_fans -> {
                    reportModClick(fansModId, "fans")
                    UIHelper.showHybridPage(this, null, "comic/fans", "comic_id=$comicId")
                }
            }
        }
    }

    /**
     * The counter is shared by every open detail page, whatever comic it shows, so this comic's
     * cached data is cleared only when no detail page is left open.
     */
    override fun onDestroy() {
        super.onDestroy()
        activeInstanceCount -= 1
        if (activeInstanceCount == 0) {
            ComicDetailPresenterNew.clearCache(comicId)
        }
        presenter.unSubscribe()
        mediaPlayer?.release()
        releaseResources()
    }
}
