/*
 * Feeds a RecyclerView with a comic's chapter cards, framed in normal mode by a leading and a
 * trailing "more" button that both open the activity's more menu. Callers push state through
 * setters: setChapterData stores the list and the selected index and refreshes, while
 * setHighlightIds, setAnimationInfo and setCompactMode only store values that take effect on the
 * next bind. In normal mode the header takes position 0, so the view type, the chapter lookup and
 * the selection check all map adapter position to list index as position minus one; compact mode
 * drops both buttons and uses positions directly. Binding a card sets its title colors, tag,
 * praise state merged from a CounterStoreImpl cache, reader click-through, a draw-time exposure
 * report and an optional animation guide.
 */
package com.qq.ac.android.view.activity.comicdetail.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.ComicAnimationInfo
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.bean.httpresponse.ComicDetailChapterList
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.model.ComicDetailModel
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.ComicReaderHelper
import com.qq.ac.android.utils.DensityUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.holder.CatalogMoreHolder
import com.qq.ac.android.view.activity.comicdetail.holder.CatalogViewHolder
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import counter.CounterStoreImpl
import app.drawable.CornerDrawable
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import app.dialog2.JumpHelper
import toast.ToastHelper
import java.util.ArrayList
import kotlin.Pair

class CatalogAdapter(
    val context: ComicDetailActivity,
    private val comicId: String?,
    private val traceId: String?,
    private val fromId: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null or empty makes getItemCount return 0, so not even the header and footer are shown.
     */
    private var chapterList: ArrayList<ComicDetailChapterList>? = null
    /**
     * Changing this does not notify the adapter; the new mode shows only after the next refresh.
     */
    private var isCompactMode: Boolean = false
    private var animationInfo: ComicAnimationInfo? = null
    /**
     * onCreateViewHolder compares against these three constants; getItemViewType returns only
     * these values.
     */
    private val chapterViewType = 1
    private val headerViewType = 0
    private val footerViewType = 2
    /**
     * Local praise cache: read on every bind and written by praiseChapter, so a praise persists
     * when the card is rebound.
     */
    private var counterManager: CounterStoreImpl = CounterStoreImpl()

    /**
     * 标记的章节id，标题置灰并显示遮罩
     */
    private var highlightIds: ArrayList<String>? = arrayListOf()

    /**
     * Used here only to send the chapter praise request.
     */
    private var comicDetailModel: ComicDetailModel = ComicDetailModel()

    /**
     * Index into chapterList, not an adapter position, of the chapter drawn as selected; null
     * means no chapter is selected.
     */
    private var selectedPosition: Int? = 0

    fun setHighlightIds(ids: ArrayList<String>?) {
        // Only the reference is stored; cards pick it up on their next bind.
        this.highlightIds = ids
    }

    fun setAnimationInfo(info: ComicAnimationInfo?) {
        // While this is null every animation guide is hidden and exposure reports send "0".
        this.animationInfo = info
    }

    /**
     * 填充数据
     */
    fun setChapterData(data: Pair<Int, ArrayList<ComicDetailChapterList>>?) {
        // A null pair clears both the list and the selection.
        chapterList = data?.second
        selectedPosition = data?.first
        notifyDataSetChanged()
    }

    fun setCompactMode(inCompactMode: Boolean) {
        isCompactMode = inCompactMode
    }

    private fun isCompactMode(): Boolean {
        return isCompactMode
    }

    /**
     * 获取条目数
     */
    override fun getItemCount(): Int = when {
        (chapterList?.count() ?: 0) == 0 -> {
            0
        }
        // With 5 chapters this gives 5 items in compact mode and 7 otherwise: header at 0,
        // chapters at 1 to 5, footer at 6.
        isCompactMode() -> {
            chapterList!!.size
        }
        else -> {
            // 多加2个用于前后的更多按钮
            chapterList!!.size + 2
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (isCompactMode()) {
            return chapterViewType
        }
        // Example with 5 chapters: position 0 is the header, 6 the footer, and 1 to 5 are
        // chapters.
        return when (position) {
            0 -> {
                headerViewType
            }
            itemCount - 1 -> {
                footerViewType
            }
            else -> {
                chapterViewType
            }
        }
    }

    /**
     * "More" holders only get layout changes; the position decides whether the header or the
     * footer layout applies.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CatalogViewHolder) {
            var item = getChapter(holder, position)
            bindChapterItem(holder, item, position)
        } else if (position == 0 && holder is CatalogMoreHolder) {
            layoutMoreRight(holder)
        } else if (position == itemCount - 1 && holder is CatalogMoreHolder) {
            layoutMoreLeft(holder)
        }
    }

    /**
     * 获取漫画章节数据
     */
    private fun getChapter(holder: CatalogViewHolder, position: Int): ComicDetailChapterList? {
        return if (isCompactMode()) {
            return getChapterUnshifted(holder, position)
        } else {
            // 因为多加了1个头部更多按钮，所以position需要减1才是漫画章节的下标
            getChapterShifted(holder, position)
        }
    }

    /**
     * Compact mode: the position is the list index. Every card but the last gets an 8dp right
     * margin as the gap to the next one.
     */
    private fun getChapterUnshifted(
        holder: CatalogViewHolder,
        position: Int
    ): ComicDetailChapterList? {
        val params = holder.rootView.layoutParams as? ViewGroup.MarginLayoutParams
        if (position != itemCount - 1) {
            params?.rightMargin = ScreenUtils.dpToPx(8f)
        } else {
            params?.rightMargin = 0
        }
        holder.rootView.layoutParams = params
        return chapterList?.get(position)
    }

    private fun bindChapterItem(
        holder: CatalogViewHolder,
        item: ComicDetailChapterList?,
        position: Int
    ) {
        // Joins sequence number and title, then cuts to 10 characters plus "..."; "12 - The Long
        // Road" becomes "12 - The L...". A null field prints as "null".
        var seqNo = "${item?.seqNo} - ${item?.chapterTitle}"

        val length = 10
        if (seqNo.length > length) {
            seqNo = seqNo.subSequence(0, length).toString() + "..."
        }
        holder.title.text = seqNo

        holder.updateTime.text = item?.updateDate

        // Converts the adapter position to a list index so it can be compared with
        // selectedPosition.
        var selectedIndex = position - 1
        if (isCompactMode()) selectedIndex = position
        // The selected chapter always gets the ff613e color; otherwise highlighted ids are dimmed
        // to text_color_9 and the rest use text_color_3.
        if (selectedPosition == null || selectedPosition != selectedIndex) {
            if (highlightIds?.contains(item?.chapterId) == true) {
                holder.title.setTextColor(context.resources.getColor(R.color.text_color_9))
            } else {
                holder.title.setTextColor(context.resources.getColor(R.color.text_color_3))
            }
        } else {
            holder.title.setTextColor(context.resources.getColor(R.color.ff613e))
        }
        // The mask appears only on highlighted chapters that are not the selected one.
        if (highlightIds?.contains(item?.chapterId) == true) {
            if (selectedPosition == null || selectedPosition != selectedIndex) {
                holder.coverAlpha.visibility = View.VISIBLE
            } else {
                holder.coverAlpha.visibility = View.GONE
            }
        } else {
            holder.coverAlpha.visibility = View.GONE
        }

        // Counts above 10000 go through formatCountOneDecimal; smaller counts show the raw number,
        // and a null count leaves the text null.
        var praiseText = item?.goodCount?.toString()
        if ((item?.goodCount ?: 0) > 10000) {
            praiseText = StringFormatUtils.formatCountOneDecimal(item?.goodCount?.toLong() ?: 0L)
        }
        holder.praiseText.text = praiseText
        // Writes the current from-comic id back before opening the reader at this chapter, then
        // reports a "daily"/"chapter" click.
        holder.rootView.setOnClickListener {
            PageParamsUtil.setFromComicId(context, PageParamsUtil.getFromComicId(context))
            //跳转阅读页
            ComicReaderHelper.startComicReader(
                context,
                comicId,
                item?.chapterId,
                item?.seqNo?.toString(),
                traceId,
                fromId,
                "",
                null
            )
            context.reportClickEvent("daily", "chapter")
        }
        ImageLoaderHelper.getDefault().loadImage(context, item?.coverHUrl, holder.cover)
        //章节标签
        holder.tagFrame.setBackgroundResource(R.drawable.rect_solid_0c1220_alpha_40_corner_left_3)
        // The first matching check wins, in this order: wait, pay, ad, the two member checks,
        // limited-time. Pay chapters show the icon instead of text.
        if (item?.isWaitChapter() == true) { //等待章节
            holder.tagText.visibility = View.VISIBLE
            holder.tagFrame.visibility = View.VISIBLE
            holder.tagIcon.visibility = View.GONE
            holder.tagText.text = "等就免费读"
        } else if (item?.isPayChapter() == true) { //付费章节
            holder.tagText.visibility = View.GONE
            holder.tagIcon.visibility = View.VISIBLE
            holder.tagFrame.visibility = View.VISIBLE
        } else if (item?.isAdChapter() == true) {//广告章节
            holder.tagText.visibility = View.VISIBLE
            holder.tagFrame.visibility = View.VISIBLE
            holder.tagIcon.visibility = View.GONE
            holder.tagText.text = "看广告免费读"
        } else if (item?.isWelroTorFreeChapter() == true) { //会员免费章节
            holder.tagText.visibility = View.VISIBLE
            holder.tagFrame.visibility = View.VISIBLE
            holder.tagIcon.visibility = View.GONE
            holder.tagText.text = "V会员免费"
        } else if (item?.isWelroTorAdvanceChapter() == true) {
            holder.tagText.visibility = View.VISIBLE
            holder.tagFrame.visibility = View.VISIBLE
            holder.tagIcon.visibility = View.GONE
            holder.tagText.text = "V会员抢先看"
        } else if (item?.isFreeForLimitedTime() == true) {
            holder.tagText.visibility = View.VISIBLE
            holder.tagFrame.visibility = View.VISIBLE
            holder.tagIcon.visibility = View.GONE
            holder.tagText.text = "限免"
            holder.tagFrame.background = CornerDrawable().apply {
                // Only the first two and the last two entries get a 2dp radius; the middle four
                // are square.
                cornerRadii = floatArrayOf(
                    DensityUtils.dpToPx(2).toFloat(),
                    DensityUtils.dpToPx(2).toFloat(),
                    0f,
                    0f,
                    0f,
                    0f,
                    DensityUtils.dpToPx(2).toFloat(),
                    DensityUtils.dpToPx(2).toFloat()
                )
                setColor(Color.parseColor("#69BFFF"))
            }
        } else {
            // Hiding the frame hides the whole tag, whatever the text and icon visibility.
            holder.tagFrame.visibility = View.GONE
        }
        //点赞状态
        val store = counterManager.getCounter(comicId, item?.chapterId, CounterBean.Type.CHAPTER)
        store?.let {
            item?.isPraised = store.isPraised
        }
        if (item?.isPraised == true) {
            holder.praiseText.setTextColor(context.resources.getColor(R.color.ff613e))
            holder.praiseIcon.setImageResource(R.drawable.praise_disable)
        } else {
            holder.praiseText.setTextColor(context.resources.getColor(R.color.text_color_9))
            holder.praiseIcon.setImageResource(R.drawable.praise_enable)
        }

        // Icon and count share one praise handler.
        holder.praiseIcon.setOnClickListener {
            praiseChapter(item)
        }
        holder.praiseText.setOnClickListener {
            praiseChapter(item)
        }

        //曝光上报
        holder.rootView.post {
            // On draw the listener stores itself in the view's tag, so a later bind of the same
            // view can find it and remove it.
            val firstDrawListener = object : ViewTreeObserver.OnDrawListener {
                val viewRootListener = this
                override fun onDraw() {
                    holder.rootView.tag = viewRootListener
                    // The activity keeps the set of reported ids, so each chapter id is reported
                    // at most once per id kept there.
                    if (context.checkIsNeedReport("daily", item?.chapterId.orEmpty())) {
                        val loc = IntArray(2)
                        holder.rootView.getLocationOnScreen(loc)
                        // A top of 0 is taken as not placed yet, and a card whose top plus 68dp
                        // reaches the decor height is treated as off screen. Example: decor height
                        // 2000px, 68dp = 204px; a top of 1800 gives 2004, so no report.
                        if (loc[1] == 0) {
                            return
                        }
                        val barHeight = ScreenUtils.dpToPx(68f)
                        if (loc[1] + barHeight >= context.window.decorView.height) {
                            return
                        }
                        context.addAlreadyReportId("daily", item?.chapterId.orEmpty())

                        val animationId = item?.animationVid
                        // "1" only when animationInfo is set and the chapter has an animation vid.
                        val catalogDramaValue = when {
                            animationInfo == null -> "0"
                            !animationId.isNullOrEmpty() -> "1"
                            else -> "0"
                        }

                        // Sends the adapter position, which in normal mode is the list index plus
                        // one.
                        context.reportEvent("daily", null, null, position, null, catalogDramaValue)
                    }
                }
            }
            holder.rootView.viewTreeObserver.let {
                val tag = holder.rootView.tag
                // Drops the listener a previous bind of this view installed before adding the new
                // one.
                if (tag is ViewTreeObserver.OnDrawListener) {
                    it.removeOnDrawListener(tag)
                }
                it.addOnDrawListener(firstDrawListener)
            }
        }

        //动漫引导框
        val catalogDramaValue = item?.animationVid
        holder.catalogDramaLayout.let {
            // The guide needs both page-level animation info and a vid on this chapter; its read
            // icon opens the reader like the card itself.
            if (animationInfo != null && !catalogDramaValue.isNullOrEmpty()) {
                it.visibility = View.VISIBLE
                holder.readIcon.setOnClickListener {

                    PageParamsUtil.setFromComicId(context, PageParamsUtil.getFromComicId(context))
                    //跳转阅读页
                    ComicReaderHelper.startComicReader(
                        context,
                        comicId,
                        item?.chapterId,
                        item?.seqNo?.toString(),
                        traceId,
                        fromId,
                        "",
                        null
                    )
                    context.reportClickEvent("daily", "chapter")
                }
                holder.catalogDramaRightIcon.setOnClickListener {
                    val info = animationInfo!!
                    // Without an action in the animation info the click does nothing.
                    val action = info.action ?: return@setOnClickListener
                    // The jump carries the animation id and this chapter's vid, and useJumpVid is
                    // set so that vid travels with the jump.
                    val animationActionParams = ActionParams().apply {
                        animationId = info.animationId.toString()
                        vid = catalogDramaValue
                        useJumpVid = true
                    }
                    PubJumpType.startToJump(
                        activity = context,
                        viewJumpAction = ViewJumpAction(
                            action.name,
                            animationActionParams, null
                        ),
                        refer = BeaconReportUtil.joinPageMod("ComicDetailPage", "daily")
                    )
                    context.reportClickEvent("daily", "pgc_comic")
                }
            } else {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Already praised: nothing. Not logged in: opens login with a toast. Otherwise sends the
     * request, shows success right away, bumps the count locally, caches it and redraws. Any
     * exception is swallowed.
     */
    private fun praiseChapter(item: ComicDetailChapterList?) {
        try {
            if (item?.isPraised == true) {
                return
            }
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(context)
                ToastHelper.showErrorToast(
                    FrameworkApplication.getInstance().getString(R.string.please_login)
                )
                return
            }
            // The success toast and local update follow straight after this call; this method does
            // not check the request's outcome.
            comicDetailModel.addChapterGood(comicId, item?.chapterId)//点赞接口
            ToastHelper.showDefaultToast(context.getString(R.string.praise_success))
            item?.isPraised = true
            if (item != null) {
                item.goodCount++
            }
            // The cache keeps the new count and praised flag so rebinds show them.
            counterManager.setCounter(
                comicId, item?.chapterId, item?.goodCount ?: 0, 0, item?.isPraised ?: false,
                CounterBean.Type.CHAPTER
            )
            // Redraws every card so each one re-reads the counter cache.
            notifyDataSetChanged()
            context.reportClickEvent("daily", "like")
        } catch (ignored: Exception) {
        }
    }

    /**
     * 自定义下标来获取漫画章节数据
     * 因为多加了1个头部更多按钮，所以position需要减1才是漫画章节的下标
     */
    private fun getChapterShifted(
        holder: CatalogViewHolder,
        position: Int
    ): ComicDetailChapterList? {
        // The footer is the last item, so the last chapter sits at itemCount - 2 and is the only
        // card without the 8dp gap. Example: 5 chapters occupy positions 1 to 5, and 5 equals 7 -
        // 2.
        val params = holder.rootView.layoutParams as? ViewGroup.MarginLayoutParams
        if (position != itemCount - 2) {
            params?.rightMargin = ScreenUtils.dpToPx(8f)
        } else {
            params?.rightMargin = 0
        }
        holder.rootView.layoutParams = params
        return chapterList?.get(position - 1)
    }

    /**
     * 尾部更多按钮布局
     */
    private fun layoutMoreLeft(holder: CatalogMoreHolder) {
        // The params are changed in place without being reassigned to the view.
        val tmp = holder.rootView.layoutParams as ViewGroup.MarginLayoutParams
        tmp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        tmp.leftMargin = ScreenUtils.dpToPx(17.5f)
    }

    /**
     * 头部更多按钮布局，首章时隐藏
     */
    private fun layoutMoreRight(holder: CatalogMoreHolder) {
        val tmp = holder.rootView.layoutParams as ViewGroup.MarginLayoutParams
        // If the list already starts at sequence number 1, the header collapses to zero width with
        // no margin; otherwise it wraps its content with a 17.5dp right margin.
        val isFirstChapter = chapterList?.get(0)?.seqNo == 1
        if (isFirstChapter) {
            tmp.width = 0
            tmp.rightMargin = 0
        } else {
            tmp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            tmp.rightMargin = ScreenUtils.dpToPx(17.5f)
        }
    }

    /**
     * Header and footer both open the activity's more menu through showCatalog.
     */
    private fun onHeaderClick(view: View) {
        showCatalog()
    }

    private fun onFooterClick(view: View) {
        showCatalog()
    }

    private fun showCatalog() {
        context.showMoreMenu()
    }

    /**
     * Header and footer inflate the same layout and differ only in arrow icon and click handler;
     * every other view type becomes a chapter card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var rootView: View
        var holder: RecyclerView.ViewHolder

        if (viewType == headerViewType) {
            rootView = LayoutInflater.from(context)
                    .inflate(R.layout.comic_detail_catalog_more, parent, false)
            rootView.findViewById<ImageView>(R.id.comic_detail_catalog_more_icon)
                    .setImageResource(R.drawable.slide_arrow_left)
            rootView.setOnClickListener {
                onHeaderClick(it)
            }

            holder = CatalogMoreHolder(rootView)
        } else if (viewType == footerViewType) {
            rootView = LayoutInflater.from(context)
                    .inflate(R.layout.comic_detail_catalog_more, parent, false)
            rootView.findViewById<ImageView>(R.id.comic_detail_catalog_more_icon)
                    .setImageResource(R.drawable.slide_arrow_right)
            rootView.setOnClickListener {
                onFooterClick(it)
            }
            holder = CatalogMoreHolder(rootView)
        } else {
            rootView = LayoutInflater.from(context)
                    .inflate(R.layout.comic_detail_catalog_item, parent, false)
            holder = CatalogViewHolder(rootView)
        }

        return holder
    }
}
