/*
 * Draws one card tile of a set. The rarity code in rareType picks the frame, the star badge and
 * the title background, level picks the number of stars, and coverPic is loaded into the card
 * image. The three bind helpers run in a fixed order from onBindViewHolder, and each one resets
 * any visibility it may hide, since holders are reused. A tap reports the position and the card,
 * together with the setId and canDraw values fixed when the list delegate built this delegate.
 */
package com.qq.ac.android.usercard.view.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import app.image.ImageLoader
import app.resource4.CardGameResources
import com.qq.ac.ac_usercard.databinding.UserCardGameItemBinding
import com.qq.ac.android.usercard.view.bean.CardInfo
import com.qq.ac.android.usercard.view.holder.UserCardGameItemHolder

class CardItemDelegate(
    private val onCardClick: (Int, CardInfo, String, Boolean) -> Unit,
    private val setId: String, private val canDraw: Boolean
) : ItemViewBinder<CardInfo, UserCardGameItemHolder>() {

    /**
     * Rarity codes r, sr, ssr and ur get their own frames, local gets the draw frame, and any
     * other value falls back to the default frame.
     */
    private fun bindRareFrame(holder: UserCardGameItemHolder, info: CardInfo) {
        when (info.rareType) {
            "r" -> holder.getBinding().frame.setImageResource(CardGameResources.card_game_r)
            "sr" -> holder.getBinding().frame.setImageResource(CardGameResources.card_game_sr)
            "ssr" -> holder.getBinding().frame.setImageResource(CardGameResources.card_game_ssr)
            "ur" -> holder.getBinding().frame.setImageResource(CardGameResources.card_game_ur)
            "local" -> holder.getBinding().frame.setImageResource(CardGameResources.card_game_draw)
            else -> holder.getBinding().frame.setImageResource(CardGameResources.card_game_default)
        }
    }

    private fun bindRareStar(holder: UserCardGameItemHolder, info: CardInfo) {
        // Made visible first because a recycled holder may still have the star hidden from a card
        // with no known rarity.
        holder.getBinding().star.visibility = View.VISIBLE
        when (info.rareType) {
            "r" -> {
                // Level 1 gives one star and level 2 gives two, while every other level, such as 0
                // or 5, gives three. The same rule holds for each rarity below.
                if (info.level == 1) {
                    holder.getBinding().star.setImageResource(CardGameResources.card_game_r_one_star)
                } else if (info.level == 2) {
                    holder.getBinding().star.setImageResource(CardGameResources.card_game_r_two_star)
                } else {
                    holder.getBinding().star.setImageResource(CardGameResources.card_game_r_three_star)
                }
            }
            "sr" -> {
                if (info.level == 1) {
                    holder.getBinding().star.setImageResource(CardGameResources.card_game_sr_one_star)
                } else if (info.level == 2) {
                    holder.getBinding().star.setImageResource(CardGameResources.card_game_sr_two_star)
                } else {
                    holder.getBinding().star.setImageResource(CardGameResources.card_game_sr_three_star)
                }
            }
            "ssr" -> {
                if (info.level == 1) {
                    holder.getBinding().star.setImageResource(CardGameResources.card_game_ssr_one_star)
                } else if (info.level == 2) {
                    holder.getBinding().star.setImageResource(CardGameResources.card_game_ssr_two_star)
                } else {
                    holder.getBinding().star.setImageResource(CardGameResources.card_game_ssr_three_star)
                }
            }
            "ur" -> {
                if (info.level == 1) {
                    holder.getBinding().star.setImageResource(CardGameResources.card_game_ur_one_star)
                } else if (info.level == 2) {
                    holder.getBinding().star.setImageResource(CardGameResources.card_game_ur_two_star)
                } else {
                    holder.getBinding().star.setImageResource(CardGameResources.card_game_ur_three_star)
                }
            }
            else -> holder.getBinding().star.visibility = View.GONE
        }
    }

    private fun bindRareTitle(holder: UserCardGameItemHolder, info: CardInfo) {
        // Visibility and text are reset on each bind because the local case below hides the title
        // and the holder may be reused.
        holder.getBinding().title.visibility = View.VISIBLE
        holder.getBinding().title.text = info.title
        when (info.rareType) {
            "r" -> holder.getBinding().title.setBackgroundResource(CardGameResources.card_game_r_text)
            "sr" -> holder.getBinding().title.setBackgroundResource(CardGameResources.card_game_sr_text)
            "ssr" -> holder.getBinding().title.setBackgroundResource(CardGameResources.card_game_ssr_text)
            "ur" -> holder.getBinding().title.setBackgroundResource(CardGameResources.card_game_ur_text)
            "local" -> holder.getBinding().title.visibility = View.GONE
            else -> holder.getBinding().title.setBackgroundResource(CardGameResources.card_game_default_text)
        }
    }

    override fun onBindViewHolder(holder: UserCardGameItemHolder, item: CardInfo) {
        bindRareFrame(holder, item)
        bindRareStar(holder, item)
        bindRareTitle(holder, item)
        ImageLoader.with(holder.getBinding().card).displayCover(item.coverPic, holder.getBinding().card)
        holder.getBinding().updateIcon.visibility = if (item.canUpdate()) View.VISIBLE else View.GONE
        holder.getBinding().card.setOnClickListener {
            // adapterPosition is read when the tap happens, not at bind time, so it follows later
            // moves. It is RecyclerView.NO_POSITION (-1) if the item was removed before layout
            // caught up. In the list built by SetListDelegate an unfinished set has its draw entry
            // at 0, so its real cards start at 1.
            onCardClick(holder.adapterPosition, item, setId, canDraw)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UserCardGameItemHolder {
        // Inflated with attachToRoot false so RecyclerView attaches the view itself. The context
        // comes from the parent, and the inflater argument is not used.
        val binding = UserCardGameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserCardGameItemHolder(binding)
    }
}
