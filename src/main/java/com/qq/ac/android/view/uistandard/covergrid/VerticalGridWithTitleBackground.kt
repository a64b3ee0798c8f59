/*
 * Fills one grid cell from a DySubViewActionBase: a rounded cover image, overlay tips and icons, a
 * title with description, and a single row of text tags. setData is the main entry point: it loads
 * the cover, then passes each field of the item's view to a helper that shows or hides one child
 * view. The icons list is read by fixed positions. An item type of "2" allows a two-line title and
 * turns the tip from top-left text into a coloured badge on the right. Call setWidth before
 * setData, because setTags fits tags into that width; while it is still 0, only the first tag is
 * kept.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.qq.ac.android.R
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.TagView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

import app.ralratix.subview.SubViewDataReceiver
import kotlin.collections.getOrNull
import app.image.ImageLoader
import app.image.ImageLoader2

import com.bumptech.glide.request.target.Target

/**
 * 竖向封面网格项：封面图、角标、标题、描述和一行标签。
 */
class VerticalGridWithTitleBackground : LinearLayout, SubViewDataReceiver {
    /**
     * icons字段中各图标对应的index
     */
    private val vipIconIndex = 0
    private val videoIconIndex = 1
    private val leftTagIndex = 2

    private var coverImg: RoundImageView? = null
    private var picTipsView: TextView? = null
    private var rightTipView: TextView? = null
    private var leftTagView: ImageView? = null
    private var vipTagView: ImageView? = null
    private var videoIconView: ImageView? = null
    private var iconView: ImageView? = null
    private var rSubscripView: ImageView? = null
    private var tagView: TagView? = null
    private var progressView: TextView? = null

    private var coverTitleView: TextView? = null
    private var msg1View: TextView? = null
    private var bottomTagView: TextView? = null
    /**
     * Unlike the other children, this is non-null and used without safe calls, so both
     * constructors must assign it.
     */
    private var tagsLayout: LinearLayout

    /**
     * Created on first use by getDrawableRequestListener and then reused for every left-top tag
     * load.
     */
    private var drawableRequestListener: RequestListener<Drawable>? = null

    /**
     * Cover width in px from setWidth; setTags subtracts 20dp from it to get the tag row limit.
     */
    private var contentWidth: Int = 0

    private val cornerRadius: Float = ScreenUtils.dpToPx(2f).toFloat()
    private val strokeWidth = ScreenUtils.dpToPx(1f)
    /**
     * Used both as the tag's padding and again in setTags' width sum.
     */
    private val tagPaddingHorizontal = ScreenUtils.dpToPx(4f)
    private val tagPaddingVertical = ScreenUtils.dpToPx(2f)

    /**
     * Both constructors inflate and look up the same views; a change to one must be copied to the
     * other.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_vertical_grid_with_title_bg_layout, this, true)
        coverImg = findViewById(R.id.cover_img)
        picTipsView = findViewById(R.id.pic_tips_view)
        rightTipView = findViewById(R.id.right_tip)
        leftTagView = findViewById(R.id.left_tag)
        vipTagView = findViewById(R.id.tvk_vip_tag)
        videoIconView = findViewById(R.id.video_icon)
        iconView = findViewById(R.id.icon)
        rSubscripView = findViewById(R.id.r_subscrip)
        tagView = findViewById(R.id.tag_view)
        progressView = findViewById(R.id.progress)
        val coverMsgLayout = findViewById<LinearLayout>(R.id.title_layout)
        coverTitleView = findViewById(R.id.cover_title)
        msg1View = findViewById(R.id.msg1)
        bottomTagView = findViewById(R.id.bottom_tag)
        coverImg?.setCorner(3)
        coverImg?.setBorderRadiusInDP(6)
        tagsLayout = findViewById(R.id.tags)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_vertical_grid_with_title_bg_layout, this, true)
        coverImg = findViewById(R.id.cover_img)
        picTipsView = findViewById(R.id.pic_tips_view)
        rightTipView = findViewById(R.id.right_tip)
        leftTagView = findViewById(R.id.left_tag)
        vipTagView = findViewById(R.id.tvk_vip_tag)
        videoIconView = findViewById(R.id.video_icon)
        iconView = findViewById(R.id.icon)
        rSubscripView = findViewById(R.id.r_subscrip)
        tagView = findViewById(R.id.tag_view)
        progressView = findViewById(R.id.progress)
        val coverMsgLayout = findViewById<LinearLayout>(R.id.title_layout)
        coverTitleView = findViewById(R.id.cover_title)
        msg1View = findViewById(R.id.msg1)
        bottomTagView = findViewById(R.id.bottom_tag)
        coverImg?.setCorner(3)
        coverImg?.setBorderRadiusInDP(6)
        tagsLayout = findViewById(R.id.tags)
    }

    /**
     * Changes the cover's existing layout params in place, without calling setLayoutParams, and
     * stores the width for setTags. If the params are null, only contentWidth is updated.
     */
    fun setWidth(width: Int) {
        val params = coverImg?.layoutParams
        params?.width = width
        contentWidth = width
    }

    fun setTitleSize(size: Float) {
        // The size is taken in sp.
        coverTitleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /**
     * For type "2" the top-left text is hidden and the same tip value is read as a badge code. Any
     * other type, including null, shows the tip as plain text and hides the right badge.
     */
    private fun applyTips(type: String?, tip: String?) {
        if (type == "2") {//短视频短剧的
            setTopLeftTips(null)
            setDramaTip(tip)
        } else {
            setTopLeftTips(tip)
            rightTipView?.visibility = View.GONE
        }
    }

    /**
     * "1" gives the hot-drama badge and "2" the new-drama badge. Null, empty, "0" or any other
     * value hides it; for example "3" is first made visible and then hidden again in the last
     * branch. Drawables and text colour are reset on every visible call because the view is reused
     * across items.
     */
    private fun setDramaTip(tip: String?) {
        if (tip.isNullOrEmpty() || tip == "0") {//0 表示不显示
            rightTipView?.visibility = View.GONE
        } else {
            rightTipView?.setCompoundDrawables(null, null, null, null)
            rightTipView?.setTextColor(Color.WHITE)
            rightTipView?.visibility = View.VISIBLE
            if (tip == "1") {//爆剧
                rightTipView?.setBackgroundResource(R.drawable.bg_hot_drama_gradient)
                rightTipView?.text = "爆剧"
            } else if (tip == "2") {
                rightTipView?.setBackgroundResource(R.drawable.bg_new_drama_gradient)
                rightTipView?.text = "新剧"
            } else {//其它值不显示
                rightTipView?.visibility = View.GONE
            }
        }
    }

    private fun setTopLeftTips(tip: String?) {
        if (tip.isNullOrEmpty()) {
            picTipsView?.visibility = View.GONE
        } else {
            picTipsView?.visibility = View.VISIBLE
            picTipsView?.text = tip
        }
    }

    /**
     * The image goes through the shared listener, which changes this view's width once the
     * drawable arrives.
     */
    fun setLeftTopTag(tag: String?) {
        if (tag.isNullOrEmpty()) {
            leftTagView?.visibility = View.GONE
        } else {
            leftTagView?.visibility = View.VISIBLE
            leftTagView?.let {
                ImageLoader.with(it).displayImageWithOptions(tag, it, requestOptions = getDrawableRequestListener())
            }
        }
    }

    /**
     * Both callbacks return false, so Glide still places the result (or error) on the target
     * itself; the listener only adjusts the width.
     */
    private fun getDrawableRequestListener(): RequestListener<Drawable>? {
        if (drawableRequestListener == null)  {
            drawableRequestListener = object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    resource?.let {
                        // 获取原图的宽高
                        val originalWidth = it.intrinsicWidth
                        val originalHeight = it.intrinsicHeight

                        // Aspect ratio of the loaded image; an image with no intrinsic height
                        // gives 0, which makes the width 0.
                        val scale = if (originalHeight > 0) originalWidth.toFloat() / originalHeight.toFloat() else 0f
                        // 计算缩放后的宽度
                        val scaledWidth = (leftTagView?.height?.times(scale))?.toInt() ?: 0
                        val layoutParams = leftTagView?.layoutParams
                        layoutParams?.width = scaledWidth
                    }
                    return false
                }
            }
        }
        return drawableRequestListener
    }

    /**
     * Loaded through ImageLoader2, without the resize listener used for the left tag.
     */
    fun setVipIcon(tag: String?) {
        if (tag.isNullOrEmpty()) {
            vipTagView?.visibility = View.GONE
        } else {
            vipTagView?.visibility = View.VISIBLE
            vipTagView?.let {
                ImageLoader2.getInstance().load(context, tag, it)
            }
        }
    }

    /**
     * Sets both sides to the same size and assigns the params back so the new size is applied.
     */
    fun setVideoIconSize(size: Int) {
        val params = videoIconView?.layoutParams
        params?.width = size
        params?.height = size
        videoIconView?.layoutParams = params
    }

    fun setVideoIcon(icon: String?) {
        if (icon.isNullOrEmpty()) {
            videoIconView?.visibility = View.GONE
        } else {
            videoIconView?.visibility = View.VISIBLE
            videoIconView?.let {
                ImageLoader2.getInstance().load(context, icon, it)
            }
        }
    }

    /**
     * This overload has no hide path; it always makes the icon visible.
     */
    fun setVideoIcon(drawable: Drawable) {
        videoIconView?.visibility = View.VISIBLE
        videoIconView?.setImageDrawable(drawable)
    }

    fun setBottomTag(tag: String?) {
        if (TextUtils.isEmpty(tag)) {
            // INVISIBLE rather than GONE, so the tag keeps its space when it is empty.
            bottomTagView?.visibility = View.INVISIBLE
        } else {
            bottomTagView?.visibility = View.VISIBLE
            bottomTagView?.text = tag
        }
    }

    /**
     * Every call resets each child, so a recycled cell never shows data from an earlier item. The
     * progress view is always hidden here. getOrNull hides any icon whose index lies beyond a
     * short icons list.
     */
    override fun setData(contentData: DySubViewActionBase) {
        contentData.let {
            ImageLoader2.getInstance().load(context, it.view?.pic, coverImg)
            setTagMsg(it.view?.tag)
            setProgress(null)
            // Type "2" allows two title lines; every other type allows one.
            setMsg(it.view?.title, it.view?.description, if (it.view?.type == "2") 2 else 1)

            setLeftTopTag(it.view?.icons?.getOrNull(leftTagIndex))
            setVipIcon(it.view?.icons?.getOrNull(vipIconIndex))
            setVideoIcon(it.view?.icons?.getOrNull(videoIconIndex))
            setTags(it.view?.tags)
            val type = it.view?.type
            applyTips(type, it.view?.tip)

        }
    }

    /**
     * 设置icon资源
     *
     * @param iconId icon资源id，为0时隐藏
     */
    fun setIcon(iconId: Int) {
        if (iconId == 0) {
            iconView?.visibility = View.GONE
        } else {
            iconView?.visibility = View.VISIBLE
            iconView?.setImageResource(iconId)
        }
    }

    /**
     * 设置进度信息
     *
     * @param max 为空时隐藏
     *
     */
    fun setProgress(max: String?) {
        if (TextUtils.isEmpty(max)) {
            progressView?.visibility = View.GONE
        } else {
            progressView?.visibility = View.VISIBLE
            progressView?.text = max
        }
    }

    /**
     * 设置角标资源
     *
     * @param rSubscripResId 角标图片
     */
    fun setRsubscripRes(rSubscripResId: Int) {
        // This has no hide path; once called, the badge stays visible until the view is hidden
        // elsewhere.
        rSubscripView?.setImageResource(rSubscripResId)
        rSubscripView?.visibility = View.VISIBLE
    }

    /**
     * Max lines and ellipsizing are set again on each call. Empty text uses INVISIBLE, so both
     * rows keep their height and neighbouring cells stay aligned.
     */
    fun setMsg(msg: String?, describe: String?, lines: Int = 1) {
        coverTitleView?.setMaxLines(lines)
        coverTitleView?.setEllipsize(TextUtils.TruncateAt.END)
        if (TextUtils.isEmpty(msg)) {
            coverTitleView?.visibility = View.INVISIBLE
        } else {
            coverTitleView?.visibility = View.VISIBLE
            coverTitleView?.text = msg
        }
        //描述
        if (TextUtils.isEmpty(describe)) {
            msg1View?.visibility = View.INVISIBLE
        } else {
            msg1View?.visibility = View.VISIBLE
            msg1View?.text = describe
        }
    }

    private fun setTags(tags: ArrayList<String>?) {
        // Clears the tags of the previous item before adding new ones.
        tagsLayout.removeAllViews()
        // A null list does not pass this check; the row is made visible and stays with no
        // children.
        if (tags?.isEmpty() == true) {
            tagsLayout.visibility = GONE
            return
        }
        tagsLayout.visibility = VISIBLE
        var totalWidth = 0
        val decorationWidth = ScreenUtils.dpToPx(20f)//外边界20dp
        val maxWidth = contentWidth - decorationWidth//内容区域的的最大宽度
        tags?.forEach { tag ->
            if (!TextUtils.isEmpty(tag)) {
                val view = createTagView(tag)
                view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
                // The measured width already includes the tag's own padding. Twice the horizontal
                // padding is added on top, so each tag counts 8dp wider than it measures.
                val viewWidth = view.measuredWidth + 2 * tagPaddingHorizontal
                totalWidth += viewWidth
                //只显示一行：第一个标签总是加入，其余累计宽度不超过maxWidth才加入
                if (tagsLayout.childCount == 0 || totalWidth <= maxWidth) {
                    tagsLayout.addView(view)
                }
            }
        }
    }

    private fun createTagView(tag: String?): TextView {
        val tagView = TextView(context)
        tagView.layoutParams = getTagParams()
        tagView.text = tag
        // Without a unit, setTextSize uses sp.
        tagView.setTextSize(9f)
        tagView.setSingleLine()
        tagView.setEllipsize(TextUtils.TruncateAt.END)
        tagView.setPadding(tagPaddingHorizontal, tagPaddingVertical, tagPaddingHorizontal, tagPaddingVertical)
        tagView.setTextColor(ContextCompat.getColor(context, R.color.color_ff613e))
        // Gives a rounded 2dp background in the light tint of the text colour.
        val drawable = GradientDrawable()
        drawable.setCornerRadius(cornerRadius)
        drawable.setColor(ContextCompat.getColor(context, R.color.color_ff613e_10))
        tagView.background = drawable
        return tagView
    }

    private fun getTagParams(): LayoutParams {
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // These margins are not part of the width sum in setTags.
        layoutParams.rightMargin = ScreenUtils.dpToPx(8f)
        layoutParams.topMargin = ScreenUtils.dpToPx(5f)
        return layoutParams
    }

    /**
     * 设置标签信息
     *
     * @param tag 标签信息
     */
    fun setTagMsg(tag: String?) {
        // Passes the text to TagView, which handles display.
        tagView?.setTagText(tag)
    }

}
