/*
 * Renders BonusCard items in a MultiType list. Each bound row shows the card cover, a
 * serial-number title and a frame background. Taps on the card go to the constructor callback
 * along with the row's position and the set id fixed at construction.
 */
package com.qq.ac.android.usercard.view.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image.ImageLoader
import app.resource4.CardGameResources
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.ac_usercard.databinding.UserTreasureItemBinding
import com.qq.ac.android.usercard.view.bean.BonusCard
import com.qq.ac.android.usercard.view.holder.UserTreasureItemHolder

class UserTreasureItemViewBinder(private val onTreasureClick: (pos: Int, item: BonusCard, setId: String) -> Unit, private val setId: String) : ItemViewBinder<BonusCard, UserTreasureItemHolder>() {
    public override fun onBindViewHolder(holder: UserTreasureItemHolder, item: BonusCard): Unit {
        ImageLoader.from(holder.getBinding().card).displayCover(item.staticPic, holder.getBinding().card)
        // The title is "No." followed by serialNo, so a serialNo of 12 shows "No.12".
        holder.getBinding().title.setText("No." + item.serialNo)
        holder.getBinding().card.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?): Unit {
                // The position is read when the tap happens, not when the row is bound, so it
                // follows later moves of the row. It can be RecyclerView.NO_POSITION (-1) while
                // the row is being removed.
                this@UserTreasureItemViewBinder.onTreasureClick(holder.adapterPosition, item, this@UserTreasureItemViewBinder.setId)
            }
        })
        holder.getBinding().frame.setBackgroundResource(CardGameResources.user_bonus_frame)
    }

    public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UserTreasureItemHolder {
        // The holder is inflated from the parent's context rather than the supplied inflater.
        val binding: UserTreasureItemBinding = UserTreasureItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return UserTreasureItemHolder(binding)
    }
}
