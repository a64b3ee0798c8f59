/*
 * Immutable data class carrying a required tabId string and an optional position string.
 */
package app.event3

data class HomePageTabJumpEvent(
    val tabId: String,
    val position: String?
)
