/*
 * Maps a bridge class name from a Weex call to a fresh dispatcher instance.
 */
package com.qq.ac.android.weex.hybride

import app.hybrid.params.HybridEventDispatcher

object WeexHybridFactory {

    fun create(className:String?):HybridEventDispatcher {
        // Matching is exact and case-sensitive, and a null or unknown name yields WeexNotExist.
        return when (className) {
            "WebView" -> WeexWeb()
            "Share" -> WeexShare()
            "Action" -> WeexAction()
            "Business" -> WeexBusiness()
            "User" -> WeexUser()
            "Pay" -> WeexPay()
            "Weex" -> Weex()
            "Connect"-> WeexConnect()
            "Device" -> WeexDevice()
            else -> WeexNotExist()
        }
    }

}
