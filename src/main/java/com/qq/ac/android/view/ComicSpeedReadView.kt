/*
 * Displays one page of a speed-read comic list. The view stretches to screen width, with a height
 * that keeps the page's aspect ratio, and shows the page number over a loading logo while the
 * image is fetched asynchronously. Pages that LongImageChecker flags as long go into an
 * UpdateImageView, which is fed the raw bytes through a stream source. All other pages are decoded
 * to a Bitmap for a plain ImageView. Each showPicture call bumps loadToken, and every callback
 * compares its captured token with the current one, so only the latest request can fill the view
 * or hide the loading indicators.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.qq.ac.android.view.interfacev.ImageLoadListener
import app.image.BitmapCallback
import app.image.ImageLoader2 as ImageLoader
import app.image3.StreamRegionDecoderSource
import com.bumptech.glide.load.ComicGlideException
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.httpresponse.ComicSpeedReadPictureList
import com.qq.ac.android.reader.comic.util.ComicReaderUtil
import com.qq.ac.android.reader.comic.util.LongImageChecker
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.longview.UpdateImageView
import com.qq.ac.glide.utils.GlideLoadContext
import java.io.ByteArrayInputStream

class ComicSpeedReadView : RelativeLayout {
    var loadingText: TextView? = null

    var loadingLogo: ImageView? = null

    var comicImageview: ImageView? = null

    var comicImageviewLarger: UpdateImageView? = null

    /**
     * Request counter. A callback whose captured value no longer matches belongs to a superseded
     * page, for example when this view is reused, and is dropped.
     */
    private var loadToken = 0

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        initViews(context)
    }

    /**
     * The layout is inflated straight into this RelativeLayout, and the four children are then
     * looked up once. A lookup can yield null, which is why every later access uses safe calls.
     */
    private fun initViews(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(LayoutRes2.comic_speed_view, this)

        loadingText = findViewById(ViewIds.loading_text)
        loadingLogo = findViewById(ViewIds.loading_logo)
        comicImageview = findViewById(ViewIds.comic_imageview)
        comicImageviewLarger = findViewById(ViewIds.comic_imageview_larger)
    }

    /**
     * Height follows the page ratio. On a 1080 px wide screen, an 800 x 2400 page gives 1080 *
     * (2400 / 800) = 3240 px.
     */
    private fun updateLayoutSize(comicPicture: ComicSpeedReadPictureList) {
        // Existing params are reused so that whatever params type the parent supplied is kept.
        // Fresh params are only made when the view has none yet.
        var layoutParams: ViewGroup.LayoutParams? = layoutParams
        if (layoutParams == null) {
            layoutParams = ViewGroup.LayoutParams(0, 0)
        }
        layoutParams!!.width = ScreenUtils.getScreenWidth()
        layoutParams.height =
            (layoutParams.width * (comicPicture.height.toFloat() / comicPicture.width.toFloat())).toInt()
        setLayoutParams(layoutParams)
    }

    /**
     * Both image views are cleared so the previous page cannot show while the new one loads.
     */
    private fun resetAndShowLoading() {
        comicImageview?.setImageBitmap(null)
        comicImageviewLarger?.setImageDrawable(null)
        loadingText?.isVisible = true
        loadingLogo?.isVisible = true
    }

    private fun hideLoadingViews() {
        loadingText?.isVisible = false
        loadingLogo?.isVisible = false
    }

    /**
     * A null picture returns at once and leaves the view as it was. num is used only as the
     * loading text.
     */
    fun showPicture(comicPicture: ComicSpeedReadPictureList?, num: Int) {
        val comic = comicPicture ?: return
        loadingText?.text = "$num"
        val token = ++loadToken

        resetAndShowLoading()

        // Sizing happens before the load starts, so the placeholder already takes the page's final
        // height.
        updateLayoutSize(comic)

        if (LongImageChecker.isLongImage(comic.height, comic.width)) {
            comicImageviewLarger?.visibility = View.VISIBLE
            comicImageview?.visibility = View.GONE

            ComicReaderUtil.loadGifImage(
                context,
                comic.currentImgUrl ?: "",
                null, object : ImageLoadListener{
                    // The bitmap callback is left empty for long pages. Only onImageLoaded fills
                    // the view and hides the loading indicators.
                    override fun onBitmapLoaded(
                        url: String?,
                        bitmap: Bitmap?,
                        timeEvent: GlideLoadContext
                    ) {
                    }

                    override fun onImageLoaded(
                        url: String?,
                        bytes: ByteArray?,
                        timeEvent: GlideLoadContext
                    ) {
                        if (token != loadToken) return
                        // The large image view gets the undecoded bytes wrapped in a stream
                        // source, not a bitmap.
                        comicImageviewLarger?.setImage(StreamRegionDecoderSource(ByteArrayInputStream(bytes)))
                        hideLoadingViews()
                    }

                    override fun onImageLoadFail(
                        imgUrl: String,
                        timeEvent: GlideLoadContext,
                        error: ComicGlideException?
                    ) {
                    }

                })
        } else {
            // Only one of the two image views is visible at a time, and the branch chosen decides
            // which one the callback fills.
            comicImageviewLarger?.visibility = View.GONE
            comicImageview?.visibility = View.VISIBLE
            ImageLoader.getInstance()
                .loadBitmapCallback(context, comic.currentImgUrl, object : BitmapCallback {
                    override fun onBitmapReady(bitmap: Bitmap?) {
                        // Same stale-request check as in the long-page branch.
                        if (token != loadToken) return
                        comicImageview?.setImageBitmap(bitmap)
                        hideLoadingViews()
                    }

                    override fun onError(s: String?) {

                    }
                })
        }
    }
}
