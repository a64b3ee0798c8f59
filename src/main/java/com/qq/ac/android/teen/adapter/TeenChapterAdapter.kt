/*
 * Feeds a RecyclerView with a teen-mode comic chapter catalog. Position 0 is a blank head row and
 * position 1 is a header showing the chapter count and ascending/descending toggles. Each chapter
 * gets its own row after that, and a spacer footer is added when there are fewer than 7 chapters.
 * With no chapters, only the head and a loading/error state row are shown. updateChapters stores
 * the list and tracking values, picks the initial order from the selection given to
 * setSelectedChapter, and reverses the list in place; the header toggles reverse it again. Tapping
 * a chapter opens it through TeenModeManager and finishes the activity.
 */
package com.qq.ac.android.teen.adapter

import app.image.ImageLoader2
import app.res.ColorRes2
import app.res.DrawableRes2
import res.LayoutIds
import app.res.ViewIds
import app.span.IconSpan
import app.teen2.TeenModeManager
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.bean.httpresponse.ComicDetailTeenChapterList
import com.qq.ac.android.bean.httpresponse.ComicDetailTeenData
import com.qq.ac.android.teen.activity.TeenComicCatalogActivity
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.themeview.ThemeLine

/**
 * Teen 详情章节列表
 */
class TeenChapterAdapter(
    private val activity: TeenComicCatalogActivity,
    private val referId: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private val headType = 0
    private val msgType = 1
    val chapterType = 2
    private val stateType = 3
    private val footerType = 4
    /**
     * Values for loadState, which starts at stateLoading and picks between the loading and error
     * views in the state rows.
     */
    private val stateLoading = 1
    private val stateError = 3
    private var headHolder: ChapterMsgHolder? = null
    private var comicId: String? = null
    private var chapterList: ArrayList<ComicDetailTeenChapterList>? = null
    private var trackSource: String? = null
    private var trackExtra: String? = null
    private var loadState = 1
    private var hasFooter = false
    private var footerHeight = 0
    /**
     * sortOrder and isDescending describe the current direction of chapterList and are always
     * changed together with an in-place reverse.
     */
    private val sortAsc = 1
    private val sortDesc = 2
    private var sortOrder = 2
    private var isDescending = true
    private var selectedChapterId: String? = null
    private var selectedSeqNo: Int? = null
    /**
     * Loaded once when the adapter is built, from the activity's comic id or an empty id if that
     * is null; bindChapter uses it to grey out chapters that have already been read.
     */
    private var readChapterIds: ArrayList<String> = loadReadChapterIds(activity.getComicId().orEmpty())

    /**
     * Infers the list's current direction from its first two seqNo values and reverses in place
     * when that disagrees with sortOrder, e.g. [1,2,3] under sortDesc becomes [3,2,1]; lists with
     * fewer than two items are left alone.
     */
    private fun sortByOrder() {
        val chapterList = this.chapterList
        if (chapterList != null && chapterList.size > 1) {
            if (sortOrder == sortAsc) {
                if (chapterList[0].seqNo > chapterList[1].seqNo) {
                    chapterList.reverse()
                }
            } else if (sortOrder == sortDesc && chapterList[0].seqNo < chapterList[1].seqNo) {
                chapterList.reverse()
            }
        }
    }

    private fun loadReadChapterIds(comicId: String): ArrayList<String> {
        return TeenModeManager.teenModeApi.getTeenCodes(comicId)
    }

    /**
     * True both when no list has been set and when the list has no chapters.
     */
    private val isListEmpty: Boolean
        get() = chapterList == null || chapterList!!.size == 0

    /**
     * When a selected chapter id is set, only an id match marks the current chapter; otherwise a
     * seqNo match with selectedSeqNo or an equal id does.
     */
    private fun bindChapter(holder: ChapterHolder, chapter: ComicDetailTeenChapterList?) {
        var isReaded = false
        val isNew = chapter != null && chapter.newState == 2
        var isCurChapter = false
        isCurChapter = if (selectedChapterId != null) {
            chapter?.chapterId == selectedChapterId
        } else {
            chapter?.chapterId == selectedChapterId || chapter?.seqNo == selectedSeqNo
        }
        val paramCover = holder.coverLayout.layoutParams as RelativeLayout.LayoutParams
        val paramMsg = holder.msgLayout.layoutParams as RelativeLayout.LayoutParams
        val paramBottomMsg = holder.bottomMsgLayout.layoutParams as RelativeLayout.LayoutParams
        holder.line.visibility = View.GONE
        // Cover size, text margin and hidden views are reset on every bind because holders are
        // recycled across chapters.
        paramCover.width = ScreenUtils.dpToPxWithContext(activity, 109.0f)
        paramCover.height = ScreenUtils.dpToPxWithContext(activity, 64.0f)
        holder.cover.setBorderRadiusInDP(2)
        ImageLoader2.getInstance().loadInto(activity, chapter?.coverHUrl, holder.cover)
        paramMsg.leftMargin = ScreenUtils.dpToPxWithContext(activity, 12.0f)
        paramBottomMsg.leftMargin = 0
        holder.tagFrame.visibility = View.GONE
        // Title colors have a priority order: the current chapter uses ff613e, a read chapter
        // text_color_9, any other text_color_3; read state is only looked up for non-current rows.
        if (isCurChapter) {
            holder.titleText.setTextColor(activity.resources.getColor(ColorRes2.ff613e))
            holder.seqText.setTextColor(activity.resources.getColor(ColorRes2.ff613e))
        } else {
            isReaded = readChapterIds.contains(chapter?.chapterId)
            if (isReaded) {
                holder.titleText.setTextColor(activity.resources.getColor(ColorRes2.text_color_9))
                holder.seqText.setTextColor(activity.resources.getColor(ColorRes2.text_color_9))
            } else {
                holder.titleText.setTextColor(activity.resources.getColor(ColorRes2.text_color_3))
                holder.seqText.setTextColor(activity.resources.getColor(ColorRes2.text_color_3))
            }
        }
        // Produces text like "5 - ", shown before the title.
        val sbSeq = SpannableStringBuilder("${chapter?.seqNo} - ")
        val sbTitle = SpannableStringBuilder(chapter?.chapterTitle)
        // Appends " 新" and replaces its last character with the new-chapter icon, only for
        // chapters with newState 2 that are not the current one.
        if (isNew && !isCurChapter) {
            sbTitle.append(" 新")
            sbTitle.setSpan(
                IconSpan(activity, DrawableRes2.chapter_new_icon), sbTitle.length - 1,
                sbTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        holder.seqText.text = sbSeq
        try {
            holder.titleText.text = sbTitle
        } catch (e: Exception) {
            // 忽略设置标题时的异常
        }

        // Null or empty buyTips clears the text so a recycled row does not keep the previous
        // chapter's tip.
        if (chapter?.buyTips != null && chapter.buyTips != "") {
            holder.leftTimeText.text = chapter.buyTips
        } else {
            holder.leftTimeText.text = ""
        }
        // Reassigning the layout params applies the size and margin changes made to them above.
        holder.coverLayout.layoutParams = paramCover
        holder.msgLayout.layoutParams = paramMsg
        holder.bottomMsgLayout.layoutParams = paramBottomMsg
        if (chapter?.updateDate != null) {
            holder.updateText.text = chapter.updateDate
        } else {
            holder.updateText.text = ""
        }
        holder.pageCountText.visibility = View.GONE
        // Consumes long presses so they do nothing.
        holder.itemView.setOnLongClickListener(View.OnLongClickListener { v: View? -> true })
        // Reports the click, opens the chapter with the stored comic id and tracking values, then
        // closes the catalog.
        holder.itemView.setOnClickListener(View.OnClickListener { v: View? ->
            activity.reportClickWithItem(activity.getReportModId(), "chapter", "")
            // 点击
            TeenModeManager.teenModeApi.openComicShare(
                activity,
                comicId,
                chapter?.chapterId,
                null,
                trackSource,
                trackExtra,
                referId
            )
            activity.finish()
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindMsg(holder: MsgHolder) {
        // comicId is only set by updateChapters, so the header stays unbound until data has
        // arrived.
        if (comicId == null || chapterList == null) {
            return
        }

        updateMsgHeader(holder.chapterMsgHolder)
        updateMsgHeader(headHolder)
    }

    /**
     * Re-sets the count, hides the purchase filter and reinstalls both sort listeners on each
     * bind, then highlights the active order.
     */
    private fun updateMsgHeader(holder: ChapterMsgHolder?) {
        // e.g. 12 chapters give "全部章节(12)".
        holder?.countText?.text = "全部章节(" + chapterList?.size + ')'
        holder?.alreadyBuyText?.visibility = View.GONE
        holder?.alreadyBuyLine?.visibility = View.GONE
        // On ACTION_UP, if the order is not ascending yet, reverses the list only when it is
        // currently descending, switches sortOrder and refreshes all rows; returning true consumes
        // every touch event on the view.
        holder?.positiveText?.setOnTouchListener(View.OnTouchListener { v: View?, event: MotionEvent ->
            if (v != null && event.action == MotionEvent.ACTION_UP) {
                activity.reportClick(activity.getReportModId(), "asc")
                if (sortOrder != sortAsc) {
                    if (isDescending) {
                        isDescending = false
                        chapterList?.reverse()
                    }
                    sortOrder = sortAsc
                    notifyDataSetChanged()
                }
            }
            updateMsgHeader(headHolder)
            true
        })
        // Mirror of the ascending handler: reverses an ascending list, switches to sortDesc and
        // refreshes.
        holder?.reverseText?.setOnTouchListener(View.OnTouchListener { v: View?, event: MotionEvent ->
            if (v != null && event.action == MotionEvent.ACTION_UP) {
                activity.reportClick(activity.getReportModId(), "desc")
                if (sortOrder != sortDesc) {
                    if (!isDescending) {
                        isDescending = true
                        chapterList?.reverse()
                    }
                    sortOrder = sortDesc
                    notifyDataSetChanged()
                }
            }
            updateMsgHeader(headHolder)
            true
        })

        // 文字点亮status
        if (sortOrder == sortAsc) {
            holder?.alreadyBuyText?.setTextColor(activity.resources.getColor(ColorRes2.text_color_3))
            holder?.positiveText?.setTextColor(activity.resources.getColor(ColorRes2.ff613e))
            holder?.reverseText?.setTextColor(activity.resources.getColor(ColorRes2.text_color_3))
        } else if (sortOrder == sortDesc) {
            holder?.alreadyBuyText?.setTextColor(activity.resources.getColor(ColorRes2.text_color_3))
            holder?.positiveText?.setTextColor(activity.resources.getColor(ColorRes2.text_color_3))
            holder?.reverseText?.setTextColor(activity.resources.getColor(ColorRes2.ff613e))
        }
    }

    /**
     * Copies the chapters into a new list but does not set the sort order or notify the adapter.
     */
    fun setData(detail: ComicDetailTeenData?) {
        val detailChapters = detail?.chapterList
        chapterList = if (detailChapters != null) {
            ArrayList(detailChapters)
        } else {
            null
        }
    }

    /**
     * Also recomputes hasFooter and footerHeight as a side effect, which getItemViewType depends
     * on through its itemCount call. Empty list: 2 rows (head and state). Otherwise 2 + n, plus a
     * footer for 1 to 6 chapters, sized 80dp times (6 - n) so short lists still fill the space;
     * e.g. n = 4 gives 7 rows and a 160dp footer.
     */
    override fun getItemCount(): Int {
        var count = 2
        if (!isListEmpty) {
            val chapterList = chapterList
            hasFooter = chapterList != null && chapterList.isNotEmpty() && chapterList.size < 7
            footerHeight = ScreenUtils.dpToPxWithContext(activity, 80.0f) * (6 - (chapterList?.size ?: 0))
            count = 2 + (chapterList?.size ?: 0) + if (hasFooter) 1 else 0
        }
        return count
    }

    /**
     * Empty list: position 0 is the head and every other position the state row. Otherwise 0 is
     * the head, 1 the header, the last position the footer when there is one, and the rest
     * chapters.
     */
    override fun getItemViewType(position: Int): Int {
        val dataListType: Int
        dataListType = if (isListEmpty) {
            if (position == 0) {
                headType
            } else {
                stateType
            }
        } else if (position == 0) {
            headType
        } else if (position == 1) {
            msgType
        } else {
            if (hasFooter && position == itemCount - 1) {
                footerType
            } else {
                chapterType
            }
        }
        return dataListType
    }

    /**
     * State views are filled only while chapterList is null and get 200dp of bottom padding to
     * lift the loading or error content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == headType) {
            if (holder is StateHolder && chapterList == null) {
                if (loadState == stateLoading) {
                    holder.pageStateView.showLoading(false)
                    val height = 200.0f
                    holder.pageStateView.mViewLoading
                        ?.setPadding(0, 0, 0, ScreenUtils.dpToPxWithContext(activity, height))
                } else if (loadState == stateError) {
                    holder.pageStateView.showError(false)
                    val height = 200.0f
                    holder.pageStateView.mLinError
                        ?.setPadding(0, 0, 0, ScreenUtils.dpToPxWithContext(activity, height))
                }
            }
        } else if (type == msgType) {
            if (holder is MsgHolder) {
                bindMsg(holder)
            }
        } else if (type == chapterType) {
            if (holder is ChapterHolder) {
                // getChapter subtracts the two leading rows to reach the chapter index.
                val chapter = getChapter(position)
                bindChapter(holder, chapter)
            }
        } else if (type == stateType) {
            if (holder is StateHolder && chapterList == null) {
                if (loadState == stateLoading) {
                    holder.pageStateView.showLoading(false)
                    val height = 200.0f
                    holder.pageStateView.mViewLoading
                        ?.setPadding(0, 0, 0, ScreenUtils.dpToPxWithContext(activity, height))
                } else if (loadState == stateError) {
                    holder.pageStateView.showError(false)
                    val height = 200.0f
                    holder.pageStateView.mLinError
                        ?.setPadding(0, 0, 0, ScreenUtils.dpToPxWithContext(activity, height))
                }
            }
        } else if (type == footerType) {
            if (holder is FooterHolder) {
                // The footer's height is the value computed in getItemCount.
                val params = RecyclerView.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.height = footerHeight
                holder.itemView.layoutParams = params
            }
        }
    }

    /**
     * The holder class depends on isListEmpty as well as viewType, so in the empty state any type
     * other than head becomes a StateHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (isListEmpty) {
            if (viewType == headType) {
                HeadHolder(View(activity))
            } else {
                StateHolder(PageStateView(activity))
            }
        } else {
            if (viewType == headType) {
                HeadHolder(View(activity))
            } else if (viewType == msgType) {
                MsgHolder(LayoutInflater.from(activity).inflate(LayoutIds.comic_detail_chapter_header_teen, parent, false))
            } else if (viewType == footerType) {
                FooterHolder(View(activity))
            } else {
                ChapterHolder(LayoutInflater.from(activity).inflate(LayoutIds.layout_teen_comic_detail_chapter, parent, false))
            }
        }
    }

    /**
     * Maps an adapter position to a list index by skipping the head and header rows, e.g. position
     * 2 gives index 0; negative results clamp to 0, and a null list returns null.
     */
    fun getChapter(position: Int): ComicDetailTeenChapterList? {
        var index = position - 2
        index = if (index < 0) 0 else index
        return chapterList?.get(index)
    }

    /**
     * A null list only refreshes, keeping the previous data and tracking values. The given list is
     * kept by reference and reversed in place by sortByOrder.
     */
    fun updateChapters(comicId: String?, curSeq: Int?, comicTitle: String?, list: ArrayList<ComicDetailTeenChapterList>?, trackExtra: String?, trackSource: String?) {
        if (list == null) {
            notifyDataSetChanged()
            return
        }
        this.comicId = comicId
        this.trackSource = trackSource
        this.trackExtra = trackExtra
        chapterList = list
        // With no selected id and no positive selected seqNo the list starts ascending; any
        // selection starts it descending.
        if (list.size > 0) {
            if (selectedChapterId == null && (selectedSeqNo == null || selectedSeqNo!! <= 0)) {
                isDescending = false
                sortOrder = sortAsc
            } else {
                isDescending = true
                sortOrder = sortDesc
            }
        }
        sortByOrder()
        notifyDataSetChanged()
    }

    /**
     * Does not refresh; call it before updateChapters so that the initial sort order sees the
     * selection.
     */
    fun setSelectedChapter(chapterId: String?, curSeq: Int?) {
        selectedChapterId = chapterId
        selectedSeqNo = curSeq
    }

    /**
     * Blank head row; after the view is attached, reassigns its own layout params, which asks for
     * a fresh layout.
     */
    inner class HeadHolder constructor(item: View) : RecyclerView.ViewHolder(item) {
        init {
            item.post { relayoutItem(item) }
        }

        private fun relayoutItem(item: View) {
            val params = item.layoutParams
            item.layoutParams = params
        }
    }

    /**
     * Shows the loading view as soon as it is created, then after attachment sets its height to
     * 85% of the screen, e.g. 1700px on a 2000px-high screen.
     */
    inner class StateHolder constructor(item: PageStateView) : RecyclerView.ViewHolder(item) {
        val pageStateView: PageStateView

        init {
            pageStateView = item
            item.showLoading(false)
            item.post { resizeState(item) }
        }

        private fun resizeState(item: PageStateView) {
            val params = item.layoutParams
            params.height = (ScreenUtils.getScreenHeight() * 0.85).toInt()
            item.layoutParams = params
        }
    }

    /**
     * Looks up the row's views once so bindChapter can reuse them; the praise area is hidden for
     * every row at creation.
     */
    inner class ChapterHolder(item: View) : RecyclerView.ViewHolder(item) {
        val coverLayout: RelativeLayout = item.findViewById(ViewIds.rel_cover)
        val msgLayout: RelativeLayout = item.findViewById(ViewIds.rel_msg)
        val cover: RoundImageView = item.findViewById(ViewIds.cover)
        val tagFrame = item.findViewById<View>(ViewIds.tag_frame)

        init {
            val tagIcon = item.findViewById<ImageView>(ViewIds.tag_icon)
            val tagText = item.findViewById<TextView>(ViewIds.tag_txt)
        }

        val seqText: TextView = item.findViewById(ViewIds.chapter_seq)
        val titleText: TextView = item.findViewById(ViewIds.chapter_title)
        val bottomMsgLayout: LinearLayout = item.findViewById(ViewIds.lin_bottom_msg)
        val updateText: TextView = item.findViewById(ViewIds.update_time)
        val pageCountText: TextView = item.findViewById(ViewIds.page_count)
        val praiseLayout: LinearLayout = item.findViewById(ViewIds.lin_praise)
        val leftTimeText: TextView = item.findViewById(ViewIds.left_time)
        val line: ThemeLine = item.findViewById(ViewIds.line)

        init {
            praiseLayout.visibility = View.GONE
        }
    }

    /**
     * Wraps the rel_chapter_msg subview of the header layout in a ChapterMsgHolder so
     * updateMsgHeader can work with its views.
     */
    inner class MsgHolder constructor(item: View) : RecyclerView.ViewHolder(item) {
        val chapterMsgHolder: ChapterMsgHolder

        init {
            val rootView = item.findViewById<View>(ViewIds.rel_chapter_msg)
            chapterMsgHolder = ChapterMsgHolder(rootView)
        }
    }

    /**
     * Holds the count text, the purchase filter with its divider and the two sort toggles; the
     * count text is made bold once at creation.
     */
    inner class ChapterMsgHolder constructor(item: View) : RecyclerView.ViewHolder(item) {
        val countText: TextView = item.findViewById(ViewIds.header_chapter_count_msg)
        val alreadyBuyText: TextView = item.findViewById(ViewIds.head_order_alreadly_buy)
        val alreadyBuyLine: View = item.findViewById(ViewIds.head_order_alreadly_buy_line)
        val positiveText: TextView = item.findViewById(ViewIds.head_order_positive)
        val reverseText: TextView = item.findViewById(ViewIds.head_order_reverse)

        init {
            countText.setTypeface(null, Typeface.BOLD)
        }
    }

    /**
     * Blank spacer whose height is set in onBindViewHolder.
     */
    inner class FooterHolder constructor(item: View) : RecyclerView.ViewHolder(item)
}
