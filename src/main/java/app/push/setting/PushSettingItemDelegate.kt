/*
 * Binds each push Switch row in the push settings list: the row shows the switch's name and
 * checked state, hides its divider on the last row, and reports taps to
 * PushSettingActivity.onSwitchChanged with the Switch at the tapped position.
 */
package app.push.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.qq.ac.android.databinding.ItemPushSettingGroupChildLayoutBinding
import com.qq.ac.android.push.PushSettingActivity
import com.qq.ac.android.push.bean.Switch
import com.qq.ac.android.setting.view.PrivacySwitchButton
import com.qq.ac.android.thirdlibs.multitype.BindingViewHolder
import com.qq.ac.android.thirdlibs.multitype.SimpleItemDelegate

class PushSettingItemDelegate(private val activity: PushSettingActivity) :
    SimpleItemDelegate<Switch, ItemPushSettingGroupChildLayoutBinding>() {

    override fun createBinding(parent: ViewGroup, inflater: LayoutInflater): ItemPushSettingGroupChildLayoutBinding {
        return ItemPushSettingGroupChildLayoutBinding.inflate(inflater, parent, false)
    }

    override fun onViewHolderCreated(binding: ItemPushSettingGroupChildLayoutBinding, holder: BindingViewHolder) {
        binding.btnSwitch.setOnToggleListener(object : PrivacySwitchButton.OnToggleListener {
            // The listener answers true in every case, whether or not the activity was called.
            override fun shouldInterceptToggle(buttonView: CompoundButton): Boolean {
                // Position is read at tap time, not when the holder is created, because recycled
                // holders move between items.
                val adapterPosition = holder.adapterPosition
                // Skips the callback when the holder has no adapter position (-1) or the index
                // lies beyond adapterItems.
                if (adapterPosition >= 0 && adapterPosition < adapterItems.size) {
                    val item = adapterItems[adapterPosition] as Switch
                    activity.onSwitchChanged(buttonView, item)
                }
                return true
            }
        })
    }

    override fun bindItem(binding: ItemPushSettingGroupChildLayoutBinding, item: Switch, position: Int) {
        binding.tvName.text = item.name
        binding.btnSwitch.isChecked = item.isChecked
        // Only the adapter's final row hides its line; INVISIBLE keeps the line's space, so that
        // row's height does not change.
        binding.bottomLine.visibility = if (position == adapter.itemCount - 1) View.INVISIBLE else View.VISIBLE
    }

    companion object
}
