package report

/**
 * A Weex page host: the id of the frame that holds its floating views (0 when it has none).
 */
interface WeexReportHost {
    fun getFloatFrameId(): Int
}
