package app.span

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An icon drawn in place of a placeholder character of a text: a drawable resource, a bitmap or
 * a drawable whose bounds the caller has set.
 */
open class IconSpan : ImageSpan {

    constructor(context: Context, resourceId: Int) : super(context, resourceId)

    constructor(context: Context, bitmap: Bitmap) : super(context, bitmap)

    constructor(drawable: Drawable, verticalAlignment: Int) : super(drawable, verticalAlignment)
}
