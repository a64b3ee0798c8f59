/*
 * Renders each chapter row of the catalog dialog: a title built as a SpannableStringBuilder with
 * leading icon spans, a text color for selected, read or other chapters, a downloaded marker, a
 * VIP or purchase-tip label and an optional drama button. Read chapter ids and the current chapter
 * id come from view model LiveData observed for the dialog's lifecycle, so they take effect only
 * on rows bound after an update. The title is built in order: a base title with at most one status
 * icon, then an optional video icon, then an optional limited-free icon, each placed after the
 * ones before it.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.bean.Chapter
import com.qq.ac.android.library.db.facade.DownloadDbFacade
import com.qq.ac.android.reader.comic.data.ComicChapterWrapper
import com.qq.ac.android.reader.comic.drama.DramaEntryButton
import com.qq.ac.android.reader.comic.ui.dialog.ComicReaderCatalogDialog
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.view.themeview.ThemeTextView
import app.span.IconSpan

class ChapterDelegate(dialog: ComicReaderCatalogDialog, viewModel: ComicReaderViewModel) :
    ItemViewDelegate<ComicChapterWrapper, ChapterDelegate.ChapterViewHolder>() {

    /**
     * The dialog is the lifecycle owner for the observers, the source of resources and activity
     * for the spans, and the target of row clicks.
     */
    private val catalogDialog = dialog
    private val viewModel = viewModel
    /**
     * Both stay null until the first emission; a null read set colors no row as read, and a null
     * selected id matches no chapter unless that chapter's id is null as well.
     */
    private var readChapterIds: HashSet<String>? = null
    private var selectedChapterId: String? = null

    /**
     * Observing with the dialog as lifecycle owner stops updates once it is destroyed; a change
     * here does not rebind rows by itself.
     */
    init {
        viewModel.alreadyReadChapterIds.observe(dialog) {
            this.readChapterIds = it
        }
        viewModel.chapterLiveData.observe(dialog) {
            selectedChapterId = it?.chapterId
        }
    }

    class ChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val chapterSeqView: ThemeTextView = itemView.findViewById(R.id.chapter_seq)
        val downloadedIcon: ImageView = itemView.findViewById(R.id.downloaded)
        val leftTimeView: TextView = itemView.findViewById(R.id.left_time)
        val vipKeepView: TextView = itemView.findViewById(R.id.vip_keep)
        val dramaButton: DramaEntryButton = itemView.findViewById(R.id.btn_chapter_drama)
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, item: ComicChapterWrapper) {
        // Without a context the dialog is detached, and the requireActivity calls in the title
        // builders and the resource lookups would fail, so the row is left untouched.
        if (catalogDialog.context == null) {
            return
        }
        val chapter = item.chapter
        val iconType = chapter.icon_type
        var isLastRead = false
        var isLocked = false
        var isWaiting = false
        var isVip = false
        // icon_type picks at most one status: 1 last read, 2 waiting, 3 locked, 4 VIP; any other
        // value leaves all four flags false.
        when (iconType) {
            1 -> isLastRead = true
            3 -> isLocked = true
            2 -> isWaiting = true
            4 -> isVip = true
            else -> {}
        }
        val isSelected = TextUtils.equals(selectedChapterId, chapter.chapterId)
        val isDownloaded =
            DownloadDbFacade.hasFinishedChapter(viewModel.comicId, chapter.chapterId)
        val titleSpan = buildTitle(isLastRead, chapter, isLocked, isWaiting)
        applyTitleColor(isSelected, holder, chapter)
        holder.chapterSeqView.text = titleSpan
        applyDownloadedVisibility(isDownloaded, chapter, holder)
        bindVipState(chapter, holder, isVip)
        // A non-null video id shows the button and ties its click to that id; rows without one
        // just hide the button.
        val animationVid = viewModel.getAnimationVid(chapter.chapterId)
        if (animationVid != null) {
            holder.dramaButton.visibility = View.VISIBLE
            holder.dramaButton.setOnClickListener {
                catalogDialog.jumpToVideo(animationVid)
            }
        } else {
            holder.dramaButton.visibility = View.GONE
        }
        // selectedChapterId is read when the click happens, not when the row was bound, so the
        // dialog gets the current chapter at that moment.
        holder.itemView.setOnClickListener {
            catalogDialog.onChapterClick(selectedChapterId, chapter)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ChapterViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.layout_comic_reader_chapter, parent, false)
        return ChapterViewHolder(itemView)
    }

    /**
     * 有视频的小图标
     *
     * @param spannableStringBuilder 标题
     * @param iconNum 已有的icon
     */
    private fun appendVideoIcon(
        spannableStringBuilder: SpannableStringBuilder,
        iconNum: Int,
        chapter: Chapter
    ): Pair<Int, SpannableStringBuilder> {
        // The builder is changed in place, so the returned builder is the same object that was
        // passed in.
        var num2 = iconNum
        val spanString: SpannableStringBuilder = spannableStringBuilder
        if (chapter.hasVideo()) {
            // Each earlier icon takes three characters, so the insert point is count times three;
            // with the last-read icon already present (count 1) the video prefix goes in at index
            // 3 and its span covers index 3 to 4.
            val start = num2 * 3
            val span = IconSpan(catalogDialog.requireActivity(), R.drawable.comic_chapter_video_icon)
            // Only the first character of the three-character prefix is covered by the icon; the
            // two spaces keep a gap before the next icon or the sequence number.
            spanString.insert(start, "视  ", 0, 3)
            spanString.setSpan(span, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            num2++
        }
        return Pair(num2, spanString)
    }

    /**
     * 限免的小图标
     *
     * @param spannableStringBuilder 已有标题
     * @param iconNum 已有的icon
     * @param chapter 实体对象
     */
    private fun appendLimitedFreeIcon(
        spannableStringBuilder: SpannableStringBuilder,
        iconNum: Int,
        chapter: Chapter
    ): Pair<Int, SpannableStringBuilder> {
        var num2 = iconNum
        val spanString: SpannableStringBuilder = spannableStringBuilder
        if (chapter.isFreeForLimitedTime()) {
            // With a status icon and a video icon before it, count 2 places this prefix at index
            // 6, right after the two earlier three-character prefixes.
            val start = num2 * 3
            val span = IconSpan(catalogDialog.requireActivity(), R.drawable.limited_free_icon)
            spanString.insert(start, "限  ", 0, 3)
            spanString.setSpan(span, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            num2++
        }
        return Pair(num2, spanString)
    }

    /**
     * 最基本的标题 其余小图标
     */
    private fun buildSimpleTitle(isLastRead: Boolean, chapter: Chapter): Pair<Int, SpannableStringBuilder>{
        var iconResId = 0
        var iconNum = 0
        // The last-read prefix is three characters long, the width the append steps assume for
        // each counted icon.
        val spannableStringBuilder = if (isLastRead) {
            iconResId = R.drawable.last_read_icon
            SpannableStringBuilder("记  ${chapter.seq_no} - ${chapter.chapterTitle}")
        } else {
            SpannableStringBuilder("${chapter.seq_no} - ${chapter.chapterTitle}")
        }
        // iconResId stays 0 when no prefix was added, so no span is set and the count stays 0.
        if (iconResId != 0) {
            val span = IconSpan(catalogDialog.requireActivity(), iconResId)
            spannableStringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            iconNum++
        }
        return Pair(iconNum, spannableStringBuilder)
    }

    /**
     * 带各种状态的小图标的标题
     */
    private fun buildChapterTitle(isLastRead: Boolean, chapter: Chapter, isLocked: Boolean, isWaiting: Boolean): Pair<Int, SpannableStringBuilder>{
        var iconResId = 0
        var iconNum = 0
        // The first true branch wins, so a chapter matching several states shows only one icon,
        // checked in this order: last read, locked, waiting, isRpLockChapter, isAdChapter, then
        // the two WelroTor checks.
        val spannableStringBuilder = when {
            isLastRead -> {
                iconResId = R.drawable.last_read_icon
                SpannableStringBuilder("记  ${chapter.seq_no} - ${chapter.chapterTitle}")
            }
            isLocked -> {
                iconResId = R.drawable.lock_icon_grey
                SpannableStringBuilder("锁  ${chapter.seq_no} - ${chapter.chapterTitle}")
            }
            isWaiting -> {
                iconResId = R.drawable.wait_icon_grey
                SpannableStringBuilder("等  ${chapter.seq_no} - ${chapter.chapterTitle}")
            }
            chapter.isRpLockChapter() -> {
                iconResId = R.drawable.rp_lock_icon
                SpannableStringBuilder("多  ${chapter.seq_no} - ${chapter.chapterTitle}")
            }
            chapter.isAdChapter() -> {
                iconResId = R.drawable.menu_chapter_ad_lock2
                SpannableStringBuilder("广  ${chapter.seq_no} - ${chapter.chapterTitle}")
            }
            chapter.isWelroTorFreeChapter() || chapter.isWelroTorAdvanceChapter() -> {
                iconResId = R.drawable.menu_chapter_welrotor_icon
                SpannableStringBuilder("V  ${chapter.seq_no} - ${chapter.chapterTitle}")
            }
            else -> SpannableStringBuilder("${chapter.seq_no} - ${chapter.chapterTitle}")
        }
        // Every prefixed branch sets a nonzero resource, so the span lands on the prefix's first
        // character; the plain branch leaves the count at 0.
        if (iconResId != 0) {
            val span = IconSpan(catalogDialog.requireActivity(), iconResId)
            spannableStringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            iconNum++
        }
        return Pair(iconNum, spannableStringBuilder)
    }

    /**
     * 创建【视】【记】等小图标后的标题
     *
     * @param isLastRead 是否是记录章节
     * @param chapter 漫画实体类
     * @param isLocked 是否加锁
     * @param isWaiting 是否在等待期
     */
    private fun buildTitle(
        isLastRead: Boolean,
        chapter: Chapter,
        isLocked: Boolean,
        isWaiting: Boolean
    ): SpannableStringBuilder {
        var iconNum: Int
        // Last-read rows use the simple title, so locked, waiting and the other status icons never
        // show on the last-read chapter; the video and limited-free icons are still appended in
        // both cases.
        var spannableStringBuilder = if (!isLastRead) {
            val (num, spanString) = buildChapterTitle(isLastRead, chapter, isLocked, isWaiting)
            iconNum = num
            spanString
        } else {
            val (num, spanString) = buildSimpleTitle(isLastRead, chapter)
            iconNum = num
            spanString
        }
        val (nextSpanNum: Int, spanString: SpannableStringBuilder) = appendVideoIcon(
            spannableStringBuilder,
            iconNum,
            chapter
        )
        iconNum = nextSpanNum
        spannableStringBuilder = spanString
        // The count returned by this step is dropped since no icon comes after it.
        val (_, spanStringRet) = appendLimitedFreeIcon(
            spannableStringBuilder,
            iconNum,
            chapter
        )
        spannableStringBuilder = spanStringRet
        return spannableStringBuilder
    }

    private fun applyTitleColor(isSelected: Boolean, holder: ChapterViewHolder, chapter: Chapter) {
        // Selection wins over read state: the current chapter gets the product color even when it
        // is in the read set, and a null read set gives the unread color.
        if (isSelected) {
            holder.chapterSeqView.setTextColor(catalogDialog.resources.getColor(R.color.product_color_default))
        } else if (readChapterIds?.contains(chapter.chapterId) == true) {
            holder.chapterSeqView.setTextColor(catalogDialog.resources.getColor(R.color.text_color_9_default))
        } else {
            holder.chapterSeqView.setTextColor(catalogDialog.resources.getColor(R.color.text_color_3_default))
        }
    }

    private fun applyDownloadedVisibility(
        isDownloaded: Boolean,
        chapter: Chapter,
        holder: ChapterViewHolder
    ) {
        // Chapters passing either rp check never show the downloaded marker, even when the
        // database reports them finished.
        holder.downloadedIcon.visibility =
            if (isDownloaded && !chapter.isRpLockChapter() && !chapter.isRpUnLockChapter()) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun bindVipState(chapter: Chapter, holder: ChapterViewHolder, isVip: Boolean) {
        // VIP chapters show only the keep label; other chapters show the purchase tip, or hide
        // both labels when buyTips is null or empty.
        if (chapter.isVipChapter()) {
            holder.leftTimeView.visibility = View.GONE
            holder.vipKeepView.visibility = View.VISIBLE
        } else {
            holder.vipKeepView.visibility = View.GONE
            holder.leftTimeView.visibility = View.VISIBLE
            if (!chapter.buyTips.isNullOrEmpty()) {
                holder.leftTimeView.text = chapter.buyTips
            } else {
                holder.leftTimeView.visibility = View.GONE
            }
        }
    }
}
