/*
 * Both methods parse the scheme whitelist from AppPreferences as a JSON array of ThirdPartyAuth
 * entries on every call. If it does not parse, both fall back to false or an empty string.
 */
package com.qq.ac.android.utils

import com.qq.ac.android.bean.UrlConfig

object ThirdPartyAuthUtils {
    fun isThirdPartyAuthScheme(url: String?): Boolean {
        JsonUtils.fromJson(
            AppPreferences.getSchemeWhitelist(),
            Array<UrlConfig.ThirdPartyAuth>::class.java
        )
            ?.forEach {
                // This is a substring match, so the scheme may appear anywhere in the URL. A null
                // URL gives false.
                if (url?.contains(it.authScheme) == true) return true
            }
        return false
    }

    fun getThirdPartySecret(channelId: String): String = JsonUtils.fromJson(
        AppPreferences.getSchemeWhitelist(),
        Array<UrlConfig.ThirdPartyAuth>::class.java
    )
        ?.firstOrNull { channelId == it.appId }
        ?.secret ?: ""
}
