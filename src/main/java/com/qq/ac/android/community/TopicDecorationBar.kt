/*
 * Shows a topic's theme or medal decoration as a background image with an optional number, and
 * makes the end half of the screen width a tap target that reports the click and then opens a
 * dialog or jumps to the item's action. setDecorationBarInfo picks which info to bind. Each bind
 * starts an asynchronous bitmap load whose result is dropped if a newer bind has started since,
 * tracked by the shared bindGeneration counter. Loaded bitmaps go through showScaledBitmap, and
 * onLayout runs it again so an image set before the view had a width is cropped once it has one.
 * setReportInfo should be called before a tap, because the click handlers read the report fields
 * at the moment of the tap.
 */
package com.qq.ac.android.community

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ralratix.beacon.ReportTarget
import app.bootstrap.DependenceHolder
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.BitmapUtils
import com.qq.ac.android.utils.ScreenUtils
import app.image.BitmapCallback
import app.image.ImageLoader2 as ImageLoader
import app.log.LogsManager
import java.util.Locale

class TopicDecorationBar : RelativeLayout {

    private lateinit var bgImage: ImageView
    private lateinit var numberText: TextView
    private lateinit var clickArea: View

    /**
     * Both click listeners read these report fields when the tap happens, so values set later by
     * setReportInfo still apply to a listener that is already bound; until then reporter is null
     * and the strings are empty.
     */
    private var reporter: ReportTarget? = null
    private var reportSource: String? = ""
    private var reportExtra: String? = ""
    /**
     * Every theme or medal bind increments this. Each image callback captures the value it started
     * with and ignores its bitmap once the counter has moved on, so a slow load for an earlier
     * item, such as in a recycled list row, can't overwrite the current image.
     */
    private var bindGeneration = 0

    constructor(context: Context?) : super(context) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.community_topic_decoration_bar, this)
        bgImage = findViewById(ViewIds.decoration_bg)
        numberText = findViewById(ViewIds.decoration_number)
        clickArea = findViewById(ViewIds.click_area)

        // The tap target spans half the screen width, not half of this view, and sits at the end
        // edge, so taps on the start side of the bar fall outside it.
        val layoutParams = LayoutParams(ScreenUtils.getScreenWidth() / 2, LayoutParams.MATCH_PARENT)
        layoutParams.addRule(ALIGN_PARENT_END)
        clickArea.layoutParams = layoutParams
    }

    /**
     * The setup is the same as in the one-argument constructor: all three constructors inflate the
     * layout and size the click area identically.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.community_topic_decoration_bar, this)
        bgImage = findViewById(ViewIds.decoration_bg)
        numberText = findViewById(ViewIds.decoration_number)
        clickArea = findViewById(ViewIds.click_area)

        val layoutParams = LayoutParams(ScreenUtils.getScreenWidth() / 2, LayoutParams.MATCH_PARENT)
        layoutParams.addRule(ALIGN_PARENT_END)
        clickArea.layoutParams = layoutParams
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.community_topic_decoration_bar, this)
        bgImage = findViewById(ViewIds.decoration_bg)
        numberText = findViewById(ViewIds.decoration_number)
        clickArea = findViewById(ViewIds.click_area)

        val layoutParams = LayoutParams(ScreenUtils.getScreenWidth() / 2, LayoutParams.MATCH_PARENT)
        layoutParams.addRule(ALIGN_PARENT_END)
        clickArea.layoutParams = layoutParams
    }

    /**
     * Fits the bitmap to the bar's ratio of width to 24dp. When the image is proportionally wider
     * than the bar, a slice length pixels wide is cut, with bitmap.width - length passed as the
     * horizontal offset; otherwise the image is shown unchanged. Before layout the width is 0, so
     * the image is shown uncropped and onLayout calls back here later. Example: a width of 720 px
     * and 24dp = 72 px give scale 10; a 1500x100 bitmap (ratio 15) gives length 1000 and offset
     * 500, while an 800x100 bitmap (ratio 8) is shown whole.
     */
    private fun showScaledBitmap(bitmap: Bitmap) {
        if (bitmap.isRecycled) return
        if (width == 0) {
            bgImage.setImageBitmap(bitmap)
        } else {
            val scale = width.toFloat() / ScreenUtils.dpToPx(24f)
            if (scale >= bitmap.width.toFloat() / bitmap.height) {
                bgImage.setImageBitmap(bitmap)
            } else {
                val length = (scale * bitmap.height).toInt()
                val output = BitmapUtils.cropBitmap(bitmap, bitmap.height, length, bitmap.width - length, 0)
                bgImage.setImageBitmap(output)
            }
        }
    }

    private fun bindThemeInfo(themeInfo: Topic.ThemeInfo, isNewCard: Boolean) {
        val generation = ++bindGeneration
        ImageLoader.getInstance().loadBitmapCallback(context, themeInfo.themeUrl, object : BitmapCallback {
            override fun onBitmapReady(bitmap: Bitmap?) {
                if (generation != bindGeneration) return
                if (bitmap != null) {
                    showScaledBitmap(bitmap)
                } else {
                    LogsManager.error(TAG, "loadImageError. bitmap is null")
                }
            }

            // Errors are only logged, and the previous image stays in place.
            override fun onError(message: String?) {
                LogsManager.error(TAG, "loadImageError. message = $message")
            }
        })
        numberText.text = themeInfo.themeNumber
        try {
            themeInfo.color?.let {
                // The color arrives without a leading '#', so "ff6600" becomes "#FF6600".
                // Color.parseColor throws on malformed text; the catch below reports it instead of
                // failing the bind and keeps the earlier text color.
                val successColor = themeInfo.color.uppercase(Locale.ROOT)
                numberText.setTextColor(Color.parseColor("#$successColor"))

            }
        } catch (exception: Exception) {
            LogsManager.reportException(TAG, exception)
        }

        // Each bind replaces the previous listener. New cards open the dependency's dialog, which
        // needs the context to be a FragmentActivity. Otherwise the bar jumps to the theme's
        // action, and with no action the tap is only reported.
        clickArea.setOnClickListener {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(reporter)
                    .withEventType(reportSource)
                    .withCategoryName("find_theme")
                    .withExts(reportExtra)
            )
            if (isNewCard) {
                DependenceHolder.getDependence().show((context as FragmentActivity).supportFragmentManager, reporter)
            } else if (themeInfo.action != null) {
                PubJumpType.startToJump(context as Activity, themeInfo.action, null)
            }
        }
    }

    private fun bindMedalInfo(medalInfo: Topic.MedalInfo, isNewCard: Boolean) {
        // Medals carry no number, so text left over from an earlier theme bind is cleared.
        numberText.text = ""

        val generation = ++bindGeneration
        ImageLoader.getInstance().loadBitmapCallback(context, medalInfo.pic, object : BitmapCallback {
            override fun onBitmapReady(bitmap: Bitmap?) {
                if (generation != bindGeneration) return
                if (bitmap != null) {
                    showScaledBitmap(bitmap)
                } else {
                    LogsManager.error(TAG, "setMedalInfo loadImageError. bitmap is null")
                }
            }

            override fun onError(message: String?) {
                LogsManager.error(TAG, "setMedalInfo loadImageError. message = $message")
            }
        })

        // Follows the same flow as the theme click, but is reported under medal_center and without
        // the extra field.
        clickArea.setOnClickListener {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(reporter)
                    .withEventType(reportSource)
                    .withCategoryName("medal_center")
            )
            if (isNewCard) {
                DependenceHolder.getDependence().show((context as FragmentActivity).supportFragmentManager, reporter)
            } else if (medalInfo.action != null) {
                PubJumpType.startToJump(context as Activity, medalInfo.action!!, null)
            }
        }
    }

    /**
     * After each layout the current bitmap is fitted again to the real width. A bitmap that
     * showScaledBitmap already cropped has a ratio no larger than scale, so later layouts show it
     * as it is instead of cropping it again.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val drawable = bgImage.drawable
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            bitmap?.let {
                showScaledBitmap(bitmap)
            }
        }
    }

    /**
     * Theme info wins when both are present. With neither, the bar is hidden but keeps its old
     * listener and image.
     */
    fun setDecorationBarInfo(themeInfo: Topic.ThemeInfo?, medalInfo: Topic.MedalInfo?, isNewCard: Boolean) {
        if (themeInfo != null) {
            visibility = View.VISIBLE
            bindThemeInfo(themeInfo, isNewCard)
        } else if (medalInfo != null) {
            visibility = View.VISIBLE
            bindMedalInfo(medalInfo, isNewCard)
        } else {
            visibility = View.GONE
        }
    }

    fun setReportInfo(iReport: ReportTarget, reportSource: String?, reportExtra: String?) {
        this.reporter = iReport
        this.reportSource = reportSource
        this.reportExtra = reportExtra
    }

    companion object {
        private const val TAG = "TopicDecorationBar"
    }
}
