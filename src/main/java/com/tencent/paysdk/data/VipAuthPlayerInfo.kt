/*
 * Holds two trial-play flags, starting as not trying and finished.
 */
package com.tencent.paysdk.data

class VipAuthPlayerInfo {
    var isTryPlaying = false
    var isTryPlayFinish = true
}
