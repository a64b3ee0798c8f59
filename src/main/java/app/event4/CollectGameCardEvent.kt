/*
 * An immutable event carrying a type code and a set id.
 */
package app.event4

data class CollectGameCardEvent(val type: Int, val setId: Long) {
    companion object
}
