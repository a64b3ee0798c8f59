/*
 * Plain class, not a data class, so equality is by identity; it holds mutable label, extraCount,
 * type and flagged.
 */
package app.event3

class TypedContentInfo(var label: String?, var extraCount: Int?, var type: Int, var flagged: Boolean) {
    companion object
}
