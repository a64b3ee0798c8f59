/*
 * A RelativeLayout that inflates a fixed child layout and exposes its cover image, title, three
 * message rows, tag strip, title icon and action button for callers to fill. Both constructors
 * bind every child view, make the title bold and apply the small cover, so a new instance is ready
 * for data at once. The cover sizing methods update coverWidth and coverHeight before they replace
 * the cover's layout params, so the readable size always matches what was last applied. The text
 * setters hide a view when its value is null or empty and show it otherwise, which clears stale
 * rows when a view is rebound.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.resources4.ColorResources
import app.resources4.IdResources
import app.resources4.LayoutRes2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.TagView
import com.qq.ac.android.view.TypeIcon
import com.qq.ac.android.view.themeview.ThemeIcon

class VerticalList : RelativeLayout {
    lateinit var cover: RoundImageView

    lateinit var title: TextView

    lateinit var msg1: TextView

    lateinit var msg2: TextView

    lateinit var msg3: TextView

    /**
     * Nullable, unlike the other views, and setTagMsg reaches it only through a safe call.
     */
    var tagView: TagView? = null

    lateinit var titleIcon: ImageView

    lateinit var button: LinearLayout

    lateinit var buttonIcon: ThemeIcon

    lateinit var buttonIconRight: ThemeIcon

    lateinit var buttonText: TextView

    lateinit var textGroud: RelativeLayout

    lateinit var tagLayout: LinearLayout

    /**
     * Filled from TypeIcon.getColorList() on the first setMsg call that has tags, unless a caller
     * assigns it before then.
     */
    var tagColorList: ArrayList<String>? = null

    /**
     * Pixel width last applied to the cover; only the sizing methods in this class can change it.
     */
    var coverWidth = 0
        private set

    var coverHeight = 0
        private set

    /**
     * Used when the view is created in code; it does the same binding as the XML constructor
     * below.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_vertical_list, this, true)
        cover = findViewById(IdResources.cover_img)
        title = findViewById(IdResources.title)
        title.setTypeface(null, Typeface.BOLD)
        title.setTextColor(context.resources.getColor(ColorResources.text_color_3))
        msg1 = findViewById(IdResources.msg1)
        msg2 = findViewById(IdResources.msg2)
        msg3 = findViewById(IdResources.msg3)
        tagView = findViewById(IdResources.tag_view)
        titleIcon = findViewById(IdResources.title_icon)
        button = findViewById(IdResources.lin_button)
        buttonIcon = findViewById(IdResources.button_icon)
        buttonIconRight = findViewById(IdResources.button_icon_right)
        buttonText = findViewById(IdResources.button_text)
        textGroud = findViewById(IdResources.text_layout)
        tagLayout = findViewById(IdResources.tag_layout)
        cover.setBorderRadiusInDP(2)
        // Runs last because it sets the layout params of cover, which must already be bound.
        setSmallCover()
    }

    /**
     * Used when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(LayoutRes2.layout_vertical_list, this, true)
        cover = findViewById(IdResources.cover_img)
        title = findViewById(IdResources.title)
        title.setTypeface(null, Typeface.BOLD)
        title.setTextColor(context.resources.getColor(ColorResources.text_color_3))
        msg1 = findViewById(IdResources.msg1)
        msg2 = findViewById(IdResources.msg2)
        msg3 = findViewById(IdResources.msg3)
        tagView = findViewById(IdResources.tag_view)
        titleIcon = findViewById(IdResources.title_icon)
        button = findViewById(IdResources.lin_button)
        buttonIcon = findViewById(IdResources.button_icon)
        buttonIconRight = findViewById(IdResources.button_icon_right)
        buttonText = findViewById(IdResources.button_text)
        textGroud = findViewById(IdResources.text_layout)
        tagLayout = findViewById(IdResources.tag_layout)
        cover.setBorderRadiusInDP(2)
        setSmallCover()
    }

    fun setButtonNoMargin() {
        // LayoutParams here means RelativeLayout.LayoutParams, so this cast only holds while the
        // button's parent in the inflated layout is a RelativeLayout.
        val ll = button.layoutParams as LayoutParams
        ll.rightMargin = 0
        // The params are assigned back, not only changed, so that the view requests a new layout.
        button.layoutParams = ll
    }

    fun setNormalState() {
        // The size is in sp; the title shows one line at 17sp, while setNovelState uses two lines
        // at 13sp.
        title.textSize = 17f
        title.maxLines = 1
    }

    fun setNovelState() {
        title.textSize = 13f
        title.maxLines = 2
    }

    fun setLargeCover() {
        coverWidth = ScreenUtils.dpToPxWithContext(context, 135f)
        coverHeight = ScreenUtils.dpToPxWithContext(context, 180f)
        // A new params object carries no rules or margins, so any that the inflated layout gave
        // the cover are dropped.
        val coverParams = LayoutParams(coverWidth, coverHeight)
        cover.layoutParams = coverParams
    }

    fun setSmallCover() {
        coverWidth = ScreenUtils.dpToPxWithContext(context, 105f)
        coverHeight = ScreenUtils.dpToPxWithContext(context, 140f)
        val coverParams = LayoutParams(coverWidth, coverHeight)
        cover.layoutParams = coverParams
    }

    // The cover keeps a 3:4 width-to-height ratio.
    fun setWidth(width: Int) {
        coverWidth = width
        // Integer division truncates, so width 300 gives height 400 and width 100 gives 133.
        coverHeight = 4 * coverWidth / 3
        val coverParams = LayoutParams(coverWidth, coverHeight)
        cover.layoutParams = coverParams
    }

    /**
     * Both margins are in pixels and are applied to the block that holds the text.
     */
    fun setTextLayoutMargin(left: Int, right: Int) {
        val ll = textGroud.layoutParams as LayoutParams
        ll.leftMargin = left
        ll.rightMargin = right
        textGroud.layoutParams = ll
    }

    /**
     * An icon of 0 hides the left icon and empty text hides the label, but the button itself is
     * always made visible. buttonIconRight is left as it is.
     */
    fun setButton(icon: Int, buttonText: String?) {
        button.visibility = View.VISIBLE
        if (icon == 0) {
            buttonIcon.visibility = View.GONE
        } else {
            buttonIcon.visibility = View.VISIBLE
            buttonIcon.setImageResource(icon)
        }
        if (TextUtils.isEmpty(buttonText)) {
            // The parameter has the same name as the field, so the field is reached through this.
            this.buttonText.visibility = View.GONE
        } else {
            this.buttonText.visibility = View.VISIBLE
            this.buttonText.text = buttonText
        }
    }

    fun setMsg1(msg: CharSequence?) {
        if (TextUtils.isEmpty(msg)) {
            msg1.visibility = View.GONE
        } else {
            msg1.visibility = View.VISIBLE
            msg1.text = msg
        }
    }

    /**
     * Chosen over the CharSequence overload when a SpannableStringBuilder is passed; both behave
     * the same.
     */
    fun setMsg1(msg: SpannableStringBuilder?) {
        if (TextUtils.isEmpty(msg)) {
            msg1.visibility = View.GONE
        } else {
            msg1.visibility = View.VISIBLE
            msg1.text = msg
        }
    }

    fun setMsg2(msg: String?) {
        if (TextUtils.isEmpty(msg)) {
            msg2.visibility = View.GONE
        } else {
            msg2.visibility = View.VISIBLE
            msg2.text = msg
        }
    }

    fun setMsg3(msg: String?) {
        if (TextUtils.isEmpty(msg)) {
            msg3.visibility = View.GONE
        } else {
            msg3.visibility = View.VISIBLE
            msg3.text = msg
        }
    }

    fun setTitle(t: String?) {
        if (TextUtils.isEmpty(t)) {
            title.visibility = View.GONE
        } else {
            title.visibility = View.VISIBLE
            title.text = t
        }
    }

    fun setTitle(t: SpannableStringBuilder?) {
        if (TextUtils.isEmpty(t)) {
            title.visibility = View.GONE
        } else {
            title.visibility = View.VISIBLE
            title.text = t
        }
    }

    /**
     * Applies the same empty-means-gone rule to each text row, then rebuilds the tag strip.
     */
    fun setMsg(title: String?, msg1: String?, msg2: String?, msg3: String?, tagList: ArrayList<String>?) {
        if (TextUtils.isEmpty(title)) {
            this.title.visibility = View.GONE
        } else {
            this.title.visibility = View.VISIBLE
            this.title.text = title
        }
        if (TextUtils.isEmpty(msg1)) {
            this.msg1.visibility = View.GONE
        } else {
            this.msg1.visibility = View.VISIBLE
            this.msg1.text = msg1
        }
        if (TextUtils.isEmpty(msg2)) {
            this.msg2.visibility = View.GONE
        } else {
            this.msg2.visibility = View.VISIBLE
            this.msg2.text = msg2
        }
        if (TextUtils.isEmpty(msg3)) {
            this.msg3.visibility = View.GONE
        } else {
            this.msg3.visibility = View.VISIBLE
            this.msg3.text = msg3
        }
        // A null or empty list hides the whole strip and leaves its old children in place.
        if (tagList == null || tagList.size == 0) {
            tagLayout.visibility = View.GONE
        } else {
            tagLayout.visibility = View.VISIBLE
            // Clears the tags from an earlier call, so that rebinding does not add them again.
            tagLayout.removeAllViews()
            if (tagColorList == null) {
                tagColorList = TypeIcon.getColorList()
            }
            // One params object is shared by every tag, so each tag gets the same 3dp gap on its
            // right side.
            val params = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT)
            params.rightMargin = ScreenUtils.dpToPxWithContext(context, 3f)
            for (i in tagList.indices) {
                val typeIcon = TypeIcon(context)
                // Each tag is created new on every call and gets 10-size text.
                typeIcon.setTextSize(10.0f)
                typeIcon.setTextStr(tagList[i])
                // Each tag takes the color at the same index; tags past the end of tagColorList
                // keep the default.
                tagColorList?.getOrNull(i)?.let { typeIcon.setType(it) }
                tagLayout.addView(typeIcon, params)
            }
        }
    }

    fun setTitleIcon(icon: Int) {
        // A resource id of 0 means no icon, and the icon view is hidden.
        if (icon != 0) {
            titleIcon.visibility = View.VISIBLE
            titleIcon.setImageResource(icon)
        } else {
            titleIcon.visibility = View.GONE
        }
    }

    fun setTagMsg(msg: String?) {
        // Does nothing when no tag view was bound; otherwise it passes msg, null included, to the
        // tag view.
        tagView?.setTag(msg)
    }
}
