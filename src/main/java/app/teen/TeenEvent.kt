/*
 * Immutable event carrying one integer state; the empty companion object allows extension members.
 */
package app.teen

data class TeenEvent(
    val state: Int
) {
    companion object
}
