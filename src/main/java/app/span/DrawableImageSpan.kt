package app.span

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image drawn in place of a character of a text: a drawable resource, a bitmap or a drawable
 * whose bounds the caller has set.
 */
class DrawableImageSpan : ImageSpan {

    constructor(context: Context, resourceId: Int) : super(context, resourceId)

    constructor(context: Context, bitmap: Bitmap) : super(context, bitmap)

    constructor(drawable: Drawable) : super(drawable)
}
