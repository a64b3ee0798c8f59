package androidx.paging

/*
 * Stand-in for AndroidX Paging 3 (no registry here serves it): the paged-loading types the
 * reader calls. See AsyncPagingDataDiffer for how pages are loaded.
 */

/**
 * Loads pages of data for keys. A source answers refresh, append and prepend requests with a
 * page (its items and the keys of the pages before and after it, null at an end) or an error.
 */
abstract class PagingSource<Key : Any, Value : Any> {

    @Volatile
    var invalid: Boolean = false
        private set

    /** Whether the same key may be loaded twice in one generation. */
    open val keyReuseSupported: Boolean
        get() = false

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    /** The key a refresh after invalidation starts from; null reloads without a key. */
    open fun getRefreshKey(state: PagingState<Key, Value>): Key? = null

    fun invalidate() {
        invalid = true
    }

    sealed class LoadParams<Key : Any>(
        val loadSize: Int,
        val placeholdersEnabled: Boolean
    ) {
        abstract val key: Key?

        class Refresh<Key : Any>(
            override val key: Key?,
            loadSize: Int,
            placeholdersEnabled: Boolean
        ) : LoadParams<Key>(loadSize, placeholdersEnabled)

        class Append<Key : Any>(
            override val key: Key,
            loadSize: Int,
            placeholdersEnabled: Boolean
        ) : LoadParams<Key>(loadSize, placeholdersEnabled)

        class Prepend<Key : Any>(
            override val key: Key,
            loadSize: Int,
            placeholdersEnabled: Boolean
        ) : LoadParams<Key>(loadSize, placeholdersEnabled)
    }

    sealed class LoadResult<Key : Any, Value : Any> {
        data class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()

        data class Page<Key : Any, Value : Any>(
            val data: List<Value>,
            val prevKey: Key?,
            val nextKey: Key?
        ) : LoadResult<Key, Value>()
    }
}

/**
 * The pages loaded so far and the position last read, handed to getRefreshKey.
 */
class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    val anchorPosition: Int?,
    val config: PagingConfig
)

/**
 * Page size and how close to an end of the loaded items a read starts the next load.
 */
class PagingConfig @JvmOverloads constructor(
    val pageSize: Int,
    val prefetchDistance: Int = pageSize,
    val enablePlaceholders: Boolean = true,
    val initialLoadSize: Int = pageSize * 3
)
