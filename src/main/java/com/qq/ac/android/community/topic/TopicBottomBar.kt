/*
 * Slides a full-width bottom bar in and out of view and pads its bottom spacer for the navigation
 * bar. Each constructor inflates the layout and registers the bar as its own insets listener, so
 * insets reach onApplyWindowInsets, which sets the spacer padding. hide and show only change
 * translationY.
 */
package com.qq.ac.android.community.topic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds

class TopicBottomBar : LinearLayout, OnApplyWindowInsetsListener {
    /**
     * Every constructor repeats the same setup. bottomSpaceView has no initializer, so each
     * constructor must assign it after inflation, or the class won't compile.
     */
    constructor(context: Context?) : super(context) {
        LayoutInflater.from(this.context).inflate(LayoutRes2.view_topic_bottom_bar, this, true)
        orientation = VERTICAL
        ViewCompat.setOnApplyWindowInsetsListener(this, this)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        bottomSpaceView = findViewById(ViewIds.bottom_space_view)
    }
    constructor(context: Context?,attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(this.context).inflate(LayoutRes2.view_topic_bottom_bar, this, true)
        orientation = VERTICAL
        ViewCompat.setOnApplyWindowInsetsListener(this, this)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        bottomSpaceView = findViewById(ViewIds.bottom_space_view)
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(this.context).inflate(LayoutRes2.view_topic_bottom_bar, this, true)
        orientation = VERTICAL
        ViewCompat.setOnApplyWindowInsetsListener(this, this)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        bottomSpaceView = findViewById(ViewIds.bottom_space_view)
    }

    private val bottomSpaceView: View

    fun hide() {
        visibility = VISIBLE
        // Cancelling first stops a running show or hide, so the new animation starts from the
        // current offset instead of competing with the old one. For example, with height 120 the
        // bar moves to translationY 120, just below its own bottom edge, over 300 ms.
        this.animate().cancel()
        this.animate().translationY(height.toFloat()).setDuration(300).start()
    }

    fun show() {
        visibility = VISIBLE
        this.animate().cancel()
        this.animate().translationY(0f).setDuration(300).start()
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The platform's own inset handling runs first and its result is returned, so this
        // listener only adds the spacer padding on top. Inset changes after layout leave the
        // padding as set.
        val result = v.onApplyWindowInsets(insets.toWindowInsets())
        val navigatorInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // Reserve room for the navigation bar only before the first layout
        if (!isLaidOut) {
            bottomSpaceView.setPadding(0, 0, 0, navigatorInset.bottom)
        }
        return WindowInsetsCompat.toWindowInsetsCompat(result)
    }
}
