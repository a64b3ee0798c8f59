package androidx.paging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Part of the Paging 3 stand-in: shows submitted paged data in a list. Submitting starts a
 * refresh load from the pager's initial key; reading an item within prefetchDistance of either
 * end of the loaded items loads the page after or before them. Loads run on workerDispatcher and
 * their results are applied on mainDispatcher, each change told to updateCallback (a refresh is
 * diffed with diffCallback). refresh() invalidates the source and reloads from its refresh key.
 */
class AsyncPagingDataDiffer<T : Any> @JvmOverloads constructor(
    private val diffCallback: DiffUtil.ItemCallback<T>,
    private val updateCallback: ListUpdateCallback,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val workerDispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    private var items: List<T> = emptyList()
    private var pages = ArrayList<PagingSource.LoadResult.Page<Any, T>>()
    private var pager: Pager<Any, T>? = null
    private var source: PagingSource<Any, T>? = null
    private var scope: CoroutineScope? = null
    private var generation: Job? = null
    private var lastAccessed: Int? = null

    private var states = CombinedLoadStates(
        LoadState.NotLoading(false), LoadState.NotLoading(false), LoadState.NotLoading(false)
    )
    private val stateFlow = MutableStateFlow<CombinedLoadStates?>(null)
    private val loadStateListeners = CopyOnWriteArrayList<(CombinedLoadStates) -> Unit>()
    private val dataRefreshListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    val loadStateFlow: Flow<CombinedLoadStates> = stateFlow.filterNotNull()

    val itemCount: Int
        get() = items.size

    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        val lifecycleScope = lifecycle.coroutineScope
        lifecycleScope.launch(mainDispatcher) {
            start(lifecycleScope, pagingData.pager)
        }
    }

    suspend fun submitData(pagingData: PagingData<T>) {
        withContext(mainDispatcher) {
            start(CoroutineScope(coroutineContext), pagingData.pager)
        }
    }

    private fun start(scope: CoroutineScope, pager: Pager<Any, T>) {
        this.scope = scope
        this.pager = pager
        load(LoadKind.REFRESH, pager.initialKey)
    }

    fun refresh() {
        val pager = pager ?: return
        val old = source
        old?.invalidate()
        val key = old?.getRefreshKey(PagingState(ArrayList(pages), lastAccessed, pager.config))
        load(LoadKind.REFRESH, key)
    }

    fun getItem(index: Int): T? {
        lastAccessed = index
        val config = pager?.config
        if (config != null) {
            val append = states.append
            if (index >= items.size - config.prefetchDistance && append is LoadState.NotLoading &&
                !append.endOfPaginationReached && states.refresh !is LoadState.Loading) {
                pages.lastOrNull()?.nextKey?.let { load(LoadKind.APPEND, it) }
            }
            val prepend = states.prepend
            if (index < config.prefetchDistance && prepend is LoadState.NotLoading &&
                !prepend.endOfPaginationReached && states.refresh !is LoadState.Loading) {
                pages.firstOrNull()?.prevKey?.let { load(LoadKind.PREPEND, it) }
            }
        }
        return items.getOrNull(index)
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        loadStateListeners.add(listener)
        stateFlow.value?.let { listener(it) }
    }

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        loadStateListeners.remove(listener)
    }

    fun addDataRefreshListener(listener: (Boolean) -> Unit) {
        dataRefreshListeners.add(listener)
    }

    fun removeDataRefreshListener(listener: (Boolean) -> Unit) {
        dataRefreshListeners.remove(listener)
    }

    private enum class LoadKind { REFRESH, PREPEND, APPEND }

    private fun load(kind: LoadKind, key: Any?) {
        val scope = scope ?: return
        val pager = pager ?: return
        val config = pager.config
        if (kind == LoadKind.REFRESH) {
            generation?.cancel()
            source = pager.pagingSourceFactory()
        }
        val source = source ?: return
        setState(kind, LoadState.Loading)
        val params: PagingSource.LoadParams<Any> = when (kind) {
            LoadKind.REFRESH -> PagingSource.LoadParams.Refresh(key, config.initialLoadSize, config.enablePlaceholders)
            LoadKind.APPEND -> PagingSource.LoadParams.Append(key!!, config.pageSize, config.enablePlaceholders)
            LoadKind.PREPEND -> PagingSource.LoadParams.Prepend(key!!, config.pageSize, config.enablePlaceholders)
        }
        val job = scope.launch(mainDispatcher) {
            val result = try {
                withContext(workerDispatcher) { source.load(params) }
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                PagingSource.LoadResult.Error<Any, T>(e)
            }
            if (source !== this@AsyncPagingDataDiffer.source) return@launch
            when (result) {
                is PagingSource.LoadResult.Error -> setState(kind, LoadState.Error(result.throwable))
                is PagingSource.LoadResult.Page -> apply(kind, result)
            }
        }
        if (kind == LoadKind.REFRESH) {
            generation = job
        }
    }

    private fun apply(kind: LoadKind, page: PagingSource.LoadResult.Page<Any, T>) {
        when (kind) {
            LoadKind.REFRESH -> {
                val old = items
                val new = page.data.toList()
                pages = arrayListOf(page)
                items = new
                DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    override fun getOldListSize() = old.size
                    override fun getNewListSize() = new.size
                    override fun areItemsTheSame(o: Int, n: Int) = diffCallback.areItemsTheSame(old[o], new[n])
                    override fun areContentsTheSame(o: Int, n: Int) = diffCallback.areContentsTheSame(old[o], new[n])
                    override fun getChangePayload(o: Int, n: Int) = diffCallback.getChangePayload(old[o], new[n])
                }).dispatchUpdatesTo(updateCallback)
                states = CombinedLoadStates(
                    LoadState.NotLoading(false),
                    LoadState.NotLoading(page.prevKey == null),
                    LoadState.NotLoading(page.nextKey == null)
                )
                publish()
                dataRefreshListeners.forEach { it(items.isEmpty()) }
            }
            LoadKind.APPEND -> {
                val start = items.size
                pages.add(page)
                items = items + page.data
                if (page.data.isNotEmpty()) updateCallback.onInserted(start, page.data.size)
                setState(kind, LoadState.NotLoading(page.nextKey == null))
            }
            LoadKind.PREPEND -> {
                pages.add(0, page)
                items = page.data + items
                if (page.data.isNotEmpty()) updateCallback.onInserted(0, page.data.size)
                setState(kind, LoadState.NotLoading(page.prevKey == null))
            }
        }
    }

    private fun setState(kind: LoadKind, state: LoadState) {
        states = when (kind) {
            LoadKind.REFRESH -> CombinedLoadStates(state, states.prepend, states.append)
            LoadKind.PREPEND -> CombinedLoadStates(states.refresh, state, states.append)
            LoadKind.APPEND -> CombinedLoadStates(states.refresh, states.prepend, state)
        }
        publish()
    }

    private fun publish() {
        val current = states
        stateFlow.value = current
        loadStateListeners.forEach { it(current) }
    }
}
