/*
 * Data class holding one integer state, plus an empty companion object that extension members can
 * attach to.
 */
package app.event3

data class RecommendLottieStateEvent(
    val state: Int
) {
    companion object
}
