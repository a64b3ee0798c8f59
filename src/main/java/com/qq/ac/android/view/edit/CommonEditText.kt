/*
 * Wraps an EditText and a counter TextView, inflated from a layout, into one ConstraintLayout
 * configured from XML attributes at construction. The view registers itself as the input's
 * TextWatcher, so every edit goes through afterTextChanged. That method trims text past the limit,
 * refreshes the "count/limit" label and then passes the final string to the optional callback.
 * limitCount is the shared state, and zero or less means no trimming. A touch listener keeps
 * parent containers from taking gestures while the input is touched.
 */
package com.qq.ac.android.view.edit

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources4.IdResources
import app.resources4.LayoutRes2
import app.resources4.StyleableRes
import com.qq.ac.android.utils.ScreenUtils

class CommonEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TextWatcher {
    /**
     * Shows the current length against limitCount and uses the same color as the hint.
     */
    private val limitCountView: TextView
    val inputView: EditText
    /**
     * Receives the whole text after each change, after any trimming.
     */
    private var textChangeCallback: ((String) -> Unit)? = null

    /**
     * Maximum character count; any value of zero or less turns off trimming in afterTextChanged.
     */
    private var limitCount = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.CommonEditText)
        // Is -1 when the attribute is absent, which leaves limitCount at 0, so no limit applies.
        val limit = typedArray.getInt(StyleableRes.CommonEditText_limitCount, -1)
        val lines = typedArray.getInt(StyleableRes.CommonEditText_android_lines, 1)
        val hint = typedArray.getString(StyleableRes.CommonEditText_android_hint) ?: ""
        val textHintColor = typedArray.getColor(
            StyleableRes.CommonEditText_android_textColorHint,
            Color.parseColor("#54FFFFFF")
        )
        val textColor = typedArray.getColor(
            StyleableRes.CommonEditText_android_textColor,
            Color.parseColor("#FFFFFF")
        )
        typedArray.recycle()

        // Inflating with this as root must come before the findViewById calls below, which look up
        // the inflated children.
        LayoutInflater.from(context).inflate(LayoutRes2.layout_common_edit_text, this)
        limitCountView = findViewById(IdResources.tvCommonEditLimitCount)
        inputView = findViewById(IdResources.etCommonEditInput)
        inputView.addTextChangedListener(this)
        inputView.hint = hint
        inputView.maxLines = lines
        inputView.setLines(lines)
        // A limit of 5 shows "0/5" at once; with no limit the label is first filled by the first
        // edit.
        if (limit > 0) {
            limitCount = limit
            updateLimitCount(0)
        }
        // Multi-line inputs put the counter at the bottom with 10dp bottom padding, and
        // single-line inputs center it vertically.
        if (lines > 1) {
            limitCountView.gravity = Gravity.BOTTOM
            limitCountView.setPadding(
                0,
                0,
                0,
                ScreenUtils.dpToPxWithContext(context, 10f)
            )
            inputView.requestLayout()
        } else {
            limitCountView.gravity = Gravity.CENTER_VERTICAL
            limitCountView.setPadding(
                0,
                0,
                0,
                0
            )
        }
        limitCountView.setTextColor(textHintColor)
        inputView.setHintTextColor(textHintColor)
        inputView.setTextColor(textColor)

        inputView.setOnTouchListener { view: View, event: MotionEvent ->
            return@setOnTouchListener handleTouch(view, event)
        }
    }

    /**
     * Asks the parent not to intercept while the finger is down or moving, and releases that on
     * up, so the input can scroll its own text inside scrolling parents; returning false lets the
     * EditText handle the event as usual.
     */
    private fun handleTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> view.parent.requestDisallowInterceptTouchEvent(
                true
            )
        }
        return false
    }

    private fun updateLimitCount(count: Int) {
        limitCountView.text = "$count/$limitCount"
    }

    fun setLines(lines: Int) {
        //空函数
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        if (limitCount > 0) {
            // With limitCount 5 and "abcdefg", setText("abcde") runs this method again with length
            // 5, which takes the else branch; the caret then moves to the end, and the callback
            // receives "abcde" in both calls.
            if (s.length > limitCount) {
                inputView.setText(s.subSequence(0, limitCount))
                inputView.setSelection(limitCount)
                updateLimitCount(limitCount)
            } else {
                updateLimitCount(s.length)
            }
        } else {
            updateLimitCount(s.length)
        }
        textChangeCallback?.invoke(inputView.text.toString())
    }

    fun setText(text: String?) {
        inputView.setText(text ?: "")
    }

    fun getText(): String {
        return inputView.text.toString()
    }

    /**
     * Takes effect at the next edit, when afterTextChanged reads it.
     */
    fun setLimitCount(count: Int) {
        limitCount = count
    }

    fun setTextChangeCallback(callback: ((String) -> Unit)?) {
        textChangeCallback = callback
    }
}
