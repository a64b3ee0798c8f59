package event

/**
 * Posted when swiping between the chat pages (the vertical pager) is turned on or off.
 */
class ChatPageUserInputEvent(val userInputEnabled: Boolean)
