/*
 * Builds a ConstraintLayout header for a dynamic module from DynamicViewData: setData applies the
 * theme and title, and separate setters configure an optional description button, a "more" link
 * with an arrow, and a tag icon that opens a rule dialog. Clicks on the description and the more
 * link jump through PubJumpType with the action mapped by DynamicChildView.ViewActionMapper. The
 * more link and the tag also send a Beacon page-click report through ReportBuilder. Each setter
 * shows or hides only its own child views, so the caller chooses which to call. The click and
 * dialog paths cast the context to Activity, so they expect an Activity context.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog2.DialogHelper
import app.dynamicview.DynamicChildView
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader
import app.log.LogsManager
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ViewBgCommonHeaderBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.DisplayUtils as DisplayUtil
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction

class BgCommonHeaderView : ConstraintLayout {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this view; the
     * initializer runs right after the superclass constructor for each of the three constructors,
     * so every setter can rely on it.
     */
    val binding = ViewBgCommonHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /**
     * The theme is applied before the title text; a null view sets a null title, which shows as
     * empty text.
     */
    fun setData(data: DynamicViewData) {
        setTheme(data.theme)
        binding.title.text = data.view?.title
    }

    /**
     * The unused click view is ignored; value, the module id passed by setTitleDescView, goes as
     * the last jump argument, and nothing happens when the data has no action.
     */
    private fun onDescClick(dynamicViewData: DynamicViewData, view: BgCommonHeaderView, value: String?, it: View?) {
        dynamicViewData.action?.let { action ->
            PubJumpType.startToJump(view.context as Activity,
                DynamicChildView.ViewActionMapper.toJumpAction(action), null, null, value)
        }
    }

    fun setTitleDescView(data: DynamicViewData, modId: String?, color: Int?) {
        // A null or empty button text hides the description; a null color leaves the text color as
        // it already is.
        if (data.view?.button.isNullOrEmpty()) {
            binding.titleDesc.visibility = View.GONE
        } else {
            binding.titleDesc.visibility = View.VISIBLE
            binding.titleDesc.text = data.view?.button
            color?.let { binding.titleDesc.setTextColor(color) }
            binding.titleDesc.setOnClickListener { view: View? ->
                onDescClick(data, this, modId, view)
            }
        }
    }

    /**
     * value is used both as the jump argument and as the report event type; a null action hides
     * the arrow and removes the listener, so an action set earlier on this view no longer fires.
     */
    fun setUpMoreAction(action: ViewAction?, value: String?, data: Any? = null, moduleId: String? = null) {
        action?.let {
            binding.arrow.visibility = View.VISIBLE
            binding.moreLayout.setOnClickListener {
                PubJumpType.startToJump(context as Activity,
                    DynamicChildView.ViewActionMapper.toJumpAction(action),
                    null, null, value)
                // Page info is null when the context does not implement ReportTarget.
                BeaconReportUtil.reportPageClick(ReportBuilder()
                    .withPageInfo(context as? ReportTarget)
                    .withEventType(value)
                    .withCategory("more")
                    .withExts(moduleId)
                    .withData(data)
                )
            }
        } ?: kotlin.run {
            binding.arrow.visibility = View.GONE
            binding.moreLayout.setOnClickListener(null)
        }
    }

    /**
     * The more layout is made visible even when value is null, while the arrow's visibility is
     * left to setUpMoreAction.
     */
    fun setUpMoreText(value: String?, color: String? = null) {
        binding.moreLayout.visibility = View.VISIBLE
        binding.more.text = value
        if (!color.isNullOrEmpty()) {
            try {
                // Color.parseColor accepts strings such as "#FF8800"; an unparsable string throws,
                // is caught and logged, and both the text and arrow keep their previous colors.
                val colorInt = Color.parseColor(color)
                binding.more.setTextColor(colorInt)
                binding.arrow.setColorFilter(colorInt)
            } catch (e: Exception) {
                LogsManager.debug(TAG, "more text color error")
            }
        }
    }

    fun setUpTagView(data: DynamicViewData) {
        // The tag is shown only when icon, description and tip are all non-empty, because the
        // click needs description and tip for the rule dialog.
        if (data.view?.icon.isNullOrEmpty() || data.view?.description.isNullOrEmpty() || data.view?.tip.isNullOrEmpty()) {
            binding.tag.visibility = View.GONE
        } else {
            binding.tag.visibility = View.VISIBLE
            ImageLoader.getInstance(context).displayCover(data.view?.icon, binding.tag)
            binding.tag.setOnClickListener { view: View? ->
                onTagClick(view = this, dynamicViewData = data, it = view)
            }
        }
    }

    /**
     * Shows the rule dialog first, then reports the click with the module id as event type and
     * category "rule".
     */
    private fun onTagClick(view: BgCommonHeaderView, dynamicViewData: DynamicViewData, it: View?) {
        view.showRuleDialog(
            description = dynamicViewData.view?.description ?: "",
            tip = dynamicViewData.view?.tip ?: ""
        )
        BeaconReportUtil.reportPageClick(ReportBuilder()
            .withPageInfo(view.context as? ReportTarget)
            .withEventType(dynamicViewData.moduleId)
            .withCategory("rule")
        )
    }

    /**
     * Passes description and tip to DialogHelper.showPositionDialog along with a fixed button
     * label.
     */
    private fun showRuleDialog(description: String, tip: String) {
        DialogHelper.showPositionDialog(context as Activity,
            2,
            description,
            tip,
            "朕知道了")
    }

    /**
     * "white" gives a dark grey title and a top margin from DisplayUtil.getInt(15); "dark" gives a
     * white title; any other value, including null, recurses once with "dark".
     */
    private fun setTheme(themeRes: String?) {
        when (themeRes) {
            "white" -> {
                binding.title.setTextColor(this.resources.getColor(ColorRes2.dark_grey))
                (binding.title.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, DisplayUtil.getInt(15),0,0)
            }
            "dark" -> {
                binding.title.setTextColor(this.resources.getColor(ColorRes2.white))
            }
            else -> {
                setTheme("dark")
            }
        }
    }

    companion object {
        /**
         * Log tag used when the more-text color fails to parse.
         */
        private const val TAG = "BgCommonHeaderView"
    }
}
