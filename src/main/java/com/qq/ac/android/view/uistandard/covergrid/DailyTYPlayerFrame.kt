/*
 * Wraps a player container and a play icon in a RelativeLayout that serves as the autoplay host
 * for DailyListItemView. Each constructor inflates the same layout and binds both views. attach
 * hides the icon and detach shows it again.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.autoplay.PlayerFrameHost
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds

class DailyTYPlayerFrame : RelativeLayout, PlayerFrameHost{
    lateinit var mPlayerFrame: FrameLayout
    override fun getPlayerFrame(): FrameLayout {
        return mPlayerFrame
    }
    lateinit var mPlayIcon: View

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.daily_typlayer_frame, this)
        mPlayIcon = findViewById(ViewIds.play_icon)
        mPlayerFrame = findViewById(ViewIds.player_container)
    }

    override fun attach() {
        mPlayIcon.visibility = View.GONE
    }

    override fun detach() {
        mPlayIcon.visibility = View.VISIBLE
    }

    /**
     * True only while the icon is hidden by attach and the container is visible; DailyListItemView
     * then treats a frame tap as opening the comic.
     */
    fun isPlayerShowing(): Boolean {
        return mPlayIcon.visibility == View.GONE && mPlayerFrame.visibility == View.VISIBLE
    }
}
