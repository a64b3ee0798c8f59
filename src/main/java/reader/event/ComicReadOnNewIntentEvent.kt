/*
 * Event payload carrying a class name, with data-class equality and copy.
 */
package reader.event

data class ComicReadOnNewIntentEvent(
    val className: String
)
