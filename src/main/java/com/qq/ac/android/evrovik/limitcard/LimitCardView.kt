/*
 * Card view that inflates its own layout into itself, shows the title, description and two button
 * labels, and forwards taps to listener properties set by its owner. The action button is guarded
 * by a flag set on the first tap, and only resetActionGuard clears it, so later taps are ignored
 * until the owner resets it.
 */
package com.qq.ac.android.evrovik.limitcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.databinding.LayoutLimitCardViewBinding
import com.qq.ac.android.reader.comic.pay.data.LimitCardInfo
import kotlin.jvm.JvmOverloads

class LimitCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {
    private var actionClicked = false
    private val binding: LayoutLimitCardViewBinding =
        LayoutLimitCardViewBinding.inflate(LayoutInflater.from(context), this, true)

    var btnBuyDqClickListener: (() -> Unit)? = null
    var btnActionClickListener: (() -> Unit)? = null

    fun resetActionGuard() {
        actionClicked = false
    }

    /**
     * Can be called repeatedly: it replaces the click handlers but leaves actionClicked as it is,
     * and null info leaves the title and description empty.
     */
    fun bind(limitCardInfo: LimitCardInfo?, payBtnText: String, actionBtnText: String) {
        with(binding) {
            title.text = limitCardInfo?.title
            desc.text = limitCardInfo?.desc
            payBtn.text = payBtnText
            actionBtn.text = actionBtnText

            payBtn.setOnClickListener {
                btnBuyDqClickListener?.invoke()
            }

            // 防止重复点击，请求失败后由 resetActionGuard 复位
            actionBtn.setOnClickListener {
                if (!actionClicked) {
                    actionClicked = true
                    btnActionClickListener?.invoke()
                }
            }
        }
    }
}
