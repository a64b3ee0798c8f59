/*
 * Watches the home channel list. onScrolled ignores offsets, so checks run only on scroll-state
 * changes. When the last visible module has index 5, PushUtils is asked to show the push-settings
 * dialog once per arrival. haveShowBubble is set after that attempt and cleared when the last
 * visible module has another index, so leaving and coming back tries again.
 */
package home.bubble

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.push.PushUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.bubble.homebubble.HomeBubbleManager
import com.qq.ac.android.view.fragment.channel.ChannelFragment
import com.qq.ac.android.view.uistandard.custom.HomeItemBaseView

internal class ScrollBubbleListener(
    private val channel: ChannelFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val layout = layoutManager as LinearLayoutManager
            // On an empty list the positions are NO_POSITION, findViewByPosition gives null, and
            // the type check below skips everything, leaving the flag unchanged.
            val firstVisibleItemPosition = layout.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layout.findLastVisibleItemPosition()

            val firstVisibleView = layout.findViewByPosition(firstVisibleItemPosition)
            val lastVisibleView = layout.findViewByPosition(lastVisibleItemPosition)
            if (firstVisibleView is HomeItemBaseView<*, *> && lastVisibleView is HomeItemBaseView<*, *>) {
                LogUtil.info(
                    "WaitBubbleManager",
                    ("onScrollStateChanged firstVisibleView.moduleIndex = "
                            + firstVisibleView.moduleIndex
                            + " lastVisibleView.moduleIndex = " + lastVisibleView.moduleIndex)
                )
                if (lastVisibleView.moduleIndex == 5) {
                    if (!haveShowBubble) {
                        LogUtil.info("WaitBubbleManager", "onScrollStateChanged start show bubble")
                        // While a home bubble is showing, the dialog is skipped but the flag is
                        // still set, so there is no retry until the flag is reset.
                        if (!HomeBubbleManager.isBubbleShowing()) {
                            PushUtils.tryToShowPushSettingDialog(recyclerView.context, channel)
                        }
                        haveShowBubble = true
                    }
                } else {
                    LogUtil.info("WaitBubbleManager", "onScrollStateChanged set haveShowBubble = false")
                    haveShowBubble = false
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = Unit
}
