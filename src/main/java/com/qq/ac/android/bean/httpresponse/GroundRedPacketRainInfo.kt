/*
 * Wraps one GroundRedPacketRainData under a non-null data field.
 */
package com.qq.ac.android.bean.httpresponse

data class GroundRedPacketRainInfo (
    var data: GroundRedPacketRainData
)
