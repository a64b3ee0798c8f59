/*
 * Span that applies one typeface to text for both drawing and measuring, so measured width matches
 * what is drawn.
 */
package app.pag.text

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(private val typeface: Typeface?)  : MetricAffectingSpan(){
    override fun updateDrawState(paint: TextPaint?) {
        paint?.typeface = typeface
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }
}
