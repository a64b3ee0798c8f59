/*
 * Five auto-scroll speed levels, each pairing a level number with a multiplier and label.
 */
package com.qq.ac.android.reader.comic.autoscroll

// 自动滑行速度等级（5设置项）
enum class AutoScrollSpeedLevel(val level: Int, val speedFactor: Float, val label: String) {
    ONE(1, 0.5f, "0.5x"),
    TWO(2, 1.0f, "1.0x"),
    THREE(3, 1.5f, "1.5x"),
    FOUR(4, 2.0f, "2.0x"),
    FIVE(5, 3.0f, "3.0x")
}
