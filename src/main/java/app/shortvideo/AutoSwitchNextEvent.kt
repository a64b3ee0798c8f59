package app.shortvideo

/**
 * Posted when a short video plays to its end: the feed moves on to the next video and an open
 * details popup closes.
 */
class AutoSwitchNextEvent
