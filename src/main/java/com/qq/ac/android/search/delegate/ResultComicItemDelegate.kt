/*
 * Binds one comic row in search results and keeps its favorite button in sync with the collection
 * state. Each bind fills text and tags, registers click jumps, then links the holder to the
 * comic's collection observer. A holder remembers the comic it currently shows and every comic it
 * already observes, so recycling neither duplicates observers nor lets a stale comic repaint the
 * row. Tapping the button goes through ComicCollectionUtil, which calls back for click and collect
 * reporting.
 */
package com.qq.ac.android.search.delegate

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.drawable.CornerDrawable
import app.image.ImageLoader2 as ImageLoader
import app.search.view.ActionDispatcher
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DimenRes
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.StringRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bookshelf.manager.CollectionManager
import com.qq.ac.android.reader.comic.util.ComicCollectionUtil
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.search.bean.ResultComicItem
import com.qq.ac.android.search.bean.SearchReport
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.ThemeColors
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.TagView
import com.qq.ac.android.view.activity.BaseActionBarActivity

class ResultComicItemDelegate(
    private val componentActivity: BaseActionBarActivity,
    private var itemClickListener: ActionDispatcher
) :
    ItemViewDelegate<ResultComicItem, ResultComicItemDelegate.ComicItemHolder>() {

    /**
     * There is one drawable per delegate, shared by every holder in the same state, and it is
     * built from the activity context.
     */
    private val notFavoriteBackground = CornerDrawable().apply {
        setRadiusDpRes(13)
        setColor(ContextCompat.getColor(componentActivity, ColorRes2.color_FFEBE6))
    }

    private val favoriteBackground = CornerDrawable().apply {
        setRadiusDpRes(13)
        setColor(ContextCompat.getColor(componentActivity, ColorRes2.color_f4f4f4))
    }

    /**
     * clickBlock reports the button press. collectBlock reports a collect only when its flag is
     * true, so an uncollect sends no collect event.
     */
    private fun toggleFavorite(item: ResultComicItem) {
        val comicId = item.comicItem.comicId
        ComicCollectionUtil.onComicCollectClick(componentActivity, comicId,
            clickBlock = {
                BeaconReportUtil.reportPageClick(ReportBuilder()
                    .withPageInfo(componentActivity)
                    .withEventType(SearchReport.MOD_ID_RESULT)
                    .withCategory(SearchReport.BUTTON_ID_COLLECT)
                    .withExts(item.comicItem.comicId, SearchReport.EXT_COLLECT)
                )
            },
            collectBlock = {
                if (it) {
                    BeaconReporter.reportCollect(componentActivity.reportPageId,
                        item.comicItem.comicId, "", "comic", SearchReport.MOD_ID_RESULT)
                }
            }
        )
    }

    /**
     * Each branch sets icon, text, color and background together, so a recycled holder never mixes
     * the two states.
     */
    private fun updateFavoriteState(holder: ComicItemHolder, collected: Boolean) {
        if (collected) {
            holder.favoriteIcon.visibility = View.GONE
            holder.favoriteButton.text = "已收藏"
            holder.favoriteButton.setTextColor(ContextCompat.getColor(holder.itemView.context, ColorRes2.text_color_c))
            holder.favoriteLayout.background = favoriteBackground
        } else {
            holder.favoriteIcon.visibility = View.VISIBLE
            holder.favoriteButton.text="收藏"
            holder.favoriteButton.setTextColor(ContextCompat.getColor(holder.itemView.context, ColorRes2.product_color_default))
            holder.favoriteLayout.background = notFavoriteBackground
        }
    }


    /**
     * Title and author are highlighted with the search key in the theme product color. The author
     * string includes its prefix, so the match runs over the whole label.
     */
    override fun onBindViewHolder(holder: ComicItemHolder, item: ResultComicItem) {
        holder.cover.setBorderRadiusInDP(6)
        ImageLoader.getInstance().loadInto(holder.itemView.context, item.comicItem.coverUrl, holder.cover)
        holder.title.text = StringFormatUtils.highlightText(
            item.comicItem.comicTitle, item.searchKey,
            ContextCompat.getColor(
                holder.itemView.context,
                ThemeColors.getProductColor()
            )
        )
        holder.author.text = StringFormatUtils.highlightMatch("作者：${item.comicItem.artistName}", item.searchKey,
            ContextCompat.getColor(
                holder.itemView.context,
                ThemeColors.getProductColor()
            ), true)

        // An exact tag match swaps the generic TagView for the dedicated image and reserves end
        // padding so the title does not run under it.
        if (item.comicItem.tag == "达人推荐") {
            holder.tagView.visibility = View.GONE
            holder.darenTag.visibility = View.VISIBLE
            holder.title.setPaddingRelative(
                holder.title.paddingStart,
                holder.title.paddingTop,
                holder.title.resources.getDimensionPixelSize(DimenRes.search_daren_title_end_padding),
                holder.title.paddingBottom
            )
        } else {
            holder.darenTag.visibility = View.GONE
            // The end padding is reset to 0 explicitly, since a holder recycled from a tagged row
            // would keep the wider padding.
            holder.title.setPaddingRelative(
                holder.title.paddingStart,
                holder.title.paddingTop,
                0,
                holder.title.paddingBottom
            )

            holder.tagView.setTagStyled(item.comicItem.tag, true)
            // A null or empty tag hides the TagView, even though the tag was passed to
            // setTagStyled just before.
            holder.tagView.visibility = if (item.comicItem.tag.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        holder.type.text = item.comicItem.type
        holder.type.setTextColor(
            if (item.comicItem.type?.contains("原名") == true) Color.parseColor("#FF333333") else Color.parseColor(
                "#FF999999"
            )
        )
        holder.desc.text = holder.itemView.resources.getString(StringRes.search_update_str, item.comicItem.latedSeqno)

        holder.itemView.setOnClickListener {
            itemClickListener.dispatchJump(item.comicItem.action, item.comicItem, item.modId, item.localIndex)
        }
        // This runs on every bind, just as in the cartoon rows.
        itemClickListener.dispatchAction(item.comicItem.action, item.modId, item.localIndex)
        val comicId = item.comicItem.comicId
        // This is set before observing, so the observer callback compares against the comic this
        // holder shows now.
        holder.boundComicId = comicId
        // add returns false for a comic this holder already observes, so each id is observed at
        // most once per holder. For example, if a holder shows A, is recycled to B and back to A,
        // A keeps its single observer.
        if (holder.observedComicIds.add(comicId)) {
            CollectionManager.observeComicCollection(componentActivity, comicId) {
                // An old observer, say for A, can still fire after the holder is rebound to B.
                // This check drops that update.
                if (holder.boundComicId == comicId) {
                    updateFavoriteState(holder, it == true)
                }
            }
        }
        // The current state is painted right away rather than waiting for the observer to emit.
        updateFavoriteState(holder, CollectionManager.isComicCollected(item.comicItem.comicId))
        holder.favoriteLayout.setOnClickListener {
            toggleFavorite(item)
        }

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ComicItemHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.search_list_comic_item, parent, false)
        return ComicItemHolder(view)
    }

    class ComicItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: RoundImageView = itemView.findViewById(ViewIds.cover_img)
        val title: TextView = itemView.findViewById(ViewIds.title)
        val author: TextView = itemView.findViewById(ViewIds.author)
        val tagView: TagView = itemView.findViewById(ViewIds.tag_view)
        val darenTag: android.widget.ImageView = itemView.findViewById(ViewIds.daren_tag_img)
        val type: TextView = itemView.findViewById(ViewIds.type)
        val desc: TextView = itemView.findViewById(ViewIds.desc)

        val favoriteLayout: ViewGroup = itemView.findViewById(ViewIds.layout_favorite)
        val favoriteIcon: android.widget.ImageView = itemView.findViewById(ViewIds.iv_favorite)
        val favoriteButton: TextView = itemView.findViewById(ViewIds.btn_favorite)

        /**
         * This holds the comic id of the latest bind. It is compared by equals against ids
         * captured in observer lambdas.
         */
        var boundComicId: Any? = null
        /**
         * This set grows with each distinct comic the holder has shown and is never cleared.
         */
        val observedComicIds = HashSet<Any?>()
    }
}
