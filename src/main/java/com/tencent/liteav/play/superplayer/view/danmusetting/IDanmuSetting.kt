/*
 * Receives each danmu setting as its slider moves, with alpha given as a fraction rather than a
 * percentage.
 */
package com.tencent.liteav.play.superplayer.view.danmusetting

interface IDanmuSetting {

    fun onTxtSizeChanged(size: Int)

    fun onLineCountChanged(count: Int)

    fun onSpeedChanged(speed: Int)

    fun onAlphaChanged(alpha: Float)

}
