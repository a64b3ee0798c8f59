/*
 * Stand-in for the rich-text editor library's spans (no registry serves the library): the bold
 * span, the inline-span type (shortened v0_2) and the dynamic image span (shortened d_2). The
 * stand-in applies no inline style attributes.
 */
package org.wordpress.aztec.spans

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import java.lang.ref.WeakReference
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.a_2

interface v0_2 {
    val attributes: a_2

    /** Applies the span's style attributes to start..end; the stand-in has none to apply. */
    fun e(output: Editable, start: Int, end: Int) = Unit
}

class AztecStyleBoldSpan(override val attributes: a_2 = a_2()) : StyleSpan(Typeface.BOLD), v0_2

/** An image span that redraws in the editor it is attached to. */
abstract class d_2(drawable: Drawable) : ImageSpan(drawable) {
    var textView: WeakReference<AztecText>? = null
        private set

    fun j(view: WeakReference<AztecText>) {
        textView = view
        view.get()?.invalidate()
    }
}
