package app.event3

/**
 * The payment SDK's report fields, posted by MidasBusinessService and listed by the debug log
 * window.
 */
class ReportMidasEvent(val map: Map<String, String>?)
