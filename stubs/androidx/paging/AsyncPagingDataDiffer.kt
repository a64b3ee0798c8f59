/*
 * Each later submitData, lifecycle-bound or suspending, bumps the shared counter, so a launch from
 * an earlier submitData(lifecycle, ...) that has not started yet skips its collection. While a
 * refresh is being diffed, itemCount and getItem answer from the old padded list kept in
 * shownBeforeDiff. Unlike the library's differ, it offers no retry, peek or snapshot.
 */
package androidx.paging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stand-in for AndroidX Paging 3's runtime differ (paging-runtime 3.x, which no registry here
 * serves; paging-common-jvm is served and does the loading). It shows submitted paged data in a
 * list through the served PagingDataPresenter: reading an item hands the presenter its position,
 * so it loads the pages near it; each change the presenter presents is told to updateCallback,
 * a refresh diffed with diffCallback on workerDispatcher.
 */
class AsyncPagingDataDiffer<T : Any> @JvmOverloads constructor(
    private val diffCallback: DiffUtil.ItemCallback<T>,
    private val updateCallback: ListUpdateCallback,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val workerDispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    private val submitDataId = AtomicInteger(0)
    private val dataRefreshListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    /** The list shown until a refresh's diff is dispatched. */
    private var shownBeforeDiff: PlaceholderPaddedList<T>? = null

    private val presenter = object : PagingDataPresenter<T>(mainDispatcher) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            when (event) {
                is PagingDataEvent.Refresh -> presentRefresh(event.previousList, event.newList)
                is PagingDataEvent.Prepend -> presentPrepend(event)
                is PagingDataEvent.Append -> presentAppend(event)
                is PagingDataEvent.DropPrepend -> presentDropPrepend(event)
                is PagingDataEvent.DropAppend -> presentDropAppend(event)
            }
        }
    }

    val loadStateFlow: Flow<CombinedLoadStates> = presenter.loadStateFlow.filterNotNull()

    val itemCount: Int
        get() = shownBeforeDiff?.size ?: presenter.size

    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        val id = submitDataId.incrementAndGet()
        lifecycle.coroutineScope.launch {
            if (submitDataId.get() == id) {
                presenter.collectFrom(pagingData)
            }
        }
    }

    suspend fun submitData(pagingData: PagingData<T>) {
        submitDataId.incrementAndGet()
        presenter.collectFrom(pagingData)
    }

    fun refresh() {
        presenter.refresh()
    }

    fun getItem(index: Int): T? {
        val shown = shownBeforeDiff
        return if (shown != null) shown.itemAt(index) else presenter[index]
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        presenter.addLoadStateListener(listener)
    }

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        presenter.removeLoadStateListener(listener)
    }

    fun addDataRefreshListener(listener: (Boolean) -> Unit) {
        dataRefreshListeners.add(listener)
    }

    fun removeDataRefreshListener(listener: (Boolean) -> Unit) {
        dataRefreshListeners.remove(listener)
    }

    /** The item at a position of the padded list, null for a placeholder. */
    private fun PlaceholderPaddedList<T>.itemAt(index: Int): T? {
        val dataIndex = index - placeholdersBefore
        return if (dataIndex in 0 until dataCount) getItem(dataIndex) else null
    }

    private suspend fun presentRefresh(old: PlaceholderPaddedList<T>, new: PlaceholderPaddedList<T>) {
        when {
            old.size == 0 -> if (new.size > 0) updateCallback.onInserted(0, new.size)
            new.size == 0 -> if (old.size > 0) updateCallback.onRemoved(0, old.size)
            else -> {
                shownBeforeDiff = old
                val result = try {
                    withContext(workerDispatcher) {
                        // The diff here runs over the whole padded list, and any placeholder
                        // counts as the same, unchanged item as any other placeholder; the
                        // library's differ diffs only the loaded items and handles the
                        // placeholders around them separately.
                        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                            override fun getOldListSize() = old.size
                            override fun getNewListSize() = new.size
                            override fun areItemsTheSame(o: Int, n: Int): Boolean {
                                val a = old.itemAt(o)
                                val b = new.itemAt(n)
                                return if (a == null || b == null) a == null && b == null else diffCallback.areItemsTheSame(a, b)
                            }
                            override fun areContentsTheSame(o: Int, n: Int): Boolean {
                                val a = old.itemAt(o)
                                val b = new.itemAt(n)
                                return if (a == null || b == null) a == null && b == null else diffCallback.areContentsTheSame(a, b)
                            }
                            override fun getChangePayload(o: Int, n: Int): Any? {
                                val a = old.itemAt(o) ?: return null
                                val b = new.itemAt(n) ?: return null
                                return diffCallback.getChangePayload(a, b)
                            }
                        })
                    }
                } finally {
                    shownBeforeDiff = null
                }
                result.dispatchUpdatesTo(updateCallback)
            }
        }
        dataRefreshListeners.forEach { it(new.size == 0) }
    }

    private fun presentPrepend(event: PagingDataEvent.Prepend<T>) {
        val inserted = event.inserted.size
        val oldBefore = event.oldPlaceholdersBefore
        val filled = minOf(oldBefore, inserted)
        val left = oldBefore - filled
        if (filled > 0) updateCallback.onChanged(left, filled, null)
        if (inserted > filled) updateCallback.onInserted(0, inserted - filled)
        resize(0, left, event.newPlaceholdersBefore)
    }

    private fun presentAppend(event: PagingDataEvent.Append<T>) {
        val start = event.startIndex
        val inserted = event.inserted.size
        val oldAfter = event.oldPlaceholdersAfter
        val filled = minOf(oldAfter, inserted)
        if (filled > 0) updateCallback.onChanged(start, filled, null)
        if (inserted > filled) updateCallback.onInserted(start + filled, inserted - filled)
        resize(start + inserted, oldAfter - filled, event.newPlaceholdersAfter)
    }

    private fun presentDropPrepend(event: PagingDataEvent.DropPrepend<T>) {
        val dropped = event.dropCount
        val oldBefore = event.oldPlaceholdersBefore
        val emptied = minOf(dropped, event.newPlaceholdersBefore)
        if (emptied > 0) updateCallback.onChanged(oldBefore + dropped - emptied, emptied, null)
        if (dropped > emptied) updateCallback.onRemoved(oldBefore, dropped - emptied)
        resize(0, oldBefore + emptied, event.newPlaceholdersBefore)
    }

    private fun presentDropAppend(event: PagingDataEvent.DropAppend<T>) {
        val start = event.startIndex
        val dropped = event.dropCount
        val emptied = minOf(dropped, event.newPlaceholdersAfter)
        if (emptied > 0) updateCallback.onChanged(start, emptied, null)
        if (dropped > emptied) updateCallback.onRemoved(start + emptied, dropped - emptied)
        resize(start, emptied + event.oldPlaceholdersAfter, event.newPlaceholdersAfter)
    }

    /** Grows or shrinks a run of placeholders that starts at start from count to newCount. */
    private fun resize(start: Int, count: Int, newCount: Int) {
        if (newCount > count) updateCallback.onInserted(start + count, newCount - count)
        if (newCount < count) updateCallback.onRemoved(start + newCount, count - newCount)
    }
}
