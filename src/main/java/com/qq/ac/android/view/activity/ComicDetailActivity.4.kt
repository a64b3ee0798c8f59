package com.qq.ac.android.view.activity

import android.text.DynamicLayout
import android.text.Layout
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.qq.ac.android.R
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.httpresponse.ArtistList
import com.qq.ac.android.bean.httpresponse.ComicDetailFree
import com.qq.ac.android.bean.httpresponse.ComicDetailIntelligenceResponse
import com.qq.ac.android.bean.httpresponse.ComicDetailRecommand
import com.qq.ac.android.eventbus.event.ComicCollectEvent
import com.qq.ac.android.eventbus.event.HybrideSendMessageChangeNewUser
import com.qq.ac.android.library.ToastHelper
import com.qq.ac.android.library.common.CommonRecyclerAdapter
import com.qq.ac.android.library.common.UIHelper
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.push.PushUtils
import com.qq.ac.android.report.beacon.BeaconReportUtil
import com.qq.ac.android.report.beacon.ReportBean
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.utils.StringUtil
import com.qq.ac.android.view.ExpandableTextView
import com.qq.ac.android.view.GradePopupWindow
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.interfacev.IComicDetailNew
import com.qq.ac.android.view.interfacev.IComicTopic
import com.qq.ac.android.view.interfacev.IGiftComicDetail
import com.qq.ac.android.view.interfacev.IRelationship
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid
import com.tencent.liteav.play.superplayer.SuperPlayerModel
import com.tencent.mediaplayer.CMediaPlayerFactory
import kotlin.random.Random
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ComicDetailActivity : BaseActionBarActivity(), IComicDetailNew, ShareBtnView.ShareBtnClickListener,
    PageStateView.PageStateClickListener, View.OnClickListener, IGiftComicDetail, IComicTopic,
    IRelationship {
    private var presenter: ComicDetailPresenterNew? = null
    private var comicId: String = ""
    private var currentPosition: Int = 0

    private lateinit var mediaPlayerFactory: CMediaPlayerFactory

    private var gradePopupWindow: GradePopupWindow? = null

    override fun shareComicLink() {
        super<ShareBtnView.ShareBtnClickListener>.shareComicLink()
        // Link sharing goes ahead only when the comic info is a Comic.
        if (presenter?.getComicInfo() !is Comic) return
        var intro = (presenter?.getComicInfo() as? Comic)?.brief_intrd
        // The intro is capped at 120 characters, and "..." is always appended after it, even when
        // the intro is shorter.
        if (intro?.length!! > 120) {
            intro = intro!!.substring(0, 120)
        }
        val link =
            "https://m.comic.example/chapter/index/id/${(presenter?.getComicInfo() as? Comic)?.comic_id}/seqno/1?flag=android_share&ADTAG=appshare.android.detail"
        val content =
            ShareUtil.getShareTitle((presenter?.getComicInfo() as? Comic)?.title) + "简介：" + intro + "..." + link
        ShareUtil.shareComicText(this, presenter?.getComicInfo() as? Comic, content, false)
    }

    private var catalogAdapter: CatalogAdapter? = null
    private var catalogLayoutManager: LinearLayoutManager? = null
    fun refreshCatalog() {
        val pairs = presenter?.getChapterListPair(comicId)
        catalogAdapter?.updateChapterList(pairs)
        // The list scrolls to one past pairs.first, and an offset of 0 puts that row at the top.
        // With no pairs it scrolls to position 1.
        catalogLayoutManager?.scrollToPositionWithOffset((pairs?.first ?: 0) + 1, 0)
        catalogAdapter?.setReadChapterIds(presenter?.getReadChapterIds(comicId))
        catalogAdapter?.notifyDataSetChanged()
    }

    override fun onCancelCollectResult(pos: Int) {
        if (pos == ComicDetailPresenterNew.getSuccessCode()) {
            getCollectButtonView().text = "收藏"
            getCollectButtonView().setTextColor(resources.getColor(R.color.text_color_3))
            getCollectCountView().setTextColor(resources.getColor(R.color.text_color_3))
            // On a successful cancel, the cached collect count is lowered by one, for example "10"
            // becomes "9", and the count label is reformatted from it.
            presenter!!.getComicInfo()?.let { it.coll_count = (StringUtil.parseLong(presenter!!.getComicInfo()?.coll_count) - 1).toString() }
            getCollectCountView().text = StringUtil.formatCount(StringUtil.parseLong(presenter!!.getComicInfo()?.coll_count))
            ToastHelper.showSuccessToast("已取消收藏")
        } else {
            ToastHelper.showErrorToast("取消收藏失败")
        }
    }

    private lateinit var artistAdapter: CommonRecyclerAdapter<ArtistList>
    fun scrollCatalogToLatest() {
        val pairs = presenter?.getChapterListPair(comicId)
        catalogAdapter?.also { it.updateChapterList(pairs) }?.notifyDataSetChanged()
        catalogLayoutManager?.scrollToPositionWithOffset((pairs?.first?:0) + 1, 0)
    }

    fun createGradePopup(): GradePopupWindow? {

        gradePopupWindow = GradePopupWindow(this)
        gradePopupWindow?.setOnCommendClickListener(object : GradePopupWindow.OnCommendClickListener {
            override fun onPositiveClick() {
                val bean = ReportBean()
                bean.setMta(this@ComicDetailActivity)
                bean.setModId(getComicIdForReport())
                bean.setSubModId(getPageIdForReport())
                BeaconReportUtil.reportClick(bean)
            }

            override fun onNegativeClick() {
                val bean = ReportBean()
                bean.setMta(this@ComicDetailActivity)
                bean.setModId(getComicIdForReport())
                bean.setSubModId(getSourceIdForReport())
                BeaconReportUtil.reportClick(bean)
            }
        })

        return gradePopupWindow
    }

    fun refreshCollectState() {
        getOperationDescView().text = presenter!!.getOperationDesc(comicId)
        val state = presenter?.getUserInfo()?.coll_state
        // Only coll_state 2 counts as collected. A null state or any other value shows the
        // uncollected style.
        if (state == null || state != 2) {
            getCollectButtonView().text = "收藏"
            getCollectButtonView().setTextColor(resources.getColor(R.color.text_color_3))
            getCollectCountView().setTextColor(resources.getColor(R.color.text_color_3))
        } else {
            getCollectButtonView().text = "已收藏"
            getCollectButtonView().setTextColor(resources.getColor(R.color.text_color_9))
            getCollectCountView().setTextColor(resources.getColor(R.color.text_color_9))
        }
    }

    /**
     * Computes the intro height once and caches it in currentPosition. After a nonzero height is
     * stored, later calls return it whatever width is passed; a measured height of 0 leads to a
     * new measurement on the next call.
     */
    fun measureDescriptionHeight(width: Int): Int {
        if (currentPosition == 0) {
            val textView = ExpandableTextView(this)
            textView.text = getIntroTextView().text
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12f)
            textView.setLineSpacing(0f, 1.2f)
            // 计算行数
            val layout =  DynamicLayout(textView.text, textView.paint, width - textView.paddingLeft - textView.paddingRight, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false)
            val lineCount = layout.lineCount
            if (lineCount > getIntroTextView().maxLines) textView.maxLines = getIntroTextView().maxLines else textView.maxLines = lineCount
            // The width is fixed exactly and the height is left unspecified, so the measured
            // height follows the capped line count.
            textView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            currentPosition = textView.measuredHeight
        }
        return currentPosition
    }

    fun refreshLikeState() {
        getOperationDescView().text = presenter!!.getOperationDesc(comicId)
        if (isCollected()) {
            showCollectedState()
        } else {
            setFavoriteStyle()
        }
    }

    fun buildVideoModel(): SuperPlayerModel {
        val videoInfo = presenter!!.getComicInfo()?.video
        return SuperPlayerModel().apply {
            multiVideoURLs = videoInfo?.play_info
            haveNextVideo = false
            hls_playlist = videoInfo?.hls_playlist
            // Missing video dimensions default to 0.
            width = videoInfo?.width ?: 0
            videoId = videoInfo?.vid
            height = videoInfo?.height ?: 0
        }
    }

    fun showAuthorCard() {
        getComicAuthor().apply {
            var isShowAuthorCard = true
            // The card is hidden unless creator info exists and checkAndShow returns true. A null
            // presenter or null creator info hides it.
            if (presenter?.getCreatorInfo()?.checkAndShow()?.not() ?: true) {
                isShowAuthorCard = false
            }
            if (isShowAuthorCard) {
                visibility = View.VISIBLE
                setIMta(this@ComicDetailActivity)
                setData(presenter?.getCreatorInfo())
                refreshView()
                getComicAuthor().viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                    override fun onDraw() {
                        // The draw callback fires on every frame. checkIsNeedReport together with
                        // addAlreadyReportId limits the report to once per id.
                        if (checkIsNeedReport(getTopicSubId())) {
                            val location = IntArray(2)
                            readComicAuthor().getLocationOnScreen(location)
                            // This reports only when the view's top is below the screen top and
                            // 68dp further down still fits in the window. For example, with a
                            // decor height of 2000px and 68dp as 204px, a top at 1700 reports and
                            // a top at 1800 does not.
                            val couldReport = location[1] > 0
                                    && (location[1] + ScreenUtils.dp2px(68f)) < this@ComicDetailActivity.window.decorView.height
                            if (couldReport) {
                                addAlreadyReportId(getTopicSubId())
                                reportModClick(getTopicSubId())
                            }
                        }
                    }

                })
            } else {
                visibility = View.GONE
            }
        }
    }

    override fun shareComicCard() {
        super<ShareBtnView.ShareBtnClickListener>.shareComicCard()
        ShareUtil.showComicShareCard(this, presenter?.getComicInfo() as? Comic, null, false, null)
    }

    fun openMonthTicket() {
        UIHelper.showMonthTicket(this, comicId, null, null)
        reportSubModClick(monthTicketModId, "monthTicket")
    }

    fun refreshTicketEntry() {
        // The ticket entry and its divider are hidden when user info is missing or no read ticket
        // is offered.
        presenter!!.getUserInfo()?.let {
            if (it.receive_read_ticket != null) {
                getTicketView().visibility = View.VISIBLE
                getTicketDividerView().visibility = View.VISIBLE
                if (isTicketCard()) {
                    getTicketView().text = "领卡"
                } else {
                    getTicketView().text = "领券"
                }
            } else {
                getTicketView().visibility = View.GONE
                getTicketDividerView().visibility = View.GONE
            }
        } ?: let {
            getTicketView().visibility = View.GONE
            getTicketDividerView().visibility = View.GONE
        }

    }

    override fun onRecommendLoaded(response: ComicDetailIntelligenceResponse?) {
        // A null or empty response leaves the current recommendations in place.
        response?.data?.let { recommands ->
            if (recommands.isNotEmpty()) {
                setMayLike(recommands)
            }
        }
    }

    fun openComicTag() {

        // When the comic has no tag id, the tag page is opened by comic id instead.
        if (TextUtils.isEmpty(presenter!!.getComicInfo()?.tagId)) {
            UIHelper.startComicTagByComicId(getActivity(), comicId)
        } else {
            UIHelper.startComicTagByTagId(getActivity(), presenter!!.getComicInfo()?.tagId)
        }

    }

    fun bindFreeInfo(free: ComicDetailFree?) {
        free?.let {
            getFreeView().text = free.title
            if (free.type == "free_type_v_card") {
                getFreeView().setBackgroundResource(R.drawable.comic_detail_bg_btn_oblique_black)
                getFreeView().setTextColor(resources.getColor(R.color.yellow_v))
            } else {
                getFreeView().setBackgroundResource(R.drawable.comic_detail_bg_btn_oblique_blue)
                getFreeView().setTextColor(resources.getColor(R.color.white))
            }
        }
    }

    /**
     * Delivered on the main thread because the handlers update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeNewUser(user: HybrideSendMessageChangeNewUser?) {
        presenter!!.refreshUserInfo(comicId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun collectComicSuccess(data: ComicCollectEvent) {
        // Only a successful collect event for this comic updates the state.
        if (data.getComicId() == comicId && data.isSuccess()) {
            showCollectedState()
            // 收藏成功推送配置
            PushUtils.checkPushConfig(getActivity())
        }
    }

    fun hasDynamicChildren(): Boolean {
        return presenter!!.getDySubViewAction()?.children != null
    }

    fun setMayLike(list: ArrayList<ComicDetailRecommand>?) {
        // A null or empty list hides the divider and leaves the grid layout untouched.
        if ((list?.size ?: 0) == 0) {
            getDividerView().visibility = View.GONE
        } else {
            getDividerView().visibility = View.VISIBLE
            val gridRefList = ArrayList<VerticalGrid>()
            // 随机选取两部带标签的漫画
            val randomRecommendTagSet = presenter?.getRecommendList()?.filterNot { TextUtils.isEmpty(it?.tag) }
            val chooseList = ArrayList(randomRecommendTagSet)
            val chooseIndex = ArrayList<String?>()
            // With more than two tagged comics, two distinct ones are picked at random; removeAt
            // keeps the same comic from being picked twice. With two or fewer, all of them keep
            // their tags.
            if (chooseList.size > 2) {
                chooseIndex.add(chooseList.removeAt(Random.nextInt(chooseList.size))?.comic_id)
                chooseIndex.add(chooseList.removeAt(Random.nextInt(chooseList.size))?.comic_id)
            } else {
                for (comic in  chooseList) {
                    chooseIndex.add(comic?.comic_id)
                }
            }
            list?.forEachIndexed { index, comic ->
                if (!chooseIndex.contains(comic?.comic_id) && comic != null) {
                    comic.tag = null
                }
                val grid = createRecommendGrid(comic, index)

                gridRefList.add(grid)
                grid.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                    override fun onDraw() {
                        // Comics without an id are never recorded.
                        val reportComicId = comic?.comic_id ?: return
                        if (checkIsNeedReport(reportComicId)) {
                            val location = IntArray(2)
                            grid.getLocationOnScreen(location)
                            // Here only the grid's top edge has to be on screen. The id is marked
                            // as reported, and no click report is sent from this callback.
                            if (location[1] > 0 && location[1] < this@ComicDetailActivity.window.decorView.height) {
                                addAlreadyReportId(reportComicId)
                            }
                        }
                    }
                })
            }
            // Old grids are removed first, so repeated calls replace the recommendations instead
            // of adding to them.
            getMayLikeLayout().removeAllViews()
            getMayLikeLayout().addChildViews(gridRefList)
            getDividerView().viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                override fun onDraw() {
                    if (checkIsNeedReport(getRecommendReportId())) {
                        val location = IntArray(2)
                        readDividerView().getLocationOnScreen(location)
                        val couldReport = location[1] > 0
                                && (location[1] + ScreenUtils.dp2px(68f)) < this@ComicDetailActivity.window.decorView.height
                        if (couldReport) {
                            addAlreadyReportId(getRecommendReportId())
                            reportModClick(getRecommendReportId())
                        }
                    }
                }
            })
        }
    }
}
