/*
 * Carries beacon setup values; only userState is non-null, and two flags default to false.
 */
package com.qq.ac.android.report.bean

data class BeaconInitBean(
    var fakedUin: String?,
    var gender: Int?,
    var callAdtag: String?,
    var mod: String?,
    var isFirstActive: Boolean? = false,
    var isAcVip: Boolean? = false,
    var isVip: Boolean?,
    var vUserId: String?,
    var adId: String?,
    var userState: Int
)
