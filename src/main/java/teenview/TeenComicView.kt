package teenview

/**
 * The teen comic detail page as its presenter sees it: a failed load with its error code, or new
 * data, with the response's cached flag.
 */
interface TeenComicView {
    fun onError(error: Int?)

    fun onDataChanged(firstLoad: Boolean)
}
