package event

/**
 * Tells the app that a dialog that must not stand beside others has been shown (true).
 */
data class DialogVisibilityEvent(
    val visible: Boolean
)
