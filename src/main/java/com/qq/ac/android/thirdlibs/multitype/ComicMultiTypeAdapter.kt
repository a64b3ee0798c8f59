/*
 * A MultiTypeAdapter whose list lives in a lazily built ComicDiffHelper: both submit methods pass
 * lists to it, and items reads its currentList.
 */
package com.qq.ac.android.thirdlibs.multitype

import androidx.recyclerview.widget.DiffUtil
import com.drakeet.multitype.MultiTypeAdapter

open class ComicMultiTypeAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) : MultiTypeAdapter() {

    private val mHelper: ComicDiffHelper<T> by lazy {
        ComicDiffHelper(this, diffCallback)
    }

    /**
     * Assigning items fills a backing field that the getter ignores, so contents change only
     * through submitList.
     */
    override var items : List<Any> = emptyList()
        get() = mHelper.currentList

    fun submitListWithCallback(list: List<T>?, commitCallback: Runnable?){
        mHelper.submit(list, commitCallback)
    }

    fun submitList(list: List<T>?){
        mHelper.submit(list)
    }

    constructor() : this(DefaultItemCallback())

}
