package com.qq.ac.android.view.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.adapter.VideoDetailAdapter
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.bean.VideoDetailResponse
import com.qq.ac.android.library.common.DialogHelper
import com.qq.ac.android.library.util.DensityUtil
import com.qq.ac.android.library.util.ShareUtil
import com.qq.ac.android.view.CommentPanel
import com.qq.ac.android.view.CustomGridLayoutManager
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.interfaces.AdapterActionListener
import com.qq.ac.android.view.interfaces.CommentView
import com.qq.ac.android.view.interfaces.PlayerStateCallback
import com.tencent.mediaplayer.CM_IMediaPlayer
import com.tencent.mediaplayer.CMediaPlayerFactory

class VideoDetailActivityNew : BaseActionBarActivity(), ShareUtil.LoginListener, ShareBtnView.OnShareClickListener, CommentView, AdapterActionListener, PlayerStateCallback {

    private val videoCollText by lazy { findViewById<View>(R.id.video_coll_txt) }
    private val identityVerifyView by lazy { findViewById<View>(R.id.identityVerifyView) }

    private var cartoonGroupIndex = -1 //剧集group位置
    private var cartoonIndex = -1 // 集数的位置
    private var fragmentIndex = -1 // 片花的位置

    private var mediaPlayerFactory: CMediaPlayerFactory? = null
    private var titleView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private val errorBackView by lazy { findViewById<View>(R.id.iv_error_back) }
    private var videoContainer: View? = null
    private var adapter = VideoDetailAdapter(this, this)
    private var adapterListener: VideoDetailAdapter.FragmentAdapter? = null
    private var episodeAdapter: VideoDetailAdapter.CartoonAdapter? = null
    private var popupWindow: PopupWindow? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private var commentPanel: CommentPanel? = null
    private var animationDuration = 200L // 播放器动画时长
    private var collapsedHeight = 0
    private var expandedHeight = DensityUtil.dp2px(200f) // 播放器展开高度
    private var bottomBarHeight = DensityUtil.dp2px(50f) // 底部栏高度
    private var currentPosition: Int = 0


    private var playerLayout: RelativeLayout? = null

    private var cartoonHistory: CartoonHistory? = null

    private val preparedListener = object: CM_IMediaPlayer.OnVideoPreparedListener {
        override fun onPrepared(mediaPlayer: CM_IMediaPlayer?) {
            // A saved position of 0 means start from the beginning, so no seek is needed.
            if (currentPosition > 0) {
                mediaPlayer?.seekTo(currentPosition)
            }
        }

    }

    private val completionListener = object: CM_IMediaPlayer.OnCompletionListener {
        override fun onCompletion(mediaPlayer: CM_IMediaPlayer?) {
            // When a video ends, playback moves on to the next one.
            changeToNextOne()
        }
    }

   fun setupTrailerList() {
        initPopupWindow()
        titleView?.text = "片花预告（${adapter.getVideoDetail()?.fragment_list?.size}）"
        recyclerView?.layoutManager = CustomLinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
        // The trailer adapter is created once and reused across openings.
        if (null == adapterListener) {
            adapterListener = adapter.FragmentAdapter()
        }

        clearItemDecorations()
        adapterListener?.setFragments(adapter.getVideoDetail()?.fragment_list)
        adapterListener?.setFragmentIndex(fragmentIndex)
        recyclerView?.adapter = adapterListener
        val decorator = recyclerView?.itemAnimator
        // Change animations are turned off so item updates, such as a new selection, redraw in
        // place without the cross-fade.
        if (decorator is SimpleItemAnimator) {
            decorator.supportsChangeAnimations = false
        }
        // The window is set fully opaque before the popup appears.
        val window = this.window
        layoutParams = window.attributes
        layoutParams?.alpha = 1.0f
        window.attributes = layoutParams
        // The popup needs a live window token, so it is shown only while the activity is alive.
        if (DialogHelper.isActivityAlive(this)) {
            popupWindow?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        }
    }

    fun getEpisodeAdapter(): VideoDetailAdapter.CartoonAdapter? {
        return episodeAdapter
    }

    private fun clearItemDecorations() {
        if (recyclerView != null) {
            val itemDecorationCount = recyclerView!!.itemDecorationCount
            for (i in 0 until itemDecorationCount) {
                recyclerView!!.removeItemDecoration(recyclerView!!.getItemDecorationAt(i))
            }
        }
    }

    fun setupEpisodeList() {
        // cartoonGroupIndex starts at -1, and get(-1) throws, so until a group is chosen the catch
        // below swallows the exception and no popup is shown.
        try {
            initPopupWindow()
            titleView?.text = "剧集（${adapter.getVideoDetail()?.cartoon?.get(cartoonGroupIndex)?.update_info}）"
            //给剧集列表添加间隔
            val layoutManager: CustomGridLayoutManager
            // Groups with show_desc == 1 use a 5-column grid; all others use 2 columns. Both use
            // 8dp spacing.
            if (adapter.getVideoDetail()?.cartoon?.get(cartoonGroupIndex)?.show_desc == 1) {
                // Decorations are cleared before adding one, because every opening of the list
                // adds a new CommentPanel and repeated openings would otherwise stack the spacing.
                clearItemDecorations()
                val itemWidth = DensityUtil.dp2px(8f)
                commentPanel = CommentPanel(itemWidth, 5)
                recyclerView?.addItemDecoration(commentPanel!!)
                layoutManager = CustomGridLayoutManager(this, 5)
            } else {
                val itemWidth = DensityUtil.dp2px(8f)
                clearItemDecorations()
                commentPanel = CommentPanel(itemWidth, 2)
                recyclerView?.addItemDecoration(commentPanel!!)
                layoutManager = CustomGridLayoutManager(this, 2)
            }
            recyclerView?.layoutManager = layoutManager
            if (null == episodeAdapter) {
                episodeAdapter = adapter.CartoonAdapter()
            }
            // Layout type 2 is set on every call because the same adapter instance is reused
            // across openings; show_desc falls back to 0 when the group or field is missing.
            episodeAdapter?.apply {
                setLayoutType(2)
                setData(adapter.getVideoDetail()?.cartoon?.get(cartoonGroupIndex)?.cartoon_list, adapter.getVideoDetail()?.cartoon?.get(cartoonGroupIndex)?.show_desc ?: 0)
            }
            recyclerView?.adapter = episodeAdapter
            episodeAdapter?.setSelectedIndex(cartoonIndex)
            val window = this.window
            layoutParams = window.attributes
            layoutParams?.alpha = 1.0f
            window.attributes = layoutParams
            if (DialogHelper.isActivityAlive(this)) {
                popupWindow?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
            }
        } catch (ignore: Exception) {

        }

    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun expandVideoPlayer() {
        // The animator only produces int values; each value is applied as the content frame's
        // height in the update listener. With the defaults it runs from 50dp to 200dp over 200ms.
        val animator = ObjectAnimator.ofInt(getPlayerContainer(), "", bottomBarHeight, expandedHeight)
        animator.duration = animationDuration
        animator.addUpdateListener { animation ->
            val height = animation.animatedValue as Int
            val params = getContentFrame().layoutParams
            params.height = height
            getContentFrame().layoutParams = params
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                getVideoCollFrame().visibility = View.GONE
                getStatusBarView().setBackgroundResource(R.color.black)
            }

            // Playback resumes only after the player is fully expanded. The silent variant never
            // resumes.
            override fun onAnimationEnd(animation: Animator) {
                getMediaPlayer()?.resume()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animator.start()

    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun collapseVideoPlayer() {
        val animator = ObjectAnimator.ofInt(getPlayerContainer(), "", expandedHeight, bottomBarHeight)
        animator.duration = animationDuration
        animator.addUpdateListener { animation ->
            val height = animation.animatedValue as Int
            val params = getContentFrame().layoutParams
            params.height = height
            getContentFrame().layoutParams = params
        }
        animator.addListener(object : Animator.AnimatorListener {
            // The collapsed state is restored only when the animation finishes. A cancel only
            // resets the commenting flag, so the frame and status bar keep their expanded look.
            override fun onAnimationEnd(animation: Animator) {
                getVideoCollFrame().visibility = View.VISIBLE
                getStatusBarView().setBackgroundResource(R.color.product_color)
                setCommenting(false)
            }

            override fun onAnimationCancel(animation: Animator) {
                setCommenting(false)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
        animator.start()

    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun expandVideoPlayerSilently() {
        val animator = ObjectAnimator.ofInt(getPlayerContainer(), "", bottomBarHeight, expandedHeight)
        animator.duration = animationDuration
        animator.addUpdateListener { animation ->
            val height = animation.animatedValue as Int
            val params = getContentFrame().layoutParams
            params.height = height
            getContentFrame().layoutParams = params
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                getVideoCollFrame().visibility = View.GONE
                getStatusBarView().setBackgroundResource(R.color.black)
            }

            override fun onAnimationEnd(animation: Animator) {
                setCommenting(false)
            }

            override fun onAnimationCancel(animation: Animator) {
                setCommenting(false)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animator.start()

    }

    /**
     * Finds the entry matching the history's play vid. Trailers are searched first, then episode
     * groups in list order, and the first match wins. Returns null when there is no history, no
     * detail, or no match.
     */
    private fun findCurrentCartoon(): VideoDetailResponse.Cartoon? {
        cartoonHistory ?: return null
        adapter.getVideoDetail() ?: return null

        var current: VideoDetailResponse.Cartoon? = null
        if (adapter.getVideoDetail()?.fragment_list?.isNotEmpty() == true) {
            current = adapter.getVideoDetail()?.fragment_list?.firstOrNull { cartoonHistory?.getPlayVid() == it.vid }
            if (current != null) {
                return current
            }
        }
        // 只有存在有效的播放vid时才在剧集中查找
        if (cartoonHistory!!.getPlayVid() != null && cartoonHistory!!.getPlayVid().isNotEmpty()) {
            adapter.getVideoDetail()?.cartoon?.let { list ->
                if (list.isNotEmpty()) {
                    for (group in list) {
                        if (group.cartoon_list != null) {
                            current = group.cartoon_list!!.firstOrNull { cartoonHistory!!.getPlayVid().equals(it.vid) }
                            if (current != null) {
                                return current
                            }
                        }
                    }
                }
            }
        }
        return current
    }

    companion object
}
