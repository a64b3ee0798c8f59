/*
 * Renders one home feed card from the first entry of the list it is given: a fixed-ratio picture
 * or an autoplaying video, a corner icon or tip, a title with a description, tags, a collect
 * button and a row of child items. setData stores that entry, and refreshViews then runs every
 * bind step in a fixed order. A colour taken from each loaded picture tints the message background
 * and is cached in the companion, so all instances share it. The collect button follows
 * CollectionManager through an observer that is registered when the view is attached to a window
 * and removed by the same comic id when it is detached. As a PlayerFrameHost, the view hands its
 * player container to the autoplay manager and swaps the video icon and text in the attach and
 * detach callbacks.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.autoplay.PlayerFrameHost
import app.dialog2.JumpHelper
import app.image.ImageLoader2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.qq.ac.android.R
import com.qq.ac.android.bean.AutoPlayBean
import com.qq.ac.android.bookshelf.manager.CollectionManager
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.ReportActionRuleMapUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ViewVisibilityUtils as ViewImageUtils
import com.qq.ac.android.utils.dp2px
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import app.ralratix.beacon.ReportTarget as IReport
import com.bumptech.glide.request.target.Target as GlideTarget
import toast.ToastHelper

class CustomFeeds1rNcView : HomeItemCommonView, PlayerFrameHost {

    /**
     * Adapter position; bindVideo uses it both as the bean's pos and as the index passed to
     * startAutoPlay.
     */
    private var position = 0
    private var data: DySubViewActionBase? = null
    /**
     * Comic id captured in onAttachedToWindow, so removal uses the same key even if data is
     * rebound while the view is attached.
     */
    private var observedComicId = ""
    /**
     * Set only when a tap on the button starts a collect; the observer uses it once to show the
     * toast and report, then clears it.
     */
    private var waitingUpdateNotify = false
    /**
     * Card width in px, the screen width less 24dp; on a 1080px screen at density 3 this is 1080 -
     * 72 = 1008.
     */
    private val imageWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(24f)
    /**
     * Keeps an 88:150 height-to-width ratio; 1008 * 88 / 150 = 591.36, truncated to 591.
     */
    private val imageHeight = (imageWidth * (88f / 150f)).toInt()
    /**
     * Tag geometry is converted to px once per view and shared by every tag it creates.
     */
    private val tagCornerRadius = ScreenUtils.dpToPx(4f).toFloat()
    private val tagPaddingH = ScreenUtils.dpToPx(8f)
    private val tagPaddingV = ScreenUtils.dpToPx(3f)
    private val tagStrokeWidth = ScreenUtils.dpToPx(1f)

    private lateinit var mainView: View
    private lateinit var picView: ImageView
    private lateinit var playerContainer: FrameLayout
    private lateinit var videoIcon: ImageView
    private lateinit var videoText: TextView
    private lateinit var tipView: TextView
    private lateinit var iconView: ImageView
    private lateinit var msgBackground: View
    private lateinit var titleView: TextView
    private lateinit var btnView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var tagsLayout: LinearLayout
    private lateinit var childsLayout: LinearLayout

    /**
     * Inflates the layout into this view and looks up the children before setupPicSize and
     * setupOutline, which read the lateinit fields. The two constructors run the same steps.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_feeds_1rnc, this)
        mainView = findViewById(R.id.main)
        picView = findViewById(R.id.pic)
        playerContainer = findViewById(R.id.player_container)
        videoIcon = findViewById(R.id.video_icon)
        videoText = findViewById(R.id.video_text)
        tipView = findViewById(R.id.tip)
        iconView = findViewById(R.id.icon)
        msgBackground = findViewById(R.id.msg_background)
        titleView = findViewById(R.id.title)
        btnView = findViewById(R.id.btn)
        descriptionView = findViewById(R.id.description)
        tagsLayout = findViewById(R.id.tags)
        childsLayout = findViewById(R.id.childs)
        setupPicSize()
        setupOutline()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_feeds_1rnc, this)
        mainView = findViewById(R.id.main)
        picView = findViewById(R.id.pic)
        playerContainer = findViewById(R.id.player_container)
        videoIcon = findViewById(R.id.video_icon)
        videoText = findViewById(R.id.video_text)
        tipView = findViewById(R.id.tip)
        iconView = findViewById(R.id.icon)
        msgBackground = findViewById(R.id.msg_background)
        titleView = findViewById(R.id.title)
        btnView = findViewById(R.id.btn)
        descriptionView = findViewById(R.id.description)
        tagsLayout = findViewById(R.id.tags)
        childsLayout = findViewById(R.id.childs)
        setupPicSize()
        setupOutline()
    }

    fun setChannelId(channelId: String) {
        mChannelId = channelId
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * super runs first. An empty list returns early and leaves the previous binding on screen,
     * because data is not cleared.
     */
    override fun setData(datas: List<DySubViewActionBase>) {
        super.setData(datas)
        if (datas.isEmpty()) return
        data = datas[0]
        refreshViews()
    }

    /**
     * Each step reads data. bindVideo starts autoplay with position and mChannelId, so setPosition
     * and setChannelId must be called before setData to take effect.
     */
    private fun refreshViews() {
        bindVideo()
        loadPic()
        loadTip()
        loadTitle()
        loadDescription()
        loadTags()
        refreshCollectState()
        loadChildren()
        bindClick()
    }

    /**
     * The picture and the player container get the same size, so the video covers exactly the
     * picture's area.
     */
    private fun setupPicSize() {
        picView.layoutParams = picView.layoutParams.also {
            it.width = imageWidth
            it.height = imageHeight
        }
        playerContainer.layoutParams = playerContainer.layoutParams.also {
            it.width = imageWidth
            it.height = imageHeight
        }
    }

    /**
     * Clipping to the outline also rounds the video surface, not just the picture.
     */
    private fun setupOutline() {
        mainView.clipToOutline = true
        mainView.outlineProvider = RoundOutlineProvider()
    }

    private fun hasPicColor(pic: String?): Boolean {
        return picColorCache.containsKey(pic)
    }

    /**
     * With a cached colour, the picture loads normally and the colour is applied at once.
     * Otherwise the bitmap is decoded, its light vibrant colour is applied and stored under
     * model.toString(), which matches the lookup key when the model is the same url string.
     */
    private fun loadPic() {
        val hasColorCache = hasPicColor(data?.view?.pic)
        if (hasColorCache) {
            ImageLoader2.getInstance().load(context, data?.view?.pic, picView)
            // A missing entry falls back to 0, a fully transparent colour int.
            msgBackground.setBackgroundColor(picColorCache[data?.view?.pic ?: ""] ?: 0)
        } else {
            ImageLoader2.getInstance().loadBitmapInto(context, data?.view?.pic, picView, object : RequestListener<Bitmap> {
                // Returning false from either callback lets Glide handle the target as usual. On
                // failure, the background keeps whatever colour it had.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: GlideTarget<Bitmap>?, isFirstResource: Boolean): Boolean = false
                override fun onResourceReady(resource: Bitmap?, model: Any?, target: GlideTarget<Bitmap>?, source: DataSource?, isFirstResource: Boolean): Boolean {
                    ViewImageUtils.getLightVibrantColor(resource).also { color ->
                        msgBackground.setBackgroundColor(color)
                        picColorCache[model.toString()] = color
                    }
                    return false
                }
            })
        }
    }

    /**
     * A non-empty icon wins over the tip. When neither is set, both views are hidden.
     */
    private fun loadTip() {
        val icon = data?.view?.icon
        if (icon.isNullOrEmpty().not()) {
            iconView.visibility = View.VISIBLE
            tipView.visibility = View.GONE
            ImageLoader2.getInstance().load(context, data?.view?.icon, iconView)
            return
        }
        val tip = data?.view?.tip
        if (tip.isNullOrEmpty().not()) {
            iconView.visibility = View.GONE
            tipView.visibility = View.VISIBLE
            // In a tip with a newline, text before the newline is drawn at 12sp and the rest at
            // 10sp. For "New\nEp 5", indexOf gives 3, so 0..3 gets 12sp and 3..8 gets 10sp.
            if (data?.view?.tip?.contains("\n") == true) {
                data?.view?.tip.also {
                    val spannableStr = SpannableString(it)
                    val position = it?.indexOf("\n") ?: 0
                    spannableStr.setSpan(AbsoluteSizeSpan(ScreenUtils.spToPxWithContext(context,12f)), 0, position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableStr.setSpan(AbsoluteSizeSpan(ScreenUtils.spToPxWithContext(context,10f)), position, spannableStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tipView.text = spannableStr
                    tipView.setBackgroundResource(R.drawable.feeds_tips_bg)
                }
            } else {
                // A single-line tip uses an 11sp text size and the arrow background instead of
                // spans.
                tipView.textSize = 11f
                tipView.text = data?.view?.tip
                tipView.setBackgroundResource(R.drawable.feeds_tip_bg_arrow)
            }
            return
        }
        iconView.visibility = View.GONE
        tipView.visibility = View.GONE
    }

    private fun loadTitle() {
        titleView.text = data?.view?.title
    }

    /**
     * Placement is always chosen, even when the description is hidden. isShortText counts the raw
     * title and description lengths, not what is visible.
     */
    private fun loadDescription() {
        val description = data?.view?.description
        if (description.isNullOrEmpty().not()) {
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = description
        } else {
            descriptionView.visibility = View.GONE
        }

        if (isShortText()) {
            layoutDescriptionBesideTitle()
        } else {
            layoutDescriptionBelowTitle()
        }
    }

    /**
     * The new LayoutParams replace any constraints from the layout XML. The description sits to
     * the right of the title, with bottoms aligned and a 1dp lift.
     */
    private fun layoutDescriptionBesideTitle() {
        descriptionView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).also {
            it.leftToRight = titleView.id
            it.bottomToBottom = titleView.id
            it.leftMargin = ScreenUtils.dpToPx(5f)
            it.rightMargin = ScreenUtils.dpToPx(5f)
            it.bottomMargin = ScreenUtils.dpToPx(1f)
        }
    }

    /**
     * The description sits under the title, left-aligned with it, 4dp below.
     */
    private fun layoutDescriptionBelowTitle() {
        descriptionView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).also {
            it.topToBottom = titleView.id
            it.leftToLeft = titleView.id
            it.topMargin = ScreenUtils.dpToPx(4f)
            it.rightMargin = ScreenUtils.dpToPx(5f)
        }
    }

    /**
     * Old tags are removed on every bind because the view is reused. An empty list makes the row
     * INVISIBLE, so its space is kept. A null list leaves the row visible and empty. Empty strings
     * are skipped.
     */
    private fun loadTags() {
        tagsLayout.removeAllViews()
        if (data?.view?.tags?.isEmpty() == true) {
            tagsLayout.visibility = View.INVISIBLE
            return
        }
        tagsLayout.visibility = View.VISIBLE
        data?.view?.tags?.forEach {
            if (!TextUtils.isEmpty(it)) {
                // A type of "2" gives quotation-icon tags; "1" and every other type give outlined
                // plain tags.
                tagsLayout.addView(when (data?.view?.type) {
                    "1" -> createPlainTag(it)
                    "2" -> createIconTag(it)
                    else -> createPlainTag(it)
                })
            }
        }
    }

    /**
     * Each tag gets its own params object, with a 5dp gap after it.
     */
    private fun getTagParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).also {
            it.rightMargin = ScreenUtils.dpToPx(5f)
        }
    }

    /**
     * 角标
     */
    private fun createPlainTag(name: String?): TextView {
        // The tag has a transparent fill and a 1dp white stroke.
        return TextView(context).also {
            it.layoutParams = getTagParams()
            it.text = name
            it.textSize = 12f
            it.maxLines = 1
            it.setPadding(tagPaddingH, tagPaddingV, tagPaddingH, tagPaddingV)
            it.setTextColor(Color.WHITE)
            it.background = GradientDrawable().also {
                it.cornerRadius = tagCornerRadius
                it.setColor(Color.TRANSPARENT)
                it.setStroke(tagStrokeWidth, Color.WHITE)
                // 0.3 * 255 = 76.5, truncated to 76. The alpha applies to the whole drawable,
                // stroke included.
                it.alpha = 0.3.times(255).toInt()
            }
        }
    }

    /**
     * 引号角标
     */
    private fun createIconTag(name: String?): TextView {
        // The tag has a quotation drawable at the start, a translucent black fill and ellipsized
        // single-line text.
        return TextView(context).also {
            it.layoutParams = getTagParams()
            it.text = name
            it.textSize = 12f
            it.setPadding(dp2px(4f), dp2px(3f), dp2px(10f), dp2px(3f))
            it.setTextColor(Color.WHITE)
            it.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_quotation_mask), null, null, null)
            it.compoundDrawablePadding = dp2px(4)
            it.maxLines = 1
            it.ellipsize = TextUtils.TruncateAt.END
            it.background = GradientDrawable().also {
                it.cornerRadius = tagCornerRadius
                it.setColor(Color.BLACK)
                // 0.1 * 255 = 25.5, truncated to 25.
                it.alpha = 0.1.times(255).toInt()
            }
        }
    }

    /**
     * A logged-out user sees the collect button. A logged-in user sees the collected style if the
     * comic is collected, the button if the collection list has loaded, and nothing while it is
     * still loading. The click listener is set again on every call.
     */
    private fun refreshCollectState() {
        if (!LoginManager.isLoggedIn()) {
            bindCollectButton()
        } else {
            if (CollectionManager.isComicCollected(data?.action?.params?.comicId ?: "")) {
                showCollected()
            } else {
                if (CollectionManager.isComicCollectionLoaded()) {
                    bindCollectButton()
                } else {
                    btnView.visibility = View.GONE
                }
            }
        }
        // A tap while logged out opens login. A tap while logged in on an uncollected comic sets
        // the flag, adds the comic and reports the click. A tap on an already collected comic does
        // nothing.
        btnView.setOnClickListener {
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(context)
            } else {
                if (!CollectionManager.isComicCollected(data?.action?.params?.comicId ?: "")) {
                    // The flag is set before the add so that the observer notification caused by
                    // the add sees it.
                    waitingUpdateNotify = true
                    CollectionManager.addTargetCollection(
                        (data?.action?.params?.comicId ?: ""), "comic")

                    ReportBuilder().withPageInfo(page as IReport)
                        .withEventType(exposureModuleId)
                        .withCategoryName(reportCollectAction)
                        .withData(data?.report)
                        .apply { BeaconReportUtil.reportPageClick(this) }
                }
            }
        }
    }

    private fun showCollected() {
        btnView.visibility = View.VISIBLE
        btnView.text = "已收藏"
        btnView.setTextColor(Color.parseColor("#4dffffff"))
        btnView.setBackgroundResource(R.drawable.ten_percent_white_button)
    }

    private fun bindCollectButton() {
        btnView.visibility = View.VISIBLE
        // Shows one label when isOnline is 2 and another label otherwise.
        btnView.text = if (data?.view?.isOnline == 2) "收藏" else "想看"
        btnView.setTextColor(Color.WHITE)
        btnView.setBackgroundResource(R.drawable.fifteen_percent_white_button)
    }

    /**
     * Children are rebuilt on every bind. Each child view gets a click listener bound to its own
     * child item rather than to the parent entry.
     */
    private fun loadChildren() {
        childsLayout.removeAllViews()
        if (data?.children.isNullOrEmpty()) {
            childsLayout.visibility = View.GONE
            return
        }
        childsLayout.visibility = View.VISIBLE
        data?.children?.forEach {
            childsLayout.addView(CustomFeedsChildView(context).also { childView ->
                childView.setChildClickListener(ItemClickListener(clickListener, it))
                childView.setData(it)
            })
        }
    }

    /**
     * A tap on the card itself runs the click listener with the main entry.
     */
    private fun bindClick() {
        setOnClickListener(ItemClickListener(clickListener, data))
    }

    /**
     * Title and description lengths are summed: 8 + 6 = 14 places the description beside the
     * title, while 8 + 7 = 15 places it below.
     */
    private fun isShortText(): Boolean {
        var count = data?.view?.title?.length ?: 0
        count += data?.view?.description?.length ?: 0
        return count <= 14
    }

    /**
     * Returns the container sized in setupPicSize, which the autoplay player draws into.
     */
    override fun getPlayerFrame(): FrameLayout = playerContainer

    /**
     * Without a vid, the video views are hidden and nothing is started. With a vid, autoplay
     * starts only when a channel id is set. The channel id is used as an Int when it parses and as
     * its hashCode otherwise, so "12" gives 12 and a non-numeric id gives its string hash.
     */
    private fun bindVideo() {
        if (data?.view?.vid.isNullOrEmpty()) {
            videoIcon.visibility = View.GONE
            playerContainer.visibility = View.GONE
        } else {
            videoIcon.visibility = View.VISIBLE
            playerContainer.visibility = View.VISIBLE

            AutoPlayBean().apply {
                pos = position
                player = AutoPlayBean.Player().apply {
                    vid = data?.view?.vid
                    scene = 1
                    reportBusinessId = ReportActionRuleMapUtil.getActionParamValue(data?.action)
                    reportBusinessType = "comic"
                    playerFrame = this@CustomFeeds1rNcView
                    uiConfig = AutoPlayBean.Player.UIConfig().apply {
                        showFullScreen = false
                    }
                }
                state = 1
            }.also {
                mChannelId?.also { channel ->
                    AutoPlayManager.instance.startAutoPlay(channel.toIntOrNull() ?: channel.hashCode(), position, it)
                }
            }
        }
    }

    /**
     * When the player leaves this frame, the video icon comes back and the text is hidden; attach
     * does the reverse.
     */
    override fun detach() {
        videoIcon.visibility = View.VISIBLE
        videoText.visibility = View.GONE
    }

    override fun attach() {
        videoIcon.visibility = View.GONE
        videoText.visibility = View.VISIBLE
    }

    /**
     * Each notification re-evaluates the button. The toast and the collect report happen only for
     * a collect started by a tap on this view. The flag is cleared either way, so later
     * notifications stay silent.
     */
    private val collectObserver = Observer<Boolean?> { isNotify: Boolean? ->
        refreshCollectState()
        if (waitingUpdateNotify) {
            ToastHelper.showDefaultToast("已收藏至书架，作品更新时将收到消息提醒")
            BeaconReporter.reportCollect((page as IReport).reportPageId, (data?.action?.params?.comicId  ?: ""), "", "comic", exposureModuleId)
        }
        waitingUpdateNotify = false
    }

    /**
     * The id is read from data at attach time, so setData must have run first. The context is cast
     * to AppCompatActivity, which throws ClassCastException for any other context.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observedComicId = data?.action?.params?.comicId  ?: ""
        CollectionManager.observeComicCollection(context as AppCompatActivity, observedComicId, collectObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removal uses the comicId the observer was registered with at attach.
        CollectionManager.removeComicObserver(observedComicId, collectObserver)
    }

    companion object {
        /**
         * Used as the category name of the collect click report.
         */
        private const val reportCollectAction = "collect"

        // Background colour taken from each loaded picture, keyed by its url
        private val picColorCache: MutableMap<String, Int> = mutableMapOf()
    }
}
