package app.event3

/**
 * Posted when the screenshot count of a content type changes: [type] 0 for comics, 1 for novels,
 * [used] the screenshots taken today against that type's daily limit.
 */
class MonitorConfEvent(val type: Int, val used: Int)
