/*
 * Immutable header values: a cover, a title and three optional texts.
 */
package drama.item

data class DramaHeaderItem(
    val coverUrl: String,
    val title: String,
    val intro: String?,
    val tip: String?,
    val comicText: String?
)
