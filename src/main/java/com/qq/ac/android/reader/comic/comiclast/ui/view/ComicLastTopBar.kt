/*
 * A header bar with rounded top corners for the comic's last page, showing the title, a coloured
 * completion tag and a cancel control. The init block inflates the layout into this view, looks up
 * the three children and registers the bar as its own insets listener, so its top padding follows
 * the status bar height. setData fills the title and tag and wires the cancel callback. Until
 * setData is called, this class sets no click listener on the cancel view.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import app.drawable.CornerDrawable

import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.reader.comic.comiclast.data.ComicLastInfo
import com.qq.ac.android.widget.CornerType

class ComicLastTopBar @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr), OnApplyWindowInsetsListener {

    private val titleView: TextView
    private val finishStateView: TextView
    private val cancelView: View

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_comic_last_top_bar, this)
        titleView = findViewById(ViewIds.comic_title)
        finishStateView = findViewById(ViewIds.finish_state)
        cancelView = findViewById(ViewIds.cancel)
        // A clickable view consumes the touches it receives, so taps on the bar do not fall
        // through to views beneath it.
        isClickable = true
        // Only the top corners are rounded, at 12dp, and the fill is the default background
        // colour.
        background = CornerDrawable().apply {
            setTypedCornerRadiusDp(CornerType.CORNER_TOP, 12)
            setColor(ContextCompat.getColor(context, ColorRes2.background_color_default))
        }
        ViewCompat.setOnApplyWindowInsetsListener(this, this)
    }

    private fun onCancelClick(cancelListener: (() -> Unit), view: View) {
        cancelListener.invoke()
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 顶部内边距设为状态栏高度
        val defaultInsets = v.onApplyWindowInsets(insets.toWindowInsets())
        // getInsetsIgnoringVisibility reports the status bar height even while the bar is hidden,
        // so the padding stays put when it toggles.
        val statusBarInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
        v.setPadding(v.paddingLeft, statusBarInsets.top, v.paddingRight, v.paddingBottom)
        return WindowInsetsCompat.toWindowInsetsCompat(defaultInsets)
    }

    fun setData(comicTitle: String, info: ComicLastInfo?, cancelListener: () -> Unit) {
        val finishTip = info?.finishTip
        titleView.text = comicTitle
        // Null info, or a null or empty finishTip, hides the tag; the !! below is reached only
        // after this check.
        if (TextUtils.isEmpty(finishTip)) {
            finishStateView.visibility = View.GONE
        } else {
            finishStateView.visibility = View.VISIBLE
            // Any tip that contains "已完结" gets the green style, and every other non-empty tip gets
            // red.
            if (finishTip!!.contains("已完结")) {
                finishStateView.setBackgroundResource(DrawableRes2.comic_type_green)
                finishStateView.setTextColor(Color.parseColor("#3ec473"))
            } else {
                finishStateView.setBackgroundResource(DrawableRes2.comic_type_red)
                finishStateView.setTextColor(Color.parseColor("#fe6e6e"))
            }
            finishStateView.text = finishTip
        }
        cancelView.setOnClickListener { onCancelClick(cancelListener, it) }
    }
}
