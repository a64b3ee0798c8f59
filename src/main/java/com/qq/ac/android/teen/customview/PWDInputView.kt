/*
 * A numeric PIN entry view that draws a row of rounded cells and shows one dot for each digit
 * entered. Key input reaches it through an InputConnection built from a hidden number-type
 * EditText. A wrapper lets through only single digits and delete keys and passes them to a
 * KeyAction. That action edits the shared pwdDigits list, notifies the listener and schedules a
 * redraw. A companion counter of attached instances decides when detaching hides the soft
 * keyboard.
 */
package com.qq.ac.android.teen.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.res.ColorRes2
import teen.pwdrule.ConfigValues
import com.qq.ac.android.utils.ScreenUtils
import com.tencent.mobileqq.pandora.Pandora
import java.util.regex.Pattern

class PWDInputView : View {
    private val cellSize = ScreenUtils.dpToPx(40f).toFloat()
    private val cellHeight = ScreenUtils.dpToPx(50f).toFloat()
    private val cornerRadius = ScreenUtils.dpToPx(6f).toFloat()
    private val cellGap = ScreenUtils.dpToPx(12f).toFloat()
    // minPwdLength和maxPwdLength分别是密码的最短长度和最长长度
    private var minPwdLength: Int = ConfigValues.INSTANCE.levelTwo
    /**
     * maxPwdLength sets the number of cells drawn, the measured width and the cap on stored
     * digits.
     */
    private var maxPwdLength: Int = ConfigValues.INSTANCE.levelThree
    private val dotSize: Float = ScreenUtils.dpToPx(10f).toFloat()
    private val paint = Paint()
    /**
     * Each entry is one single-character string. The list size decides the dot count and the
     * completion checks.
     */
    private var pwdDigits = ArrayList<String>()
    private var pwdBuilder = StringBuilder()
    private var inputMethodManager: InputMethodManager
    /**
     * Never added to the layout; it only supplies a base InputConnection with numeric input type.
     */
    private var hiddenEditText: EditText
    private var listener: PwdInputListener? = null
    /**
     * These public fields are overwritten on every pass of the draw loops, so they only hold the
     * last cell or dot drawn.
     */
    var cx = 0f
    // cx，cy是圆点的圆心，l，t，r，b是格子的边界，cx，l，r在绘制时随每个格子改变
    val cy = cellHeight / 2
    var l = 0f
    var t = 0F
        private set
    var r = 0f
    val b = cellHeight

    init {
        isFocusable = true
        paint.isAntiAlias = true
        inputMethodManager = Pandora.getSystemService(
            context,
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        hiddenEditText = EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER }
        // Runs again on each layout pass until showSoftInput reports success, then removes itself,
        // so the keyboard opens once the view can take focus.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                requestFocus()
                if (inputMethodManager.showSoftInput(this@PWDInputView, InputMethodManager.SHOW_FORCED)) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    interface PwdInputListener {
        fun onInputChanged()

        // 输入达到最短或最长长度
        fun onInputComplete(pwd: String)
    }

    private fun notifyInputComplete() {
        listener?.onInputComplete(pwd)
    }

    private fun notifyInputChanged() {
        listener?.onInputChanged()
    }

    /**
     * 隐藏输入法键盘.
     */
    fun hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The counter is shared by all instances, so the keyboard is hidden only when the last
        // attached PWDInputView detaches.
        attachedViewCount++
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection {
        // The iAction getter builds a new KeyAction on each call, but every one edits this view's
        // pwdDigits.
        return PWDInputConnection(iAction, hiddenEditText.onCreateInputConnection(outAttrs), false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachedViewCount--
        if (attachedViewCount == 0) {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // 画格子
        drawCells(canvas)
        // 画点
        drawDots(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measure specs are ignored. If maxPwdLength were 6, the width would be 6 × (40 + 12)
        // − 12 = 300dp, with no trailing gap.
        val width = maxPwdLength * (cellSize + cellGap) - cellGap
        val height = cellHeight
        setMeasuredDimension(width.toInt(), height.toInt())
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            requestFocus()
            // 弹出软键盘
            inputMethodManager.showSoftInput(
                this,
                InputMethodManager.SHOW_FORCED
            )
            return true
        }
        return super.onTouchEvent(event)
    }

    class PWDInputConnection(
        private val action: KeyAction,
        target: InputConnection?,
        mutable: Boolean
    ) : InputConnectionWrapper(target, mutable) {
        /**
         * Used with matches(), so the whole committed text must be exactly one digit. "12" or "a"
         * is rejected, and the method returns false without passing anything to the target.
         */
        private val pattern = Pattern.compile("^[0-9]")

        override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
            if (pattern.matcher(text).matches()) {
                action.onNumber(text.toString())
                return super.commitText(text, newCursorPosition)
            }
            return false
        }

        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            // Keys act only on ACTION_DOWN, so a down/up pair counts once. Every event, digit or
            // not, is still forwarded to the target.
            if (event?.keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    action.onDelete()
                }
            } else if ((event?.keyCode ?: -1) >= KeyEvent.KEYCODE_0 && (event?.keyCode ?: -1) <= KeyEvent.KEYCODE_9) {
                if (event?.action == KeyEvent.ACTION_DOWN) {
                    // Key codes 0–9 are consecutive, so KEYCODE_7 minus KEYCODE_0 gives "7".
                    action.onNumber((event?.keyCode!! - KeyEvent.KEYCODE_0).toString())
                }
            }
            return super.sendKeyEvent(event)
        }

        interface KeyAction {
            fun onDelete()

            fun onNumber(num: String)
        }
    }

    private val iAction: PWDInputConnection.KeyAction
        get() = object : PWDInputConnection.KeyAction {
            override fun onDelete() {
                if (pwdDigits.isNotEmpty()) {
                    pwdDigits.removeAt(pwdDigits.size - 1)
                    // Deleting back down to the minimum counts as complete again. With a minimum
                    // of 4 and a maximum of 6, going from 5 digits to 4 fires onInputComplete with
                    // the 4-digit string.
                    if (pwdDigits.size == minPwdLength || pwdDigits.size == maxPwdLength) {
                        notifyInputComplete()
                    } else {
                        notifyInputChanged()
                    }
                    postInvalidate()
                }
            }

            override fun onNumber(num: String) {
                // Digits past the maximum are dropped with no notification and no redraw.
                if (pwdDigits.size < maxPwdLength) {
                    pwdDigits.add(num)
                    if (pwdDigits.size == minPwdLength || pwdDigits.size == maxPwdLength) {
                        notifyInputComplete()
                    } else {
                        notifyInputChanged()
                    }
                    postInvalidate()
                }
            }
        }

    // 画点
    private fun drawDots(canvas: Canvas) {
        paint.color = resources.getColor(ColorRes2.text_color_9)
        for (i in 0 until pwdDigits.size) {
            // Dot i is centred in cell i. For i = 2, cx = 20 + 2 × 52 = 124dp.
            cx = (cellSize / 2) + i * (cellSize + cellGap)
            canvas.drawCircle(cx, cy, dotSize / 2, paint)
        }
    }

    // 画格子
    private fun drawCells(canvas: Canvas) {
        paint.color = resources.getColor(ColorRes2.background_grey)
        for (i in 0 until maxPwdLength) {
            l = i * (cellSize + cellGap)
            r = l + cellSize
            // 上面这个是一共有maxPwdLength个格子，r是基于l的
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(l, t, r, b, cornerRadius, cornerRadius, paint)
            } else {
                val rectF = RectF(l, t, r, b)
                // api lower than 21
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
            }
        }
    }

    // 输入密码的回调接口
    fun setIPWD(listener: PwdInputListener) {
        this.listener = listener
    }

    fun setPWD(pwdStr: String) {
        pwdDigits.clear()
        // onInputChanged fires once, right after clearing. Characters are not checked for being
        // digits, and any beyond maxPwdLength are dropped.
        listener?.onInputChanged()
        for (i in pwdStr.indices) {
            val it = pwdStr[i]
            if (pwdDigits.size < maxPwdLength) {
                pwdDigits.add(it.toString())
            }
        }
        // Only a final length equal to the minimum or maximum fires onInputComplete. Any other
        // length gets no further callback.
        if (pwdDigits.size == minPwdLength || pwdDigits.size == maxPwdLength) {
            notifyInputComplete()
        }
        postInvalidate()
    }

    // 获取输入的密码
    private val pwd: String
        get() {
            // The builder is reused, so it is cleared before being rebuilt from pwdDigits on every
            // read.
            pwdBuilder.clear()
            pwdDigits.forEach { pwdBuilder.append(it) }
            return pwdBuilder.toString()
        }

    companion object {
        private var attachedViewCount = 0
    }
}
