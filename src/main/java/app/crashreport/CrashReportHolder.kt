/*
 * Stores one crash-report service through init so other code can call it later; reading it before
 * init throws.
 */
package app.crashreport

import crashreport.ApiResult as ICrashReportService

/**
 * 保存设置的上报实现提供外部调用的方法
 */
object CrashReportHolder {

   lateinit var crashReportService: ICrashReportService
    fun init(crashReportServiceImpl: ICrashReportService) {
        this.crashReportService = crashReportServiceImpl

    }
}
