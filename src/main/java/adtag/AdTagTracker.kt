package adtag

/**
 * The ad tag that a link check hands in (H5LinkPresenter tracks the tag of its response), kept
 * for the reports that read it back as adTag.
 */
object AdTagTracker {
    var adTag: String? = null
        private set

    fun track(tag: String?) {
        adTag = tag
    }
}
