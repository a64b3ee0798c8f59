/*
 * Styles text views: one method replaces an EditText's cursor drawable, the other paints a
 * TextView's text with a left-to-right color gradient.
 */
package com.qq.ac.android.utils

import android.annotation.SuppressLint
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.EditText
import android.widget.TextView

object TextViewUtils {
    @SuppressLint("DiscouragedPrivateApi", "SoonBlockedPrivateApi")
    fun setCursorDrawable(editText: EditText?, drawable: Drawable) {
        // Up to API 28 there is no public setter, so the drawable is written by reflection into
        // the TextView's Editor. API 29 added setTextCursorDrawable.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                val mEditorField = TextView::class.java.getDeclaredField("mEditor")
                mEditorField.isAccessible = true
                val editor = mEditorField.get(editText)
                // API 28 keeps a single drawable in mDrawableForCursor, while earlier versions
                // keep an array of two, so the same drawable fills both slots.
                val mCursorDrawableField = Class.forName("android.widget.Editor").getDeclaredField(
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) "mDrawableForCursor" else "mCursorDrawable"
                )
                mCursorDrawableField.isAccessible = true
                mCursorDrawableField.set(
                    editor,
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) drawable else arrayOf(drawable, drawable)
                )
            } catch (throwable: Throwable) {
                // A reflection failure is only logged, and the cursor stays as it was.
                throwable.printStackTrace()
            }
        } else {
            editText?.setTextCursorDrawable(drawable)
        }
    }

    // Applies a horizontal gradient to the text color
    fun setGradientTextColor(textView: TextView?, startColor: Int, endColor: Int) {
        if (textView == null || textView.context == null) {
            return
        }
        // The gradient width is estimated as text size times character count; for example, 14px
        // text with 10 characters gives 140px. With CLAMP, anything drawn past that width takes
        // endColor.
        val width = textView.paint.textSize * textView.text.length
        val shader = LinearGradient(
            0f, 0f, width, 0f, startColor, endColor
            , Shader.TileMode.CLAMP
        )
        textView.paint.shader = shader
        // Invalidating redraws the view with the new shader, which stays on the paint until it is
        // replaced.
        textView.invalidate()
    }
}
