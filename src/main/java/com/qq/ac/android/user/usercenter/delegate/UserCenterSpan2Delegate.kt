/*
 * Binds a module that shows two cards side by side, each with a title, an optional button and two
 * pictures with optional tips and icons. onBindViewHolder passes each half to bindItem, which
 * sizes the pictures and wires the button. bindItem then hands each picture to bindSubView, which
 * loads the image, reports its exposure and styles its tip. A tap on a card jumps through the
 * item's action and reports with the module id as event type; a tap on a picture also reports its
 * position and data, then calls the optional clickListener. The fragment's list of
 * already-reported ids keeps each module and each picture from being reported more than once.
 */
package com.qq.ac.android.user.usercenter.delegate

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.image.ImageLoader2
import app.drawable.CornerDrawable
import app.dynamicview.DynamicChildView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ItemSpan2Binding
import com.qq.ac.android.databinding.ItemUserCenterSpan2Binding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.Span2Module
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.honormedal.ColorIds

/**
 * clickListener is optional; when given, it is called only after a picture tap has been reported.
 */
class UserCenterSpan2Delegate(
    private val fragment: UserCenterFragment,
    private val clickListener: ((item: DySubViewActionBase) -> Unit)?,
) : ItemViewDelegate<Span2Module, UserCenterSpan2Holder>(){

    private fun createBackground(context: Context) : CornerDrawable {
        return CornerDrawable().apply {
            setRadiusDpRes(10)
            setColor(context.resources.getColor(ColorRes2.background_color_default))
        }
    }

    private fun createButtonBackground(context: Context) : CornerDrawable {
        return CornerDrawable().apply {
            // This radius is in pixels, converted from 13 dp, unlike the dp radius used for the
            // card background.
            setRadius(ScreenUtils.dpToPx(13f).toFloat())
            setColor(context.resources.getColor(ColorRes2.color_ff613e))
        }
    }

    private fun createArrowDrawable(context: Context): Drawable {
        return context.resources.getDrawable(DrawableRes2.icon_arrow_right_white).apply {
            val dimen = ScreenUtils.dpToPx(8f)
            setBounds(0, 0, dimen, dimen)
        }
    }

    private fun bindItem(binding: ItemSpan2Binding, item: DySubViewActionBase, eventType: String?, index: Int) {
        binding.picLeft.setBorderRadiusInDP(6)
        binding.picRight.setBorderRadiusInDP(6)
        binding.root.background = createBackground(binding.root.context)

        //四张图片平分屏幕宽度（减去边距）
        val layoutParamsLeft = binding.picLeft.layoutParams
        val layoutParamsRight = binding.picRight.layoutParams
        // For example, a 1080 px wide screen at density 3 gives (1080 - 306) / 4 = 193 px, since
        // integer division drops the half pixel.
        val size = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(102f)) / 4
        layoutParamsRight.width = size
        layoutParamsLeft.width = size
        binding.picLeft.layoutParams = layoutParamsLeft
        binding.picRight.layoutParams = layoutParamsRight

        binding.btn.background = createButtonBackground(binding.root.context)
        binding.btn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, createArrowDrawable(binding.root.context), null)
        binding.title.text = item.view?.title
        binding.btn.text = item.view?.button
        binding.btnClick.setOnClickListener { onItemClick(item, eventType, it) }
        // The button stays visible unless its text is blank. A null view or null button text
        // yields null != true, so the button also stays visible.
        binding.btn.isVisible = item.view?.button?.isBlank() != true

        // A null children list skips both pictures. A missing entry skips only its own picture.
        // The left card passes index 0, so its pictures count as 1 and 2; the right
        // card passes 2, giving 3 and 4.
        bindSubView(binding.picLeft, binding.leftMsg, binding.picIconLeft, item.children?.getOrNull(0), index + 1, eventType)
        bindSubView(binding.picRight, binding.rightMsg, binding.picIconRight, item.children?.getOrNull(1), index + 2, eventType)

    }

    private fun onItemClick(itemData: DySubViewActionBase, eventType: String?, view: View){
        val action = itemData.action
        if (action != null ) {
            // If there is an action but no attached activity, the method returns before reporting.
            // If there is no action, it only reports.
            val activity = fragment.activity ?: return
            PubJumpType.startToJump(activity, DynamicChildView.toJumpAction(action), null, null, eventType ?: "")
        }
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(fragment)
                .withEventType(eventType)
                .withCategory(itemData.view?.button)
        )

    }


    private fun bindSubView(
        imageView: ImageView,
        textView: TextView,
        iconView: ImageView,
        subView: DySubViewActionBase?,
        index: Int,
        eventType: String?,
    ) {
        // A missing subview, view info or picture ends the bind here, before the image, report,
        // click listener, tip and icon are touched.
        val subViewData = subView ?: return
        val info = subViewData.view ?: return
        val pic = info.pic ?: return
        ImageLoader2.getInstance().load(imageView.context, pic, imageView)
        // The exposure key pairs the position with the picture URL, so a new picture in the same
        // slot is reported again.
        if (fragment.checkIsNeedReport(index.toString(), subViewData.view?.pic.orEmpty())) {
            BeaconReportUtil.reportView(
                ReportBuilder()
                    .withPageInfo(fragment)
                    .withEventType(eventType)
                    .withViewAction(subViewData.action)
                    .withCount(index)
                    .withData(subViewData.report)
            )
            fragment.addAlreadyReportId(index.toString(), subViewData.view?.pic.orEmpty())
        }

        imageView.setOnClickListener {
            onSubViewClick(subViewData, eventType, index, it)
        }

        if (TextUtils.isEmpty(subViewData.view?.tip)) {
            textView.isVisible = false
        } else {
            textView.isVisible = true

            val tip = subViewData.view?.tip ?: ""
            // The helper's result gives the text to show and a list of start and end offsets
            // within it; each range is drawn bold in the product color.
            val pairs = StringUtils.extractBracketedPositions(tip)
            val startEndPairs = pairs.first
            val content = pairs.second

            val span = SpannableStringBuilder(content).apply {
                startEndPairs.forEach {
                    // With EXCLUSIVE_INCLUSIVE, text inserted at the end of a range would take on
                    // its style as well.
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(textView.context, ColorIds.product_color_default)),
                        it.first,
                        it.second,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        it.first,
                        it.second,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }
            textView.text = span
        }
        val icon = subViewData.view?.icon
        if (icon.isNullOrEmpty()) {
            iconView.isVisible = false
        } else {
            ImageLoader2.getInstance().load(iconView.context, icon, iconView)
            iconView.isVisible = true
        }
    }

    private fun onSubViewClick(itemData: DySubViewActionBase, eventType: String?, index: Int, view: View) {
        val action = itemData.action
        if (action != null ) {
            // A missing activity returns early, so neither the click report nor clickListener
            // runs. A null action still reports and calls back.
            val activity = fragment.activity ?: return
            PubJumpType.startToJump(activity, DynamicChildView.toJumpAction(action), itemData.report, null, eventType ?: "")
        }
        BeaconReportUtil.reportClick(
            ReportBuilder()
                .withPageInfo(fragment)
                .withEventType(eventType)
                .withViewAction(itemData.action)
                .withCount(index)
                .withData(itemData.report)
        )
        clickListener?.invoke(itemData)
    }

    override fun onBindViewHolder(
        holder: UserCenterSpan2Holder,
        item: Span2Module
    ) {
        val binding = holder.binding
        // A null first item ends the whole bind and leaves both cards and the module report
        // untouched. A null second item skips only the right card and the report.
        bindItem(binding.left, item.firstItem ?: return, item.moduleId, 0)
        bindItem(binding.right, item.secondItem ?: return, item.moduleId, 2)
        // A null module id is checked, stored and reported under an empty id.
        if (fragment.checkIsNeedReport(item.moduleId.orEmpty())) {
            fragment.addAlreadyReportId(item.moduleId.orEmpty())
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(fragment)
                    .withEventType(item.moduleId)
            )
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): UserCenterSpan2Holder {
        // No root background is set here; bindItem gives each half its own rounded background on
        // every bind.
        val binding = ItemUserCenterSpan2Binding.inflate(LayoutInflater.from(context), parent, false)
        return UserCenterSpan2Holder(binding)
    }

}
