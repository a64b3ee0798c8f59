/*
 * Holds a snapshot of app, OS, network, device and screen details and turns it into a JSONObject
 * with short keys.
 */
package com.youzan.mobile.growinganalytics

import org.json.JSONObject

data class Env(val appVersion: String,
               val appChannel: String,
               val os: String,
               val osVersion: String,
               val networkType: String,
               val deviceType: String,
               val screenWidth: Int,
               val screenHeight: Int,
               val ip: String) {

    /**
     * Builds a new JSONObject on each call; screen width and height go in as JSON numbers, the
     * other fields as strings.
     */
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("av", appVersion)
            put("ac", appChannel)
            put("os", os)
            put("osv", osVersion)
            put("net", networkType)
            put("dt", deviceType)
            put("sw", screenWidth)
            put("sh", screenHeight)
            put("ip", ip)
        }
    }
}
