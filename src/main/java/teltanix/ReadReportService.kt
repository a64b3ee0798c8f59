package teltanix

/**
 * Reports a page the reader showed. Looked up through ServiceLocator by this class; the reader
 * calls it inside a try, so a start that registers no implementation sends no report.
 */
interface ReadReportService {
    fun reportReadPage(
        isComic: Boolean,
        comicId: String,
        chapterId: String,
        page: Int?,
        isVip: Boolean,
        isScreenshotDisabled: Boolean,
        screenshotUsed: Int,
        screenshotLimit: Int,
    )
}
