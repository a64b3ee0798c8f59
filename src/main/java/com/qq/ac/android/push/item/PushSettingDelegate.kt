/*
 * Binds each PushSettingGroup row in the push settings dialog list: the row shows the group name
 * and a selected-state icon, and a click on the row is passed back to the owning
 * PushSettingDialog. The click listener is set once per view holder when it is created, so at
 * click time it reads the holder's current adapter position instead of relying on the position
 * given to bindItem.
 */
package com.qq.ac.android.push.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.databinding.ItemDialogPushSettingLayoutBinding
import com.qq.ac.android.push.bean.PushSettingGroup
import com.qq.ac.android.push.dialog.PushSettingDialog
import com.qq.ac.android.thirdlibs.multitype.BindingViewHolder
import com.qq.ac.android.thirdlibs.multitype.SimpleItemDelegate

class PushSettingDelegate(
    private val dialog: PushSettingDialog
) : SimpleItemDelegate<PushSettingGroup, ItemDialogPushSettingLayoutBinding>() {

    override fun createBinding(parent: ViewGroup, inflater: LayoutInflater): ItemDialogPushSettingLayoutBinding {
        return ItemDialogPushSettingLayoutBinding.inflate(inflater, parent, false)
    }

    override fun onViewHolderCreated(binding: ItemDialogPushSettingLayoutBinding, holder: BindingViewHolder) {
        binding.root.setOnClickListener { onItemClick(holder, this, it) }
    }

    override fun bindItem(binding: ItemDialogPushSettingLayoutBinding, item: PushSettingGroup, position: Int) {
        binding.tvTitle.text = item.name
        // The icon's selected state follows isChecked, so the row shows checked or unchecked each
        // time it is rebound.
        binding.viewIcon.isSelected = item.isChecked
        binding.bottomLine.visibility = View.VISIBLE
    }

    private fun onItemClick(holder: BindingViewHolder, delegate: PushSettingDelegate, view: View) {
        val position = holder.adapterPosition
        // adapterPosition is negative while the item is being removed or a layout is pending, and
        // the list may have shrunk since binding, so both ends are checked before indexing.
        if (position < 0 || position >= delegate.adapterItems.size) {
            return
        }

        (delegate.adapterItems[position] as? PushSettingGroup)?.let {
            // The safe cast skips rows whose item is not a PushSettingGroup, so only group items
            // reach the dialog.
            delegate.dialog.onGroupItemClick(view, it, position)
        }
    }
}
