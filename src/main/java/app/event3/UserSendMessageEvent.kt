package app.event3

/**
 * Tells the chat entrance whether the user has sent a message on the open chat page.
 */
class UserSendMessageEvent(val isSent: Boolean)
