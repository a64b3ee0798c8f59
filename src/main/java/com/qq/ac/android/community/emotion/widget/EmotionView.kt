/*
 * A panel for picking emotions that inflates its layout, finds a pager, an indicator and two tabs,
 * and moves between two emotion pages. switchPage moves the pager and highlightTab recolors the
 * tabs; the EmotionViewBindEvent listeners call them in that order. onItemClick inserts the
 * clicked string into the bound editText at the cursor. It then rebuilds the whole text through
 * StringUtil.buildEmotionText using contentSize and puts the cursor back. editText must be
 * assigned before any item click.
 */
package com.qq.ac.android.community.emotion.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.qq.ac.android.R
import com.qq.ac.android.community.emotion.EmotionPagerAdapter
import com.qq.emoji.bean.ContentSize
import com.qq.ac.android.community.emotion.data.EmotionType
import com.qq.ac.android.thirdlibs.multitype.ClickItemDelegate as ItemViewClickDelegate
import com.qq.ac.emoji.core.EmotionUtil as StringUtil
import com.qq.ac.android.utils.ThemeColorUtil
import com.qq.ac.android.view.ColorTextTab

/**
 * Implements OnItemClickListener<String>, so an item list can pass the clicked emotion string
 * straight to onItemClick.
 */
class EmotionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), ItemViewClickDelegate.OnItemClickListener<String> {

    /**
     * Internal so the click listeners in this package can read it; onItemClick dereferences it
     * with !!, so it must be set first.
     */
    internal var editText: EditText? = null
    var viewpager: ViewPager? = null
    private var qqPageIndex = 0
    private var penguinGirlPageIndex = 0
    var emotionQQ: ColorTextTab? = null
    var emotionPenguinGirl: ColorTextTab? = null
    var indicator: EmotionCircleIndicator? = null
    /**
     * Passed to buildEmotionText on every insert; it defaults to INPUT.
     */
    var contentSize: ContentSize = ContentSize.INPUT
    init {
        // The adapter is created here but not kept
        EmotionPagerAdapter()

        val inflater = LayoutInflater.from(context)

        inflater.inflate(R.layout.layout_emotion_view, this)
        // Runs after inflate because findViewById can only find children that are already
        // inflated.
        initViews()
    }

    fun highlightTab(type: EmotionType) {
        // The chosen tab gets the theme's pressed background and the other turns transparent; any
        // other EmotionType leaves both tabs unchanged.
        when (type) {
            EmotionType.QQ -> {
                emotionQQ!!.container.setBackgroundResource(ThemeColorUtil.getBackgroundColorPress())
                emotionPenguinGirl!!.container.setBackgroundResource(R.color.full_transparent)
            }
            EmotionType.PENGUIN_GIRL -> {
                emotionQQ!!.container.setBackgroundResource(R.color.full_transparent)
                emotionPenguinGirl!!.container.setBackgroundResource(ThemeColorUtil.getBackgroundColorPress())
            }
            else -> {
            }
        }

    }

    fun switchPage(type: EmotionType) {

        when (type) {
            EmotionType.QQ -> {
                // A false smoothScroll makes the pager jump to the page with no animation.
                viewpager!!.setCurrentItem(qqPageIndex, false)
            }
            EmotionType.PENGUIN_GIRL -> {
                viewpager!!.setCurrentItem(penguinGirlPageIndex, false)
            }
            else -> {
            }
        }
    }


    private fun initViews() {
        viewpager = findViewById<View>(R.id.viewpager) as ViewPager
        indicator = findViewById<View>(R.id.emoticons_indicator) as EmotionCircleIndicator
        emotionQQ = findViewById<View>(R.id.emotion_default) as ColorTextTab
        emotionPenguinGirl = findViewById<View>(R.id.emotion_penguin_girl) as ColorTextTab
        emotionQQ!!.imageView.setImageResource(R.drawable.face_icon)
        emotionPenguinGirl!!.imageView.setImageResource(R.drawable.emotion_penguin_girl_icon)
        findViewById<View>(R.id.emotion_delete) as ImageView
    }

    override fun onItemClick(position: Int, item: String) {
        val start = editText!!.selectionStart
        // Works on the raw string, so the inserted item sits beside the plain text that was
        // already there before rendering.
        var i = StringBuilder(editText!!.text.toString())
        i.insert(start, item)
        editText!!.setText(
                StringUtil.buildEmotionText(
                        context,
                        contentSize,
                        i.toString()
                )
        )
        // For example, with text "ab", the cursor at 1 and item "[x]", the builder holds "a[x]b"
        // and the cursor becomes 1 + 3 = 4.
        var cursor = start + item.length
        // The rendered text's length can differ from the raw string's, so the cursor is reset to 0
        // on empty text and clamped to the length otherwise, which keeps setSelection in range.
        if (TextUtils.isEmpty(editText!!.text)) {
            cursor = 0
        } else {
            if (cursor > editText!!.text.length) {
                cursor = editText!!.text.length
            }
        }
        editText!!.setSelection(cursor)
    }
}
