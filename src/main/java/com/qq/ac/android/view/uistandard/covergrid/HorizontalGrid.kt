/*
 * Builds a horizontal cover card. Each constructor inflates the same layout into this
 * LinearLayout, looks up the cover, icon, tag, badge and text views, and configures the cover's
 * corners. Callers then fill it through the setters: setMsg loads the cover image and shows or
 * hides the title and three message lines, and setWidth sizes the cover and records coverWidth and
 * coverHeight. Each content setter hides its view when given no value, so a reused card can be
 * cleared by passing null, empty or zero.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.TagView

class HorizontalGrid : LinearLayout {
    /**
     * Nullable because findViewById returns null when the layout lacks an id. Every access goes
     * through ?., so a missing view is skipped.
     */
    var cover: RoundImageView? = null
    var icon: ImageView? = null
    var tagView: TagView? = null
    var tvkVipIcon: ImageView? = null
    var videoIcon: ImageView? = null
    var titleLayout: View? = null
    var title: TextView? = null
    var msg1: TextView? = null
    var msg2: TextView? = null
    var msg3: TextView? = null
    /**
     * Set only by setWidth and stays 0 until that is called, even though the cover has its own
     * layout size.
     */
    var coverWidth: Int = 0
        private set
    var coverHeight: Int = 0
        private set


    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes2.view_horizontal_grid_layout, this)
        cover = findViewById(ViewIds.cover_img)
        cover?.setCorner(3)
        icon = findViewById(ViewIds.icon)
        tagView = findViewById(ViewIds.tag_view)
        tvkVipIcon = findViewById(ViewIds.tvk_vip_tag)
        videoIcon = findViewById(ViewIds.video_icon)

        titleLayout = findViewById(ViewIds.title_layout)
        title = findViewById(ViewIds.cover_title)
        msg1 = findViewById(ViewIds.msg1)
        msg2 = findViewById(ViewIds.msg2)
        msg3 = findViewById(ViewIds.msg3)
        cover?.setBorderRadiusInDP(6)
    }

    /**
     * This is the XML path and repeats the lookup in the one-argument constructor, so a new view
     * id must be added to both.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(LayoutRes2.view_horizontal_grid_layout, this)
        cover = findViewById(ViewIds.cover_img)
        cover?.setCorner(3)
        icon = findViewById(ViewIds.icon)
        tagView = findViewById(ViewIds.tag_view)
        tvkVipIcon = findViewById(ViewIds.tvk_vip_tag)
        videoIcon = findViewById(ViewIds.video_icon)

        titleLayout = findViewById(ViewIds.title_layout)
        title = findViewById(ViewIds.cover_title)
        msg1 = findViewById(ViewIds.msg1)
        msg2 = findViewById(ViewIds.msg2)
        msg3 = findViewById(ViewIds.msg3)
        cover?.setBorderRadiusInDP(6)
    }

    /**
     * The parameters shadow the view fields, which is why each view is reached through this.
     * TextUtils.isEmpty treats null and "" alike, so each of the four lines is hidden for either
     * and shown with its text otherwise. For example, title "A" with msg1 null gives a visible
     * title and a gone msg1.
     */
    fun setMsg(
        picUrl: String,
        title: String?,
        msg1: String?,
        msg2: String?,
        msg3: String?,
    ) {
        ImageLoader.getInstance().loadInto(context, picUrl, cover)

        if (TextUtils.isEmpty(title)) {
            this.title?.visibility = GONE
        } else {
            this.title?.visibility = VISIBLE
            this.title?.setText(title)
        }
        if (TextUtils.isEmpty(msg1)) {
            this.msg1?.visibility = GONE
        } else {
            this.msg1?.visibility = VISIBLE
            this.msg1?.setText(msg1)
        }
        if (TextUtils.isEmpty(msg2)) {
            this.msg2?.visibility = GONE
        } else {
            this.msg2?.visibility = VISIBLE
            this.msg2?.setText(msg2)
        }
        if (TextUtils.isEmpty(msg3)) {
            this.msg3?.visibility = GONE
        } else {
            this.msg3?.visibility = VISIBLE
            this.msg3?.setText(msg3)
        }
    }

    /**
     * Forwards the value unchanged, including null, and changes no visibility.
     */
    fun setTagMsg(tagMsg: String?) {
        tagView?.setTagText(tagMsg)
    }

    /**
     * For null or empty the badge is hidden. Otherwise it is shown and the URL is handed to the
     * image loader.
     */
    fun setVipIcon(vipIcon: String?) {
        if (vipIcon == null || vipIcon.isEmpty()) {
            this.tvkVipIcon?.visibility = GONE
        } else {
            this.tvkVipIcon?.visibility = VISIBLE
            tvkVipIcon?.let {
                ImageLoader.getInstance().load(context, vipIcon, it)
            }
        }
    }

    fun setWidth(width: Int) {
        coverWidth = width
        // Cover keeps a 75:44 aspect ratio.
        coverHeight = width * 44 / 75
        // The height above uses integer math: width 300 gives 13200 / 75 = 176, and width 100
        // gives 58, because 58.67 is truncated. Editing the params alone does not relayout, so
        // reassigning them makes the cover request a new layout. If cover is null, only the two
        // fields change.
        val layoutParams = cover?.layoutParams
        layoutParams?.width = coverWidth
        layoutParams?.height = coverHeight
        cover?.layoutParams = layoutParams
    }

    /**
     * Android never uses 0 as a resource id, so 0 means no icon and hides the view, and any other
     * value is treated as a drawable resource.
     */
    fun setIcon(icon: Int) {
        if (icon == 0) {
            this.icon?.visibility = GONE
        } else {
            this.icon?.visibility = VISIBLE
            this.icon?.setImageResource(icon)
        }
    }

    fun setVideoIcon(videoIcon: String?) {
        if (videoIcon == null || videoIcon.isEmpty()) {
            this.videoIcon?.visibility = GONE
        } else {
            this.videoIcon?.visibility = VISIBLE
            this.videoIcon?.let {
                ImageLoader.getInstance().load(context, videoIcon, it)
            }
        }
    }
}
