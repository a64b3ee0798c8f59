/*
 * Starts the RFix SDK once per process. The user and device ids come from a DeviceIdentity. The
 * resulting RFix instance and the done flag are kept in this singleton. Later calls see the flag
 * and return early. Each run logs how long initialization took and the load result.
 */
package app.identity

import com.tencent.mobileqq.pandora.Pandora
import com.tencent.rfix.entry.RFixApplicationLike
import com.tencent.rfix.lib.RFix
import com.tencent.rfix.lib.RFixInitializer
import com.tencent.rfix.lib.RFixParams
import com.tencent.rfix.loader.log.RFixLog

import app.log.LogsManager
import app.mivitec.RFixLogAdapter

object RFixManager {
    private var rfix: RFix? = null
    /**
     * This is set only after RFixInitializer.initialize returns. If that call throws, the flag
     * stays false and a later call tries again.
     */
    private var initialized: Boolean = false
    private var businessCallback: DeviceIdentity? = null

    fun initIfNeeded(applicationLike: RFixApplicationLike, iFixBusiness: DeviceIdentity) {
        if (!initialized) {
            LogsManager.debug("RFixInit", "setRFixParams haveInit false and initRFix")
            init(applicationLike, iFixBusiness)
        }
    }


    fun init(applicationLike: RFixApplicationLike, iFixBusiness: DeviceIdentity) {
        if (initialized) {
            LogsManager.debug("RFixInit", "initRFix haveInit return")
            return
        }
        RFixLog.d("RFixInit", "initRFix")
        businessCallback = iFixBusiness
        val initTime = System.currentTimeMillis()
        // The log adapter is set before initialize, so the SDK's logs during startup go through
        // it.
        RFixLog.setLogImpl(RFixLogAdapter())
        rfix = RFixInitializer.initialize(applicationLike,
            RFixParams("YOUR_RFIX_APP_ID", "YOUR_RFIX_APP_KEY")
                .setDeviceModel(Pandora.getModel())
                .setDeviceManufacturer(Pandora.getManufacturer())
                .setUserId(iFixBusiness.getUserId())
                .setDeviceId(iFixBusiness.getDeviceId())
        )
        initialized = true
        LogsManager.debug(
            "RFixInit",
            "initRFix cost time: " + (System.currentTimeMillis() - initTime) + " ms result:" + rfix?.loadResult
        )
    }

}
