package androidx.paging

/**
 * Part of the Paging 3 stand-in: the state of one kind of load.
 */
sealed class LoadState(val endOfPaginationReached: Boolean) {

    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached) {
        override fun toString() = "NotLoading(endOfPaginationReached=$endOfPaginationReached)"
    }

    object Loading : LoadState(false) {
        override fun toString() = "Loading"
    }

    class Error(val error: Throwable) : LoadState(false) {
        override fun toString() = "Error(error=$error)"
    }
}

/**
 * Part of the Paging 3 stand-in: the states of the refresh, prepend and append loads.
 */
class CombinedLoadStates(
    val refresh: LoadState,
    val prepend: LoadState,
    val append: LoadState
) {
    override fun toString() = "CombinedLoadStates(refresh=$refresh, prepend=$prepend, append=$append)"
}
