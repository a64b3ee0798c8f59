/*
 * Shows one native ad entry: a rounded image, a description and a close icon inside the ad SDK's
 * container. The layout is inflated into this FrameLayout at construction. bindData() then fills
 * the views from a NativeUnifiedADData, registers the image and text as clickable areas with the
 * SDK and wires the listeners, while hideAd() collapses both the container and this view.
 */
package com.qq.ac.android.user.usercenter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.drawable.CornerDrawable
import app.image.ImageLoader
import app.log.LogsManager
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.RoundImageView
import com.qq.e.tg.nativ.NativeADEventListener
import com.qq.e.tg.nativ.NativeUnifiedADData
import com.qq.e.tg.nativ.widget.NativeAdContainer

class UserNativeAdView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attr, defStyleAttr) {
    private val adContainer: NativeAdContainer
    private val descView: TextView
    private val closeView: ImageView
    private val albumView: RoundImageView

    /**
     * Read only inside bindData(), so it must be set before binding; assigning it later does not
     * reach data that is already bound.
     */
    var nativeADEventListener: NativeADEventListener? = null
    /**
     * Called with the close icon when it is tapped; this view does not hide itself, so any closing
     * is left to the owner.
     */
    var closeListener: ((View) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.item_user_center_gdt_native_ad_view, this)
        adContainer = findViewById(ViewIds.container)
        descView = findViewById(ViewIds.tv_desc)
        closeView = findViewById(ViewIds.iv_del)
        albumView = findViewById(ViewIds.iv_album)
        albumView.run {
            setBorderRadiusInDP(6)
            setCorner(15)
        }
        adContainer.background = CornerDrawable().apply {
            setRadiusDpRes(10)
            setColor(context.resources.getColor(ColorRes2.background_color_default))
        }
        background = CornerDrawable().apply {
            setColor(context.resources.getColor(ColorRes2.transparent))
        }
    }

    private fun onCloseClick(v: View) {
        closeListener?.invoke(v)
    }

    private fun showAd() {
        adContainer.visibility = VISIBLE
        visibility = VISIBLE
    }

    fun hideAd() {
        adContainer.visibility = GONE
        visibility = GONE
    }

    /**
     * Makes the view visible before filling it, so a view hidden by hideAd() reappears on the next
     * bind. The numbers paired with each clickable view in the map are handed to the SDK
     * unchanged.
     */
    fun bindData(data: NativeUnifiedADData) {
        LogsManager.debug(TAG, "bindData type = ${data.adPatternType}")
        showAd()
        descView.text = data.desc
        data.imgUrl.let {
            ImageLoader.with(albumView).displayCover(it, albumView)
        }
        val clickableViews = HashMap<View, Int>()
        clickableViews[albumView] = 3

        clickableViews[descView] = 1
        data.bindAdToView(context, adContainer, null, clickableViews)
        data.setNativeAdEventListener(nativeADEventListener)
        closeView.setOnClickListener {
            onCloseClick(it)
        }
    }

    companion object{
        private const val TAG = "NativeUnifiedAdView"
    }
}
