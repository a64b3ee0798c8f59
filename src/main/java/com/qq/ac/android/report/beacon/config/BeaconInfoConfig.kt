/*
 * Stores device and network identifiers on top of PreferenceSupport and is also Serializable. Each
 * string field defaults to "" and may hold null. Each field carries a PreferenceRename annotation
 * that gives it an explicit upper-case name in place of its property name.
 */
package com.qq.ac.android.report.beacon.config

import com.obtenia.easyandroid.easy.PreferenceRename
import com.obtenia.easyandroid.easy.PreferenceSupport
import java.io.Serializable

class BeaconInfoConfig : PreferenceSupport(), Serializable {
    @PreferenceRename("PRIVATE_INFO_IMEI")
    var privateInfoIMEI: String? = ""
    @PreferenceRename("PRIVATE_INFO_IMEI2")
    var privateInfoIMEI2: String? = ""
    @PreferenceRename("PRIVATE_INFO_IMSI")
    var privateInfoIMSI: String? = ""
    @PreferenceRename("PRIVATE_INFO_MEID")
    var privateInfoMEID: String? = ""
    @PreferenceRename("PRIVATE_INFO_MAC")
    var privateInfoMAC: String? = ""
    @PreferenceRename("PRIVATE_INFO_WIFI_MAC_ADDRESS")
    var privateInfoWifiMacAddress: String? = ""
    @PreferenceRename("PRIVATE_INFO_WIFI_SSID")
    var privateInfoWifiSSID: String? = ""
    @PreferenceRename("PRIVATE_INFO_ANDROID")
    var privateInfoAndroid: String? = ""
}
