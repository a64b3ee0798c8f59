/*
 * Binds each push-setting group to a dialog row, showing its name and checked state. The click
 * listener is attached once per holder, so the position is read when the row is tapped and
 * resolved to an item before the dialog's onGroupItemClick is called.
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

class PushSettingDialogItemDelegate(private val dialog: PushSettingDialog) : SimpleItemDelegate<PushSettingGroup, ItemDialogPushSettingLayoutBinding>() {

    override fun createBinding(parent: ViewGroup, inflater: LayoutInflater): ItemDialogPushSettingLayoutBinding {
        return ItemDialogPushSettingLayoutBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(binding: ItemDialogPushSettingLayoutBinding, item: PushSettingGroup, position: Int) {
        binding.tvTitle.text = item.name
        binding.viewIcon.isSelected = item.isChecked
        // Set on every bind so a recycled row always shows its bottom line.
        binding.bottomLine.visibility = View.VISIBLE
    }

    override fun onViewHolderCreated(binding: ItemDialogPushSettingLayoutBinding, holder: BindingViewHolder) {
        binding.root.setOnClickListener {
            onItemClick(holder, this, it)
        }
    }

    private fun onItemClick(holder: BindingViewHolder, delegate: PushSettingDialogItemDelegate, view: View) {
        val position = holder.adapterPosition
        // Clicks are dropped when the holder has no position (-1), when the position is past the
        // item list, or when the item is not a PushSettingGroup.
        if (position >= 0) {
            if (position < delegate.adapterItems.size) {
                val item = delegate.adapterItems[position]
                if (item is PushSettingGroup) {
                    delegate.dialog.onGroupItemClick(view, item, position)
                }
            }
        }
    }

}
