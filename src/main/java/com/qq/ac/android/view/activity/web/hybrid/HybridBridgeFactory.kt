package com.qq.ac.android.view.activity.web.hybrid

import app.hybrid.params.HybridEventDispatcher

/**
 * Maps a web page's bridge module name to its handler, module by module as WeexHybridFactory maps
 * the Weex page's: each handler here extends the same base as the Weex one for that module. Where
 * two handlers share a base, the one written against the base's switchEvent is used. Null or
 * unrecognized names fall back to SwitchOnlyBusiness.
 */
object HybridBridgeFactory {
    fun create(className: String?): HybridEventDispatcher {
        return when (className) {
            "WebView" -> BackBusiness()
            "Share" -> DefaultSwitchBusiness()
            "Action" -> MonthTicketAction()
            "Business" -> AppDownloadBusiness()
            "User" -> UserBusiness()
            "Pay" -> PayBusiness()
            "Connect" -> ReportingHybridBusiness()
            "Device" -> CallbackSwitchBusiness()
            else -> SwitchOnlyBusiness()
        }
    }
}
