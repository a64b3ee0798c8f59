/*
 * Shows a novel's detail screen as a RecyclerView with two rows, which appear only once novelData
 * is set: a header row (cover, title, grade, counts, price, collect and read buttons) and a detail
 * row that hosts a nested catalog list. Setting novelData copies the counts into fields and
 * refreshes every row. Setting userRecord recomputes the collected flag and rebinds only the
 * header. Header clicks are forwarded to iview2, and scrollListener fades the header's first two
 * children as the caller reports scroll offsets. bookId must be set before the header is bound,
 * because the read-progress lookups dereference it with !!.
 */
package com.qq.ac.android.readengine.ui.adapter

import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.bean.httpresponse.GradeInfo
import com.qq.ac.android.readengine.bean.response.NovelData
import com.qq.ac.android.readengine.bean.response.NovelUserRecordData
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.TypeIcon
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import app.image.ImageLoader2 as ImageLoader
import novel.NovelHistoryFacade
import res.R
import app.novel.view.DalmeRiaControls
import app.novel.view.NovelTopicView

/**
 * activity is used for inflation, image loading and resources. iview and iview2 are both handed to
 * each nested NovelCatalogAdapter, and the header's click handlers also call iview2 directly.
 */
class NovelDetailAdapter(val activity: Activity, val iview: NovelTopicView, val iview2: DalmeRiaControls) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only these two view types exist: 0 is the header at position 0 and 1 is every other
     * position.
     */
    private val headViewType = 0
    private val detailViewType = 1
    var bookId: String? = null
    /**
     * The setter runs updateCounts, which calls notifyDataSetChanged, so getItemCount moves from 0
     * to 2 when this first becomes non-null.
     */
    var novelData: NovelData? = null
        set(value) {
            field = value
            updateCounts()
        }
    var userRecord: NovelUserRecordData? = null
        set(value) {
            field = value
            // Only collState 2 counts as collected. A null record, or any other state, clears the
            // flag.
            collected = value?.collState == 2
            // Rebinds only the header, where the collect label, icon and read button depend on the
            // user record.
            notifyItemChanged(0)
        }
    /**
     * Assigning this directly triggers no refresh. The header reflects the new value only on its
     * next bind.
     */
    var collected = false

    /**
     * Replaced on every header bind with the bitmap of the head background drawable.
     */
    var headBitmap: Bitmap? = null
        private set
    var pageSource: String? = null

    /**
     * Pixel thresholds computed once at construction. Child 0 fades between 80dp and 150dp, and
     * the head bar fades between 150dp and 220dp.
     */
    val FADE_START = ScreenUtils.dpToPx(80f)
    val TRANSPARENT = ScreenUtils.dpToPx(150f)
    val BAR_POSITION = ScreenUtils.dpToPx(220f)

    var collectCount = 0L
        set(value) {
            // Negative counts are clamped, so a value of -3 is stored as 0.
            field = if (value < 0) 0 else value
        }

    var commentCount: String? = null
    private var grade: String? = null
    private var displayState: Int? = null

    /**
     * With no detail, collectCount becomes 0 and the other three fields become null. A null
     * displayState later hides the score.
     */
    private fun updateCounts() {
        collectCount = (this.novelData?.detail?.collCount?.toLong() ?: 0L)
        commentCount = this.novelData?.detail?.gradeCount
        displayState = this.novelData?.detail?.displayState
        grade = this.novelData?.detail?.grade
        notifyDataSetChanged()
    }

    // Fades the header views according to the scroll offset
    var scrollListener: ScrollAlphaCallback? = object : ScrollAlphaCallback {
        override fun onScrollChanged(scrollY: Int, view: View?) {
            // The view must be a ViewGroup whose child 0 has the transparent_layout id, otherwise
            // this ramp is skipped. Example: at scrollY of 115dp the alpha is (150 - 115) / (150 -
            // 80) = 0.5.
            if (((view as? ViewGroup)?.getChildAt(0))?.id == R.id.transparent_layout) {
                (((view as? ViewGroup)?.getChildAt(0))?.let {
                    val alhpa = when {
                        scrollY >= TRANSPARENT -> 0F
                        scrollY >= FADE_START -> (TRANSPARENT - scrollY).toFloat() * 1.0f / (TRANSPARENT - FADE_START).toFloat()
                        else -> 1F
                    }
                    it.alpha = alhpa
                    iview2.onBrightnessChanged(alhpa)
                })
            }
            // When child 1 is head_bar, its alpha follows a second ramp from TRANSPARENT
            // (150dp) to BAR_POSITION (220dp). For example, at 185dp the alpha is (220 - 185) / 70
            // = 0.5. Child 0's alpha set above is left as it is.
            if (((view as? ViewGroup)?.getChildAt(1))?.id == R.id.head_bar) {
                (((view as? ViewGroup)?.getChildAt(1))?.let {
                    val alhpa = when {
                        scrollY >= BAR_POSITION -> 0F
                        scrollY >= TRANSPARENT -> (BAR_POSITION - scrollY).toFloat() * 1.0f / (BAR_POSITION - TRANSPARENT).toFloat()
                        else -> 1F
                    }
                    it.alpha = alhpa
                    // When both children match, iview2 gets two brightness calls per scroll, and
                    // the head_bar value arrives last.
                    iview2.onBrightnessChanged(alhpa)
                })
            }
        }
    }

    override fun getItemCount(): Int {
        if (novelData != null) return 2
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            headViewType
        } else {
            detailViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NovelDetailHeadHolder) {
            // Recycled header views may still carry a faded alpha, so both are reset to fully
            // opaque until the next scroll callback.
            holder.transparentLayout.alpha = 1f
            holder.headBar.alpha = 1f
            ImageLoader.getInstance().load(activity, novelData?.detail?.pic, holder.smallCover)
            // The drawable's bitmap is stored in headBitmap and wrapped in a new BitmapDrawable
            // that becomes the header background on each bind.
            var bitmapDrawable = activity.resources.getDrawable(R.drawable.novel_detail_head_bg) as BitmapDrawable
            headBitmap = bitmapDrawable.bitmap
            holder.viewHead.setBackgroundDrawable(BitmapDrawable(headBitmap))
            holder.title.text = novelData?.detail?.title
            // The score and divider appear only when displayState equals GRADE_INFO_DISPLAY_SHOW.
            // Otherwise recommend shows the fixed text instead of a comment count.
            if (displayState == null || displayState != GradeInfo.GRADE_INFO_DISPLAY_SHOW) {
                holder.score.visibility = View.GONE
                holder.verticalLine.visibility = View.GONE
                holder.recommend.text = "暂无评分"
            } else {
                holder.score.visibility = View.VISIBLE
                holder.verticalLine.visibility = View.VISIBLE
                // If a format string resource is missing, the exception is swallowed and the view
                // keeps its previous text. The same pattern is used for every count below.
                try {
                    holder.score.text = String.format(holder.score.context.resources.getString(R.string.novel_detail_grade), grade)
                } catch (e: Resources.NotFoundException) {
                }
                try {
                    // A null commentCount is formatted as 0.
                    holder.recommend.text = String.format(holder.recommend.context.resources.getString(R.string.novel_detail_comment_count), StringUtils.formatLargeCount(commentCount?.toLong() ?: 0L))
                } catch (e: Resources.NotFoundException) {
                }
            }

            try {
                holder.readNum.text = String.format(holder.readNum.context.resources.getString(R.string.novel_detail_read_num), StringUtils.formatLargeCount(novelData?.detail?.uv?.toLong() ?: 0L))
            } catch (e: Resources.NotFoundException) {
            }
            val totalWords = novelData?.detail?.totalWords ?: 0

            try {
                holder.totalNum.text = String.format(holder.totalNum.context.resources.getString(R.string.novel_detail_word_count), StringUtils.formatLargeCount(totalWords.toLong()))
            } catch (e: Resources.NotFoundException) {
            }

            // chargeState 1 shows the fixed free label. Any other state shows unitPrice / 100 per
            // thousand words, so unitPrice 12 gives 0.12. A missing price falls back to 5, giving
            // 0.05.
            val chargeType = novelData?.detail?.chargeState == 1
            if (chargeType) {
                holder.updateTip.text = "免费"
            } else {
                holder.updateTip.visibility = View.VISIBLE
                val price = novelData?.detail?.unitPrice
                holder.updateTip.text = "${(price?.toFloat() ?: 5F) / 100}元/千字"
            }
            try {
                holder.favCount.text = String.format(holder.favCount.context.resources.getString(R.string.novel_detail_collect_num), StringUtils.formatLargeCount(collectCount))
            } catch (e: Resources.NotFoundException) {
            }

            // The text and the icon trigger the same handler, which passes the user's grade, or 0
            // when there is no record.
            holder.recommend.setOnClickListener{ v -> onGradeClick(v) }
            holder.recommendIcon.setOnClickListener{ v -> onGradeTipClick(v) }


            // first is the chapter number inserted into the button text. second selects the
            // re_start_read_format string over start_read_format.
            var readProgress = getReadProgress()
            if(readProgress.second){
                try {
                    holder.startRead.text = String.format(holder.startRead.context.resources.getString(R.string.re_start_read_format), readProgress.first)
                } catch (e: Resources.NotFoundException) {
                }
            }else{
                try {
                    holder.startRead.text = String.format(holder.startRead.context.resources.getString(R.string.start_read_format), readProgress.first)
                } catch (e: Resources.NotFoundException) {
                }
            }
            if(collected){
                holder.favText.text = "已收藏"
                holder.favIcon.setImageResource(R.drawable.novel_collected)
            }else{
                holder.favText.text = "收藏"
                holder.favIcon.setImageResource(R.drawable.novel_un_collect)
            }
            holder.favLayout.setOnClickListener { v -> onBottomActionClick(v) }
            // The holder is passed along so the handler can read the button's current text.
            holder.startRead.setOnClickListener { v -> onContinueClick(holder, v) }
        } else {
            if (holder is NovelDetailViewHolder) {
                // Every bind pushes the current data, bookId and pageSource into the nested
                // catalog adapter.
                holder.catalogAdapter.setNovelData(novelData)
                holder.catalogAdapter.setNovelId(bookId)
                holder.catalogAdapter.setNovelTopicId(pageSource)
            }
        }
    }

    private fun onGradeClick(v: View?) {
        iview2.onFontSizeChanged(userRecord?.userGrade ?: 0)
    }

    private fun onGradeTipClick(v: View?) {
        iview2.onFontSizeChanged(userRecord?.userGrade ?: 0)
    }

    private fun onContinueClick(holder: RecyclerView.ViewHolder, v: View?) {
        // The cast holds because this handler is attached only to the header's startRead button.
        val holder = holder as NovelDetailHeadHolder

        // The flag is true only when the displayed text contains "续", so it depends on which
        // format string getReadProgress chose during binding.
        iview2.onKeywordChanged(getReadChapterId(),holder.startRead.text?.contains("续") ?: false)
    }

    /**
     * Chapter id priority: the local history entry, then userRecord.chapterId unless it is "0",
     * then the detail's chapterId, and finally "1".
     */
    private fun getReadChapterId(): String {
        return if (NovelHistoryFacade.getHistory(bookId!!)?.chapterId != null) {
            NovelHistoryFacade.getHistory(bookId!!)?.chapterId!!
        } else if (userRecord?.chapterId != null && userRecord?.chapterId != "0") {
            userRecord?.chapterId!!
        } else if (novelData?.detail?.chapterId != null) {
            novelData?.detail?.chapterId!!
        } else {
            "1"
        }
    }

    /**
     * Returns (chapter number, reread). A local history sequence number wins, then a
     * userRecord.readNo other than "0". Example: no history and readNo "12" gives ("12", true).
     * With neither source, the result is ("1", false).
     */
    private fun getReadProgress(): Pair<String,Boolean> {
        var start = "1"
        var reread = false
        if (NovelHistoryFacade.getHistory(bookId!!)?.chapterSeqno?.toString() != null) {
            start =  NovelHistoryFacade.getHistory(bookId!!)?.chapterSeqno?.toString()!!
            reread = true
        } else if (userRecord?.readNo != null && userRecord?.readNo != "0") {
            reread = true
            start = userRecord?.readNo!!
        }
        return Pair(start,reread)
    }

    private fun onBottomActionClick(v: View?) {
        // Only forwards to iview2. The collected flag and counts are not changed here.
        iview2.onMenuHidden()
    }

    /**
     * Inflating with a null parent means the layout root's XML layout params are not applied. Any
     * unexpected viewType falls back to the detail row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == headViewType) {
            val root = LayoutInflater.from(activity).inflate(R.layout.head_detail_novel, null)
            return NovelDetailHeadHolder(root)
        } else if (viewType == detailViewType) {
            val root = LayoutInflater.from(activity).inflate(R.layout.detail_novel, null)
            return NovelDetailViewHolder(root)
        }
        val root = LayoutInflater.from(activity).inflate(R.layout.detail_novel, null)
        return NovelDetailViewHolder(root)
    }

    /**
     * Looks up every header view once, then sizes the cover margin and the transparent layout
     * relative to the status bar and action bar.
     */
    inner class NovelDetailHeadHolder(root: View) : RecyclerView.ViewHolder(root) {
        val transparentLayout: RelativeLayout
        val headBar: ThemeRelativeLayout
        val smallCover: RoundImageView
        val title: TextView
        val score: TextView
        val recommend: TextView
        val recommendIcon: ImageView
        val readNum: TextView
        val totalNum: TextView
        val updateTip: TextView
        val viewHead: View
        val verticalLine: View

        val tip: TypeIcon

        val favLayout: LinearLayout
        val favIcon: ImageView
        val favText: TextView
        val favCount: TextView

        val startRead: TextView

        init {
            transparentLayout = root.findViewById(R.id.transparent_layout)
            headBar = root.findViewById(R.id.head_bar)
            smallCover = root.findViewById(R.id.small_cover)
            title = root.findViewById(R.id.title)
            score = root.findViewById(R.id.score)
            recommend = root.findViewById(R.id.recommend)
            recommendIcon = root.findViewById(R.id.recommend_icon)
            readNum = root.findViewById(R.id.read_num)
            totalNum = root.findViewById(R.id.total_num)
            updateTip = root.findViewById(R.id.update_tip)
            viewHead = root.findViewById(R.id.view_head)
            verticalLine = root.findViewById(R.id.vertical_line)


            tip = root.findViewById(R.id.tip)

            favLayout = root.findViewById(R.id.fav_layout)
            favIcon = root.findViewById(R.id.fav_icon)
            favText = root.findViewById(R.id.fav_text)
            favCount = root.findViewById(R.id.fav_count)

            startRead = root.findViewById(R.id.start_read)

            var params = smallCover.layoutParams as ViewGroup.MarginLayoutParams
            // Top margin = status bar height including any notch + action bar height + 21dp.
            // Example: 72px + 144px + 63px (21dp at 3x density) = 279px.
            params.topMargin =  (ScreenNotchUtils.getStatusBarHeightWithNotch(activity) + activity.resources.getDimension(R.dimen.actionbar_height)).toInt() + ScreenUtils.dpToPxWithContext(activity, 21F)
            smallCover.layoutParams = params
            smallCover.setBorderRadiusInDP(4)
            tip.setType("type_grey")

            // The transparent header covers the cover image plus a bottom gap
            val transparentParams = transparentLayout.layoutParams as ViewGroup.MarginLayoutParams
            // Uses the cover height declared in the layout params, plus a 15dp gap, so the
            // transparent layout spans from the top to just below the cover.
            transparentParams.height = (params.topMargin + params.height + ScreenUtils.dpToPxWithContext(activity,15F))
            transparentLayout.layoutParams = transparentParams
        }
    }

    /**
     * Each detail holder creates its own NovelCatalogAdapter with a vertical LinearLayoutManager,
     * and onBindViewHolder feeds it data later.
     */
    inner class NovelDetailViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val recyclerView: RecyclerView = root.findViewById(R.id.container)
        val catalogAdapter: NovelCatalogAdapter

        init {
            catalogAdapter = NovelCatalogAdapter(activity, iview, iview2)
            recyclerView.layoutManager = LinearLayoutManager(root.context)
            recyclerView.adapter = catalogAdapter
        }
    }

    /**
     * scrollY is compared against the pixel thresholds above. view is expected to be the header
     * row's root, whose children 0 and 1 are checked by id.
     */
    interface ScrollAlphaCallback {
        fun onScrollChanged(scrollY: Int, view: View?)
    }

}
