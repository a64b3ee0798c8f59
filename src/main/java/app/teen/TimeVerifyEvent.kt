package app.teen

/**
 * Tells the use-time lock whether the password was verified on the lock screen.
 */
data class TimeVerifyEvent(
    val verify: Boolean
)
