/*
 * Binds each DySubViewActionBase sign-in entry into a portrait row. The row is inflated unattached
 * and its click is wired once per holder. On each bind the row is filled from item.view, and the
 * tag and row views go to bindSignState without a description view.
 */
package com.qq.ac.android.signin.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qq.ac.android.databinding.ItemNewUserPortraitSignLayoutBinding
import com.qq.ac.android.thirdlibs.multitype.BindingViewHolder
import com.qq.ac.android.thirdlibs.multitype.SimpleItemDelegate
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import app.image.ImageLoader2

/**
 * 竖版的签到Delegate
 */
class PortraitSignDelegate(private val clickTarget: Any?) :
    SimpleItemDelegate<DySubViewActionBase, ItemNewUserPortraitSignLayoutBinding>() {
    override fun bindItem(
        binding: ItemNewUserPortraitSignLayoutBinding,
        item: DySubViewActionBase,
        index: Int
    ) {
        // One-based numbering: index 2 shows "3".
        binding.tvSeqNo.text = (index + 1).toString()
        ImageLoader2.getInstance().load(binding.ivIcon.context, item.view?.pic.orEmpty(), binding.ivIcon)
        binding.tvTip.text = item.view?.title
        // The portrait layout has no description, so null fills that slot of bindSignState.
        bindSignState(item.view?.tag.orEmpty(), binding.tvSeqNo, binding.tvTip, binding.tvClickTip, binding.item, null)

    }

    override fun createBinding(
        parent: ViewGroup,
        inflater: LayoutInflater
    ): ItemNewUserPortraitSignLayoutBinding {
        return ItemNewUserPortraitSignLayoutBinding.inflate(inflater, parent, false)
    }

    override fun onViewHolderCreated(
        binding: ItemNewUserPortraitSignLayoutBinding,
        holder: BindingViewHolder
    ) {
        // With a null clickTarget, the row's click is never bound.
        clickTarget?.let { bindClickListener(it, holder, binding.item, "onClickSign") }
    }

}
