/*
 * Sets an EditText cursor drawable across Android versions and paints a horizontal color gradient
 * over TextView text.
 */
package com.qq.ac.android.utils

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.EditText
import android.widget.TextView

object TextViewUtil {
    fun setCursorDrawable(text: EditText?, drawable: Drawable) {
        // Up to Android P the drawable is written by reflection into TextView's mEditor and the
        // Editor class, and any failure is only printed; from Q the public setTextCursorDrawable
        // is used.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                val editorField = TextView::class.java.getDeclaredField("mEditor")
                editorField.isAccessible = true
                val editor = editorField[text]
                val editorClass = Class.forName("android.widget.Editor")
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                    val field = editorClass.getDeclaredField("mDrawableForCursor")
                    field.isAccessible = true
                    field[editor] = drawable
                } else {
                    val field = editorClass.getDeclaredField("mCursorDrawable")
                    field.isAccessible = true
                    // Before P the Editor field holds an array, so the same drawable fills both
                    // slots.
                    field[editor] = arrayOf(drawable, drawable)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        } else {
            text?.setTextCursorDrawable(drawable)
        }
    }

    /**
     * 给textview的文字设置水平渐变色
     */
    fun setGradientShader(view: TextView?, offsetLeft: Int, offsetRight: Int) {
        if (view == null) {
            return
        }
        if (view.context == null) {
            return
        }
        // Estimated width is the character count times the text size, e.g. 5 characters at 40px
        // give a gradient from x 0 to 200, beyond which CLAMP keeps the end color offsetRight.
        val textLength = view.text.length * view.paint.textSize
        val gradient = LinearGradient(0F, 0F, textLength, 0F, offsetLeft, offsetRight, Shader.TileMode.CLAMP)
        view.paint.shader = gradient
        view.invalidate()
    }
}
