package pag

import org.libpag.PAGView

/**
 * A PAG listener that runs one action when the animation ends and ignores the other events.
 */
class PagListenerWrapper(private val onEnd: () -> Unit) : PAGView.PAGViewListener {
    override fun onAnimationStart(view: PAGView?) {}

    override fun onAnimationEnd(view: PAGView?) {
        onEnd()
    }

    override fun onAnimationCancel(view: PAGView?) {}

    override fun onAnimationRepeat(view: PAGView?) {}

    override fun onAnimationUpdate(view: PAGView?) {}
}
