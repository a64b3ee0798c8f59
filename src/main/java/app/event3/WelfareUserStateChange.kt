/*
 * Data class with a nullable isNew flag, so it can hold true, false or null.
 */
package app.event3

data class WelfareUserStateChange(
    val isNew: Boolean?
)
