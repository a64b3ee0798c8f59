/*
 * Fills one sign-in grid cell from a DySubViewActionBase and wires its click once per view holder.
 * createBinding inflates the layout. onViewHolderCreated attaches the click listener a single time
 * per holder. bindItem then refills the texts, icon and sign state on every rebind.
 */
package com.qq.ac.android.signin.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qq.ac.android.databinding.ItemNewUserLandscapeSignLayoutBinding
import com.qq.ac.android.thirdlibs.multitype.BindingViewHolder
import com.qq.ac.android.thirdlibs.multitype.SimpleItemDelegate
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import app.image.ImageLoader2

class SignInItemDelegate(
    private val host: Any?
) : SimpleItemDelegate<DySubViewActionBase, ItemNewUserLandscapeSignLayoutBinding>() {

    override fun bindItem(
        binding: ItemNewUserLandscapeSignLayoutBinding,
        item: DySubViewActionBase,
        position: Int
    ) {
        // The shown number is one-based, so position 0 displays "1".
        binding.tvSeqNo.text = "${position + 1}"
        binding.ivIcon.let { ivIcon ->
            val picUrl = item.view?.pic ?: ""
            ImageLoader2.getInstance().load(ivIcon.context, picUrl, ivIcon)
        }
        binding.tvTip.text = item.view?.title
        binding.tvDesc.text = item.view?.description

        // A null tag is passed on as an empty string.
        val tag = item.view?.tag ?: ""
        bindSignState(
            tag, binding.tvSeqNo, binding.tvTip, binding.tvClickTip, binding.item, binding.tvDesc
        )
    }

    override fun createBinding(
        parent: ViewGroup, inflater: LayoutInflater
    ): ItemNewUserLandscapeSignLayoutBinding {
        // Passing false leaves attaching the view to the RecyclerView.
        return ItemNewUserLandscapeSignLayoutBinding.inflate(inflater, parent, false)
    }

    override fun onViewHolderCreated(
        binding: ItemNewUserLandscapeSignLayoutBinding, holder: BindingViewHolder
    ) {
        // With no host, no listener is bound, so the cells stay unclickable.
        val host = this.host ?: return
        bindClickListener(host, holder, binding.item, "onClickSign")
    }

}
