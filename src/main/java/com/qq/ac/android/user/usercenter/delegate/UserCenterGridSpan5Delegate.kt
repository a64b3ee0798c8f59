/*
 * Binds a titled settings group as a rounded card with a title row above a five-column grid of
 * items drawn by a child delegate. Like the four-column card, each bind rebuilds the grid's layout
 * manager and adapter and reports the module once per title through the fragment, then fills the
 * title row. Taps on the module title and on the right arrow both go to the group's onClick
 * callback, which receives the fragment.
 */
package com.qq.ac.android.user.usercenter.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.drawable.CornerDrawable
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.databinding.ItemUserCenterGridCharPartnerBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.thirdlibs.multitype.GridSpaceItemDecoration
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.TitledSettingsGroup
import com.qq.ac.android.user.usercenter.delegate.child.UserCenterSpan5Delegate
import com.qq.ac.android.utils.dp2px

class UserCenterGridSpan5Delegate(
    private val fragment: UserCenterFragment
) : ItemViewDelegate<TitledSettingsGroup, UserCenterGridSpan5Holder>(){

    /**
     * Does nothing when the group has no onClick, and the view argument is never read.
     */
    private fun onModuleTitleClick(item: TitledSettingsGroup ,view: View){
        item.onClick?.invoke(fragment)
    }
    private fun onArrowClick(item: TitledSettingsGroup ,view: View){
        item.onClick?.invoke(fragment)
    }

    override fun onBindViewHolder(holder: UserCenterGridSpan5Holder, item: TitledSettingsGroup) {
        val binding = holder.binding
        binding.tools.layoutManager = GridLayoutManager(binding.tools.context, 5)
        // The decoration is added only on the first bind of a reused holder, so the 10 dp grid gap
        // does not stack on later binds.
        if (binding.tools.itemDecorationCount == 0) {
            binding.tools.addItemDecoration(GridSpaceItemDecoration(5, 10.dp2px(), 0))
        }
        binding.tools.adapter = ComicMultiTypeAdapter<Any>().apply {
            this.register(TitledSettingsGroup.TitledSettingItem::class.java, UserCenterSpan5Delegate(fragment))
        }.apply { submitList(item.items) }

        // The title is used as the report id, so a null or empty title skips the report. The id is
        // stored before reporting, so each title is reported once.
        if (!item.title.isNullOrEmpty() && fragment.checkIsNeedReport(item.title!!)) {
            fragment.addAlreadyReportId(item.title!!)
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(fragment)
                    .withEventType(item.title)
            )
        }

        binding.title.text = item.desc
        binding.titleMore.text = item.pic

        // Listeners are set again on every bind, so a recycled card always calls back with the
        // group it now shows.
        binding.moduleTitle.setOnClickListener {
            onModuleTitleClick(item, it)
        }
        binding.arrowRight.setOnClickListener {
            onArrowClick(item, it)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): UserCenterGridSpan5Holder {
        val binding = ItemUserCenterGridCharPartnerBinding.inflate(LayoutInflater.from(context), parent, false).apply {
            // The 10 dp rounded background is made once per holder, not on each bind.
            val background = CornerDrawable().apply {
                setRadiusDpRes(10)
                setColor(root.resources.getColor(ColorRes2.background_color_default))
            }

            root.background = background

        }

        return UserCenterGridSpan5Holder(binding)
    }

}
