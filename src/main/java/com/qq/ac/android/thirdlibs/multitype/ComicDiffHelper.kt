package com.qq.ac.android.thirdlibs.multitype

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The list of a [ComicMultiTypeAdapter]: each submitted list is diffed against the current one off
 * the main thread, and the adapter is told of the changed ranges.
 */
class ComicDiffHelper<T : Any>(adapter: RecyclerView.Adapter<*>, diffCallback: DiffUtil.ItemCallback<T>) {

    private val differ = AsyncListDiffer(adapter, diffCallback)

    val currentList: List<T>
        get() = differ.currentList

    fun submit(list: List<T>?, commitCallback: Runnable? = null) {
        differ.submitList(list, commitCallback)
    }
}
