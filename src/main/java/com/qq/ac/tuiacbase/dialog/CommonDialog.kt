/*
 * Shows a rounded dialog whose content comes from a Builder. Builder.build() creates the dialog
 * and stores the Builder in it. When the dialog is created, onCreate makes the window transparent,
 * sets its gravity, inflates the layout and calls bindBuilder, which applies the window style,
 * texts, buttons and close controls. Then it fires onShowCallback. The view fields are lazy
 * lookups, so they only resolve once setContentView has run. onClick routes taps by view id to the
 * Builder's listeners and dismisses unless a dismiss flag is false.
 */
package com.qq.ac.tuiacbase.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil
import com.tencent.qcloud.tuikit.timcommon.util.TUIResUtil
import app.resource.color.ColorResources
import app.resource.color.LayoutIds
import resources.StyleIds
import app.resource.color.ViewIds

class CommonDialog(ctx: Context) : Dialog(ctx), View.OnClickListener {

    /**
     * This is null when the dialog is built with the constructor instead of Builder.build(). In
     * that case bindBuilder returns early and no click listener is attached.
     */
    private var builder: Builder? = null

    //  region UI 控件相关属性

    // 弹窗容器 - 整个对话框的主要容器布局
    private val mainLayout: View by lazy {
        findViewById<View>(ViewIds.common_dialog_main_layout)!!
    }

    // 关闭按钮 - 对话框右上角的关闭按钮
    private val topRightCloseView by lazy {
        findViewById<View>(ViewIds.common_dialog_top_right_close)
    }

    // 标题文本 - 对话框标题
    private val mainTitleView by lazy {
        findViewById<TextView>(ViewIds.common_dialog_main_title)!!
    }

    // 内容容器 - 放置自定义内容 View
    private val contentContainer by lazy {
        findViewById<FrameLayout>(ViewIds.common_dialog_content_container)!!
    }

    // 主要内容文本 - 对话框主要内容
    private val mainContentView by lazy {
        findViewById<TextView>(ViewIds.common_dialog_main_content)!!
    }

    // 第二内容文本
    private val secondContentView by lazy {
        findViewById<TextView>(ViewIds.common_dialog_second_content)!!
    }


    // 第三内容文本
    private val secondaryContentView by lazy {
        findViewById<TextView>(ViewIds.common_dialog_secondary_content)!!
    }

    // 按钮组布局 - 包含确定和取消按钮的容器
    private val buttonGroup by lazy {
        findViewById<View>(ViewIds.common_dialog_button_group)!!
    }

    // 按钮间隙 - 两个按钮之间的间隙
    private val buttonGap by lazy {
        findViewById<View>(ViewIds.common_dialog_button_gap)!!
    }

    // 确定按钮 - 对话框确定操作按钮
    private val positiveButton by lazy {
        findViewById<TextView>(ViewIds.common_dialog_positive_button)!!
    }

    // 取消按钮 - 对话框取消操作按钮
    private val negativeButton by lazy {
        findViewById<TextView>(ViewIds.common_dialog_negative_button)!!
    }

    // 辅助文本 - 对话框辅助文本提示
    private val assistTextView by lazy {
        findViewById<TextView>(ViewIds.common_dialog_assist_text)!!
    }
    // 底部关闭按钮
    private val closeButton by lazy {
        findViewById<View>(ViewIds.common_dialog_close_btn)!!
    }
    // endregion

    // 对话框宽度，单位为 dp。可根据需求调整该值来改变对话框宽度。
    private val dialogWidthDp = 300f

    // 背景圆角，单位为 dp。可根据需求调整该值来改变对话框圆角。默认：16
    private val cornerRadiusDp = 16f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 对话框背景透明
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The gravity is read from the Builder before the layout is inflated. Without a Builder it
        // falls back to Gravity.CENTER.
        window?.setGravity(builder?.gravity ?: Gravity.CENTER)
        setContentView(LayoutIds.xx_common_dialog)
        bindBuilder()
    }

    /**
     * The work runs in a fixed order: listeners, window style, text fields, main content, negative
     * button, positive button, close controls, and finally onShowCallback, so the callback sees
     * fully bound views.
     */
    private fun bindBuilder() {
        if (builder == null) {
            return
        }
        // 设置相应控件的点击事件
        positiveButton.setOnClickListener(this)
        negativeButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)

        topRightCloseView.setOnClickListener(this)

        builder?.let {
            applyWindowStyle(it.gravity)
            bindText(assistTextView, it.assistText)
            bindText(mainTitleView, it.mainTitle)

            bindText(secondaryContentView, it.secondaryContent)
            bindText(secondContentView, it.secondContent)


            val mainContent = it.mainContent
            // This local shadows the mainContentView field. The factory is invoked whenever it is
            // set, even when mainContent is non-empty and the returned view is then not added.
            val mainContentView = it.customContentFactory?.invoke(this@CommonDialog)
            setMainContent(mainContent, mainContentView, it.contentGravity)

            // 处理取消按钮，如果取消按钮没有设置文字和监听器，则隐藏该按钮和分隔线
            if (it.negativeText == null && it.negativeListener == null) {
                negativeButton.visibility = View.GONE
                buttonGap.visibility = View.GONE
            } else {
                // 设置取消按钮的文字，若未设置文字则显示默认的“取消”
                if (!TextUtils.isEmpty(it.negativeText)) {
                    negativeButton.text = it.negativeText
                } else {
                    negativeButton.text = "取消"
                }
            }
            // 取消按钮文字颜色
            it.negativeTextColor?.let { color ->
                negativeButton.setTextColor(color)
            }
            // 设置取消按钮的背景
            it.negativeBackground?.let { background ->
                negativeButton.background = background
            }

            // 设置确认按钮的文字，若未设置文字则显示默认的“确定”
            if (it.positiveText != null) {
                positiveButton.text = it.positiveText
            } else {
                positiveButton.text = "确定"
            }
            // 设置确认按钮的文字颜色
            it.positiveTextColor?.let { color ->
                positiveButton.setTextColor(color)
            }

            // 设置确认按钮的背景
            it.positiveBackground?.let { background ->
                positiveButton.background = background
            }
            // Only an explicit true shows the control. Both null and false give GONE.
            closeButton.visibility = if (it.closeButtonVisible != null && it.closeButtonVisible == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

            topRightCloseView.visibility = if (it.topRightCloseVisible != null && it.topRightCloseVisible == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The callback receives this dialog after every view has been bound.
            it.onShowCallback?.invoke(this@CommonDialog)
        }
    }

    /**
     * Only an exact Gravity.BOTTOM takes the bottom-sheet branch. Gravity.BOTTOM or
     * Gravity.CENTER_HORIZONTAL differs from it and gets the centered style. The bottom branch
     * spans the full width with only the top corners rounded. The other branch uses the fixed
     * dialogWidthDp width with all four corners rounded.
     */
    private fun applyWindowStyle(gravity: Int) {
        val cornerRadius = ScreenUtil.dip2px(cornerRadiusDp).toFloat()
        if (gravity == Gravity.BOTTOM) {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setWindowAnimations(StyleIds.Animation_Design_BottomSheetDialog)
            // cornerRadii holds eight values, an x and y radius for each corner, clockwise from
            // top-left.
            GradientDrawable().apply {
                // 创建一个新的 GradientDrawable 作为对话框的背景
                cornerRadii = floatArrayOf(
                    cornerRadius, cornerRadius, // 左上角
                    cornerRadius, cornerRadius, // 右上角
                    0f, 0f, // 右下角
                    0f, 0f // 左下角
                )
                setColor(TUIResUtil.getColor(context, ColorResources.palette_neutral_100)) // 设置背景颜色
                mainLayout.background = this
            }
            closeButton.visibility = View.GONE
        } else {
            // The width is dialogWidthDp converted to pixels with the current display metrics. The
            // height wraps the content.
            window?.setLayout(ScreenUtil.dp2px(dialogWidthDp, context.resources.displayMetrics).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            GradientDrawable().apply {
                // 创建一个新的 GradientDrawable 作为对话框的背景
                cornerRadii = floatArrayOf(
                    cornerRadius, cornerRadius, // 左上角
                    cornerRadius, cornerRadius, // 右上角
                    cornerRadius, cornerRadius, // 右下角
                    cornerRadius, cornerRadius // 左下角
                )
                setColor(TUIResUtil.getColor(context, ColorResources.palette_neutral_100)) // 设置背景颜色
                mainLayout.background = this
            }
            // 不显示时仍占位，保持和右边对齐
            topRightCloseView.visibility = View.INVISIBLE
        }
    }

    /**
     * Null or empty text gives GONE. An empty string is still written to the view, while null
     * leaves its old text in place.
     */
    private fun bindText(view: TextView, text: CharSequence?) {
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        text?.let {
            view.text = it
        }
    }

    /**
     * The custom view wins only when the text is null or empty and a view was supplied. With
     * neither, the text view is shown empty. removeAllViews clears the container first. addView
     * throws if the view already has a parent.
     */
    private fun setMainContent(content: CharSequence?, view: View?, gravity: Int) {
        if (content.isNullOrEmpty() && view != null) {
            // 使用自定义的view
            mainContentView.visibility = View.GONE
            contentContainer.visibility = View.VISIBLE
            contentContainer.removeAllViews()

            contentContainer.addView(view)
        } else {
            // LinkMovementMethod lets ClickableSpan links inside the content react to taps.
            mainContentView.movementMethod = LinkMovementMethod.getInstance()
            mainContentView.visibility = View.VISIBLE
            contentContainer.visibility = View.GONE

            mainContentView.text = content
            mainContentView.gravity = gravity
        }
    }

    /**
     * CommonDialog 的构建器类，用于以链式调用的方式设置 CommonDialog 的各种属性。
     *
     * @param context 上下文对象，用于创建 CommonDialog 实例。
     */
    class Builder(private val context: Context) {

        // 标题文本内容。为空时隐藏标题。
        @set:JvmSynthetic
        var mainTitle: CharSequence? = null

        // 主要内容文本。为空且提供了自定义内容 View 时，改为显示自定义 View。
        @set:JvmSynthetic
        var mainContent: CharSequence? = null

        // 第二内容文本，为空时隐藏。
        var secondContent: CharSequence? = null

        // 第三内容文本，为空时隐藏。
        var secondaryContent: CharSequence? = null

        // 确认按钮的文本内容。如果为 null，显示默认的“确定”。
        var positiveText: String? = null

        // 确认按钮的背景 Drawable。如果为 null，将使用默认背景。
        var positiveBackground: Drawable? = null

        // 确认按钮文本的颜色。如果为 null，将使用默认颜色。
        var positiveTextColor: Int? = null

        // 取消按钮的文本内容。文本与监听器均为 null 时隐藏按钮，文本为空时显示默认的“取消”。
        var negativeText: String? = null

        // 取消按钮的背景 Drawable。如果为 null，将使用默认背景。
        var negativeBackground: Drawable? = null

        // 取消按钮文本的颜色。如果为 null，将使用默认颜色。
        var negativeTextColor: Int? = null

        // 辅助文本内容，为空时隐藏。
        var assistText: String? = null

        // 提供自定义的内容 View，仅在 mainContent 为空时使用
        var customContentFactory: ((CommonDialog) -> View)? = null

        // 确认按钮的点击事件监听器。
        var positiveListener: View.OnClickListener? = null

        // 取消按钮的点击事件监听器。
        var negativeListener: View.OnClickListener? = null

        // 控制确认按钮点击后对话框是否消失。true 表示消失，false 表示不消失，null 表示消失。
        var positiveDismiss: Boolean? = null

        // 控制取消按钮点击后对话框是否消失。true 表示消失，false 表示不消失，null 表示消失。
        var negativeDismiss: Boolean? = null

        // 是否显示底部额外的关闭按钮。true 表示显示，false 或 null 表示不显示。
        var closeButtonVisible: Boolean? = null

        // 是否显示右上角的关闭按钮。true 表示显示，false 或 null 表示不显示。
        var topRightCloseVisible: Boolean? = null

        // 对话框内容绑定完成后执行的回调函数。如果为 null，不会执行任何回调操作。
        var onShowCallback: ((CommonDialog) -> Unit)? = null

        // 主要内容的对齐方式，如左对齐、居中对齐等。默认值为居中对齐（Gravity.CENTER）。
        var contentGravity: Int = Gravity.CENTER

        // 对话框的位置，比如居中，底部。默认值为居中对齐（Gravity.CENTER）。
        var gravity = Gravity.CENTER

        /**
         * 设置 CommonDialog 的标题文本。
         *
         * @param title 要显示的标题文本。为空时隐藏标题。
         * @return 当前 Builder 实例，支持链式调用。
         */
        fun setMainTitle(title: CharSequence?): Builder {
            // The Kotlin setter of mainTitle is @JvmSynthetic. Java callers therefore go through
            // this chaining method.
            this.mainTitle = title
            return this
        }

        /**
         * 设置 CommonDialog 的主要内容文本。
         *
         * @param content 要显示的主要内容文本。为空且提供了自定义内容 View 时，改为显示自定义 View。
         * @return 当前 Builder 实例，支持链式调用。
         */
        fun setMainContent(content: CharSequence?): Builder {
            this.mainContent = content
            return this
        }

        /**
         * Besides the window gravity, only the exact value Gravity.BOTTOM changes the look,
         * through applyWindowStyle.
         */
        fun setDialogGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        /**
         * 设置 CommonDialog 的确认按钮信息，包括文本、文本颜色、点击事件监听器和背景。
         *
         * @param text 确认按钮要显示的文本内容。如果为 null，显示默认的“确定”。
         * @param textColor 确认按钮文本的颜色。如果为 null，将使用默认颜色。建议如果改变背景记得写字体颜色，否则使用默认颜色
         * @param listener 确认按钮的点击事件监听器。
         * @param bg 确认按钮的背景 Drawable。如果为 null，将使用默认背景。
         * @return 当前 Builder 实例，支持链式调用。
         */
        fun setPositiveButton(text: String?, textColor: Int?, listener: View.OnClickListener?, bg: Drawable?): Builder {
            // All four fields are overwritten. A null argument clears a value set by an earlier
            // call.
            this.positiveText = text
            this.positiveTextColor = textColor
            this.positiveListener = listener
            this.positiveBackground = bg
            return this
        }

        /**
         * 设置 CommonDialog 的取消按钮信息，包括文本、文本颜色、点击事件监听器和背景。
         *
         * @param text 取消按钮要显示的文本内容。与 listener 均为 null 时隐藏按钮，为空时显示默认的“取消”。
         * @param textColor 取消按钮文本的颜色。如果为 null，将使用默认颜色。
         * @param listener 取消按钮的点击事件监听器。
         * @param bg 取消按钮的背景 Drawable。如果为 null，将使用默认背景。
         * @return 当前 Builder 实例，支持链式调用。
         */
        fun setNegativeButton(text: String?, textColor: Int?, listener: View.OnClickListener?, bg: Drawable?): Builder {
            // All four fields are overwritten. Passing null for both text and listener hides the
            // button at bind time.
            this.negativeText = text
            this.negativeTextColor = textColor
            this.negativeListener = listener
            this.negativeBackground = bg
            return this
        }

        /**
         * 构建并返回 CommonDialog 实例。
         *
         * @return 构建好的 CommonDialog 实例。
         */
        fun build(): CommonDialog {
            val dialog = CommonDialog(context)
            // The dialog keeps this Builder by reference, not a copy of its values. Changes made
            // after build() but before the dialog is created still show, because bindBuilder reads
            // the fields in onCreate.
            dialog.builder = this
            return dialog
        }

    }

    /**
     * The user's listener runs first, with the tapped view. The dialog is then dismissed unless
     * the matching dismiss flag is exactly false. Both close controls dismiss without calling any
     * listener.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.common_dialog_positive_button -> {
                builder?.let {
                    // 调用设置的积极按钮监听器的 onClick 方法
                    if (it.positiveListener != null) {
                        it.positiveListener?.onClick(v)
                    }
                    // 根据 positiveDismiss 决定是否关闭对话框
                    if (it.positiveDismiss == null || it.positiveDismiss == true) {
                        this.dismiss()
                    }
                }
            }

            ViewIds.common_dialog_negative_button -> {
                builder?.let {
                    // 调用设置的消极按钮监听器的 onClick 方法
                    if (it.negativeListener != null) {
                        it.negativeListener?.onClick(v)
                    }
                    // 根据 negativeDismiss 决定是否关闭对话框
                    if (it.negativeDismiss == null || it.negativeDismiss == true) {
                        dismiss()
                    }
                }
            }

            ViewIds.common_dialog_close_btn, ViewIds.common_dialog_top_right_close -> {
                this.dismiss()
            }
        }
    }
}
