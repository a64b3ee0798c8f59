/*
 * Immutable event carrying a Boolean flag and a nullable module id.
 */
package com.tencent.liteav.play.superplayer.event

data class OpenWelroTorEvent(val openWelroTor: Boolean, val modId: String?)
