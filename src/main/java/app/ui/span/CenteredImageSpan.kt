package app.ui.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * 垂直居中的ImageSpan
 */
class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Reads the span's drawable once so its bounds and drawing use the same object.
        val drawable = drawable
        val fontMetrics = paint.fontMetricsInt
        // The 'y' param in draw() is the baseline.
        // (descent + ascent) / 2 is the offset from the baseline to the middle of the text,
        // so the drawable is centered vertically around that point.

        val centerY = (fontMetrics.descent + fontMetrics.ascent) / 2 // distance from baseline to center
        val drawableCenterHeight = drawable.bounds.height() / 2

        // With ascent -40, descent 10, y 100 and a 30px drawable: centerY -15, offsetY 70, so the
        // image spans 70..100 and centres at 85.
        val offsetY = y + centerY - drawableCenterHeight

        // Save and restore keep the translation from shifting anything drawn later on the same
        // canvas.
        canvas.save()
        canvas.translate(x, offsetY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
