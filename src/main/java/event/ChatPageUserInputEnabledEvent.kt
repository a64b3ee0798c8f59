package event

/**
 * Posted when swiping inside a chat page (its tab pager) is turned on or off.
 */
class ChatPageUserInputEnabledEvent(val enabled: Boolean)
