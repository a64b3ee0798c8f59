/*
 * Immutable data class pairing a nullable comic id with an integer collect state; equality
 * compares both fields.
 */
package app.event3

data class ComicCollectStateChange(
    val comicId: String?,
    val collectState: Int
) {
    companion object
}
