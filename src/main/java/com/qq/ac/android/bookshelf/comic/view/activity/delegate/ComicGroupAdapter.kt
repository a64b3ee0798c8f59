/*
 * Binds CollectionDetailInfo items to comic item views in a multitype list, passes one shared
 * selection flag to every row, and reports clicks and bindings through the two constructor
 * callbacks.
 */
package com.qq.ac.android.bookshelf.comic.view.activity.delegate

import android.view.LayoutInflater
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.bookshelf.comic.request.bean.CollectionDetailInfo
import com.qq.ac.android.databinding.ComicGroupActivityItemBinding
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.utils.ParseHelper

open class ComicGroupAdapter(private val onclick: (CollectionDetailInfo, Boolean) -> Unit, private val onView: (CollectionDetailInfo) -> Unit) : ItemViewBinder<CollectionDetailInfo, ComicGroupActivityHolder>() {

    private var selectMode: Boolean = false

    /**
     * Changing the mode does not redraw rows that are already bound; they keep their old look
     * until they are bound again.
     */
    fun setSelectMode(mode: Boolean) {
        this.selectMode = mode
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ComicGroupActivityHolder {
        val binding = ComicGroupActivityItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ComicGroupActivityHolder(binding)
    }

    override fun onBindViewHolder(holder: ComicGroupActivityHolder, item: CollectionDetailInfo) {
        holder.binding.comicView.setComic(item, selectMode)
        // The lambda reads the selectMode field when the click happens, not the value that was
        // used when the row was bound.
        holder.binding.comicView.setOnClickListener {
            onclick.invoke(item, selectMode)
            // Outside selection mode, a click also clears the favorite flag for the id parsed from
            // targetId before the view is redrawn.
            if(!selectMode){
                ComicHistoryFacade.setFavorite(ParseHelper.parseComicId(item.targetId), false)
            }
            holder.binding.comicView.setComic(item, selectMode)
        }

        // This runs on every bind, so a row that scrolls back into view is reported again.
        onView.invoke(item)
    }
}
