package app.event3

/**
 * Posted when the open chat's story has gone offline, with the message to show before the chat
 * closes.
 */
class AIChatOffLineEvent(val message: String?)
