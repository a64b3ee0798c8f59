/*
 * Contract for report targets. Only reportPageId must be implemented; every other member defaults
 * to returning "", false or true, or doing nothing.
 */
package app.ralratix.beacon

interface ReportTarget {
    val reportPageId: String
    val reportPageRefer: String
        get() = ""
    fun getReportContextId(): String? = ""
    fun setReportContextId(id: String?) {}
    fun getFromId(fromId: String?): String = ""
    fun getReportUrlParams(modId: String): String = ""
    fun addAlreadyReportId(vararg ids: String) {}
    fun checkIsNeedReport(vararg ids: String): Boolean = false
    fun getReportUrlParams(): String = ""
    fun autoReport(): Boolean = true
}
