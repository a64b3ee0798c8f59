package app.event2

/**
 * A chapter of this novel was paid for from the reading page.
 */
class NovelReadPagePaidSuccessEvent(val novelId: String)
