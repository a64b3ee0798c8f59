/*
 * Renders one video card in the comic reader and switches it between a loading spinner, an inline
 * player layout and a static cover card. A bind, or the first attach after a detach, tags the item
 * view with its PictureVideoInfo and observes the view model's video detail; each emission picks
 * the layout and wires up the favorite button. The delegate tracks one current holder and one
 * scroll listener, which passes the item's top offset to the view model. The public player, mute
 * and release methods act only on that current holder. Detaching unregisters the listener and
 * clears the view model's pending video, current state and lock.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bookshelf.manager.CollectionManager
import com.qq.ac.android.databinding.ComicReaderVideoItemBinding
import com.qq.ac.android.databinding.ComicReaderVideoPlayerItemBinding
import com.qq.ac.android.databinding.ComicReaderVideoStaticItemBinding
import com.qq.ac.android.jectpack.recyclerview.LifecycleViewHolder
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.reader.comic.data.VideoItem
import com.qq.ac.android.reader.comic.data.bean.PictureVideoInfo
import com.qq.ac.android.reader.comic.videoplayer.AnimationInfoWrapper
import com.qq.ac.android.reader.comic.videoplayer.ComicReaderVideoHelper
import com.qq.ac.android.reader.comic.videoplayer.ComicVideoHelper
import com.qq.ac.android.reader.comic.videoplayer.buildEpisodeInfo
import com.qq.ac.android.reader.comic.videoplayer.buildFreeLabel
import com.qq.ac.android.reader.comic.videoplayer.buildVideoTitle
import com.qq.ac.android.reader.comic.videoplayer.getFirstCartoonItem
import com.qq.ac.android.reader.comic.videoplayer.isPlayable
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderVideoVM
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity
import app.image.ImageLoader2
import app.log.LogsManager
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.library.manager.viedoauth.VideoAuthDelegate as VideoAuthManager

/**
 * The activity is the lifecycle owner for favorite observation and is cast to ReportTarget for
 * every report, so it must implement that interface.
 */
class VideoDelegate(
    private val activity: ComponentActivity,
    private val videoHelper: ComicReaderVideoHelper,
    private val videoViewModel: ComicReaderVideoVM
) : ItemViewDelegate<VideoItem, VideoDelegate.VideoViewHolder>() {

    /**
     * Set by a bind or an attach, and cleared by detach and releasePlayer, so a reattached holder
     * that gets no new bind is still loaded once.
     */
    private var hasBound = false
    /**
     * The holder last passed to registerScrollListener, and the only one that bindVideoPlayer,
     * updateMuteButton and releasePlayer touch; it is null after a detach.
     */
    private var currentHolder: VideoViewHolder? = null

    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    /**
     * Filled only when it is null, from the first scroll callback, and nulled only by
     * releasePlayer, so it can still refer to an earlier holder's observer.
     */
    private var viewTreeObserver: ViewTreeObserver? = null

    /**
     * Reads the info tag that onBindViewHolder stores, so the tag must be set first. The holder is
     * the LiveData owner. Any non-SUCCESS status, or a null resource, shows the loading spinner.
     */
    private fun bindAnimationInfo(holder: VideoViewHolder) {
        val videoInfo = holder.itemView.getTag(ViewIds.tag_comic_reader_video_item_info) as PictureVideoInfo?
        LogUtil.info(TAG, "loadBindAnimationInfoWrapper: videoInfo=$videoInfo")
        videoViewModel.setPendingVideo(videoInfo)
        videoViewModel.getVideoDetail(videoInfo!!).observe(holder) { resource ->
            val videoInfoWrapper = resource?.data
            // Every emission, including one with null data, replaces the view model's current
            // state.
            videoViewModel.setCurrentState(videoInfoWrapper)
            if (resource?.status == Status.SUCCESS) {
                val animationInfo = videoInfoWrapper?.animationInfo
                LogUtil.info(TAG, "loadBindAnimationInfoWrapper: success ${videoInfoWrapper?.videoInfo} $animationInfo")
                // Playable animations get the player layout, everything else the static card
                if (animationInfo != null && isPlayable((animationInfo))) {
                    holder.showPlayerView(videoInfoWrapper)
                } else {
                    holder.showStaticView(videoInfoWrapper)
                }
                // This runs after a show call has inflated a stub, so the favorite listeners
                // attach to an existing binding.
                holder.bindFavorite(videoInfoWrapper)
            } else {
                holder.showLoading()
                LogUtil.info(TAG, "loadBindAnimationInfoWrapper: ${resource?.status?.name}")
            }
        }
    }

    /**
     * The previous holder is read before currentHolder is overwritten, so the old listener can be
     * taken off its observer. Only the newest listener is kept.
     */
    private fun registerScrollListener(holder: VideoViewHolder) {
        val previousHolder = currentHolder
        currentHolder = holder
        // Reports the item's top offset to the view model on every scroll
        val listener = ViewTreeObserver.OnScrollChangedListener {
            if (viewTreeObserver == null) {
                viewTreeObserver = holder.itemView.viewTreeObserver
            }
            // The top is in parent coordinates: an item 300 px below the list's top edge reports
            // 300, and a negative value means it has scrolled partly out.
            videoViewModel.setPosition(holder.itemView.top)
        }
        val oldObserver = previousHolder?.itemView?.viewTreeObserver
        if (oldObserver?.isAlive == true) {
            scrollListener?.let { oldObserver.removeOnScrollChangedListener(it) }
        }
        scrollListener = listener
        LogUtil.debug(
            TAG,
            "registerScrollListener: ${listener.hashCode()} viewTreeObserver=${holder.itemView.viewTreeObserver}"
        )
        holder.itemView.viewTreeObserver.addOnScrollChangedListener(listener)
    }

    /**
     * Removes the stored listener from the holder's observer and nulls currentHolder, so the
     * public methods do nothing until the next bind or attach.
     */
    private fun unregisterScrollListener(holder: VideoViewHolder) {
        val viewTreeObserver = holder.itemView.viewTreeObserver
        LogUtil.debug(
            TAG,
            "unregisterScrollListener: ${scrollListener?.hashCode() ?: 0} viewTreeObserver=$viewTreeObserver currentViewTreeObserver=${this.viewTreeObserver} isAlive=${this.viewTreeObserver?.isAlive}"
        )
        if (this.viewTreeObserver?.isAlive == true) {
            holder.itemView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        }
        viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        currentHolder = null
    }

    /**
     * Does nothing until showPlayerView has inflated the current holder's player stub, because
     * playerBinding stays null before that.
     */
    fun bindVideoPlayer() {
        LogUtil.info(TAG, "bindVideoPlayer: $currentHolder playerBinding=${currentHolder?.playerBinding}")
        currentHolder?.playerBinding?.let {
            videoHelper.addVideoPlayerToView(it.videoLayout)
        }
    }

    /**
     * The steps run in this order: register the scroll listener, then set the tag, then load,
     * because bindAnimationInfo reads the tag. Setting hasBound keeps the following attach from
     * loading a second time.
     */
    override fun onBindViewHolder(holder: VideoViewHolder, item: VideoItem) {
        LogsManager.debug(TAG, "onBindViewHolder: ${item.detailId} ${item.videoInfo}")
        hasBound = true
        registerScrollListener(holder)
        holder.onBind()
        val videoInfo = item.videoInfo
        ComicVideoHelper.setBackgroundColorOrDefault(holder.itemView, videoInfo?.bgColor)
        holder.itemView.setTag(ViewIds.tag_comic_reader_video_item_info, videoInfo)

        // The lock is set on bind and attach and released only on detach.
        videoViewModel.setLocked(true)
        bindAnimationInfo(holder)
    }

    /**
     * With payloads, the views are left as they are and the payload is only logged. An empty list
     * falls through to the library's full bind.
     */
    override fun onBindViewHolder(holder: VideoViewHolder, item: VideoItem, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads)
        } else {
            LogUtil.info(TAG, "onBindViewHolder: payload=${payloads[0]}")
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): VideoViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = ComicReaderVideoItemBinding.inflate(inflater, parent, false)
        return VideoViewHolder(binding)
    }

    /**
     * Loads again only when no bind happened since the last detach or release, as for a holder
     * reattached without rebinding.
     */
    override fun onViewAttachedToWindow(holder: VideoViewHolder) {
        super.onViewAttachedToWindow(holder)
        LogsManager.debug(TAG, "onViewAttachedToWindow: $holder hasBind=$hasBound")
        videoViewModel.setLocked(true)
        if (!hasBound) {
            registerScrollListener(holder)
            bindAnimationInfo(holder)
            hasBound = true
        }
    }

    /**
     * Resets everything that bind and attach set up, so the next attach starts a fresh load.
     */
    override fun onViewDetachedFromWindow(holder: VideoViewHolder) {
        super.onViewDetachedFromWindow(holder)
        videoViewModel.setLocked(false)
        LogsManager.debug(TAG, "onViewDetachedFromWindow: $holder")
        unregisterScrollListener(holder)
        videoViewModel.setPendingVideo(null)
        videoViewModel.setCurrentState(null)
        hasBound = false
    }

    /**
     * Removes the player views from the layout and the listener from the captured observer if it
     * is alive. currentHolder and scrollListener stay set. Clearing hasBound makes the next attach
     * reload.
     */
    fun releasePlayer() {
        currentHolder?.playerBinding?.videoLayout?.removeAllViews()
        scrollListener?.let {
            if (viewTreeObserver?.isAlive == true) {
                viewTreeObserver?.removeOnScrollChangedListener(it)
            }
        }
        viewTreeObserver = null
        hasBound = false
    }

    fun updateMuteButton(currentState: Boolean) {
        currentHolder?.playerBinding?.btnMute?.let {
            videoHelper.updateMuteIcon(currentState, it)
        }
    }

    /**
     * A single root holds the loading view and two ViewStubs. Each stub is inflated at most once
     * and its binding is captured by the inflate listeners below, and the show methods toggle
     * visibility between them.
     */
    inner class VideoViewHolder(private val binding: ComicReaderVideoItemBinding) :
        LifecycleViewHolder(binding.root) {

        private var staticBinding: ComicReaderVideoStaticItemBinding? = null
        var playerBinding: ComicReaderVideoPlayerItemBinding? = null
            private set

        init {
            binding.viewStubStatic.setOnInflateListener { stub, inflated ->
                staticBinding = ComicReaderVideoStaticItemBinding.bind(inflated).apply {
                    // The album image gets 6 dp rounded corners when the static stub is inflated.
                    album?.setBorderRadiusInDP(6)
                }
            }

            binding.viewStubPlayer.setOnInflateListener { stub, inflated ->
                playerBinding = ComicReaderVideoPlayerItemBinding.bind(inflated)
            }
        }

        fun showLoading() {
            hideStaticView()
            hidePlayerView()
            binding.loading.visibility = View.VISIBLE
        }

        /**
         * Inflates the player stub on first use and hides the other states. Inside run,
         * updateMuteButton resolves to the delegate's method, so it updates currentHolder's mute
         * icon, not necessarily this holder's.
         */
        fun showPlayerView(animationInfoWrapper: AnimationInfoWrapper?) {
            if (playerBinding == null) {
                binding.viewStubPlayer.inflate()
            }
            hideStaticView()
            hideLoading()

            val animationInfo = animationInfoWrapper?.animationInfo

            playerBinding?.videoDetailLayout?.visibility = View.VISIBLE

            playerBinding?.run {
                root.visibility = View.VISIBLE
                title.text = animationInfo?.let { buildVideoTitle(it) }
                // The second argument is false here and true on the static card, so each layout
                // gets its own episode text.
                summary.text = animationInfo?.let { buildEpisodeInfo(it, false) }

                updateMuteButton(videoViewModel.isControlsVisible)
                // A tap on the mute button fires the view model's playStartEvent and does not
                // toggle the icon here.
                btnMute.setOnClickListener { videoViewModel.playStartEvent.call() }
                watchFullLayout.setOnClickListener { readAll(animationInfoWrapper, false) }
            }
        }

        /**
         * Inflates the static stub on first use and fills in its title, episode text, free-watch
         * button, cover and click actions, then reports an exposure each time it is shown.
         */
        fun showStaticView(animationInfoWrapper: AnimationInfoWrapper?) {
            if (staticBinding == null) {
                binding.viewStubStatic.inflate()
            }
            hidePlayerView()
            hideLoading()

            val animationInfo = animationInfoWrapper?.animationInfo

            staticBinding?.run {
                root.visibility = View.VISIBLE
                title.text = animationInfo?.let { buildVideoTitle(it) }
                summary.text = animationInfo?.let { buildEpisodeInfo(it, true) }

                val watchText = animationInfo?.let { buildFreeLabel(it) }
                // A null or empty free label hides the watch button entirely.
                if (watchText.isNullOrEmpty()) {
                    btnWatch.visibility = View.GONE
                } else {
                    btnWatch.visibility = View.VISIBLE
                    btnWatch.text = watchText
                }
                val item = animationInfo?.let { getFirstCartoonItem(it) }
                val coverUrl = item?.coverUrl
                // The cover comes from the first cartoon item. Without one, the image is cleared
                // so a reused holder shows no stale cover.
                if (!coverUrl.isNullOrEmpty()) {
                    val context = binding.root.context
                    ImageLoader2.getInstance().load(
                        context,
                        coverUrl,
                        album
                    )
                } else {
                    album?.setImageDrawable(null)
                }
                vipTips.setOnClickListener { ComicVideoHelper.showVipAccountDialog(activity) }
                vip.setOnClickListener { joinClub(animationInfoWrapper) }
                btnWatch.setOnClickListener { readAll(animationInfoWrapper, true) }
            }

            val vid = animationInfoWrapper?.videoInfo?.videoId
            ComicVideoHelper.reportExposure(activity as ReportTarget, "static_play", vid)
        }

        fun hideLoading() {
            binding.loading.visibility = View.GONE
        }

        private fun hideStaticView() {
            staticBinding?.root?.visibility = View.GONE
        }

        private fun hidePlayerView() {
            playerBinding?.root?.visibility = View.GONE
        }

        /**
         * A logged-in user gets the club page opened with refer, mod_id and context_id parameters,
         * and a join click is reported. Otherwise only the login screen opens and nothing is
         * reported.
         */
        private fun joinClub(wrapper: AnimationInfoWrapper?) {
            if (LoginManager.isLoggedIn()) {
                val mOriginActivity = activity as ReportTarget
                // A missing video id becomes an empty string, both in the parameters and in the
                // report.
                val videoId = wrapper?.videoInfo?.videoId.orEmpty()
                val jumpParams = HashMap<String, String>()
                jumpParams["refer"] = mOriginActivity.reportPageId
                jumpParams["mod_id"] = "static_play"
                jumpParams["context_id"] = videoId
                VideoAuthManager.openWithParams(
                    activity,
                    "https://m.club.example/event/multipleClub/coop-video.html",
                    jumpParams
                )
                ComicVideoHelper.reportClick(mOriginActivity, "static_play", "join", videoId)
            } else {
                JumpHelper.openLogin(activity)
            }
        }

        /**
         * The static card opens the detail screen from the start with the history flag set. The
         * player card goes through videoHelper instead. A read_all click is reported either way.
         */
        private fun readAll(wrapper: AnimationInfoWrapper?, static: Boolean) {
            if (static) {
                val params = TVKVideoDetailActivity.Params().apply {
                    cartoonId = wrapper?.videoInfo?.cartoonId?.toString()
                    vid = wrapper?.videoInfo?.videoId
                    standardHistory = true
                    startTime = 0
                }
                JumpHelper.openVideoDetail(activity, params)
            } else {
                videoHelper.openVideoDetail(info = wrapper?.videoInfo, activity = activity)
            }
            ComicVideoHelper.reportClick(
                activity as ReportTarget,
                getReportModId(static),
                "read_all"
            )
        }

        /**
         * Returns without any report when there is no cartoon id. When logged out it opens login
         * and still reports the collect click.
         */
        private fun collectCartoon(wrapper: AnimationInfoWrapper?, static: Boolean) {
            val cartoonId = wrapper?.videoInfo?.cartoonId?.toString() ?: return
            if (LoginManager.isLoggedIn()) {
                CollectionManager.addTargetCollection(cartoonId, "cartoon")
            } else {
                JumpHelper.openLogin(activity)
            }
            ComicVideoHelper.reportClick(
                activity as ReportTarget,
                getReportModId(static),
                "collect"
            )
        }

        /**
         * Updates both layouts whichever is visible, because either binding can be null. A
         * collected state dims the labels to 0.6 alpha, switches to the favorite icon and makes
         * them unclickable. The other state restores them.
         */
        private fun updateFavoriteState(isFavorite: Boolean) {
            staticBinding?.btnFavorite?.isClickable = false
            staticBinding?.btnFavorite?.isClickable = false
            if (isFavorite) {
                staticBinding?.btnFavorite?.text = "已收藏"
                staticBinding?.btnFavorite?.alpha = 0.6f
                playerBinding?.tvFavorite?.text = "已收藏"
                playerBinding?.tvFavorite?.alpha = 0.6f
                playerBinding?.ivFavorite?.setImageResource(DrawableRes2.btn_comic_reader_video_favorite)
                staticBinding?.btnFavorite?.isClickable = false
                playerBinding?.favoriteLayout?.isClickable = false
            } else {
                staticBinding?.btnFavorite?.text = "收藏"
                staticBinding?.btnFavorite?.alpha = 1f
                playerBinding?.tvFavorite?.text = "收藏"
                playerBinding?.tvFavorite?.alpha = 1f
                playerBinding?.ivFavorite?.setImageResource(DrawableRes2.btn_comic_reader_video_unfavorite)
                staticBinding?.btnFavorite?.isClickable = true
                playerBinding?.favoriteLayout?.isClickable = true
            }
        }

        /**
         * The cartoon the shared observer is registered for, kept so the observer can be detached
         * when the holder shows another cartoon.
         */
        private var favoriteCartoonId: String? = null
        /**
         * A single observer instance is kept, so the same object passed to observe can be removed
         * later.
         */
        private val favoriteObserver = Observer<Boolean> { updateFavoriteState(it) }

        /**
         * Returns without doing anything when the cartoon id is missing. Otherwise it shows the
         * current collected state right away, before any LiveData emission.
         */
        fun bindFavorite(wrapper: AnimationInfoWrapper?) {
            val cartoonId = wrapper?.videoInfo?.cartoonId?.toString() ?: return
            val isCollected = CollectionManager.isCartoonCollected(cartoonId)
            updateFavoriteState(isCollected)
            // The view observes with the activity as owner, so the state keeps following
            // collection changes made elsewhere; the holder's observer of an earlier cartoon goes.
            favoriteCartoonId?.let { CollectionManager.removeCartoonObserver(it, favoriteObserver) }
            favoriteCartoonId = cartoonId
            CollectionManager.observeCartoonCollection(
                activity,
                cartoonId,
                favoriteObserver
            )
            // Each click captures this wrapper, and each new bind replaces the listeners.
            staticBinding?.btnFavorite?.setOnClickListener { collectCartoon(wrapper, true) }
            playerBinding?.favoriteLayout?.setOnClickListener { collectCartoon(wrapper, false) }
        }

        /**
         * Maps the layout to its report module id, so static-card clicks are reported as
         * static_play and player-card clicks as auto_play.
         */
        private fun getReportModId(isStatic: Boolean) = if (isStatic) "static_play" else "auto_play"
    }

    companion object {
        private const val TAG = "VideoDelegate"
    }
}
