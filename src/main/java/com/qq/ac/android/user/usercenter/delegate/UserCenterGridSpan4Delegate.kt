/*
 * Binds a settings group as a rounded card holding a four-column grid of setting items, each drawn
 * by a child delegate. onCreateViewHolder gives the card its background once per holder.
 * onBindViewHolder rebuilds the grid's layout manager and adapter on every bind, then reports the
 * module through the fragment at most once per header.
 */
package com.qq.ac.android.user.usercenter.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.drawable.CornerDrawable
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.databinding.ItemUserCenterGridSpan4Binding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.thirdlibs.multitype.GridSpaceItemDecoration
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.SpanSettingsGroup
import com.qq.ac.android.user.usercenter.delegate.child.UserCenterSpan4Delegate
import com.qq.ac.android.utils.dp2px

class UserCenterGridSpan4Delegate(
    private val fragment: UserCenterFragment
) : ItemViewDelegate<SpanSettingsGroup, UserCenterGridSpan4Holder>(){

    override fun onBindViewHolder(holder: UserCenterGridSpan4Holder, item: SpanSettingsGroup) {
        val binding = holder.binding
        binding.tools.layoutManager = GridLayoutManager(binding.tools.context, 4)
        // Holders are reused, so the spacing decoration is added only on the first bind; adding it
        // on every bind would stack another 12 dp gap each time.
        if (binding.tools.itemDecorationCount == 0) {
            binding.tools.addItemDecoration(GridSpaceItemDecoration(4, 12.dp2px(), 0))
        }
        // A fresh adapter on each bind registers the child delegate for SettingItem and receives
        // only this group's items, so no rows carry over from a group the holder showed before.
        binding.tools.adapter = ComicMultiTypeAdapter<Any>().apply {
            this.register(SpanSettingsGroup.SettingItem::class.java, UserCenterSpan4Delegate(fragment))
        }.apply { submitList(item.items) }

        // The header doubles as the report id, so a null or empty header is never reported. The id
        // is stored before the report call, so later binds of the same header skip it.
        if (!item.header.isNullOrEmpty() && fragment.checkIsNeedReport(item.header!!)) {
            fragment.addAlreadyReportId(item.header!!)
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(fragment)
                    .withEventType(item.header)
            )
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): UserCenterGridSpan4Holder {
        val binding = ItemUserCenterGridSpan4Binding.inflate(LayoutInflater.from(context), parent, false).apply {
            val background = CornerDrawable().apply {
                setRadiusDpRes(10)
                setColor(root.resources.getColor(ColorRes2.background_color_default))
            }

            root.background = background

        }

        return UserCenterGridSpan4Holder(binding)
    }

}
