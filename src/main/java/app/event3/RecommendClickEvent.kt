package app.event3

/**
 * Posted when the tab of the page on show is tapped again, so that page goes back to its top.
 */
class RecommendClickEvent
