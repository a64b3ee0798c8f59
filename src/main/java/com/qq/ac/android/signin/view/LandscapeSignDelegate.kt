/*
 * Binds each DySubViewActionBase sign-in entry into a landscape row. createBinding inflates the
 * row without attaching it to the parent, and onViewHolderCreated wires the click once per holder.
 * bindItem fills the row on every bind from item.view (image, title, description and tag). It then
 * passes the tag and the row's views to bindSignState.
 */
package com.qq.ac.android.signin.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qq.ac.android.databinding.ItemNewUserLandscapeSignLayoutBinding
import com.qq.ac.android.thirdlibs.multitype.BindingViewHolder
import com.qq.ac.android.thirdlibs.multitype.SimpleItemDelegate
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import app.image.ImageLoader2

/**
 * 横版的签到Delegate
 */
class LandscapeSignDelegate(private val clickTarget: Any?) :
    SimpleItemDelegate<DySubViewActionBase, ItemNewUserLandscapeSignLayoutBinding>() {

    override fun bindItem(
        binding: ItemNewUserLandscapeSignLayoutBinding,
        item: DySubViewActionBase,
        index: Int
    ) {
        // Numbers are one-based, so the item at index 0 shows "1".
        binding.tvSeqNo.text = (index + 1).toString()
        ImageLoader2.getInstance().load(binding.ivIcon.context, item.view?.pic.orEmpty(), binding.ivIcon)
        binding.tvTip.text = item.view?.title
        binding.tvDesc.text = item.view?.description
        // Unlike the portrait delegate, the description view is passed as the last argument. A
        // null view gives an empty tag.
        bindSignState(item.view?.tag.orEmpty(), binding.tvSeqNo, binding.tvTip, binding.tvClickTip, binding.item, binding.tvDesc)
    }

    override fun createBinding(
        parent: ViewGroup,
        inflater: LayoutInflater
    ): ItemNewUserLandscapeSignLayoutBinding {
        return ItemNewUserLandscapeSignLayoutBinding.inflate(inflater, parent, false)
    }

    override fun onViewHolderCreated(
        binding: ItemNewUserLandscapeSignLayoutBinding,
        holder: BindingViewHolder
    ) {
        // Click wiring happens only when a target was given. With a null clickTarget, rows get no
        // click binding here.
        clickTarget?.let { bindClickListener(it, holder, binding.item, "onClickSign") }
    }

}
