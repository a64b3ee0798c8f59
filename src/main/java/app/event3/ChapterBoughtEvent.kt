package app.event3

/**
 * Posted on the EventBus after chapters are bought; chapter is the last one the purchase covers.
 */
class ChapterBoughtEvent(val chapter: Int)
