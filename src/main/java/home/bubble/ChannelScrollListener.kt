/*
 * Watches a channel list's scroll state. When the last visible item is the module with moduleIndex
 * 5, it shows the wait bubble once, or the push setting dialog if HomeBubbleManager does not show
 * it. A shared flag in WaitBubbleManager stops repeats while that module stays last visible. The
 * flag is cleared as soon as another module is last, so coming back shows it again.
 */
package home.bubble

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.push.PushUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.bubble.homebubble.HomeBubbleManager
import com.qq.ac.android.view.fragment.channel.ChannelFragment
import com.qq.ac.android.view.uistandard.custom.HomeItemBaseView

internal class ChannelScrollListener(private val channel: ChannelFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // An empty list gives no positions, so no view is found and nothing below runs, not
            // even the flag reset.
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

            val firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition)
            val lastVisibleView = layoutManager.findViewByPosition(lastVisibleItemPosition)
            // Both ends must be HomeItemBaseView; otherwise the flag keeps its current value.
            if (firstVisibleView is HomeItemBaseView<*, *> && lastVisibleView is HomeItemBaseView<*, *>) {
                LogUtil.d(
                    "WaitBubbleManager",
                    "onScrollStateChanged firstVisibleView.moduleIndex = ${firstVisibleView.moduleIndex} " +
                            "lastVisibleView.moduleIndex = ${lastVisibleView.moduleIndex}"
                )
                if (lastVisibleView.moduleIndex == 5) {
                    if (!getHaveShowBubble()) {
                        LogUtil.d(
                            "WaitBubbleManager",
                            "onScrollStateChanged start show bubble"
                        )

                        // When showWaitBubble returns false, no bubble was shown, so the push
                        // dialog is offered instead.
                        if (!HomeBubbleManager.showWaitBubble()) {
                            PushUtils.showPushSettingDialog(recyclerView.context, channel)
                        }

                        // Set after either outcome, so neither the bubble nor the dialog repeats
                        // until the flag is reset.
                        setHaveShowBubble(true)
                    }
                } else {
                    LogUtil.d(
                        "WaitBubbleManager",
                        "onScrollStateChanged set haveShowBubble = false"
                    )
                    setHaveShowBubble(false)
                }

            }
        }
    }
}
