/*
 * A gift item that inflates a shared layout into itself and keeps its cover image and tag text
 * views. Callers then set the cover picture, the tag and the click listener through separate
 * setters, in any order. Clicks are forwarded to the adapter's listener along with the gift and
 * position given when the listener was set.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.image.ImageLoader2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.uistandard.custom.welrotor.adapter.WelroTorGiftAdapter

class WelroTorTodayGiftCommonItemView : ConstraintLayout {
    /**
     * inflate with this as root attaches the layout and returns this view itself, so a click on
     * contentView covers the whole item.
     */
    private var contentView: View
    private var coverImage: RoundImageView;
    private var tagView: TextView;

    /**
     * All three constructors repeat the same steps, which must stay matched so the fields and the
     * 6dp corner radius are set whichever one is used.
     */
    constructor(context: Context) : super(context) {
        contentView = LayoutInflater.from(getContext()).inflate(LayoutRes2.v_club_today_gift_comnon_item, this)
        coverImage = findViewById(ViewIds.cover)
        tagView = findViewById(ViewIds.tag_view)
        coverImage.setBorderRadiusInDP(6)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        contentView = LayoutInflater.from(getContext()).inflate(LayoutRes2.v_club_today_gift_comnon_item, this)
        coverImage = findViewById(ViewIds.cover)
        tagView = findViewById(ViewIds.tag_view)
        coverImage.setBorderRadiusInDP(6)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        contentView = LayoutInflater.from(getContext()).inflate(LayoutRes2.v_club_today_gift_comnon_item, this)
        coverImage = findViewById(ViewIds.cover)
        tagView = findViewById(ViewIds.tag_view)

        coverImage.setBorderRadiusInDP(6)
    }

    /**
     * A null pic returns without loading, so a reused view keeps whatever cover it showed before.
     */
    fun setCoverPic(pic: String?) {
        pic?.let {
            ImageLoader2.getInstance().load(context, pic, coverImage)
        }
    }

    fun setOnItemClickListener(
        onItemClickListener: WelroTorGiftAdapter.OnGiftItemClickListener,
        gift: HomeWelroTorResponse.Gift,
        position: Int
    ) {
        // Each call replaces the earlier listener, and gift and position are captured now. A
        // reused view must be bound again or it will report its old item.
        contentView.setOnClickListener { onItemClickListener.onGiftButtonClick(gift, position) }
    }

    fun setUpTagView(tag: String?) {
        // isEmpty treats null and "" the same, so both hide the tag; any non-empty text shows it.
        if (TextUtils.isEmpty(tag)) {
            tagView.isVisible = false
        } else {
            tagView.isVisible = true
            tagView.text = tag
        }
    }
}
