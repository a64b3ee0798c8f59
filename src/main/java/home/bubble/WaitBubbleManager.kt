/*
 * Logs bubble lifecycle calls and forwards them to HomeBubbleManager. Also holds the shown-bubble
 * flag that ChannelScrollListener reads and resets.
 */
package home.bubble

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.bubble.homebubble.HomeBubbleManager
import com.qq.ac.android.view.fragment.channel.ChannelFragment

/**
 * One flag for the whole process, shared by every listener created here rather than kept per
 * fragment.
 */
private var haveShowBubble = false
fun getHaveShowBubble() = haveShowBubble
fun setHaveShowBubble(value: Boolean) {
    haveShowBubble = value
}

fun initBubble(fragment: Fragment, container: ViewGroup?) {
    LogUtil.d(
        "WaitBubbleManager",
        "initBubble"
    )
    HomeBubbleManager.attachWaitBubble(fragment, container)
}

fun hideHomeBubble() {
    LogUtil.d(
        "WaitBubbleManager",
        "hideHomeBubble"
    )
    HomeBubbleManager.hideWaitBubble()
}

fun onBubbleDestroy() {
    LogUtil.d(
        "WaitBubbleManager",
        "onBubbleDestroy"
    )
    HomeBubbleManager.release()
}

/**
 * Each call returns a new listener bound to the given channel.
 */
fun createScrollListener(channel: ChannelFragment): RecyclerView.OnScrollListener {
    return ChannelScrollListener(channel)
}
