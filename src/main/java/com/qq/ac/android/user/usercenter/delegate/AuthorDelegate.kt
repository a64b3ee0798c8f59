/*
 * Shows an author-module card in the user center list. onCreateViewHolder inflates the item and
 * gives it a rounded background. onBindViewHolder collapses the card when the wrapper holds no
 * view data; otherwise it fills title, tip and description and reports the module's exposure once
 * per module id through the fragment's bookkeeping. A click reports the module id with the title
 * as event label, then jumps by the module's action if it has one.
 */
package com.qq.ac.android.user.usercenter.delegate

import exposure.ActionConverter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ItemUserCenterAuthorBinding
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.AuthorWrapper
import com.qq.ac.android.utils.ScreenUtils
import drawable.RoundRectDrawable

internal class AuthorDelegate(
    private val fragment: UserCenterFragment
) : ItemViewDelegate<AuthorWrapper, AuthorHolder>() {

    /**
     * Uses non-null assertions because the listener is only attached after onBindViewHolder has
     * checked that data and view are present.
     */
    private fun onAuthorClick(item: AuthorWrapper, view: View) {
        val rawData = item.getData()!!
        val rawView = rawData.view!!
        ReportUtil.report(
            BeaconReportBuilder().withPageInfoFrom(fragment).withCategory(rawData.moduleId)
                .withEventLabel(rawView.title)
        )
        rawData.action?.let {
            // If the fragment has no activity, the click is still reported but the jump is
            // skipped.
            val activity = fragment.activity ?: return
            PubJumpType.startToJump(activity, ActionConverter.toViewJumpAction(it), null, null, rawData.moduleId ?: "")
        }
    }

    override fun onBindViewHolder(holder: AuthorHolder, item: AuthorWrapper) {
        val binding = holder.binding
        val data = item.getData()
        // Null data or a null view zeroes the top margin and hides the group, so the card adds no
        // gap and shows no content.
        if (data?.view == null) {
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            binding.group.visibility = View.GONE
            return
        }
        // The module exposure is reported only once
        if (fragment.checkIsNeedReport(item.getData()!!.moduleId)) {
            fragment.addAlreadyReportId(item.getData()!!.moduleId)
            ReportUtil.reportExposure(
                BeaconReportBuilder().withPageInfoFrom(fragment).withCategory(item.getData()!!.moduleId)
            )
        }
        (binding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = ScreenUtils.dpToPx(12f)
        // Margin and visibility are restored on every bind because holders are reused and an
        // earlier bind may have collapsed this one.
        binding.group.visibility = View.VISIBLE
        // The listener is set again on each bind so that a click acts on the item currently bound.
        binding.root.setOnClickListener {
            onAuthorClick(item, it)
        }
        binding.root.visibility = View.VISIBLE
        binding.tvCreatorTitle.text = item.getData()!!.view!!.title
        binding.tvCreatorTip.text = item.getData()!!.view!!.tip
        binding.description.text = item.getData()!!.view!!.description
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): AuthorHolder {
        val binding = ItemUserCenterAuthorBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.root.background = RoundRectDrawable().apply {
            setRadius(10)
            setColor(binding.root.resources.getColor(ColorRes2.background_color_default))
        }
        return AuthorHolder(binding)
    }
}
