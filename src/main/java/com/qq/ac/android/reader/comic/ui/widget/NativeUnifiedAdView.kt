/*
 * Displays one native ad as a card that can switch between a horizontal and a vertical layout,
 * both inflated into the same view. A caller supplies the listener and the comic ad item, then
 * calls bindData with an ad. bindData chooses video, vertical or horizontal binding, and each path
 * goes through bindAdData. showPlaceholder fills the horizontal layout with fixed fallback content
 * when there is no ad. reset clears the card for reuse. Video callbacks and setInterceptTime write
 * playback start time and total duration into the shared comicGDTADItem.
 */
package com.qq.ac.android.reader.comic.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader2 as ImageLoader
import app.log.LogsManager
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.reader.comic.data.ComicGDTADItem
import com.qq.ac.android.reader.comic.ui.delegate.ComicGdtAdEventListener
import com.qq.ac.android.utils.SecondsConverter
import com.qq.e.comm.util.AdError
import com.qq.e.tg.cfg.VideoOption
import com.qq.e.tg.nativ.MediaView
import com.qq.e.tg.nativ.NativeADEventListener
import com.qq.e.tg.nativ.NativeADMediaListener
import com.qq.e.tg.nativ.NativeUnifiedADData
import com.qq.e.tg.nativ.widget.NativeAdContainer

class NativeUnifiedAdView : FrameLayout {

    /**
     * This init block must stay above the view properties: Kotlin runs init blocks and property
     * initializers in declaration order, so the layout has to be inflated before the findViewById
     * calls that follow.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_native_unified_ad_view, this)
    }

    private val horizontalRoot: View = findViewById(ViewIds.horizontalRoot)
    private val container: NativeAdContainer = findViewById(ViewIds.container)
    private val tvName: TextView = findViewById(ViewIds.tv_name)
    private val tvDesc: TextView = findViewById(ViewIds.tv_desc)
    private val ivIcon: ImageView = findViewById(ViewIds.iv_icon)
    private val ivAlbum: ImageView = findViewById(ViewIds.iv_album)
    private val btnDetail: TextView = findViewById(ViewIds.btn_detail)
    private val gdtMediaView: MediaView = findViewById(ViewIds.gdt_media_view)
    private val tvInterceptSkip: View = findViewById(ViewIds.tv_intercept_skip)

    private val verticalRoot: View = findViewById(ViewIds.verticalRoot)
    private val tvNameVertical: TextView = findViewById(ViewIds.tv_name_vertical)
    private val tvDescVertical: TextView = findViewById(ViewIds.tv_desc_vertical)
    private val ivIconVertical: ImageView = findViewById(ViewIds.iv_icon_vertical)
    private val ivAlbumVertical: ImageView = findViewById(ViewIds.iv_album_vertical)
    private val btnDetailVertical: TextView = findViewById(ViewIds.btn_detail_vertical)

    private val llInterceptTimeView: View = findViewById(ViewIds.ll_intercept_time_view)
    private val tvInterceptTime: TextView = findViewById(ViewIds.tv_intercept_time)
    private val btnUpgradeVip: View = findViewById(ViewIds.btn_upgrade_vip)

    var closeListener: ((View) -> Unit)? = null
    /**
     * This listener is attached to the ad inside bindAdData, so setting it after binding does not
     * reach the ad that is already bound.
     */
    var nativeADEventListener: NativeADEventListener? = null
    private var adData: NativeUnifiedADData? = null

    /**
     * Per-ad state that this view writes to: the load-success flag, video start time and total
     * time. reset clears its time values and then drops it.
     */
    var comicGDTADItem: ComicGDTADItem? = null

    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attr,
        defStyleAttr
    ) {
        // Runs after the inflation and view lookups, because those are part of object
        // initialization.
        setBackgroundResource(ColorRes2.white)
    }

    private fun onAdClick() {
        // Clicks do nothing unless the listener is this project's ComicGdtAdEventListener, so a
        // plain NativeADEventListener never opens the ad from the upgrade or skip buttons.
        if (nativeADEventListener is ComicGdtAdEventListener) {
            (nativeADEventListener as ComicGdtAdEventListener).openAd(context)
        }
    }

    private fun setTitleText(
        view: TextView,
        text: String? = null
    ) {
        // An empty or null title falls back to a fixed member-promotion text. The placeholder
        // relies on this by passing no text.
        view.text = if (!TextUtils.isEmpty(text)) {
            text
        } else {
            "示例绘本V会员"
        }
    }

    private fun setDescText(
        view: TextView,
        text: String? = null
    ) {
        view.text = if (!TextUtils.isEmpty(text)) {
            text
        } else {
            "马上加入V会员，超多福利等你来薅～"
        }
    }

    /**
     * With no URL the default head drawable is used instead of a network load, so the icon is
     * never left blank.
     */
    private fun loadIcon(view: ImageView, url: String? = null) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().load(context, url, view)
        } else {
            view.setImageResource(DrawableRes2.ic_default_gdt_ad_head)
        }
    }

    fun bindData(data: NativeUnifiedADData, position: Int) {
        // The item is marked as loaded before binding, and this happens whichever branch is taken
        // below.
        comicGDTADItem?.isLoadAdSuccess = true
        // An ad counts as vertical only when it is more than 10% taller than wide. For example,
        // 1000x1200 gives 1200 > 1100, so it is vertical, while 1000x1050 is horizontal.
        val isVertical = data.pictureHeight > data.pictureWidth * 1.1
        LogsManager.debug(TAG, "bindData: $position,adType = ${data.adPatternType}, showType = ${data.adShowType}" +
                ",ImageView(${ivAlbum.width}, ${ivAlbum.height}) Size(${data.pictureWidth}, ${data.pictureHeight})" +
                ", isVertical = $isVertical"
        )
        // 2 为视频广告
        if (data.adPatternType == 2) {
            // Video ads always use the horizontal layout, whatever their aspect ratio.
            bindVideoAdData(data, position)
        } else {
            // The intercept timer row is hidden only for non-video ads here. For video ads it
            // keeps whatever state setInterceptTime last gave it.
            llInterceptTimeView.visibility = View.GONE
            if (isVertical) {
                horizontalRoot.visibility = View.GONE
                verticalRoot.visibility = View.VISIBLE
                bindAdData(data, position, tvNameVertical, tvDescVertical, ivAlbumVertical, ivIconVertical)
            } else {
                horizontalRoot.visibility = View.VISIBLE
                verticalRoot.visibility = View.GONE
                bindAdData(data, position, tvName, tvDesc, ivAlbum, ivIcon)
            }
        }
    }

    fun reset() {
        tvName.text = null
        tvDesc.text = null
        ivIcon.setImageDrawable(null)
        ivAlbum.setImageDrawable(null)
        btnDetail.setOnClickListener(null)
        ivAlbum.setOnClickListener(null)
        
        tvNameVertical.text = null
        tvDescVertical.text = null
        ivIconVertical.setImageDrawable(null)
        ivAlbumVertical.setImageDrawable(null)
        btnDetailVertical.setOnClickListener(null)
        ivAlbumVertical.setOnClickListener(null)

        llInterceptTimeView.visibility = View.GONE
        // A video ad is paused, and the ad's listener is detached, before the reference is
        // dropped, so a recycled view gets no events from the old ad.
        adData?.let {
            if (it.adPatternType == 2) {
                it.pauseVideo()
            }
            it.setNativeAdEventListener(null)
        }
        gdtMediaView.removeAllViews()
        adData = null
        nativeADEventListener = null
        closeListener = null
        container.visibility = View.GONE
        // resetTimeValue is called while the item is still referenced. Clearing the field first
        // would skip it.
        comicGDTADItem?.resetTimeValue()
        comicGDTADItem = null
    }

    private fun bindAdData(
        data: NativeUnifiedADData,
        position: Int,
        tvName: TextView,
        tvDesc: TextView,
        ivAlbum: ImageView,
        ivIcon: ImageView
    ) {
        LogsManager.debug(TAG, "updateData: $position," +
                "adType = ${data.adPatternType}, title = ${data.title}, desc = ${data.desc}," +
                "\nimgUrl = ${data.imgUrl}\niconUrl = ${data.iconUrl}" +
                "\nvideoMaterialUrl = ${data.videoMaterialUrl}"
        )
        container.visibility = View.VISIBLE
        // Detaches the previously bound ad before replacing it, so its events stop reaching the
        // shared listener.
        adData?.setNativeAdEventListener(null)
        this.adData = data
        // Registers which of the passed-in views (horizontal or vertical set) plus the media view
        // act as click targets, each with the integer the ad SDK receives for it.
        val clickViewMap: MutableMap<View, Int> = java.util.HashMap()
        clickViewMap[ivAlbum] = 3
        clickViewMap[ivIcon] = 4
        clickViewMap[tvName] = 5
        clickViewMap[tvDesc] = 1
        clickViewMap[gdtMediaView] = 0

        setTitleText(tvName, data.title)
        setDescText(tvDesc, data.desc)
        loadIcon(ivIcon, data.iconUrl)
        ImageLoader.getInstance().load(context, data.imgUrl, ivAlbum)
        // The render position is one-based, so list position 0 is reported as 1.
        data.setRenderPosition(position + 1)
        data.bindAdToView(context, container, null, clickViewMap)
        // The listener is attached only after bindAdToView has registered the container and click
        // map.
        data.setNativeAdEventListener(nativeADEventListener)

        // The upgrade button is shown only when the item explicitly requests it. A null item hides
        // it.
        btnUpgradeVip.visibility = if (comicGDTADItem?.isShowUpgradeVip == true) View.VISIBLE else View.GONE
        btnUpgradeVip.setOnClickListener {
            onAdClick()
        }
    }

    fun hide() {
        // Only the container is hidden. adData is kept, so hasAdData still reports true.
        container.visibility = View.GONE
    }

    fun hasAdData() = adData != null

    fun showPlaceholder() {
        // Clearing adData makes hasAdData false while the placeholder is on screen.
        adData = null
        horizontalRoot.visibility = View.VISIBLE
        verticalRoot.visibility = View.GONE
        btnUpgradeVip.visibility = View.VISIBLE
        container.visibility = View.VISIBLE
        setTitleText(tvName)
        setDescText(tvDesc)
        loadIcon(ivIcon)
        ivAlbum.setImageResource(DrawableRes2.ic_default_gdt_ad_album)
        // In placeholder mode both the skip and upgrade buttons go through onAdClick, which
        // depends on the listener type.
        tvInterceptSkip.setOnClickListener {
            onAdClick()
        }
        btnUpgradeVip.setOnClickListener {
            onAdClick()
        }
    }

    /**
     * 绑定视频广告
     */
    fun bindVideoAdData(data: NativeUnifiedADData, position: Int) {
        // bindVideoAdData is public, so calling it directly skips the isLoadAdSuccess flag that
        // bindData sets.
        LogsManager.error(TAG, "onUpdateVideoAdData")
        horizontalRoot.visibility = View.VISIBLE
        verticalRoot.visibility = View.GONE
        bindAdData(data, position, tvName, tvDesc, ivAlbum, ivIcon)
        // The video is set to autoplay muted with no progress bar. Autoplay policy 1 is passed to
        // the SDK as given.
        val option = VideoOption.Builder()
            .setAutoPlayPolicy(1)
            .setAutoPlayMuted(true)
            .setNeedProgressBar(false).build()
        // The media view must be bound after bindAdData, which has already made the container
        // visible and attached the listener.
        data.bindMediaView(gdtMediaView, option, mediaListener)

        tvInterceptSkip.setOnClickListener {
            onAdClick()
        }

        //开始播放视频
        data.resumeVideo()
    }

    /**
     * Only start, resume and load are handled. Start and resume both reset startTime, so elapsed
     * time is measured from the latest play or resume.
     */
    private val mediaListener = object : NativeADMediaListener {
        override fun onVideoInit() {
        }

        override fun onVideoLoading() {
        }

        override fun onVideoReady() {
        }

        override fun onVideoStart() {
            comicGDTADItem?.let {
                it.startTime = System.currentTimeMillis()
            }
            LogsManager.debug(TAG, "onVideoStart - startTime = ${comicGDTADItem?.startTime}")
        }

        override fun onVideoPause() {
        }

        override fun onVideoLoaded(videoDuration: Int) {
            LogsManager.debug(TAG, "onVideoLoaded - videoDuration = $videoDuration")
            // A duration of zero or less leaves totalTime unchanged. setInterceptTime can fill it
            // in later.
            if (videoDuration > 0) {
                comicGDTADItem?.let {
                    it.totalTime = SecondsConverter.instance.ceilSeconds(videoDuration.toLong())
                }
            }
        }
        override fun onVideoError(error: AdError?) {
        }
        override fun onVideoStop() {
        }
        override fun onVideoCompleted() {
        }

        override fun onVideoResume() {
            comicGDTADItem?.let {
                it.startTime = System.currentTimeMillis()
            }
            LogsManager.debug(TAG, "onVideoResume - startTime = ${comicGDTADItem?.startTime}")
        }

        override fun onVideoClicked() {
        }
    }

    fun setInterceptTime(des: String, visible: Boolean) {
        // The visibility and text are applied even when no ad or item is bound.
        llInterceptTimeView.visibility = if (visible) View.VISIBLE else View.GONE
        tvInterceptTime.text = des
        adData?.let {  data ->
            comicGDTADItem?.let { item ->
                if (item.totalTime <= 0 && data.videoDuration > 0) {
                    item.totalTime = SecondsConverter.instance.ceilSeconds(data.videoDuration.toLong())
                }
            }
        }
    }

    companion object {
        private const val TAG = "NativeUnifiedAdView"
    }
}
