package app.teen

/**
 * Asks the teen main screen to open the password screen in the given mode (2: use-time lock,
 * 3: curfew).
 */
data class TeenDialogEvent(
    val mode: Int
)
