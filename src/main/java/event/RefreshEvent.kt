package event

/**
 * Posted on the event bus after a discount card's gift has been received.
 */
class RefreshEvent
