/*
 * Only the end event invokes the block, passing on the possibly null view; start, cancel, repeat
 * and frame updates do nothing.
 */
package app.animation.listener

import org.libpag.PAGView

class BlockPagViewListener(
    private val block: (pagView: PAGView?) -> Unit
) : PAGView.PAGViewListener {
    override fun onAnimationStart(pagView: PAGView?) {
    }

    override fun onAnimationEnd(pagView: PAGView?) {
        block(pagView)
    }

    override fun onAnimationCancel(pagView: PAGView?) {
    }

    override fun onAnimationRepeat(pagView: PAGView?) {
    }

    override fun onAnimationUpdate(pAGView: PAGView?) = Unit
}
