/*
 * Renders a plain-text search hint row in a multitype list. onCreateViewHolder inflates the
 * keyword row into TextItemDelegateHolder. onBindViewHolder fills the icon, the highlighted
 * keyword and detail, the extra info and the divider from the item's keyword, and then sets the
 * click handler. The keyword type drives several choices: it picks the icon, type 1 shows the
 * artist name and reports clicks through onTrackedAction, and type 2 never shows extra info.
 * Clicks on any other type go to onViewAction with the keyword action, module id and local index.
 */
package com.qq.ac.android.search.delegate

import android.content.Context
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
import com.qq.ac.android.bean.KeyWord
import com.qq.ac.android.search.bean.HintTextItem
import com.qq.ac.android.utils.StringFormatUtils
import app.search.view.ViewActionListener

class HintTextItemDelegate constructor(
    private val itemClickListener: ViewActionListener
) : ItemViewDelegate<HintTextItem, HintTextItemDelegate.TextItemDelegateHolder>() {

    /**
     * Binding runs again for every recycled holder, and the new click listener replaces the
     * previous one, so clicks always refer to the currently bound item.
     */
    override fun onBindViewHolder(holder: TextItemDelegateHolder, item: HintTextItem) {
        bindData(holder, item)
        bindClickListener(holder, item)
    }

    private fun bindData(holder: TextItemDelegateHolder, item: HintTextItem) {
        bindIcon(holder, item.keyWord.type)
        bindText(holder, item)
        bindExtraInfo(holder, item.keyWord)
        // isLastItem decides the divider, so the last hint in the list draws none.
        bindLineVisibility(holder, item.keyWord.isLastItem)
    }

    private fun bindClickListener(holder: TextItemDelegateHolder, item: HintTextItem) {
        holder.itemView.setOnClickListener() {
            handleItemClick(item, it)
        }
    }

    /**
     * Same mapping as the comic hint row: 1 gives the author icon, 2 and 4 the comic icon, and 3,
     * 5 and 6 the video icon. Any other type, such as 7, falls back to the comic icon.
     */
    private fun bindIcon(holder: TextItemDelegateHolder, type: Int) {
        holder.hintIcon.setImageResource(
        when (type) {
            2, 4 -> DrawableRes2.search_hint_comic
            1 -> DrawableRes2.search_hint_author
            3, 5, 6 -> DrawableRes2.search_hint_video
            else -> DrawableRes2.search_hint_comic
        })
    }

    private fun bindText(holder: TextItemDelegateHolder, item: HintTextItem) {
        // Author hints show the artist name, everything else the title
        val text = if (item.keyWord.type == 1) {
            item.keyWord.artistName
        } else {
            item.keyWord.title
        }

        // For a type 1 keyword with artist name "A", the highlighted text is built from "A", not
        // from the title. The search key and the theme product color are passed along with it.
        holder.keyword.text = StringFormatUtils.highlightText(
            text,
            item.searchKey,
            ContextCompat.getColor(
                holder.itemView.context,
                com.qq.ac.android.utils.ThemeColors.getProductColor()
            )
        )

        // A null or empty detail hides the author line. Otherwise it is highlighted like the
        // keyword text.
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

    private fun bindExtraInfo(holder: TextItemDelegateHolder, word: KeyWord) {
        val wordNumber = word.extraInfo
        // Extra info shows only when it is non-empty and the type is not 2. A type 2 keyword with
        // extra info keeps the view hidden, as does any type with null or empty extra info.
        if (!TextUtils.isEmpty(wordNumber) && word.type != 2) {
            holder.type.visibility = View.VISIBLE
            holder.type.text = wordNumber
        } else {
            holder.type.visibility = View.GONE
        }
    }

    private fun bindLineVisibility(holder: TextItemDelegateHolder, visibility: Boolean) {
        // The flag passed in is isLastItem, so true hides the divider and false shows it.
        holder.line.visibility = if (visibility) View.GONE else View.VISIBLE
    }

    /**
     * Inflated with attachToRoot false so RecyclerView can attach the row, with layout params
     * taken from parent.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): TextItemDelegateHolder {
        val root = LayoutInflater.from(context).inflate(LayoutRes2.item_hint_keyword, parent, false)
        return TextItemDelegateHolder(root)
    }

    /**
     * Caches the child views once per holder for reuse on every later bind.
     */
    class TextItemDelegateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hintIcon: ImageView = itemView.findViewById(ViewIds.hint_icon)
        val keyword: TextView = itemView.findViewById(ViewIds.keyword)
        val author: TextView = itemView.findViewById(ViewIds.author)
        val type: TextView = itemView.findViewById(ViewIds.type)
        val line: View = itemView.findViewById(ViewIds.line)
    }

    private fun handleItemClick(item: HintTextItem, view: View) {
        // Type 1 sends the artist name along with the action, module id and local index. Other
        // types send only the latter three.
        if (item.keyWord.type == 1) {
            itemClickListener.onTrackedAction(
                item.keyWord.artistName,
                item.keyWord.action,
                item.modId,
                item.localIndex
            )
        } else {
            itemClickListener.onViewAction(item.keyWord.action, item.modId, item.localIndex)
        }
    }
}
