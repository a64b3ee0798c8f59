/*
 * Shows one full-width "more recommendations" card on the comic's last page. Binding fills the
 * cover, title, description and reason and sets the tap listeners. A REFRESH_STATE payload repeats
 * the full bind, and a REPORT payload only tells the last-page callback that the module was seen.
 * Tapping the read button or the card opens the comic detail page and reports a click with a
 * comic/preview action.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.LayoutItemComicReaderRecommendBinding
import com.qq.ac.android.reader.comic.comiclast.data.Payload
import com.qq.ac.android.reader.comic.data.bean.PicDetail
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.comic.lastview.ComicLastPageCallback
import app.drawable.CornerDrawable
import app.image.ImageLoader
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget

/**
 * 幕末 更多推荐
 *
 */
class CyreVikDelegate(
    val reportPageInfo: ReportTarget?,
    private val comicLastListener: ComicLastPageCallback
) : PayloadItemDelegate<PicDetail.CyreVik, CyreVikDelegate.CyreVikVH>() {


    override fun onBindViewHolder(holder: CyreVikVH, item: PicDetail.CyreVik) {
        super.onBindViewHolder(holder, item)
        // super runs first, then the holder fills its views from the item.
        holder.bindItem(item)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): CyreVikVH {
        val binding = LayoutItemComicReaderRecommendBinding
            .inflate(LayoutInflater.from(context), parent, false)
        return CyreVikVH(binding)
    }

    /**
     * Makes the card span every column when the list uses a grid.
     */
    override fun isFullSpan(): Boolean {
        return true
    }

    override fun onPayloadBound(
        holder: CyreVikVH,
        item: PicDetail.CyreVik,
        payload: Any,
        position: Int
    ) {
        super.onPayloadBound(holder, item, payload, position)
        // Payloads other than these two do nothing beyond the super call.
        if (payload == Payload.REFRESH_STATE) {
            onBindViewHolder(holder, item)
        } else if (payload == Payload.REPORT) {
            comicLastListener.onCommonModuleView(holder.binding.root, "single_recommend")
        }
    }

    inner class CyreVikVH(val binding: LayoutItemComicReaderRecommendBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The tap handlers read this field, so they always use the item from the latest bind.
         */
        private var item: PicDetail.CyreVik? = null
        private val background: CornerDrawable by lazy {
            CornerDrawable().apply {
                setColor(Color.parseColor("#1AFD957E"))
                setRadiusDpRes(5)
            }
        }

        init {
            binding.root.isClickable = true
        }

        fun bindItem(item: PicDetail.CyreVik) {
            this.item = item
            binding.ivAlbum.setType(1)
            binding.ivAlbum.setBorderRadiusInDP(6)
            ImageLoader.forView(itemView).displayCover(item.coverVUrl, binding.ivAlbum)
            binding.tvTitle.text = item.title
            binding.tvDesc.text = item.description
            binding.tvRecommend.text = item.recommendReason
            // Set again on every bind. The handlers read the item field, which is set above, so it
            // is not null when a tap arrives.
            binding.readBtn.setOnClickListener { onReadClick(it) }
            itemView.setOnClickListener { onItemClick(it) }
        }

        private fun onReadClick(view: View) {
            view.context.openComicPreview()
        }

        private fun onItemClick(view: View) {
            view.context.openComicPreview()
        }

        /**
         * 跳转到免费漫画预览
         */
        private fun Context.openComicPreview() {
            // fromId is null when no reportPageInfo was given.
            val fromId = reportPageInfo?.getFromId("slide_read")
            JumpHelper.openComicDetailWithChapter(
                this,
                item?.comicId.toString(),
                "",
                null,
                fromId
            )
            val action = ViewAction(
                "comic/preview",
                ActionParams(
                    comicId = item?.comicId.toString()
                )
            )
            // Sent after the jump; reportPageInfo may be null here as well.
            BeaconReportUtil.reportClick(
                ReportBuilder()
                    .withPageInfo(reportPageInfo)
                    .withEventType("single_recommend")
                    .withViewAction(action)
            )
        }
    }


}
