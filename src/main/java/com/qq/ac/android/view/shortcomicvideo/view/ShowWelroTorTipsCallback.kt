/*
 * Invoked as a function, it hides the player view's pagWelroTorTips view and ignores the PAGView
 * argument, which may be null.
 */
package com.qq.ac.android.view.shortcomicvideo.view

import android.view.View
import org.libpag.PAGView

internal class ShowWelroTorTipsCallback(
    private val playView: FeedShortVideoPlayerView
) : (PAGView?) -> Unit {

    override fun invoke(pagView: PAGView?) {
        playView.binding.pagWelroTorTips.visibility = View.GONE
    }
}
