/*
 * Looks up third-party auth entries in the scheme whitelist JSON from AppPreferences, parsing it
 * again on every call.
 */
package com.qq.ac.android.utils

import com.qq.ac.android.bean.UrlConfig

object ThirdPartyAuthUtil {

    fun isThirdPartyAuthScheme(interceptUrl: String?): Boolean {
        val references = GsonProvider.fromJson(AppPreferences.getSchemeWhitelist(), Array<UrlConfig.ThirdPartyAuth>::class.java)
        references?.forEach {
            // True for the first entry whose authScheme occurs anywhere in the URL; a null URL
            // never matches.
            if (interceptUrl?.contains(it.authScheme!!) == true) {
                return true
            }
        }
        return false
    }

    fun getAppSecret(channelId: String): String {
        val references = GsonProvider.fromJson(AppPreferences.getSchemeWhitelist(), Array<UrlConfig.ThirdPartyAuth>::class.java)
        references?.forEach {
            if (channelId == it.appId) {
                return it.secret!!
            }
        }
        // With no matching appId or a null parse result, an empty string is returned.
        return ""
    }

}
