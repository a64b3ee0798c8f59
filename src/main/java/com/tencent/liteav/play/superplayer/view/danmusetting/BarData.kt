/*
 * Holds a slider position and its label, keyed by stored value elsewhere.
 */
package com.tencent.liteav.play.superplayer.view.danmusetting

data class BarData(var progress: Float, var des: String)
