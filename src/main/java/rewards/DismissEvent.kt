package rewards

/**
 * Posted on the event bus when the month-ticket sent dialog closes; subscribers reload what the
 * ticket changed.
 */
class DismissEvent
