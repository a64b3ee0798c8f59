/*
 * Renders author-module rows in the user center list. Each holder gets a rounded card background
 * when it is created. On bind, an item without view data collapses its card; otherwise the title,
 * tip and description are filled in and the card is shown. A module exposure is reported when the
 * fragment's check allows it, and the module id is then recorded with the fragment. A click
 * reports the event and, if the item has an action and the fragment still has an activity, jumps
 * through PubJumpType.
 */
package com.qq.ac.android.user.usercenter.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.drawable.CornerDrawable
import app.dynamicview.DynamicChildView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ItemUserCenterAuthorBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.AuthorItem
import com.qq.ac.android.utils.ScreenUtils

class AuthorItemDelegate(private val fragment: UserCenterFragment) :
    ItemViewDelegate<AuthorItem, AuthorHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): AuthorHolder {
        val view = ItemUserCenterAuthorBinding.inflate(LayoutInflater.from(context), parent, false)
        // The background is built once per inflated holder, not on each bind.
        view.root.background = CornerDrawable().apply {
            setRadiusDpRes(10)
            setColor(view.root.resources.getColor(R.color.background_color_default))
        }
        return AuthorHolder(view)
    }

    override fun onBindViewHolder(holder: AuthorHolder, item: AuthorItem) {
        holder.binding.apply {
            val view = item.data?.view
            // With no view data, the top margin is zeroed and the group hidden so the row adds no
            // spacing. The early return skips the click listener and the text.
            if (view == null) {
                (root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = 0
                }
                group.visibility = View.GONE
                return
            } else {
                // The id is recorded through addAlreadyReportId before reporting, so the
                // fragment's check can decide whether later binds of the same module report again.
                if (fragment.checkIsNeedReport(item.data!!.moduleId)) {
                    fragment.addAlreadyReportId(item.data!!.moduleId)
                    BeaconReportUtil.reportPageMod(
                        ReportBuilder().withPageInfo(fragment)
                            .withEventType(item.data!!.moduleId)
                    )
                }
            }
            (root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = ScreenUtils.dpToPx(12.0f)
            }
            group.visibility = View.VISIBLE
            root.setOnClickListener {
                onAuthorClick(item, it)
            }
            root.visibility = View.VISIBLE
            tvCreatorTitle.text = item.data!!.view!!.title
            tvCreatorTip.text = item.data!!.view!!.tip
            description.text = item.data!!.view!!.description
        }
    }

    private fun onAuthorClick(item: AuthorItem, view: View) {
        // The click is reported before the action check, so it is sent even when no jump follows.
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(fragment)
                .withEventType(item.data!!.moduleId)
                .withCategoryName(item.data!!.view!!.title)
        )

        val action = item.data!!.action
        action ?: return

        // If the fragment has no activity at click time, the jump is skipped.
        val activity = fragment.activity ?: return

        val moduleId = item.data?.moduleId ?: ""
        PubJumpType.startToJump(
            activity,
            DynamicChildView.toJumpAction(action),
            null,
            null,
            moduleId
        )
    }
}
