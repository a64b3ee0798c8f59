/*
 * Shows short videos as a vertical list that snaps one page at a time, and moves a single player
 * view into whichever page is current. A page becomes current when scrolling comes to rest on it,
 * or through setItems and retryCurrentIfNeeded. If that page's holder or the player does not exist
 * yet, its position is kept in pendingPlayPosition and tried again from a posted call or when the
 * holder attaches. Player events are posted back to onPlayerEvent, which updates the current
 * page's cover, message view and landscape view and forwards the event to onPlayerStateListener.
 * The layer visibility flags are applied to the current holder at once and to other pages when
 * they bind.
 */
package com.qq.ac.android.view.shortvideoflow.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.qq.ac.android.databinding.ItemShortVideoFlowBinding
import com.qq.ac.android.view.shortvideoflow.bean.ShortVideoItem
import com.qq.ac.lib.player.controller.view.FeedFullScreenPlayer
import com.tencent.qqlive.tvkplayer.api.ITVKPlayerEventListener
import com.tencent.qqlive.tvkplayer.api.TVKProperties

/**
 * The short-video flow: one item a page, snapped vertically, with one shared player that moves to
 * the page in view and plays its video.
 */
class ShortVideoFlowRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * onStop can arrive more than once for one stop: from stopCurrent when the player was playing
     * or pausing, from stopPlayback whatever the state, and from the player's own stop event.
     */
    interface PlayerStateListener {
        fun getVideoId(): String?
        fun getFeedId(): String?
        fun onPlay()
        fun onPause()
        fun onStop()
        fun onComplete()
    }

    /**
     * The adapter reads this list directly, so every change must be paired with a notify call, as
     * setItems, appendItems and replaceItem do.
     */
    val dataList = ArrayList<ShortVideoItem>()

    /** The page that holds the player; -1 before the first page plays. */
    var currentPosition = -1
        private set

    var msgViewListener: ShortVideoMsgView.ActionListener? = null
    var landscapeListener: ShortVideoLandscapeView.ShortVideoActionListener? = null
    var onPlayerStateListener: PlayerStateListener? = null
    /**
     * Called after each successful playAt, with the new page's feedId and position.
     */
    var pageChange: ((feedId: String, position: Int) -> Unit)? = null
    /**
     * The layout manager checks this on every scroll query, so setting it to false blocks swipes
     * right away without rebuilding anything.
     */
    var canVerticalScroll = true

    var interactionLayerVisible = true
        set(value) {
            field = value
            getCurrentMsgView()?.visibility = if (value) View.VISIBLE else View.GONE
        }

    var landscapeLayerVisible = false
        set(value) {
            field = value
            currentLandscapeView?.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Each event is handed to onPlayerEvent through post, so the view's state changes run on the
     * view's message queue rather than in the player callback.
     */
    var player: FeedFullScreenPlayer? = null
        set(value) {
            field = value
            value?.setPlayerEventListener(ITVKPlayerEventListener { _, event, _ -> post { onPlayerEvent(event) } })
        }

    /**
     * Passed to openMedia on each playAt, so it only affects videos opened after it is set.
     */
    private var properties: TVKProperties? = null

    /** A page to play once its view is laid out (set by setItems and retries). */
    private var pendingPlayPosition = NO_POSITION

    val isPlaying: Boolean
        get() = player?.isPlaying() == true

    /** Paused, and not by this list (stopPlayback marks its own pause as stopped). */
    val isPausedByUser: Boolean
        get() = player?.let { it.isPausing() && !it.isStopped() } == true

    val currentLandscapeView: ShortVideoLandscapeView?
        get() = currentHolder()?.binding?.svfLandscapeView

    private val flowLayoutManager = object : LinearLayoutManager(context, VERTICAL, false) {
        override fun canScrollVertically(): Boolean = canVerticalScroll && super.canScrollVertically()
    }

    init {
        layoutManager = flowLayoutManager
        adapter = FlowAdapter()
        PagerSnapHelper().attachToRecyclerView(this)
        // This reacts only when the list goes idle, after the snap has settled. For example, a
        // swipe from page 2 to page 3 ends idle with page 3 fully visible, and since 3 differs
        // from 2, playAt(3) runs; settling back on page 2 restarts nothing.
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) {
                    val pos = flowLayoutManager.findFirstCompletelyVisibleItemPosition()
                    if (pos != NO_POSITION && pos != currentPosition) {
                        playAt(pos)
                    }
                }
            }
        })
    }

    fun setTVKProperties(properties: TVKProperties) {
        this.properties = properties
    }

    /**
     * The old video is stopped before the list is cleared. Resetting currentPosition to -1 keeps
     * playAt from touching an old holder's cover. startPos is clamped: with 5 items, 9 becomes 4;
     * with no items it becomes 0, and playAt then returns at getOrNull.
     */
    fun setItems(items: List<ShortVideoItem>, startPos: Int) {
        stopCurrent()
        dataList.clear()
        dataList.addAll(items)
        currentPosition = -1
        adapter?.notifyDataSetChanged()
        val pos = startPos.coerceIn(0, (dataList.size - 1).coerceAtLeast(0))
        pendingPlayPosition = pos
        scrollToPosition(pos)
        // Posted because the holder for pos usually exists only after the next layout pass; if it
        // is still missing, playAt keeps it pending for onViewAttachedToWindow.
        post { playAt(pos) }
    }

    /**
     * currentPosition stays valid because items are only added at the end.
     */
    fun appendItems(items: List<ShortVideoItem>) {
        val start = dataList.size
        dataList.addAll(items)
        adapter?.notifyItemRangeInserted(start, items.size)
    }

    /**
     * Only the first item with this feedId is replaced. A holder on screen is updated through its
     * message view alone, so the player stays attached; otherwise a rebind happens later.
     */
    fun replaceItem(feedId: String, item: ShortVideoItem) {
        val index = dataList.indexOfFirst { it.feedId == feedId }
        if (index < 0) return
        dataList[index] = item
        val holder = findViewHolderForAdapterPosition(index) as? FlowHolder
        if (holder != null) {
            holder.binding.svfMsgView.updateItem(item)
        } else {
            adapter?.notifyItemChanged(index)
        }
    }

    fun getCurrentMsgView(): ShortVideoMsgView? = currentHolder()?.binding?.svfMsgView

    fun hasActivePlayback(): Boolean {
        val p = player ?: return false
        return currentPosition in dataList.indices && (p.isPlaying() || p.isPausing())
    }

    fun stopPlayback() {
        val p = player ?: return
        onPlayerStateListener?.onStop()
        p.setStopped(true)
        getCurrentMsgView()?.showPlayPause()
    }

    /** Plays the current page again when it is neither playing nor paused. */
    fun retryCurrentIfNeeded() {
        // Setting currentPosition to -1 first means playAt finds no previous holder, so it does
        // not show this page's cover again before reopening the media.
        val p = player ?: return
        if (currentPosition !in dataList.indices || p.isPlaying() || p.isPausing()) return
        val pos = currentPosition
        currentPosition = -1
        playAt(pos)
    }

    fun setPlayerSound(on: Boolean) {
        player?.getHelper()?.setOutputMute(!on)
    }

    fun exitSpeedOverlay() {
        getCurrentMsgView()?.resetSpeedIfChanged()
    }

    /** Landscape fills the page; portrait fills its width at the video's aspect ratio. */
    fun updatePlayerSizeForOrientation(landscape: Boolean) {
        // In portrait the height comes from the container width by integer division. For example,
        // width 1080 with a 1920x1080 video gives 1080*1080/1920 = 607, centered. Otherwise the
        // player stays MATCH_PARENT in both directions.
        val p = player ?: return
        val item = dataList.getOrNull(currentPosition)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val container = p.parent as? View
        if (!landscape && item != null && item.width > 0 && item.height > 0 && container != null && container.width > 0) {
            params.height = container.width * item.height / item.width
        }
        params.gravity = android.view.Gravity.CENTER
        p.layoutParams = params
    }

    private fun currentHolder(): FlowHolder? =
        if (currentPosition < 0) null else findViewHolderForAdapterPosition(currentPosition) as? FlowHolder

    private fun stopCurrent() {
        val p = player ?: return
        if (p.isPlaying() || p.isPausing()) {
            onPlayerStateListener?.onStop()
        }
        p.stopPlayer()
    }

    /**
     * The order matters: stop the old video and show the old page's cover, then move
     * currentPosition. A view can have only one parent, so the player is removed from its old
     * container before it is added to the new one.
     */
    private fun playAt(pos: Int) {
        val item = dataList.getOrNull(pos) ?: return
        val holder = findViewHolderForAdapterPosition(pos) as? FlowHolder
        val p = player
        if (holder == null || p == null) {
            pendingPlayPosition = pos
            return
        }
        pendingPlayPosition = NO_POSITION
        stopCurrent()
        currentHolder()?.binding?.svfCover?.visibility = View.VISIBLE
        currentPosition = pos
        (p.parent as? ViewGroup)?.removeView(p)
        holder.binding.svfPlayerContainer.addView(p)
        updatePlayerSizeForOrientation(landscapeLayerVisible)
        holder.binding.svfMsgView.setPlayer(p)
        holder.binding.svfLandscapeView.setPlayer(p)
        // playOffset is in seconds, so an offset of 12 becomes 12000 ms.
        p.setPlayOffsetMs(item.playOffset * 1000L)
        p.openMedia(item.videoId, item.playUrl, "", item.playOffset * 1000L, true, properties, null)
        pageChange?.invoke(item.feedId, pos)
    }

    private fun onPlayerEvent(event: ITVKPlayerEventListener.PlayerEvent) {
        when (event) {
            // The cover stays over the page until the video actually draws, which hides the black
            // frame shown while the video loads.
            ITVKPlayerEventListener.PlayerEvent.PLAYER_EVENT_FIRST_VIDEO_FRAME_RENDERED -> {
                currentHolder()?.binding?.svfCover?.visibility = View.GONE
            }
            ITVKPlayerEventListener.PlayerEvent.PLAYER_EVENT_VIDEO_PLAYING -> {
                getCurrentMsgView()?.hidePlayPause()
                currentLandscapeView?.onPlaybackStarted()
                onPlayerStateListener?.onPlay()
            }
            ITVKPlayerEventListener.PlayerEvent.PLAYER_EVENT_VIDEO_PAUSED -> {
                currentLandscapeView?.onPlaybackPaused()
                onPlayerStateListener?.onPause()
            }
            ITVKPlayerEventListener.PlayerEvent.PLAYER_EVENT_VIDEO_STOPED -> onPlayerStateListener?.onStop()
            ITVKPlayerEventListener.PlayerEvent.PLAYER_EVENT_VIDEO_COMPLETE -> onPlayerStateListener?.onComplete()
            else -> {}
        }
    }

    private class FlowHolder(val binding: ItemShortVideoFlowBinding) : ViewHolder(binding.root)

    private inner class FlowAdapter : Adapter<FlowHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlowHolder =
            FlowHolder(ItemShortVideoFlowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = dataList.size

        /**
         * The check runs again inside the post because setItems' own posted playAt, or a later
         * scroll, may already have consumed or changed the pending position.
         */
        override fun onViewAttachedToWindow(holder: FlowHolder) {
            val pos = holder.bindingAdapterPosition
            if (pos != NO_POSITION && pos == pendingPlayPosition) {
                post { if (pendingPlayPosition == pos) playAt(pos) }
            }
        }

        override fun onBindViewHolder(holder: FlowHolder, position: Int) {
            val item = dataList[position]
            // Shown on every bind because a recycled holder may still have the cover hidden from a
            // video it played earlier.
            holder.binding.svfCover.visibility = View.VISIBLE
            ImageLoader.getInstance(holder.itemView.context).displayCover(item.coverVUrl, holder.binding.svfCover)
            holder.binding.svfFilingNo.text = item.filingNo
            holder.binding.svfFilingNo.visibility = if (item.filingNo.isEmpty()) View.GONE else View.VISIBLE
            // Without a listener set, setData is skipped, so the message view keeps whatever it
            // last showed.
            msgViewListener?.let { holder.binding.svfMsgView.setData(item, it) }
            holder.binding.svfMsgView.visibility = if (interactionLayerVisible) View.VISIBLE else View.GONE
            holder.binding.svfLandscapeView.visibility = if (landscapeLayerVisible) View.VISIBLE else View.GONE
        }
    }
}
