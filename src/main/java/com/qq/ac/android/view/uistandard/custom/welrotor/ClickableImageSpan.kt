/*
 * Wraps a drawable as an icon span that keeps a callback, run each time invokeClick is called.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.graphics.drawable.Drawable

import app.span.IconSpan

class ClickableImageSpan(img: Drawable, click: () -> Unit) :
    IconSpan(img, 1) {
    private val clickAction = click
    fun invokeClick() {
        clickAction.invoke()
    }
}
