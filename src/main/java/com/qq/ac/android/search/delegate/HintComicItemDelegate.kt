/*
 * Renders a comic-style search hint row in a multitype list. onCreateViewHolder inflates the row
 * and caches its child views in ComicItemDelegateHolder. onBindViewHolder then rounds the cover
 * and fills the cover image, icon, highlighted title and detail, tag and view count from the
 * item's keyword, then attaches a click listener. Clicks forward the keyword's action, with the
 * item's module id and local index, to the injected ViewActionListener. Holders are reused across
 * rows, so the optional author line and tag image are shown or hidden again on every bind.
 */
package com.qq.ac.android.search.delegate

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.search.bean.HintComicItem
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.TagView
import app.image.ImageLoader2
import app.search.view.ViewActionListener

class HintComicItemDelegate constructor(
    private val itemClickListener: ViewActionListener
) : ItemViewDelegate<HintComicItem, HintComicItemDelegate.ComicItemDelegateHolder>() {

    /**
     * Each bind sets a new click listener that captures this bind's item, replacing the old one,
     * so a recycled row never reports the item it showed before.
     */
    override fun onBindViewHolder(holder: ComicItemDelegateHolder, item: HintComicItem) {
        bindStyle(holder)
        bindData(holder, item)
        bindClickListener(holder, item)
    }

    private fun bindStyle(holder: ComicItemDelegateHolder) {
        holder.coverImg.setBorderRadiusInDP(2)
    }

    private fun bindClickListener(holder: ComicItemDelegateHolder, item: HintComicItem) {
        holder.itemView.setOnClickListener {
            handleItemClick(item, it)
        }
    }

    private fun bindData(holder: ComicItemDelegateHolder, item: HintComicItem) {
        ImageLoader2.getInstance().loadInto(holder.itemView.context, item.keyWord.coverUrl, holder.coverImg)
        bindIcon(holder, item.keyWord.type)
        bindText(holder, item)
        // The "达人推荐" tag is shown as an image instead of a text tag
        val isDarenTag = item.keyWord.tag == "达人推荐"
        // Only an exact match of that tag string picks the image. Any other value, including null,
        // goes to setTagStyled instead.
        if (isDarenTag) {
            holder.tagView.visibility = View.GONE
            holder.darenTagImg.visibility = View.VISIBLE
        } else {
            holder.darenTagImg.visibility = View.GONE
            holder.tagView.setTagStyled(item.keyWord.tag, true)
        }

        // A null count shows as empty text. Because the null-safe contains call then yields null
        // rather than true, the row also gets the lighter color below.
        holder.pgvCount.text = item.keyWord.pgvCount
        // Text containing "原名" is drawn darker than a plain view count
        if (item.keyWord.pgvCount?.contains("原名") == true) {
            holder.pgvCount.setTextColor(Color.parseColor("#FF333333"))
        } else {
            holder.pgvCount.setTextColor(Color.parseColor("#FF999999"))
        }

        holder.desc2.text = item.keyWord.desc
    }

    /**
     * Maps the keyword type to an icon: 1 gives the author icon, 2 and 4 the comic icon, and 3, 5
     * and 6 the video icon. Any other value, such as 0 or 7, falls back to the comic icon.
     */
    private fun bindIcon(holder: ComicItemDelegateHolder, type: Int) {
        holder.hintIcon.setImageResource(
        when (type) {
            2, 4 -> DrawableRes2.search_hint_comic
            1 -> DrawableRes2.search_hint_author
            3, 5, 6 -> DrawableRes2.search_hint_video
            else -> DrawableRes2.search_hint_comic
        })
    }

    /**
     * The title is always built by highlightText from the keyword title, the search key and the
     * color resolved from ThemeColors.getProductColor(). The author line is built the same way
     * from detail.
     */
    private fun bindText(holder: ComicItemDelegateHolder, item: HintComicItem) {
        holder.title.text = StringFormatUtils.highlightText(
            item.keyWord.title,
            item.searchKey,
            ContextCompat.getColor(
                holder.itemView.context,
                com.qq.ac.android.utils.ThemeColors.getProductColor()
            )
        )
        // TextUtils.isEmpty treats null and an empty detail alike, so both hide the author line.
        if (!TextUtils.isEmpty(item.keyWord.detail)) {
            holder.author.visibility = View.VISIBLE
            holder.author.text = StringFormatUtils.highlightText(
                item.keyWord.detail,
                item.searchKey,
                ContextCompat.getColor(
                    holder.itemView.context,
                    com.qq.ac.android.utils.ThemeColors.getProductColor()
                )
            )
        } else {
            holder.author.visibility = View.GONE
        }
    }

    /**
     * Inflated with attachToRoot false so RecyclerView attaches the row itself, while layout
     * params still come from parent.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ComicItemDelegateHolder {
        val root = LayoutInflater.from(context).inflate(LayoutRes2.search_hint_comic_item, parent, false)
        return ComicItemDelegateHolder(root)
    }

    /**
     * Looks up each child view once per holder, so later binds reuse these references instead of
     * searching the view tree again.
     */
    class ComicItemDelegateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var coverImg: RoundImageView = itemView.findViewById(ViewIds.cover_img)
        val hintIcon: ImageView = itemView.findViewById(ViewIds.hint_icon)
        val title: TextView = itemView.findViewById(ViewIds.title)
        val tagView: TagView = itemView.findViewById(ViewIds.tag_view)
        val darenTagImg: ImageView = itemView.findViewById(ViewIds.daren_tag_img)
        val author: TextView = itemView.findViewById(ViewIds.author)
        val pgvCount: TextView = itemView.findViewById(ViewIds.pgv_count)
        val desc2: TextView = itemView.findViewById(ViewIds.desc)
    }

    /**
     * Reports the keyword action together with the module id and the item's local index within its
     * module.
     */
    private fun handleItemClick(item: HintComicItem, view: View) {
        itemClickListener.onViewAction(item.keyWord.action, item.modId, item.localIndex)
    }
}
