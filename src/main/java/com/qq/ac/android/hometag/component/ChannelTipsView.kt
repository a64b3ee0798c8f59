/*
 * Shows a tip that invites the user to add a channel to the home page, with a message, icon,
 * action button and close button. setState swaps the texts and icon, and once the channel is added
 * it schedules the view to hide itself. cancelPendingHide removes that scheduled hide, and
 * setCloseAction attaches the close button's behaviour.
 */
package com.qq.ac.android.hometag.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.StringRes
import com.qq.ac.android.ViewIds

/**
 * 频道加入首页提示view
 */
class ChannelTipsView : ConstraintLayout {
    private lateinit var tipsView: TextView
    private lateinit var actionButton: TextView
    private lateinit var closeButton: ImageView
    private var added: Boolean = false
    /**
     * Holds the hide task most recently posted by setState(true); null until the first such call.
     */
    private var pendingHide: Runnable? = null
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutIds.channel_tips_view, this)
        tipsView = findViewById(ViewIds.tips_view)
        actionButton = findViewById(ViewIds.tips_action_btn)
        closeButton = findViewById(ViewIds.tips_close)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutIds.channel_tips_view, this)
        tipsView = findViewById(ViewIds.tips_view)
        actionButton = findViewById(ViewIds.tips_action_btn)
        closeButton = findViewById(ViewIds.tips_close)
    }

    fun isAdded(): Boolean {
        return added
    }

    /**
     * Does nothing when no hide was ever scheduled; the stored task is kept, so repeated calls are
     * harmless.
     */
    fun cancelPendingHide() {
        pendingHide?.let {
            removeCallbacks(it)
        }
    }
    fun setCloseAction(action:() -> Unit) {
        // The view is hidden before the caller's action runs, so the action already sees it GONE.
        closeButton.setOnClickListener {
            this.visibility = View.GONE
            action()
        }
    }

    fun setState(added:Boolean) {
        this.added = added
        tipsView.text = resources.getString(if (added) StringRes.has_added_home_channel_str  else StringRes.add_to_home_channel_str)
        tipsView.setCompoundDrawablesWithIntrinsicBounds(if (added) DrawableRes2.channel_has_added else DrawableRes2.channel_to_add ,0,0,0)
        actionButton.text = resources.getString(if (added) StringRes.has_added_str else StringRes.to_add_str)
        // The action button is disabled once added, so the add cannot be triggered again.
        actionButton.isEnabled = !added
        if (added) {
            pendingHide = Runnable {
                this@ChannelTipsView.visibility = View.GONE
            }
            // Hides the tip 2000 ms after it switches to the added state; setState(false) posts
            // nothing.
            postDelayed(pendingHide, 2000)
        }
    }

    companion object {
    }
}
