package androidx.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.shareIn

/**
 * Part of the Paging 3 stand-in: a paged list to be shown. It carries how to make its source
 * (the pager); the differ it is submitted to does the loading.
 */
class PagingData<T : Any> internal constructor(internal val pager: Pager<Any, T>)

/**
 * Part of the Paging 3 stand-in: makes the paged data of a source, starting from initialKey.
 */
class Pager<Key : Any, Value : Any> @JvmOverloads constructor(
    val config: PagingConfig,
    val initialKey: Key? = null,
    val pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    @Suppress("UNCHECKED_CAST")
    val flow: Flow<PagingData<Value>> = flowOf(PagingData(this as Pager<Any, Value>))
}

/**
 * Keeps the paged data in scope, so that later collectors get the same data.
 */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> {
    return shareIn(scope, SharingStarted.Lazily, 1)
}
