/*
 * Pairs a score and value with a DeviceType. level is recomputed from score through getScoreLevel
 * on every access.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.devicerating

data class DeviceScore(
    val score: Int,
    val value: Int,
    val type: DeviceType
) {
    val level: Level
        get() = getScoreLevel(score)

    fun isHighLevel() = level == Level.HIGH
    fun isMiddleLevel() = level == Level.MIDDLE
    fun isLowLevel() = level == Level.LOW
    /**
     * True for both MIDDLE and HIGH.
     */
    fun isMiddleLevelAtLeast() = !isLowLevel()
    override fun toString() = "DeviceScore(score=$score value=$value level=$level type=$type)"
}
