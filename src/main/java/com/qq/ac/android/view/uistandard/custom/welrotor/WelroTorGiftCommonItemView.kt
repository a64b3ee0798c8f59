/*
 * A tappable gift card item that shows a rounded cover image and an optional tag label, and
 * reports clicks on the whole card to a gift listener. Whichever constructor runs, it inflates the
 * same layout into this view and looks up the cover and tag views, so the three setters can be
 * called in any order after construction.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.AppResources
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.view.RoundImageView

class WelroTorGiftCommonItemView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        // Inflating with this as the root attaches the layout to this view and returns this view
        // itself, so rootView is the whole item and a click listener set on it covers the entire
        // card.
        this.rootView =
            LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.v_club_gift_comnon_item, this)
        this.coverView = findViewById(AppResources.id.cover)
        this.tagView = findViewById(AppResources.id.tag_view)
        // Every constructor rounds the cover's corners to 6 dp before any image is loaded.
        coverView.setBorderRadiusInDP(6)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.rootView =
            LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.v_club_gift_comnon_item, this)
        this.coverView = findViewById(AppResources.id.cover)
        this.tagView = findViewById(AppResources.id.tag_view)
        coverView.setBorderRadiusInDP(6)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.rootView =
            LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.v_club_gift_comnon_item, this)
        this.coverView = findViewById(AppResources.id.cover)
        this.tagView = findViewById(AppResources.id.tag_view)
        coverView.setBorderRadiusInDP(6)
    }

    private lateinit var rootView: View
    private lateinit var coverView: RoundImageView
    private lateinit var tagView: TextView

    /**
     * A null cover makes no display call, so the cover keeps whatever image it last showed.
     */
    fun setCoverPic(cover: String?) {
        if (cover != null) {
            ImageLoader.getInstance().display(context, cover, coverView)
        }
    }

    fun setUpTagView(content: String?) {
        when {
            // TextUtils.isEmpty is true for both null and "", so either hides the tag and frees
            // its space.
            TextUtils.isEmpty(content) -> tagView.visibility = View.GONE
            else -> {
                tagView.visibility = View.VISIBLE
                tagView.text = content
            }
        }
    }

    /**
     * Each call replaces the previous listener; the gift and position are fixed when this is
     * called, not read again when the click happens.
     */
    fun setOnItemClickListener(listener: WelroTorGiftView.GiftItemListener, gift: HomeWelroTorResponse.Gift, position: Int) {
        rootView.setOnClickListener(GiftItemClickListener(listener, gift, position))
    }

    private class GiftItemClickListener(
        private val listener: WelroTorGiftView.GiftItemListener,
        private val gift: HomeWelroTorResponse.Gift,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            listener.onGiftItemClick(gift, position)
        }
    }

}
