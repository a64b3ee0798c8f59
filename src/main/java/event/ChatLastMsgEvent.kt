package event

/**
 * Posted on the event bus for the chat's latest message; isSelf tells whether this user sent it.
 */
class ChatLastMsgEvent(val isSelf: Boolean)
