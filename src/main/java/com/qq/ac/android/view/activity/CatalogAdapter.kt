/*
 * Feeds a horizontal chapter strip on the comic detail screen. Each chapter is one item, with a
 * "more" cell before the chapters and another after them; either "more" cell opens the full
 * catalog. updateChapterList supplies the chapters and the selected chapter index.
 * setReadChapterIds supplies read chapter ids, which mute the title and show an overlay. Praise
 * taps go through ComicDetailModel and are saved in CounterDBImpl. On each bind, the saved praise
 * state replaces the chapter's flag.
 */
package com.qq.ac.android.view.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.httpresponse.ComicDetailChapterList
import toast.ToastHelper
import com.qq.ac.android.library.common.UIHelper
import app.dialog2.JumpHelper
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.model.ComicDetailModel
import com.qq.ac.android.model.counter.CounterDBImpl
import com.qq.ac.android.utils.ComicBookUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringUtil
import kotlin.Pair

class CatalogAdapter(val context: ComicDetailActivity, val comicId: String?, val sourceType: String?, val sourceFrom: String?, val pageFrom: String?, val pageId: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var counterDb: CounterDBImpl? = CounterDBImpl()
    private var detailModel: ComicDetailModel = ComicDetailModel()

    private var chapterList: ArrayList<ComicDetailChapterList>? = null // 漫画目录
    private var readChapterIds: ArrayList<String>? = ArrayList() //已读的漫画章节ID
    /**
     * This is an index into chapterList, not an adapter position, so binding compares it with
     * position - 1.
     */
    private var selectedPosition: Int? = 0
    private var headerViewType = 0
    private val normalViewType = 1
    private val footerViewType = 2

    override fun getItemCount(): Int {
        val chapterSize = chapterList?.size ?: 0
        // An empty or null list gives 0 items, so no "more" cells appear. Otherwise two are added:
        // with 3 chapters the count is 5, position 0 is the header, positions 1 to 3 are chapters,
        // and position 4 is the footer.
        return if (chapterSize == 0) {
            0
        } else {
            chapterList?.size!! + 2
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> headerViewType
            itemCount - 1 -> footerViewType
            else -> {
                normalViewType
            }
        }
    }

    private fun praiseChapter(chapter: ComicDetailChapterList?) {
        try {
            // An already praised chapter returns at once, so repeated taps do not add to the count
            // again.
            if (chapter != null && chapter.isPraised) {
                return
            }
            if (!LoginManager.isLogin()) {
                JumpHelper.openLogin(context)
                ToastHelper.showWarning(context, R.string.please_login)
                return
            }

            // Any exception in these steps is caught and ignored, so the steps after the one that
            // threw do not run.
            detailModel.praiseChapter(comicId, chapter?.chapter_id?.toString() ?: null)
            ToastHelper.showSuccess(context, R.string.praise_success)
            chapter?.isPraised = true
            if (chapter != null) {
                // The count is raised locally and written to the counter store with the praised
                // flag, so later binds read the praised state from there.
                chapter.good_count++
            }
            counterDb?.updateCounter(comicId, chapter?.chapter_id?.toString()?: null, chapter?.good_count?:0, 0, chapter?.isPraised?:false, CounterBean.Type.CHAPTER)
            notifyDataSetChanged()
            context.reportClick(context.getReportModuleId(), "like")
        } catch (e: Exception) {
        }
    }

    private fun jumpToCatalog() {
        val idAndCount = context.splitIdAndCount(comicId)
        // A null second part of the split becomes -1.
        UIHelper.startComicCatalogActivity(context, comicId, idAndCount.first, idAndCount.second?.toInt()?: -1, sourceFrom, sourceType, pageFrom, pageId)
        context.reportClick(context.getReportModuleId(), "more")
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is CatalogViewHolder) {
            val chapter = getChapterForItem(viewHolder, position)
            bindChapterItem(viewHolder, chapter, position)
        } else if (position == 0 && viewHolder is CatalogMoreHolder) {
            layoutHeader(viewHolder)
        } else if (position == itemCount - 1 && viewHolder is CatalogMoreHolder) {
            layoutFooter(viewHolder)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == headerViewType) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.comic_detail_catalog_more, parent, false)
            val iconView = itemView.findViewById<ImageView>(R.id.comic_detail_catalog_more_icon)
            iconView.setImageResource(R.drawable.slide_arrow_left)
            itemView.setOnClickListener {
                jumpToCatalog()
            }
            CatalogMoreHolder(itemView)
        } else if (viewType == footerViewType) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.comic_detail_catalog_more, parent, false)
            val iconView = itemView.findViewById<ImageView>(R.id.comic_detail_catalog_more_icon)
            iconView.setImageResource(R.drawable.slide_arrow_right)
            itemView.setOnClickListener {
                jumpToCatalog()
            }
            CatalogMoreHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(context).inflate(R.layout.comic_detail_catalog_item, parent, false)
            CatalogViewHolder(itemView)
        }
    }

    private fun layoutHeader(viewHolder: CatalogMoreHolder) {
        val r = viewHolder.getView().layoutParams as ViewGroup.MarginLayoutParams
        // When the first chapter has seq_no 1, the list already starts at the beginning, so the
        // header is collapsed to zero width with no margin. Otherwise it gets wrap-content width
        // and a 17.5 dp right margin.
        if (chapterList != null && chapterList?.get(0)?.seq_no == 1) {
            r.width = 0
            r.rightMargin = 0
            return
        } else {
            r.width = ViewGroup.LayoutParams.WRAP_CONTENT
            r.rightMargin = ScreenUtils.dpToPx(17.5f)
        }
    }
    private fun layoutFooter(viewHolder: CatalogMoreHolder) {
        val r = viewHolder.getView().layoutParams as ViewGroup.MarginLayoutParams
        r.width = ViewGroup.LayoutParams.WRAP_CONTENT
        r.leftMargin = ScreenUtils.dpToPx(17.5f)
    }

    private fun getChapterForItem(viewHolder: CatalogViewHolder, position: Int): ComicDetailChapterList? {
        val r = viewHolder.getView().layoutParams as? ViewGroup.MarginLayoutParams
        // Position itemCount - 2 is the last chapter cell; it gets no right margin because the
        // footer supplies its own 17.5 dp left margin. Every other chapter gets an 8 dp gap.
        if (position != itemCount - 2) {
            r?.rightMargin = ScreenUtils.dpToPx(8f)
        } else {
            r?.rightMargin = 0
        }
        viewHolder.getView().layoutParams = r
        // Subtracting 1 skips the header cell: position 1 maps to chapterList[0].
        val index = position - 1
        return chapterList?.get(index)
    }

    private fun bindChapterItem(viewHolder: CatalogViewHolder, chapter: ComicDetailChapterList?, position: Int) {

        var chapterTitle = "${chapter?.seq_no} - ${chapter?.chapter_title}"
        // Titles over 10 characters are cut to their first 10 and get "..." appended; "12 - The
        // Long Road" becomes "12 - The L...".
        chapterTitle = if (chapterTitle.length > 10) {
            "${chapterTitle.subSequence(0, 10)}..."
        } else {
            chapterTitle
        }
        viewHolder.title.text = chapterTitle
        viewHolder.updateTime.text = chapter?.update_date

        //设置已读chapter的title颜色
        val curPosition = selectedPosition
        // The selected chapter takes the highlight color even if it has been read. Other read
        // chapters are muted, and the rest use the normal text color.
        if (curPosition != null && curPosition == position - 1) {
            viewHolder.title.setTextColor(context.resources.getColor(R.color.ff613e))
        } else if (readChapterIds != null && readChapterIds!!.contains(chapter?.chapter_id?.toString())) {
            viewHolder.title.setTextColor(context.resources.getColor(R.color.text_color_9))
        } else {
            viewHolder.title.setTextColor(context.resources.getColor(R.color.text_color_3))
        }

        //设置已读遮层
        if (readChapterIds != null
                && readChapterIds!!.contains(chapter?.chapter_id?.toString())
                && (curPosition == null || curPosition != position - 1)) {
            // The read overlay follows the same rule, so it is never shown on the selected
            // chapter.
            viewHolder.coverAlpha.visibility = View.VISIBLE
        } else {
            viewHolder.coverAlpha.visibility = View.GONE
        }

        //设置点赞数量
        var praiseCount = chapter?.good_count?.toString()
        // Counts up to 10000 show as the raw number, for example 9999 shows as "9999". Larger
        // counts go through StringUtil.formatNumber.
        if ((chapter?.good_count ?: 0) > 10000) {
            praiseCount = StringUtil.formatNumber(chapter?.good_count?.toLong() ?: 0L)
        }
        viewHolder.praiseTxt.text = praiseCount

        viewHolder.getView().setOnClickListener {
            ComicBookUtil.startComicReader(context, comicId, chapter?.chapter_id?.toString(), chapter?.seq_no?.toString(), sourceType, sourceFrom, "", pageFrom, pageId)
            context.reportClick(context.getReportModuleId(), "chapter")
        }

        ImageLoaderHelper.getInstance().loadImage(context, chapter?.cover_h_url, viewHolder.cover)

        // The checks run in a fixed order, and only the first match sets the tag. A pay chapter
        // shows the icon without text, and a chapter matching none of the checks hides the whole
        // tag frame.
        if (chapter?.isWaitChapter() == true) {
            viewHolder.tag_txt.visibility = View.VISIBLE
            viewHolder.tag_frame.visibility = View.VISIBLE
            viewHolder.tag_icon.visibility = View.GONE
            viewHolder.tag_txt.text = "等就免费读"
        } else if (chapter?.isPayChapter() == true) {
            viewHolder.tag_txt.visibility = View.GONE
            viewHolder.tag_icon.visibility = View.VISIBLE
            viewHolder.tag_frame.visibility = View.VISIBLE
        } else if (chapter?.isAdChapter() == true) {
            viewHolder.tag_txt.visibility = View.VISIBLE
            viewHolder.tag_frame.visibility = View.VISIBLE
            viewHolder.tag_icon.visibility = View.GONE
            viewHolder.tag_txt.text = "看广告免费读"
        } else if (chapter?.isWelroTorFreeChapter() == true) {
            viewHolder.tag_txt.visibility = View.VISIBLE
            viewHolder.tag_frame.visibility = View.VISIBLE
            viewHolder.tag_icon.visibility = View.GONE
            viewHolder.tag_txt.text = "V会员免费"
        } else if (chapter?.isWelroTorAdvanceChapter() == true) {
            viewHolder.tag_txt.visibility = View.VISIBLE
            viewHolder.tag_frame.visibility = View.VISIBLE
            viewHolder.tag_icon.visibility = View.GONE
            viewHolder.tag_txt.text = "V会员抢先看"
        } else {
            viewHolder.tag_frame.visibility = View.GONE
        }

        val counterBean = counterDb?.getCounter(comicId, chapter?.chapter_id?.toString(),
                CounterBean.Type.CHAPTER)
        // A stored counter entry replaces the chapter's own praise flag, so a praise from an
        // earlier bind survives a fresh chapter list.
        counterBean?.let { chapter?.isPraised = it.isPraised }
        if (chapter != null && chapter.isPraised) {
            viewHolder.praiseTxt.setTextColor(context.resources.getColor(R.color.ff613e))
            viewHolder.praiseIcon.setImageResource(R.drawable.praise_disable)
        } else {
            viewHolder.praiseTxt.setTextColor(context.resources.getColor(R.color.text_color_9))
            viewHolder.praiseIcon.setImageResource(R.drawable.praise_enable)
        }

        viewHolder.praiseTxt.setOnClickListener {
            praiseChapter(chapter)
        }
        viewHolder.praiseIcon.setOnClickListener {
            praiseChapter(chapter)
        }
    }

    fun updateChapterList(chapterList: Pair<Int, ArrayList<ComicDetailChapterList>?>?) {
        this@CatalogAdapter.chapterList = chapterList?.second
        // A null pair clears both the list and the selection, which makes itemCount 0.
        this@CatalogAdapter.selectedPosition = chapterList?.first
        notifyDataSetChanged()
    }

    fun setReadChapterIds(readChapterIds: ArrayList<String>?) {
        // No notify happens here, so new read ids only appear when items are next bound, for
        // example after updateChapterList.
        this@CatalogAdapter.readChapterIds = readChapterIds
    }
}
