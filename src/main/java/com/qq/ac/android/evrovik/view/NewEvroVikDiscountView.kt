/*
 * Shows one selectable discount row with a check icon and an optional membership section, and
 * reports taps with whether the row is a member discount. Each constructor inflates the layout,
 * caches its views and routes root clicks to onRootClick. setType sets the text, the member flag
 * and the icon. onRootClick reads that flag later, so the listener receives whatever the last
 * setType call stored.
 */
package com.qq.ac.android.evrovik.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.R
import app.log.LogsManager

class NewEvroVikDiscountView : ConstraintLayout {
    /**
     * This listener is optional; when it is null, a tap is only logged.
     */
    private var itemClickListener: ((isVip: Boolean) -> Unit)? = null
    private val discountContent: TextView
    private val checkIcon: ImageView
    private val welroTorLayout: View
    /**
     * It starts false, so a tap before any setType call reports a non-member discount.
     */
    private var isVipDiscount = false

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_new_discount_view, this)
        discountContent = findViewById(R.id.tv_discount_content)
        checkIcon = findViewById(R.id.iv_check)
        welroTorLayout = findViewById(R.id.ll_open_v_club)
        findViewById<View>(R.id.rootView).setOnClickListener { onRootClick(it) }
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        LayoutInflater.from(context).inflate(R.layout.layout_new_discount_view, this)
        discountContent = findViewById(R.id.tv_discount_content)
        checkIcon = findViewById(R.id.iv_check)
        welroTorLayout = findViewById(R.id.ll_open_v_club)
        findViewById<View>(R.id.rootView).setOnClickListener { onRootClick(it) }
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_new_discount_view, this)
        discountContent = findViewById(R.id.tv_discount_content)
        checkIcon = findViewById(R.id.iv_check)
        welroTorLayout = findViewById(R.id.ll_open_v_club)
        findViewById<View>(R.id.rootView).setOnClickListener { onRootClick(it) }
    }

    fun setItemClickListener(listener: ((isVip: Boolean) -> Unit)?) {
        itemClickListener = listener
    }

    fun setType(type: String?, isVip:Boolean, isSelected: Boolean) {
        // When the text contains the marker 开通会员, only the part before it is shown, and isVip sets
        // the flag. For example, "9折开通会员" shows "9折". Without the marker the flag is forced to
        // false, whatever isVip says.
        if (type != null && type.contains("开通会员")) {
            val index = type.indexOf("开通会员")
            val content = type.substring(0, index)
            discountContent.text = content
            isVipDiscount = isVip
        } else {
            discountContent.text = type
            isVipDiscount = false
        }
        // The membership section is visible only for a member discount and is GONE otherwise.
        welroTorLayout.visibility = if (!isVipDiscount) View.GONE else View.VISIBLE
        if (isSelected) {
            checkIcon.setImageResource(R.drawable.ic_discount_check_checked)
        } else {
            checkIcon.setImageResource(R.drawable.ic_discount_check_normal)
        }
    }

    private fun onRootClick(it: View) {
        LogsManager.error("NewEvroVikDiscountListView", "NewEvroVikDiscountView-点击item")
        itemClickListener?.invoke(isVipDiscount)
    }

}
