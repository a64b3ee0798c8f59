/*
 * Adapts the shared topic-list fragment to a user card page by supplying the page id, the request
 * arguments, the privacy check, the empty messages and the adapter. Video playback in the list is
 * keyed by PlayerManager's current page type and follows the fragment lifecycle: it is attached
 * during setup, resumed, paused and released.
 */
package com.qq.ac.android.view.fragment

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.qq.ac.android.adapter.TopicAdapter
import toast.ToastHelper
import com.qq.ac.android.library.manager.PlayerManager
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.view.activity.UserCardActivity

class VpcenterSuperTopicFragment : VpcenterTopicFragment() {
    override val pageId: String = "50003"
    override fun loadTopics() {
        // In hidden mode no request is sent at all.
        if (!isHiddenTopicMode) {
            presenter?.requestTopics(
                if ((activity as? UserCardActivity)?.isMine() == true) "2" else "1",
                pageIndex,
                (activity as? UserCardActivity)?.getUserId()
            )
        }
    }

    override fun loadMore() {
        adapter?.isLoadingMore = true
        if (isHasMore()) {
            // pageIndex is incremented before the call, so the next page is requested; "2" asks
            // for the viewer's own topics and "1" for another user's.
            presenter?.requestTopics(
                if ((activity as? UserCardActivity)?.isMine() == true) "2" else "1",
                ++pageIndex,
                (activity as? UserCardActivity)?.getUserId()
            )
        }
    }

    override val isHiddenTopicMode: Boolean
        get() = !((activity as UserCardActivity).isMine()) && ((activity as UserCardActivity).getTopicPrivacy() == 1)

    override fun showTopicHidden() {
        placeholderContainer?.visibility = View.GONE
        adapter?.setEmptyVisible(true)
        adapter?.setEmptyMessage("帖子都被某人偷偷藏起来了")
        adapter?.notifyDataSetChanged()
    }

    override fun showUserNoTopics() {
        placeholderContainer?.visibility = View.GONE
        adapter?.setEmptyVisible(true)
        adapter?.setEmptyMessage("某人还没有发表帖子")
        adapter?.notifyDataSetChanged()
    }

    override fun createAdapter(): TopicAdapter {
        return TopicAdapter(activity!!, this, (activity as UserCardActivity).isMine(), PlayerManager.getPageType())
            .apply { setFooterEnabled(false) }
    }

    override fun setupRecyclerPadding() {
        val scene = PlayerManager.getPageType()
        // The video helper gets a top offset equal to the status bar height plus 79dp converted to
        // pixels.
        PlayerManager.getVideoHelper()
            .attach(scene, recyclerView as ViewGroup, ScreenUtil.getStatusBarHeight() + ScreenUtil.dp2px(context, 79F), 0)
    }

    override fun showDeleteSuccessToast() {
        ToastHelper.showToast(activity as Activity?, "帖子删除成功")
    }

    override fun onResume() {
        super.onResume()
        // Playback is not resumed while the activity shows its splash; resumeVideo resumes with no
        // such check.
        if ((activity as? UserCardActivity)?.isShowingSplash == false) {
            PlayerManager.getVideoHelper()
                .resume(PlayerManager.getPageType())
        }
    }

    fun resumeVideo() {
        PlayerManager.getVideoHelper()
            .resume(PlayerManager.getPageType())
    }

    override fun onPause() {
        super.onPause()
        PlayerManager.getVideoHelper()
            .pause(PlayerManager.getPageType())
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player for this page type is released on destroy, after onPause has paused it.
        PlayerManager.getVideoHelper()
            .release(PlayerManager.getPageType())
    }

    private var cachedViews: HashMap<Int, View>? = null

    override fun clearCache() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
