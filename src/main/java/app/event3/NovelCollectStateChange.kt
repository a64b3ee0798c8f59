/*
 * Immutable data class pairing a nullable cartoonId with an integer collect state; equality
 * compares both fields.
 */
package app.event3

data class NovelCollectStateChange(
    val cartoonId: String?,
    val collectState: Int
) {
    companion object
}
