/*
 * Base class for comic reader list delegates. It keeps the reader view model for subclasses and
 * offers bindItem as the bind hook. Overrides of bindItem must call super, which @CallSuper asks
 * lint to check.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.reader.comic.data.ComicItem
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.ScreenUtils

abstract class BaseComicDelegate<T : ComicItem, VH : RecyclerView.ViewHolder>(protected val viewModel: ComicReaderViewModel) :
    ItemViewDelegate<T, VH>() {

    init {
        ScreenUtils.getScreenHeight()
    }

    private fun checkItemView(holder: RecyclerView.ViewHolder, item: T) {
    }
    @CallSuper
    open fun bindItem(holder: VH, item: T) {
        checkItemView(holder, item)
    }
}
