/*
 * Forwards each telemetry query (business name, qimei36, version name) to the implementation
 * stored by init. Any call before init throws, because the delegate is a lateinit that has not
 * been set.
 */
package app.telemetry

/**
 * 获取上报实现业务
 */
object TelemetryBusinessHolder : IAcOpenTelemetryBusiness {
    private lateinit var iAcOpenTelemetryBusiness: IAcOpenTelemetryBusiness
    override fun getBusinessName(): String {
        return iAcOpenTelemetryBusiness.getBusinessName()
    }

    fun init(iAcOpenTelemetryBusiness: IAcOpenTelemetryBusiness) {
        this.iAcOpenTelemetryBusiness = iAcOpenTelemetryBusiness
    }

    override fun getQimei36(): String {
        return iAcOpenTelemetryBusiness.getQimei36()
    }

    override fun getVersionName(): String {
        return iAcOpenTelemetryBusiness.getVersionName()
    }
}
