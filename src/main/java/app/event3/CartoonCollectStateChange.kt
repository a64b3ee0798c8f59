package app.event3

/**
 * The collect state of an animation changed (collectState as in ComicCollectStateChange).
 */
data class CartoonCollectStateChange(
    val cartoonId: String?,
    val collectState: Int
)
