/*
 * Displays a pill-shaped home-feed item showing the title of the first button in the dynamic view
 * data. Tapping it opens that button's action and logs a page click. The rounded translucent
 * background is built once at construction. setData fills the title and replaces the click
 * listener, so a click only does something after data with an action has been bound.
 */
package com.qq.ac.android.view.uistandard.custom

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import app.drawable.CornerDrawable
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ViewCustomDiscountButtonBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.ButtonsData
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.JvmOverloads

class CustomDiscountButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) :
    HomeItemComposeView(context, attrs) {

    /**
     * The inflated layout is attached to this view right away, so binding.root is part of this
     * view from construction on.
     */
    private val binding = ViewCustomDiscountButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // RecyclerView.LayoutParams lets the item span the full row width while keeping its own
        // height when it sits in a RecyclerView.
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val background = CornerDrawable()
        background.setRadiusDp(20f)
        background.setColor(ContextCompat.getColor(context, ColorRes2.color_FFDAD1))
        // An alpha of 128 out of 255 draws the 20 dp rounded fill at about half opacity.
        background.alpha = 128
        binding.root.background = background
    }

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        val discountButton = data.view?.buttons
        // Only the first button is used. A null or empty list gives null here, and the title is
        // then set to an empty string.
        val button = if (!discountButton.isNullOrEmpty()) discountButton[0] else null
        binding.tvTitle.text = button?.title ?: ""

        // Each call replaces the previous listener, and the lambda captures this call's button, so
        // a click always uses the most recently bound data.
        setOnClickListener {
            handleButtonClick(button, this, it)
        }
    }

    private fun handleButtonClick(data: ButtonsData?, button: CustomDiscountButton, view: View) {
        // With no button or no action, a click neither jumps nor reports. The jump expects the
        // view's context to be an Activity, while the report's page info falls back to null when
        // the context is not a ReportTarget.
        data?.action?.let {
            PubJumpType.startToJump(button.context as Activity, it, "", "more")
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(button.context as? ReportTarget)
                    .withEventType(button.moduleId)
                    .withCategory("more")
            )
        }
    }
}
