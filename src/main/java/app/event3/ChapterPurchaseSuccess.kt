package app.event3

/**
 * Posted on the event bus when chapters of a comic have been bought. [purchaseType] is 1 or 2 as
 * the poster gives it, 0 when it gives none.
 */
data class ChapterPurchaseSuccess(val comicId: String?, val purchaseType: Int = 0)
