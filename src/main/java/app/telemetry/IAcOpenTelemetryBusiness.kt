package app.telemetry

/**
 * What the telemetry resource attributes read from the app: the user id (as the business name),
 * the version name and the qimei36 device id.
 */
interface IAcOpenTelemetryBusiness {
    fun getBusinessName(): String

    fun getQimei36(): String

    fun getVersionName(): String
}
