package app.event3

/**
 * Posted when the chat page's whisper panel opens (true) or closes (false).
 */
class WhisperOpenEvent(val isOpen: Boolean)
