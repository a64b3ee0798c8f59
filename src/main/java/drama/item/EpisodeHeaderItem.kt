/*
 * Immutable tab labels together with a selected index and a flag.
 */
package drama.item

data class EpisodeHeaderItem(
    val tabs: List<String>,
    val selectedTabIndex: Int,
    val hasVipEpisode: Boolean
)
