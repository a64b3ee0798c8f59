package gallerystyle

import android.graphics.Canvas
import android.view.View
import app.view.draw.ChildDrawListener

/**
 * The gallery's draw style: each child is scaled and faded by its distance from the gallery's
 * centre, 1 at the centre falling to 0.7 one child width away (0.1p² - 0.4p + 1), and 0.7 beyond.
 */
class GalleryDrawStyle : ChildDrawListener {
    override fun drawChild(parent: View, canvas: Canvas?, child: View?, drawingTime: Long) {
        child ?: return
        if (child.width == 0) return
        val offset = (child.left + child.width / 2f) - parent.width / 2f
        val position = Math.abs(offset / child.width)
        val factor = if (position > 1f) MIN_FACTOR else 0.1f * position * position - 0.4f * position + 1f
        child.scaleX = factor
        child.scaleY = factor
        child.alpha = factor
    }

    companion object {
        private const val MIN_FACTOR = 0.7f
    }
}
