/*
 * Shows a full-screen dialog with a card picture. The static show builds a new fragment, hands it
 * the card info and adds it to the activity's fragment manager. When the system calls
 * onCreateView, the lazily inflated binding is filled from that info: the card's rareType picks
 * the frame background, and ownership decides whether the unowned marker is visible. The close
 * button only dismisses the fragment.
 */
package com.qq.ac.tuiacbase.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.qq.ac.ac.tuiacbase.databinding.TuiReceiverChatCardPicDialogBinding
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import com.qq.ac.tuiacbase.request.bean.TUIChatAlbumCardInfo
import drawable.DrawableRes
import imageloader.loadImage

class TUIChatClosenessCardPicDialog : BaseFullScreenDialogFragment() {

    private val binding: TuiReceiverChatCardPicDialogBinding by lazy {
        TuiReceiverChatCardPicDialogBinding.inflate(LayoutInflater.from(activity), null, false)
    }

    /**
     * Not kept in fragment arguments, so only the instance built by show holds a value; a fragment
     * the system re-creates reads null here.
     */
    private var cardInfo: TUIChatAlbumCardInfo? = null

    private fun initView() {
        binding.tuiGiftBriefCardImg.loadImage(cardInfo?.coverPic)
        // Example: "ur" picks the ur frame, while a null cardInfo, a null rareType or any value
        // not listed, such as "n", falls back to the r frame.
        val rareTypeBg = when (cardInfo?.rareType) {
            "ssr" -> DrawableRes.tui_gift_brief_card_item_bg_ssr
            "sr" -> DrawableRes.tui_gift_brief_card_item_bg_sr
            "ur" -> DrawableRes.tui_gift_brief_card_item_bg_ur
            else -> DrawableRes.tui_gift_brief_card_item_bg_r
        }
        binding.tuiGiftBriefCardBg.setBackgroundResource(rareTypeBg)
        // The marker is hidden only when checkIsOwn returns true, so a null cardInfo leaves it
        // visible.
        binding.tuiGiftBriefCardUnown.visibility = if (cardInfo?.checkIsOwn() == true) View.GONE else View.VISIBLE

        binding.tuiReceiverChatCardPicClose.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        this.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initView()
        return binding.root
    }

    companion object {

        @JvmStatic
        fun show(activity: FragmentActivity?, cardInfo: TUIChatAlbumCardInfo?) {
            // With a null activity nothing is added or shown.
            activity ?: return
            activity.supportFragmentManager.beginTransaction()
                .add(TUIChatClosenessCardPicDialog().apply {
                    this.cardInfo = cardInfo
                }, "tag")
                .commitAllowingStateLoss()
        }
    }
}
