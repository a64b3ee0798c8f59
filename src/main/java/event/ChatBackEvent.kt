package event

/**
 * Posted on the event bus when the chat page's back button is clicked (after the keyboard is
 * closed).
 */
class ChatBackEvent
