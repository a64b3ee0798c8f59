/*
 * A grid cell that inflates view_square_grid_layout into a LinearLayout and binds a cover image,
 * two overlay icons loaded from URLs, a resource icon, a tag, a title line and a row of up to
 * three messages. Each setter that takes content (setPic, setVideoIcon, setVipIcon, setIcon(Int),
 * setMsg) hides its view when the input is empty, null or 0, and shows it otherwise. setWidth
 * sizes the cover as a square. titleParams is taken from the title at construction, and setMsg
 * later adjusts it. The plain getters and setters only read or replace the cached view references.
 */
package com.qq.ac.android.view.uistandard.covergrid

import app.image.ImageLoader2 as ImageLoader

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.qq.ac.android.R
import com.qq.ac.android.utils.ThemeColors
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.TagView
import com.qq.ac.android.view.themeview.ThemeRelativeLayout

class SquareGrid : LinearLayout {
    private var cover: RoundImageView? = null

    private var tvkVipIcon: ImageView? = null

    private var tvkVideoIcon: ImageView? = null

    private var icon: ImageView? = null

    private var tagView: TagView? = null

    private var title: TextView? = null

    /**
     * Holds the title's own layoutParams object, not a copy made here, so setMsg changes the
     * title's left margin directly without reassigning it.
     */
    private var titleParams: RelativeLayout.LayoutParams? = null

    private var msgBg: ThemeRelativeLayout? = null

    private var msg1: TextView? = null

    private var msg2: TextView? = null

    private var msg3: TextView? = null

    private var msgLayout: LinearLayout? = null

    /**
     * Set only by setWidth, together with height, so the two are always equal.
     */
    private var width = 0

    private var height = 0

    /**
     * Both constructors are identical. The cast of the title's params requires cover_title to sit
     * in a RelativeLayout in the inflated layout, and throws if the title is missing.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_square_grid_layout, this, true)
        cover = findViewById(R.id.cover_img)
        cover?.setCorner(3)
        tvkVipIcon = findViewById(R.id.tvk_vip_tag)
        tvkVideoIcon = findViewById(R.id.video_icon)
        icon = findViewById(R.id.icon)
        tagView = findViewById(R.id.tag_view)
        title = findViewById(R.id.cover_title)
        titleParams = title?.layoutParams as RelativeLayout.LayoutParams
        msgBg = findViewById(R.id.msg_bg)
        msg1 = findViewById(R.id.msg1)
        msgLayout = findViewById(R.id.msg_layout)
        msg2 = findViewById(R.id.msg2)
        msg3 = findViewById(R.id.msg3)
        cover?.setBorderRadiusInDP(6)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_square_grid_layout, this, true)
        cover = findViewById(R.id.cover_img)
        cover?.setCorner(3)
        tvkVipIcon = findViewById(R.id.tvk_vip_tag)
        tvkVideoIcon = findViewById(R.id.video_icon)
        icon = findViewById(R.id.icon)
        tagView = findViewById(R.id.tag_view)
        title = findViewById(R.id.cover_title)
        titleParams = title?.layoutParams as RelativeLayout.LayoutParams
        msgBg = findViewById(R.id.msg_bg)
        msg1 = findViewById(R.id.msg1)
        msgLayout = findViewById(R.id.msg_layout)
        msg2 = findViewById(R.id.msg2)
        msg3 = findViewById(R.id.msg3)
        cover?.setBorderRadiusInDP(6)
    }

    fun getCover(): RoundImageView? {
        return cover
    }

    fun getIcon(): ImageView? {
        return icon
    }

    fun getMsg1(): TextView? {
        return msg1
    }

    fun getMsg2(): TextView? {
        return msg2
    }

    fun getMsg3(): TextView? {
        return msg3
    }

    fun getMsgBg(): ThemeRelativeLayout? {
        return msgBg
    }

    fun getMsgLayout(): LinearLayout? {
        return msgLayout
    }

    fun getTagView(): TagView? {
        return tagView
    }

    fun getTitle(): TextView? {
        return title
    }

    fun getTitleParams(): RelativeLayout.LayoutParams? {
        return titleParams
    }

    fun getTvkVideoIcon(): ImageView? {
        return tvkVideoIcon
    }

    fun getTvkVipIcon(): ImageView? {
        return tvkVipIcon
    }

    fun setCover(cover: RoundImageView?) {
        this.cover = cover
    }

    fun setIcon(icon: ImageView?) {
        this.icon = icon
    }

    fun setMsg(
        msgPre: String?,
        msg1: String?,
        msg2: String?,
        msg3: String?
    ) {
        // msgPre drives the title view, not the message row.
        if (TextUtils.isEmpty(msgPre)) {
            title?.visibility = View.GONE
        } else {
            title?.visibility = View.VISIBLE
            title?.text = msgPre
        }
        // The row hides only when all three messages are empty. Otherwise msg1 is shown even when
        // its own text is empty.
        if (TextUtils.isEmpty(msg1) && TextUtils.isEmpty(msg2) && TextUtils.isEmpty(msg3)) {
            msgLayout?.visibility = View.GONE
        } else {
            msgLayout?.visibility = View.VISIBLE
            this.msg1?.visibility = View.VISIBLE
            this.msg1?.text = msg1
            // The title's left margin depends on msg2: 12dp when msg2 is absent and 7dp when it is
            // present, so it is reset on every bind rather than left over from a previous call.
            if (TextUtils.isEmpty(msg2)) {
                this.msg2?.visibility = View.GONE
                titleParams?.leftMargin = ScreenUtils.dpToPx(12f)
            } else {
                this.msg2?.visibility = View.VISIBLE
                // The colour is looked up again on each bind, so it follows whatever ThemeColors
                // returns at that moment.
                this.msg2?.setTextColor(ContextCompat.getColor(context, ThemeColors.getSupportColorRed()))
                this.msg2?.text = msg2
                titleParams?.leftMargin = ScreenUtils.dpToPx(7f)
            }
            if (TextUtils.isEmpty(msg3)) {
                this.msg3?.visibility = View.GONE
            } else {
                this.msg3?.visibility = View.VISIBLE
                // Adds strike-through to the existing paint flags, so flags set earlier are kept.
                this.msg3?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                this.msg3?.text = msg3
            }
        }
    }

    fun setMsg1(msg1: TextView?) {
        this.msg1 = msg1
    }

    fun setMsg2(msg2: TextView?) {
        this.msg2 = msg2
    }

    fun setMsg3(msg3: TextView?) {
        this.msg3 = msg3
    }

    fun setMsgBg(msgBg: ThemeRelativeLayout?) {
        this.msgBg = msgBg
    }

    fun setMsgLayout(msgLayout: LinearLayout?) {
        this.msgLayout = msgLayout
    }

    /**
     * An empty URL hides the cover instead of loading. A non-empty one shows the cover and loads
     * it with loadInto, unlike the icon setters, which use load.
     */
    fun setPic(picUrl: String) {
        if (TextUtils.isEmpty(picUrl)) {
            cover?.visibility = View.GONE
        } else {
            cover?.visibility = View.VISIBLE
            ImageLoader.getInstance().loadInto(context, picUrl, cover)
        }
    }

    /**
     * Passes the text to TagView unchanged and does no visibility handling here.
     */
    fun setTagMsg(msg: String?) {
        tagView?.setTagText(msg)
    }

    fun setTagView(tagView: TagView?) {
        this.tagView = tagView
    }

    fun setTitle(title: TextView?) {
        this.title = title
    }

    fun setTitleParams(titleParams: RelativeLayout.LayoutParams?) {
        this.titleParams = titleParams
    }

    fun setTvkVideoIcon(tvkVideoIcon: ImageView?) {
        this.tvkVideoIcon = tvkVideoIcon
    }

    fun setTvkVipIcon(tvkVipIcon: ImageView?) {
        this.tvkVipIcon = tvkVipIcon
    }

    fun setVideoIcon(picUrl: String?) {
        // Null and empty are treated the same: the overlay is hidden and nothing is loaded.
        if (picUrl == null || picUrl.isEmpty()) {
            tvkVideoIcon?.visibility = View.GONE
        } else {
            tvkVideoIcon?.visibility = View.VISIBLE
            // The image is requested only when the view reference exists, which also lets the
            // smart cast pass a non-null view.
            if (tvkVideoIcon != null) ImageLoader.getInstance().load(context, picUrl, tvkVideoIcon)
        }
    }

    fun setVipIcon(picUrl: String?) {
        if (picUrl == null || picUrl.isEmpty()) {
            tvkVipIcon?.visibility = View.GONE
        } else {
            tvkVipIcon?.visibility = View.VISIBLE
            if (tvkVipIcon != null) ImageLoader.getInstance().load(context, picUrl, tvkVipIcon)
        }

    }

    /**
     * w33的style
     */
    fun setW33Style() {
        // Switches the message background type and centres both the container and each of the
        // three lines. Nothing here undoes it, so it stays in effect after it is applied.
        msgBg?.setBackgroundType(1)
        msgBg?.gravity = Gravity.CENTER
        msg1?.gravity = Gravity.CENTER
        msg2?.gravity = Gravity.CENTER
        msg3?.gravity = Gravity.CENTER
    }

    /**
     * The cover gets fresh RelativeLayout params, which carry no margins or rules from the XML.
     * For example, setWidth(300) makes the cover 300 by 300 px.
     */
    fun setWidth(width: Int) {
        this.width = width
        this.height = width
        val params = RelativeLayout.LayoutParams(this.width, this.height)
        cover?.layoutParams = params
    }

    /**
     * This overload takes a drawable resource id, separate from setIcon(ImageView?), which swaps
     * the reference. An id of 0 means no resource and hides the icon.
     */
    fun setIcon(icon: Int) {
        if (icon == 0) {
            this.icon?.visibility = View.GONE
        } else {
            this.icon?.visibility = View.VISIBLE
            this.icon?.setImageResource(icon)
        }
    }
}
