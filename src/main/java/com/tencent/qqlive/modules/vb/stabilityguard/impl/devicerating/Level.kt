/*
 * Three ordered device tiers, numbered 0 to 2, printing their display names.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.devicerating

sealed class Level(val level: Int, val string: String) {
    object LOW : Level(0, "Low")
    object MIDDLE : Level(1, "Middle")
    object HIGH : Level(2, "High")
    override fun toString() = string
}
