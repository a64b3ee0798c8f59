/*
 * Binds one collected cartoon row and combines three states: the normal card, a per-item like-edit
 * panel driven by isLikeEdit, and a list-wide edit/select mode passed into bind. bind stores the
 * item and the mode, then runs its binders in a fixed order that matters: bindOffShelf runs after
 * bindNewFlag and overwrites the shared flag view, and bindSelectState hides the invalid icon that
 * bindOffShelf may have shown. refreshLikeState redraws only the like-related parts and reuses the
 * editMode from the last bind. The like animation plays once per request, because its flag is
 * cleared on the data object as soon as it starts.
 */
package com.qq.ac.android.bookshelf.cartoon.adapter.holder

import android.animation.Animator
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader2
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bookshelf.cartoon.request.bean.CollectionCartoonInfo
import com.qq.ac.android.view.RoundImageView

// 收藏条目 Holder
class CollectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val coverView = itemView.findViewById<RoundImageView>(ViewIds.pic)
    private val episodesView = itemView.findViewById<TextView>(ViewIds.episodes_msg)
    private val maskView = itemView.findViewById<View>(ViewIds.mask_view)
    private val invalidIconView = itemView.findViewById<ImageView>(ViewIds.invalid_icon)
    private val selectIconView = itemView.findViewById<ImageView>(ViewIds.select_icon)
    private val likeLottieView = itemView.findViewById<LottieAnimationView>(ViewIds.like_lottie)
    private val likeLottieIconView = itemView.findViewById<ImageView>(ViewIds.like_lottie_icon)
    private val editLayout = itemView.findViewById<LinearLayout>(ViewIds.edit_layout)
    private val likeIconView = itemView.findViewById<ImageView>(ViewIds.like_icon)
    private val likeTextView = itemView.findViewById<TextView>(ViewIds.like_text)
    private val flagView = itemView.findViewById<TextView>(ViewIds.flag)
    private val titleView = itemView.findViewById<TextView>(ViewIds.title)
    private val descView = itemView.findViewById<TextView>(ViewIds.desc)
    private val historyView = itemView.findViewById<TextView>(ViewIds.history)
    /**
     * Kept so that resetLikeEdit and refreshLikeState can recompute the mask without a full bind.
     */
    private var info: CollectionCartoonInfo? = null
    private var editMode = false

    init {
        coverView.setBorderRadiusInDP(6)
    }

    private fun bindTexts(info: CollectionCartoonInfo?) {
        titleView.text = info?.title
        descView.text = if (TextUtils.isEmpty(info?.tags)) {
            info?.contentTag
        } else {
            "${info?.tags}  ${info?.contentTag}"
        }
        episodesView.text = info?.updateInfo
        // Prefixes the play progress with "观看"; a playInfo of "X" shows "观看X".
        historyView.text = "观看${info?.playInfo}"
    }

    private fun bindLikeAnimation(info: CollectionCartoonInfo?) {
        if (info?.needShowLikeLottie == true) {
            playLikeAnimation()
            // Clearing the flag on the shared data object stops a later rebind, such as scrolling
            // back, from replaying the animation.
            info?.needShowLikeLottie = false
        } else {
            likeLottieView.visibility = View.GONE
            // When no animation is pending, the static icon shows only for favourites.
            if (info?.isFavourite() == true) {
                likeLottieIconView.visibility = View.VISIBLE
            } else {
                likeLottieIconView.visibility = View.GONE
            }
        }
    }

    fun bindMask(info: CollectionCartoonInfo?) {
        // Any one of three conditions shows the mask. With a null info, neither info test is true,
        // so only editMode can show it.
        if (info?.isLikeEdit == true || editMode || info?.isValid() == false) {
            maskView.visibility = View.VISIBLE
        } else {
            maskView.visibility = View.GONE
        }
    }

    /**
     * Does not change info.isLikeEdit, so the mask stays visible while that flag is still true.
     */
    fun resetLikeEdit() {
        editLayout.visibility = View.GONE
        bindMask(info)
    }

    private fun bindLikeEdit(info: CollectionCartoonInfo?) {
        // The panel shows only outside edit mode, and it offers the opposite action: remove for a
        // favourite, add otherwise.
        if (info?.isLikeEdit == true && !editMode) {
            editLayout.visibility = View.VISIBLE
            if (info.isFavourite()) {
                likeIconView.setImageResource(DrawableRes2.icon_bookshelf_remove_like)
                likeTextView.text = "移除超级喜欢"
            } else {
                likeIconView.setImageResource(DrawableRes2.icon_bookshelf_add_like)
                likeTextView.text = "添加超级喜欢"
            }
        } else {
            editLayout.visibility = View.GONE
        }
    }

    /**
     * For an item that is both new and invalid, the "更新" label set here is replaced by
     * bindOffShelf, which runs later in bind.
     */
    private fun bindNewFlag(info: CollectionCartoonInfo?) {
        if (info?.isNew() == true) {
            flagView.visibility = View.VISIBLE
            flagView.text = "更新"
            flagView.setTextColor(ContextCompat.getColor(itemView.context, ColorRes2.white))
            flagView.setBackgroundResource(DrawableRes2.bookshelf_comic_flag_update)
        } else {
            flagView.visibility = View.GONE
        }
    }

    private fun bindOffShelf(info: CollectionCartoonInfo?) {
        // A null info counts as invalid here, unlike bindMask, so it shows the off-shelf icon and
        // label.
        if (info?.isValid() == true) {
            invalidIconView.visibility = View.GONE
        } else {
            invalidIconView.visibility = View.VISIBLE
            flagView.visibility = View.VISIBLE
            flagView.text = "下架"
            flagView.setTextColor(ContextCompat.getColor(itemView.context, ColorRes2.text_color_6_default))
            flagView.setBackgroundResource(DrawableRes2.bookshelf_comic_flag_offshelf)
        }
    }

    private fun bindSelectState(info: CollectionCartoonInfo?) {
        // In edit mode the selection icon replaces the invalid icon and shows the isEditSelect
        // state.
        if (editMode) {
            selectIconView.visibility = View.VISIBLE
            invalidIconView.visibility = View.GONE
            if (info?.isEditSelect == true) {
                selectIconView.setImageResource(DrawableRes2.icon_bookshelf_select)
            } else {
                selectIconView.setImageResource(DrawableRes2.icon_bookshelf_noselect)
            }
        } else {
            selectIconView.visibility = View.GONE
        }
    }

    private fun playLikeAnimation() {
        likeLottieIconView.visibility = View.GONE
        likeLottieView.visibility = View.VISIBLE
        // Removes earlier listeners first, so replays on a recycled view don't stack callbacks
        // from previous binds.
        likeLottieView.removeAllAnimatorListeners()
        likeLottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Swaps back to the static icon when the animation finishes. The one-argument
            // onAnimationEnd, which older platforms call, forwards here.
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                likeLottieIconView.visibility = View.VISIBLE
                likeLottieView.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animator) = onAnimationEnd(animation, false)

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        likeLottieView.playAnimation()
    }

    fun bind(info: CollectionCartoonInfo, editMode: Boolean) {
        this.info = info
        this.editMode = editMode
        // Binders run in this order so that later steps can override views written by earlier
        // ones.
        ImageLoader2.getInstance().load(itemView.context, info.coverUrl, coverView)
        bindTexts(info)
        bindLikeAnimation(info)
        bindNewFlag(info)
        bindOffShelf(info)
        bindLikeEdit(info)
        bindSelectState(info)
        bindMask(info)
    }

    /** Redraws the like icon, the like-edit panel and the mask for the card's current state. */
    fun refreshLikeState(info: CollectionCartoonInfo) {
        // The editMode from the last bind is kept; only the item is replaced.
        this.info = info
        bindLikeAnimation(info)
        bindLikeEdit(info)
        bindMask(info)
    }

    /**
     * The listener is attached to the whole like-edit panel, not to its icon or text.
     */
    fun setLikeEditClickListener(listener: View.OnClickListener) {
        editLayout.setOnClickListener(listener)
    }
}
