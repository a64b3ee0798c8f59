/*
 * Base for the comic reader's item delegates: it holds the shared reader view model and sends each
 * bind through a hook that subclasses must keep.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.reader.comic.data.ComicItem
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.ScreenUtils

abstract class ComicItemDelegate<T : ComicItem, VH : RecyclerView.ViewHolder>(
    mViewModel: ComicReaderViewModel
) : ItemViewDelegate<T, VH>() {

    protected val viewModel: ComicReaderViewModel = mViewModel

    init {
        // Runs each time a delegate is built, before any bind.
        ScreenUtils.init()
    }

    /**
     * Overrides must call super so the check for each item still runs.
     */
    @CallSuper
    open fun bindItem(holder: VH, item: T) {
        checkItemView(holder, item)
    }

    private fun checkItemView(holder: RecyclerView.ViewHolder, item: T) {
    }
}
