/*
 * Immutable data class bundling a channel string with two float alpha values and an integer type.
 */
package app.event3

data class HomePageTopAlphaEvent(
    val channel: String,
    val msgAlpha: Float,
    val bgAlpha: Float,
    val type: Int
)
