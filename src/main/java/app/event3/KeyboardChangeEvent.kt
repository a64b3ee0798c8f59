package app.event3

/**
 * Posted when the soft keyboard opens or closes on a chat page, with its height in pixels.
 */
class KeyboardChangeEvent(val isPopup: Boolean, val keyboardHeight: Int)
