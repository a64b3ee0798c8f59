/*
 * Binds one push-settings group row: it shows the group name and fills a nested list with its
 * Switch items. Each Switch item is drawn by PushSettingItemDelegate using the same activity.
 */
package app.push.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.push.setting.PushSettingItemDelegate
import com.qq.ac.android.databinding.ItemPushSettingGroupLayoutBinding
import com.qq.ac.android.push.PushSettingActivity
import com.qq.ac.android.push.bean.PushSettingGroup
import com.qq.ac.android.push.bean.Switch
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.thirdlibs.multitype.SimpleItemDelegate

class PushSettingGroupDelegate(
    private val activity: PushSettingActivity
) : SimpleItemDelegate<PushSettingGroup, ItemPushSettingGroupLayoutBinding>() {
    override fun createBinding(parent: ViewGroup, inflater: LayoutInflater): ItemPushSettingGroupLayoutBinding {
        // Not attached to the parent, because the list attaches the row view itself.
        val binding = ItemPushSettingGroupLayoutBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun bindItem(
        binding: ItemPushSettingGroupLayoutBinding,
        item: PushSettingGroup,
        position: Int
    ) {
        binding.tvGroupName.text = item.name
        // A new adapter is built on every bind, so a recycled row shows only the switches of its
        // current group.
        val adapter = ComicMultiTypeAdapter<Switch>().apply {
            register(Switch::class.java, PushSettingItemDelegate(activity))
        }
        binding.rvGroupList.adapter = adapter
        adapter.submitList(item.switches)
    }
}
