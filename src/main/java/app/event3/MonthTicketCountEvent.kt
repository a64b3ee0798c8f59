package app.event3

/**
 * Posted on the EventBus after month tickets are bought; count is the number the buyer holds.
 */
class MonthTicketCountEvent(val count: Int)
