package app.report.page

import app.ralratix.beacon.ReportTarget

/**
 * 使用 target 自身的 pageId、contextId 和默认 modId 生成 Key
 */
fun buildPageKey(target: ReportTarget?): String {
    // With all ids empty, everything falls back to target values. For example, reportPageId "P"
    // with a null reportContextId gives "P.default.default".
    return buildFullKey(target, "", "", "")
}

/**
 * 生成页面上报 Key，格式为 pageId.modId.contextId
 *
 * @param target 上报页面，可为null
 * @param pageId 页面ID，为空时取 target 的 reportPageId，再为空时用 "DefaultPage"
 * @param modId 模块ID，为空时用 "default"
 * @param contextId 上下文ID，为空时取 target 的 reportContextId，再为空时用 "default"
 * @return 页面上报 Key，target 为null时返回固定的"DefaultPage.default.default"
 */
fun buildFullKey(
    target: ReportTarget?,
    pageId: String = "",
    modId: String = "",
    contextId: String = ""
): String {
    // A null target returns this fixed key even when explicit ids are passed.
    if (target == null) {
        return "DefaultPage.default.default"
    }
    val effectivePageId = pageId.ifEmpty { target.reportPageId.ifEmpty { "DefaultPage" } }
    val effectiveModId = modId.ifEmpty { "default" }
    val effectiveContextId = contextId.ifEmpty {
        target.getReportContextId()?.takeIf { it.isNotEmpty() } ?: "default"
    }

    val key = "$effectivePageId.$effectiveModId.$effectiveContextId"
    return key
}
