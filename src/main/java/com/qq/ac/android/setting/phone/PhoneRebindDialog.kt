/*
 * Shows a confirm dialog for changing the bound phone number, in one of two layouts chosen by
 * canRebind when the view is created. The factory puts canRebind, remainingDays and onConfirm into
 * fields, and onViewCreated fills the title, description and buttons from them. In the allowed
 * layout the positive button dismisses and then runs onConfirm. In the blocked layout the negative
 * button and divider are hidden, the card height is fixed, and the positive button only dismisses.
 */
package com.qq.ac.android.setting.phone

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment

/**
 * 改绑提示弹窗
 *
 * 根据是否可以改绑，显示不同内容：
 * - canRebind=true：显示"更换绑定的手机号？"+取消/继续更换
 * - canRebind=false：显示"当前不支持更换手机号"+天数提示+确认
 */
class PhoneRebindDialog : BaseFullScreenDialogFragment() {

    /**
     * Defaults to true, so an instance made without the factory shows the allowed layout.
     */
    private var canRebind: Boolean = true

    /** 剩余冷却天数（仅 canRebind=false 时使用） */
    private var remainingDays: Long = 0L

    /** 用户确认改绑后的回调（canRebind=true 时生效） */
    private var onConfirm: (() -> Unit)? = null

    override fun allowInitSystemBarConfig(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(LayoutIds.dialog_phone_rebind, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvTitle = view.findViewById<TextView>(ViewIds.tv_dialog_title)
        val tvDesc = view.findViewById<TextView>(ViewIds.tv_dialog_desc)
        val btnNegative = view.findViewById<TextView>(ViewIds.btn_negative)
        val btnDivider = view.findViewById<View>(ViewIds.btn_divider)
        val btnPositive = view.findViewById<TextView>(ViewIds.btn_positive)
        val dialogCard = view.findViewById<LinearLayout>(ViewIds.dialog_card)

        // Outside taps do not close this dialog; one of its buttons has to be used.
        dialog?.setCanceledOnTouchOutside(false)

        if (canRebind) {
            // 可改绑：显示取消和继续更换两个按钮
            tvTitle.text = "更换绑定的手机号？"
            // This description is fixed and does not use remainingDays.
            tvDesc.text = "星河漫画账号30天内只能更换一次手机号"
            btnNegative.visibility = View.VISIBLE
            btnDivider.visibility = View.VISIBLE
            btnNegative.text = "取消"
            btnNegative.setOnClickListener { onCancelClick(it) }
            btnPositive.text = "继续更换"
            // The positive button color differs between layouts, and each branch sets it
            // explicitly.
            btnPositive.setTextColor(Color.parseColor("#FF7D61"))
            btnPositive.setOnClickListener { onConfirmClick(it) }
        } else {
            // 不可改绑：仅显示确认按钮，卡片高度固定为 161dp
            val cardHeightPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 161f,
                resources.displayMetrics
            ).toInt()
            // The params are changed and then reassigned, which makes the view request a new
            // layout. Example: 161 dp at density 3.0 gives 483 px, and toInt drops any fraction.
            dialogCard.layoutParams = dialogCard.layoutParams.also { it.height = cardHeightPx }

            tvTitle.text = "当前不支持更换手机号"
            // remainingDays is inserted as it is, so the default of 0 shows 0 days.
            tvDesc.text = "星河漫画账号30天内只能更换一次手机号，请${remainingDays}天后再试"
            // GONE removes the button and divider from the layout, leaving the positive button as
            // the only action.
            btnNegative.visibility = View.GONE
            btnDivider.visibility = View.GONE
            btnPositive.text = "确认"
            btnPositive.setTextColor(Color.parseColor("#333333"))
            btnPositive.setOnClickListener { onOkClick(it) }
        }
    }

    /** 取消按钮点击 */
    private fun onCancelClick(view: View) {
        dismiss()
    }

    /** 继续更换按钮点击，关闭弹窗后执行确认回调 */
    private fun onConfirmClick(view: View) {
        dismiss()
        // Dismissal is requested before the callback runs; a null onConfirm only closes the
        // dialog.
        onConfirm?.invoke()
    }

    /** 确认按钮点击（不可改绑时） */
    private fun onOkClick(view: View) {
        // Closes the dialog without running onConfirm, even if one was given.
        dismiss()
    }

    companion object {
        /**
         * 创建弹窗实例
         *
         * @param canRebind   是否允许改绑
         * @param remainingDays 剩余冷却天数（canRebind=false 时使用）
         * @param onConfirm   改绑按钮点击后的回调（canRebind=true 时生效）
         */
        fun newInstance(
            canRebind: Boolean,
            remainingDays: Long = 0L,
            onConfirm: (() -> Unit)? = null
        ): PhoneRebindDialog {
            // The settings go into plain fields, not an arguments Bundle, so only this instance
            // holds them.
            return PhoneRebindDialog().apply {
                this.canRebind = canRebind
                this.remainingDays = remainingDays
                this.onConfirm = onConfirm
            }
        }
    }
}
