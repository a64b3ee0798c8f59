/*
 * Lets a MultiTypeAdapter show Paging data. Its items list is a proxy that reads size and elements
 * straight from an AsyncPagingDataDiffer, so multitype binding sees the paged content. Diff
 * results reach the adapter through ComicListUpdateCallback. A load-state listener registered at
 * construction watches refresh transitions and tells boolean listeners when a refresh finishes.
 * The currently attached RecyclerView is tracked for outside use.
 */
package com.qq.ac.android.jectpack.paging

import androidx.lifecycle.Lifecycle
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.qq.ac.android.reader.comic.adapter.ComicListUpdateCallback
import com.qq.ac.android.utils.LogUtil
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 支持多类型显示的paging adapter
 */
open class PagingDataMultiTypeAdapter<T: Any>(diffCallback: DiffUtil.ItemCallback<T>): MultiTypeAdapter() {

    /**
     * Stores nothing itself and defers to the differ. get assumes every in-range index holds a
     * loaded item, since a null item makes the non-null assertion throw.
     */
    inner class ProxyItems : ArrayList<T>() {
        override val size: Int
            get() = mDiffer.itemCount

        override fun get(index: Int): T {
            return mDiffer.getItem(index)!!
        }
    }

    override var items: List<Any> = ProxyItems()
    /**
     * A copy-on-write list lets listeners be added or removed while forEach is iterating.
     */
    private val loadStateListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()
    /**
     * The init block forces creation through addLoadStateListener.
     */
    private val mDiffer by lazy {
        AsyncPagingDataDiffer(diffCallback = diffCallback, updateCallback = ComicListUpdateCallback(this))
    }
    private var lastLoadStates: CombinedLoadStates? = null

    var recyclerView: RecyclerView? = null
        private set

    init {
        addLoadStateListener {
            LogUtil.info(TAG," new=${it.refresh} last=${lastLoadStates?.refresh}")
            // Fires only on a Loading to NotLoading refresh change. The first event (last is
            // null), NotLoading to NotLoading, and a change into Error send nothing.
            if(lastLoadStates?.refresh is LoadState.Loading && it.refresh is LoadState.NotLoading) {
                loadStateListeners.forEach { listener -> listener.invoke(false) }
            }
            lastLoadStates = it
        }
    }

    fun addLoadStateListener(listener: (CombinedLoadStates)->Unit) {
        mDiffer.addLoadStateListener(listener)
    }

    /**
     * May return null, unlike ProxyItems.get.
     */
    fun getItem(index: Int) = mDiffer.getItem(index)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    fun refresh() {
        mDiffer.refresh()
    }

    fun removeLoadStateListener(listener: (CombinedLoadStates)->Unit) {
        mDiffer.removeLoadStateListener(listener)
    }

    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        mDiffer.submitData(lifecycle, pagingData)
    }

    /**
     * Listeners only ever receive false, once per completed refresh.
     */
    fun addLoadingListener(listener: (Boolean) -> Unit) {
        loadStateListeners.add(listener)
    }

    fun removeLoadingListener(listener: (Boolean) -> Unit) {
        loadStateListeners.remove(listener)
    }

    companion object {
        private const val TAG = "PagingDataMultiTypeAdapter"
    }
}
