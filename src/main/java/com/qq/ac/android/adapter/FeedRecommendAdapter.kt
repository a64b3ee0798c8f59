/*
 * Feeds a vertical, full-height list of topics: each item is either a video topic, shown with a
 * full-screen player and a cover image, or a picture topic, shown as a nested grid of attachments.
 * Topics live in feedList and are changed through addTopics, clearTopics and removeTopic. Each
 * picture holder owns a PicAdapter that maps the attachment count to one, two or three cells per
 * row on a six-span grid, with PicItemDecoration adding the gaps, and a tap on a picture opens
 * GalleryActivity. One GifPlayer is shared by every picture holder: setupPlayer has to run before
 * startPlay2, it preloads one topic's GIFs and plays the cached ones in turn through its
 * callbacks, and detaching any picture holder releases it. Rebinds that carry payloads refresh
 * only the message view.
 */
package com.qq.ac.android.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.ComicGifDrawable
import com.bumptech.glide.load.resource.gif.g_2
import com.bumptech.glide.load.resource.gif.i_2
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qq.ac.android.R
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.gallery.GalleryActivity
import com.qq.ac.android.library.manager.FeedReportManager
import com.qq.ac.android.presenter.FollowPresenter
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.WebImageUtils
import com.qq.ac.android.view.FeedRecommendMsgView
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.preimageview.enitity.ThumbViewInfo
import com.qq.ac.lib.player.controller.view.FeedFullScreenPlayer
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader2
import app.player.sdk.ShortVideoPreloader
import counter.CounterStoreImpl
import com.bumptech.glide.request.target.Target as GlideTarget

class FeedRecommendAdapter(
    private val activity: Activity,
    private val mta: ReportTarget,
    private val recyclerView: RecyclerView,
    private val relationshipPresenter: FollowPresenter,
    private val listener: FeedRecommendMsgView.FeedRecommendMsgListener?,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Values returned by getItemViewType and checked in onCreateViewHolder; anything that is not a
     * video uses the picture layout.
     */
    private val videoViewType = 1
    private val picViewType = 2

    /**
     * The mutators below change this list without notifying the RecyclerView, so callers must
     * issue the matching notify call themselves.
     */
    private val feedList = ArrayList<Topic>()
    /**
     * Shared by every PicHolder's PicAdapter, so only one topic's GIFs are tracked at a time;
     * setting up a new topic clears the previous topic's cache.
     */
    private val gifPlayer = GifPlayer()

    private val dataHelper = CounterStoreImpl()
    /**
     * Read only at bind time, so a change affects views bound afterwards; it sets the message
     * view's margin and lifts the player's progress bar by 49dp.
     */
    private var showBottomMargin = false

    /**
     * Shared by full and payload binds: a video holder is first handed to its message view through
     * setPlayer, then the margin flag and the topic data are applied.
     */
    private fun bindMessageView(
        holder: RecyclerView.ViewHolder,
        topic: Topic,
        view: FeedRecommendMsgView,
        msgListener: FeedRecommendMsgView.FeedRecommendMsgListener?,
    ) {
        if (holder is VideoHolder) {
            holder.msgView.setPlayer(holder)
        }
        view.setBottomMargin(showBottomMargin)
        view.setData(mta, topic, dataHelper, relationshipPresenter, msgListener)
    }

    override fun getItemCount(): Int {
        return feedList.size
    }

    /**
     * The picture check runs first, so a topic that reports both kinds is shown as pictures; a
     * topic that is neither also falls back to the picture layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (feedList[position].isFeedPic()) {
            picViewType
        } else if (feedList[position].isFeedVideo()) {
            videoViewType
        } else {
            picViewType
        }
    }

    /**
     * Appends after the existing items, so the positions of items already shown stay the same.
     */
    fun addTopics(data: ArrayList<Topic>) {
        feedList.addAll(data)
    }

    fun clearTopics() {
        feedList.clear()
    }

    /**
     * removeAt throws IndexOutOfBoundsException for a position outside 0 until size.
     */
    fun removeTopic(position: Int) {
        feedList.removeAt(position)
    }

    fun setShowBottomMargin(showBottomMargin: Boolean) {
        this.showBottomMargin = showBottomMargin
    }

    /**
     * An empty payload list goes to the base class, which calls the two-argument onBindViewHolder
     * for a full bind; any payload refreshes only the message view and leaves the player, cover
     * and grid as they are. A holder of the wrong class is skipped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val topic = feedList[position]
        if (payloads.size == 0) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val itemViewType = getItemViewType(position)
            if (itemViewType == videoViewType) {
                if (holder !is VideoHolder) {
                    return
                }
                bindMessageView(holder, topic, holder.msgView, listener)
            } else if (itemViewType == picViewType) {
                if (holder !is PicHolder) {
                    return
                }
                bindMessageView(holder, topic, holder.msgView, listener)
            }
        }
    }

    /**
     * Inflating with a null parent drops the root's layout attributes; onBindViewHolder sets
     * explicit layout params on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == videoViewType) {
            val view = LayoutInflater.from(activity)
                .inflate(R.layout.layout_feed_recommend_video, null)
            VideoHolder(view)
        } else if (viewType == picViewType) {
            val view = LayoutInflater.from(activity)
                .inflate(R.layout.layout_feed_recommend_pic, null)
            PicHolder(activity, view, gifPlayer, listener)
        } else {
            val view = LayoutInflater.from(activity)
                .inflate(R.layout.layout_feed_recommend_pic, null)
            PicHolder(activity, view, gifPlayer, listener)
        }
    }

    /**
     * When a video item leaves the screen, playback stops and the cover and controls are reset, so
     * the item comes back in its cover state. For a picture item the shared GifPlayer is released,
     * which stops whichever topic is playing and clears its topicId.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is VideoHolder) {
            holder.defaultPic.visibility = View.VISIBLE
            holder.player.stopPlayer()
            holder.player.setControlsHidden(false)
            holder.msgView.mIvPlayOrPause?.visibility = View.GONE
            holder.msgView.showPlayControlsNow()
        } else if (holder is PicHolder) {
            holder.picAdapter.gifPlayer.release()
        }
    }

    /**
     * Also resets the cover and controls and stops preloading this holder's vid through preloader
     * instance 1; playback itself is stopped on detach.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is VideoHolder) {
            holder.defaultPic.visibility = View.VISIBLE
            holder.msgView.showPlayControlsNow()
            holder.msgView.mIvPlayOrPause?.visibility = View.GONE
            ShortVideoPreloader.getInstance(1).stopPreload(holder.vid)
            LogUtil.error("FeedRecommend", "onViewRecycled:${holder.layoutPosition}---视频：${holder.vid}")
        } else {
            LogUtil.error("FeedRecommend", "onViewRecycled:${holder.layoutPosition}---图片")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every item is as wide as the list and 2px shorter; a 1080×1920 list gives 1080×1918
        // items.
        val params = RecyclerView.LayoutParams(recyclerView.width, recyclerView.height - 2)
        val topic = feedList[position]
        val itemViewType = getItemViewType(position)
        if (itemViewType == videoViewType) {
            if (holder !is VideoHolder) {
                return
            }

            bindMessageView(holder, topic, holder.msgView, listener)
            holder.itemView.layoutParams = params
            var s_w: Int
            var s_h: Int
            holder.vid = topic.videoInfo?.vid
            // vid is stored before the cover and sizes are set so that onViewRecycled can stop the
            // matching preload.
            holder.bindTopic(topic)
            holder.defaultPic.visibility = View.VISIBLE
            // A zero dimension falls back to the screen size, so on a 1080×2340 screen a 0×0 video
            // is sized as 1080×2340.
            topic.videoInfo.let {
                holder.updatePlayerSize(
                    if (it.width == 0) ScreenUtils.getScreenWidth() else it.width,
                    if (it.height == 0) ScreenUtils.getScreenHeight() else it.height
                )
            }
            // The cover loads asynchronously and is put into defaultPic by VideoCoverTarget.
            ImageLoader2.getInstance().loadBitmapTarget(activity, topic.videoInfo?.videoPic, VideoCoverTarget(holder))
            // The screen-size fallback is written back into the topic, so the scaling below and
            // later binds see a real size instead of 0.
            if (topic.videoInfo?.width == 0) {
                topic.videoInfo?.width = ScreenUtils.getScreenWidth()
            }
            if (topic.videoInfo?.height == 0) {
                topic.videoInfo?.height = ScreenUtils.getScreenHeight()
            }
            // Element 1 of calculateScaledSize is used as the height and element 0 as the width.
            s_h =
                WebImageUtils.calculateScaledSize(
                    (topic.videoInfo?.width?.toFloat() ?: 0F),
                    (topic.videoInfo?.height?.toFloat() ?: 0F)
                )[1]
            s_w =
                WebImageUtils.calculateScaledSize(
                    (topic.videoInfo?.width?.toFloat() ?: 0F),
                    (topic.videoInfo?.height?.toFloat() ?: 0F)
                )[0]
            val defParams = holder.defaultPic.layoutParams
            defParams?.height = s_h
            defParams?.width = s_w
            holder.defaultPic.layoutParams = defParams
            holder.player.setProgressBottomMargin(if (showBottomMargin) ScreenUtils.dpToPx(49F) else 0)
        } else if (itemViewType == picViewType) {
            if (holder !is PicHolder) {
                return
            }
            bindMessageView(holder, topic, holder.msgView, listener)
            // Assigning topic also rebuilds the holder's gesture detector, so double taps on the
            // item report this topic.
            holder.topic = topic
            holder.itemView.layoutParams = params
            // bindTopic replaces the picture list and the span lookup; notifyDataSetChanged then
            // redraws the whole grid.
            holder.picAdapter.bindTopic(topic)
            holder.picAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Holds the player, its cover image and the message view; vid is the id of the bound video,
     * used to stop its preload on recycle.
     */
    class VideoHolder(item: View) : RecyclerView.ViewHolder(item) {

        val player: FeedFullScreenPlayer = item.findViewById(R.id.short_video_player)
        val defaultPic: ImageView = item.findViewById(R.id.default_pic)
        val msgView: FeedRecommendMsgView = item.findViewById(R.id.msg_layout)
        var vid: String? = null

        /**
         * Scales the video size, applies it to the player only when its params are RelativeLayout
         * params, then copies the same size to the cover so the cover covers the player's frame
         * exactly.
         */
        fun updatePlayerSize(width: Int, height: Int) {
            val s_h = WebImageUtils.calculateScaledSize(width.toFloat(), height.toFloat())[1]
            val s_w = WebImageUtils.calculateScaledSize(width.toFloat(), height.toFloat())[0]
            val params = player.layoutParams as? RelativeLayout.LayoutParams
            params?.height = s_h
            params?.width = s_w
            player.layoutParams = params
            LogUtil.debug("ShortVideoPlayer--", "播放页ui尺寸：s_w=${params?.width},s_h=${params?.height}")
            val defParams = defaultPic.layoutParams
            defParams?.width = params!!.width
            defParams?.height = params!!.height
            defaultPic.layoutParams = defParams
        }

        fun bindTopic(topic: Topic?) {
        }
    }

    /**
     * The nested grid uses 6 spans and 3dp gaps. Its layout manager, adapter and decoration are
     * attached in a posted runnable, so they are in place only after the current message-loop
     * pass, not when the constructor returns.
     */
    class PicHolder(
        private val activity: Activity,
        item: View,
        gifPlayer: GifPlayer,
        private val listener: FeedRecommendMsgView.FeedRecommendMsgListener?,
    ) :
        RecyclerView.ViewHolder(item) {
        val recyclerPic: RecyclerView = item.findViewById(R.id.recycler_pic)
        val msgView: FeedRecommendMsgView = item.findViewById(R.id.msg_layout)
        private val itemSpace = ScreenUtils.dpToPx(3F)
        private val layoutManager = GridLayoutManager(activity, 6)
        val picAdapter = PicAdapter(activity, recyclerPic, layoutManager, itemSpace, gifPlayer, listener)
        private val itemDecoration = PicItemDecoration(itemSpace)
        /**
         * Replaced whenever topic changes, because GestureListener captures the topic at
         * construction.
         */
        private var gestureDetector: GestureDetector? = null
        var topic: Topic? = null
            set(value) {
                field = value
                gestureDetector = GestureDetector(activity, GestureListener(value, listener))
            }

        /**
         * A double tap anywhere on the item is reported as a praise for the captured topic;
         * returning true consumes it.
         */
        class GestureListener(
            private val topic: Topic?,
            private val listener: FeedRecommendMsgView.FeedRecommendMsgListener?,
        ) :
            GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                listener?.onDoubleTapPraise(topic)
                return true
            }
        }

        init {
            recyclerPic.post {
                recyclerPic.layoutManager = layoutManager
                recyclerPic.adapter = picAdapter
                recyclerPic.addItemDecoration(itemDecoration)
            }
            // topic is still null here, so this first detector reports null until the first bind
            // sets topic.
            gestureDetector = GestureDetector(activity, GestureListener(topic, listener))
            // Both listeners feed the detector and return true, so the view's own onTouchEvent
            // never runs for these events.
            item.setOnTouchListener { _, event ->
                gestureDetector?.onTouchEvent(event)
                true
            }
            recyclerPic.setOnTouchListener { _, event ->
                gestureDetector?.onTouchEvent(event)
                true
            }
        }
    }

    /**
     * Shows a topic's attachments on the parent grid. getLineType decides for each position
     * whether its row holds one, two or three cells, and that choice drives the span size, the
     * cell's pixel size and the size segment in the image URL.
     */
    class PicAdapter(
        val activity: Activity,
        private val recyclerView: RecyclerView,
        private val layoutManager: GridLayoutManager,
        private val itemSpace: Int,
        val gifPlayer: GifPlayer,
        val listener: FeedRecommendMsgView.FeedRecommendMsgListener?,
    ) :
        RecyclerView.Adapter<PicAdapter.GridHolder>() {
        /**
         * Each holder keeps its own layoutParams object, resized on every bind by updateItemSize.
         */
        class GridHolder(item: View) : RecyclerView.ViewHolder(item) {
            val picView: RoundImageView = item.findViewById(R.id.pic)
            val typeView: TextView = item.findViewById(R.id.pic_type)
            val layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )

            init {
                picView.setImageResource(R.drawable.cover_default)
                picView.setBorderRadiusInDP(2)
            }
        }

        private val oneInLineType = "ONE_IN_LINE"
        private val twoInLineType = "TWO_IN_LINE"
        private val threeInLineType = "THREE_IN_LINE"
        private var topic: Topic? = null
        private val picList = ArrayList<Topic.Attach>()
        /**
         * Keyed by attachment index and rebuilt from picList by buildThumbInfo; the values are
         * handed to the gallery.
         */
        private val thumbInfoMap = HashMap<Int, ThumbViewInfo>()

        /**
         * Order of precedence: a URL containing "gif" shows the GIF tag, then a tall aspect ratio,
         * then a lone picture gets the generic tag. So a single ordinary image is tagged, but one
         * of several is not.
         */
        private fun bindTag(holder: GridHolder, attach: Topic.Attach) {
            if (attach.picUrl.contains("gif")) {
                holder.typeView.text = "GIF"
                holder.typeView.visibility = View.VISIBLE
            } else if (WebImageUtils.isAspectRatioTaller(
                    attach.width,
                    attach.height
                )
            ) {
                holder.typeView.text = "长图"
                holder.typeView.visibility = View.VISIBLE
            } else if (picList.size == 1) {
                holder.typeView.text = "图片"
                holder.typeView.visibility = View.VISIBLE
            } else {
                holder.typeView.visibility = View.GONE
            }
        }

        /**
         * Cells are square and share the grid width minus the gaps. With a width of 1000 and a
         * space of 9, two per row gives (1000 - 9) / 2 = 495, and three per row gives (1000 - 18)
         * / 3 = 327 after integer division. An unknown type is sized as three per row.
         */
        private fun updateItemSize(holder: GridHolder, position: Int) {
            holder.layoutParams.width = recyclerView.width
            when (getLineType(position)) {
                oneInLineType -> {
                    holder.layoutParams.width = recyclerView.width
                }
                twoInLineType -> {
                    holder.layoutParams.width = (recyclerView.width - itemSpace) / 2
                }
                threeInLineType -> {
                    holder.layoutParams.width = (recyclerView.width - itemSpace * 2) / 3
                }
                else -> {
                    holder.layoutParams.width = (recyclerView.width - itemSpace * 2) / 3
                }
            }
            holder.layoutParams.height = holder.layoutParams.width
            holder.itemView.layoutParams = holder.layoutParams
        }

        /**
         * One entry per attachment, keyed by index; largeUrl is filled later in onBindViewHolder
         * and the bounds in refreshThumbRects, and the offset fields take the attachment's
         * dimensions as assigned here.
         */
        private fun buildThumbInfo() {
            thumbInfoMap.clear()
            for (i in 0 until picList.size) {
                val attach = picList[i]
                val thumbInfo = ThumbViewInfo(attach.picUrl)
                thumbInfo.offsetY = attach.width
                thumbInfo.offsetX = attach.height
                thumbInfoMap[i] = thumbInfo
            }
        }

        /**
         * Swaps the "gif/0" segment for 640 on rows of one or two and for 360 on rows of three; a
         * URL without that segment is returned unchanged.
         */
        private fun toSizedGifUrl(url: String, position: Int): String {
            return when (getLineType(position)) {
                oneInLineType -> {
                    url.replace("gif/0", "gif/640")
                }
                twoInLineType -> {
                    url.replace("gif/0", "gif/640")
                }
                threeInLineType -> {
                    url.replace("gif/0", "gif/360")
                }
                else -> {
                    url.replace("gif/0", "gif/360")
                }
            }
        }

        /**
         * Layout by count: 1 takes a full row; 2 make a pair; 3 are one full row then a pair; 4 to
         * 6 are all two per row; 7 are two pairs then a row of three; 8 are one pair then rows of
         * three; 9 or more are three per row. With span sizes 6, 3 and 2, seven pictures give the
         * rows 3+3, 3+3, 2+2+2.
         */
        private fun getLineType(position: Int): String {
            return when (picList.size) {
                1 -> oneInLineType
                2 -> twoInLineType
                3 -> if (position == 0) oneInLineType else twoInLineType
                4 -> twoInLineType
                5 -> twoInLineType
                6 -> twoInLineType
                7 -> {
                    when (position) {
                        0, 1, 2, 3 -> twoInLineType
                        else -> threeInLineType
                    }
                }
                8 -> {
                    when (position) {
                        0, 1 -> twoInLineType
                        else -> threeInLineType
                    }
                }
                9 -> threeInLineType
                else -> threeInLineType
            }
        }

        /**
         * Rows of two use 640 and rows of three use 360; a row of one keeps the "jpg/0" segment as
         * it is.
         */
        private fun toSizedJpgUrl(url: String, position: Int): String {
            return when (getLineType(position)) {
                oneInLineType -> {
                    url.replace("jpg/0", "jpg/0")
                }
                twoInLineType -> {
                    url.replace("jpg/0", "jpg/640")
                }
                threeInLineType -> {
                    url.replace("jpg/0", "jpg/360")
                }
                else -> {
                    url.replace("jpg/0", "jpg/360")
                }
            }
        }

        /**
         * Sizes the cell, picks the sized URL, records it as the largeUrl of the matching thumb
         * info, loads it and installs the tap handlers. A cell with an empty URL is only sized:
         * nothing is loaded and its tag is not updated.
         */
        override fun onBindViewHolder(holder: GridHolder, position: Int) {
            val attach = picList[position]
            updateItemSize(holder, position)
            if (!TextUtils.isEmpty(attach.picUrl)) {
                val bigSizeAttachUrl =
                    if (attach.picUrl?.contains("gif") == true) toSizedGifUrl(
                        attach.picUrl,
                        position
                    ) else toSizedJpgUrl(attach.picUrl, position)
                // Guards the map lookup, so a position without a thumb entry is skipped.
                if (position < thumbInfoMap.size) {
                    thumbInfoMap[position]?.largeUrl = bigSizeAttachUrl
                }
                ImageLoader2.getInstance()
                    .load(activity, bigSizeAttachUrl, holder.picView)
                holder.picView.setIEvent(object : RoundImageView.ImageEventListener {
                    // A double tap on a single picture reports the same praise as a double tap on
                    // the whole item.
                    override fun onDoubleTap2() {
                        listener?.onDoubleTapPraise(topic)
                    }

                    override fun onClick() {
                        openGallery()
                    }

                    override fun onLongPress2() {
                    }

                    // Refreshes the thumbnails' on-screen bounds, then passes the tapped index as
                    // a string under "ID", every attachment's sized URL under "data" and the thumb
                    // infos under "imagePaths". After starting the activity it reports the open
                    // through FeedReportManager with the current time in epoch seconds.
                    private fun openGallery() {
                        val intent = Intent(activity, GalleryActivity::class.java)
                        refreshThumbRects()
                        intent.putExtra("ID", position.toString())
                        val strList = ArrayList<String>()
                        for (i in 0 until picList.size) {
                            val itemAttach = picList[i]
                            val bigAttachUrl =
                                if (itemAttach.picUrl?.contains("gif") == true) toSizedGifUrl(
                                    itemAttach.picUrl,
                                    i
                                ) else toSizedJpgUrl(itemAttach.picUrl ?: "", i)
                            strList.add(bigAttachUrl)
                        }
                        intent.putStringArrayListExtra("data", strList)
                        intent.putParcelableArrayListExtra("imagePaths", ArrayList(thumbInfoMap.values))
                        activity.startActivity(intent)
                        topic?.run {
                            FeedReportManager.apply {
                                reportImmediately(
                                    buildReport(
                                        getType2(),
                                        getMode1(),
                                        this@run,
                                        0L,
                                        "0",
                                        0L,
                                        0L,
                                        System.currentTimeMillis() / 1000,
                                        1
                                    )
                                )
                            }
                        }
                    }
                })
                bindTag(holder, attach)
            }
        }

        /**
         * Assumes attached child i shows attachment i. When there are fewer children, view is null
         * and that entry gets an empty Rect; every entry gets pageIndex i.
         */
        private fun refreshThumbRects() {
            for (i in 0 until thumbInfoMap.size) {
                val view = recyclerView.getChildAt(i)
                val bounds = Rect()
                view?.getGlobalVisibleRect(bounds)
                val thumbViewInfo = thumbInfoMap[i]
                thumbViewInfo?.run {
                    this.bounds = bounds
                    pageIndex = i
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridHolder {
            val view =
                LayoutInflater.from(activity).inflate(R.layout.layout_feed_recommend_pic_item, null)
            return GridHolder(view)
        }

        /**
         * Resets the list and the topic and, when there are attachments, rebuilds the thumb infos
         * and installs a span lookup for the new count; the caller must notify the adapter
         * afterwards.
         */
        fun bindTopic(topic: Topic) {
            // Without attachments the grid is left empty.
            this.picList.clear()
            this.topic = topic
            if (topic.attach == null) {
                thumbInfoMap.clear()
                return
            }
            this.picList.addAll(topic.attach)

            buildThumbInfo()

            // Of the 6 spans, 6, 3 and 2 give one, two or three cells per row.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (getLineType(position)) {
                        oneInLineType -> 6
                        twoInLineType -> 3
                        threeInLineType -> 2
                        else -> 2
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return picList.size
        }

        /**
         * Returns early when the shared player is already set up for this topic. Otherwise it
         * finds the first attachment whose URL contains "gif", sets the player up with that index
         * as its target and starts preloading; a topic without GIFs leaves the player untouched.
         */
        fun prepareGifPlayback(holder: PicHolder) {
            val topic = holder.topic
            if (gifPlayer.topicId == topic?.topicId) {
                return
            }
            var isContainGif = false
            var gifIndex = -1
            for (attach in picList) {
                if (attach.picUrl.contains("gif")) {
                    isContainGif = true
                    gifIndex = picList.indexOf(attach)
                    break
                }
            }
            if (isContainGif) {
                gifPlayer.setupPlayer(
                    activity,
                    topic?.topicId ?: "",
                    gifIndex,
                    holder.recyclerPic,
                    picList
                )
                gifPlayer.startPlay2()
            }
        }
    }

    /**
     * Holds one topic's GIF state: it preloads each GIF attachment with a key built from the topic
     * id and the index, and caches each ready drawable by index. It starts the drawable at the
     * target index and, through c, moves on to the next cached one. a, b and c ignore any key
     * whose topic id differs from topicId, so late results from a previous topic are dropped.
     */
    class GifPlayer : i_2 {
        private var recyclerView: RecyclerView? = null
        private var attachList = ArrayList<Topic.Attach>()
        private var activity: Activity? = null
        var topicId = ""
        /**
         * Index of the first GIF; only this one is started as soon as its drawable arrives.
         */
        private var targetPosition = -1
        /**
         * The last index recorded through b; release stops the cached drawable at this index.
         */
        private var startedPosition = -1

        /**
         * SparseArray keeps its keys sorted, so valueAt walks the cached drawables in ascending
         * attachment order, and c relies on that to cycle through them.
         */
        private val drawableCache = SparseArray<ComicGifDrawable>()
        /**
         * The grid holders found when their drawables arrived; c can start a drawable only in a
         * holder recorded here.
         */
        private val holderMap = mutableMapOf<Int, PicAdapter.GridHolder>()

        /**
         * Only URLs that are non-empty and contain "gif" are preloaded. Removing "?tp=sharp"
         * rewrites the Attach itself, and since setupPlayer receives PicAdapter's picList, the
         * grid sees the changed URL too.
         */
        private fun preloadGifs() {
            attachList.forEachIndexed { index, attach ->
                if (!TextUtils.isEmpty(attach.picUrl)) {
                    if (attach.picUrl.contains("gif")) {
                        val frame = g_2().apply {
                            d(topicId)
                            c(index)
                        }
                        if (attach.picUrl.contains("?tp=sharp")) {
                            attach.picUrl = attach.picUrl.replace("?tp=sharp", "")
                        }
                        ImageLoader2.getInstance().preloadDrawable(
                            activity,
                            attach.picUrl,
                            GifLoadListener(frame, this@GifPlayer)
                        )
                    }
                }
            }
        }

        /**
         * Missing keys default to position -1 and topic id "". A matching drawable is cached, and
         * the holder at that layout position is recorded and, for the target index, started.
         */
        override fun a(drawable: ComicGifDrawable?) {
            val position = drawable?.h()?.a() ?: -1
            val topicId = drawable?.h()?.b() ?: ""
            if (topicId == this.topicId) {
                if (drawableCache.indexOfKey(position) <= 0) {
                    Log.d("FeedRecommend", "gif---preLoadSuccess()  position:$position")
                    drawableCache.append(position, drawable)

                    // findViewHolderForLayoutPosition returns null for a cell that is not laid
                    // out; the drawable then stays cached but is neither shown nor given a holder.
                    recyclerView?.findViewHolderForLayoutPosition(position)?.let {
                        holderMap[position] = it as PicAdapter.GridHolder
                        if (position == targetPosition) {
                            it.picView.setImageDrawable(drawable)
                            drawable?.p(1)
                            drawable?.start()
                        }
                    }
                }
            }
        }

        /**
         * A null key fails the comparison with topicId and is ignored.
         */
        override fun b(frame: g_2?) {
            if (frame?.b() != topicId) {
                return
            }
            startedPosition = frame?.a() ?: 0
            Log.d("FeedRecommend", "gif---start()  position:$startedPosition")
        }

        override fun c(frame: g_2?) {
            val position = frame?.a()
            if (frame?.b() == topicId) {
                // With nothing cached there is no drawable for valueAt to pick.
                if (drawableCache.size() == 0) return
                Log.d("FeedRecommend", "gif---stop()  position:$position")
                // Advance to the cached GIF after the one that just stopped, wrapping to the first
                val next =
                    (if (position != null) drawableCache.indexOfKey(position) + 1 else 0).let { if (it >= drawableCache.size()) 0 else it }
                val drawable = drawableCache.valueAt(next)
                // The holder is found by the drawable's own key index, falling back to 0 when the
                // drawable has no key.
                val holder =
                    holderMap[drawable?.h()?.a() ?: 0]
                holder?.run {
                    picView.setImageDrawable(drawable)
                    drawable?.p(1)
                    drawable?.start()
                }
            }
        }

        /**
         * Must run before startPlay2. Clearing the cache and the holders keeps a previous topic's
         * drawables from being replayed; attachList is kept by reference.
         */
        fun setupPlayer(
            activity: Activity,
            topicId: String,
            targetPosition: Int,
            recyclerView: RecyclerView,
            attachList: ArrayList<Topic.Attach>,
        ) {
            this.activity = activity
            this.topicId = topicId
            this.targetPosition = targetPosition
            this.recyclerView = recyclerView
            this.attachList = attachList
            drawableCache.clear()
            holderMap.clear()
        }

        fun startPlay2() {
            Log.d("FeedRecommend", "gif---startPlay()")
            preloadGifs()
        }

        /**
         * Clearing topicId makes a, b and c ignore callbacks still on the way for this topic, and
         * lets prepareGifPlayback set the same topic up again. Only the drawable at
         * startedPosition is stopped; with -1 the lookup returns null.
         */
        fun release() {
            topicId = ""
            drawableCache[startedPosition]?.stop()
            drawableCache.clear()
            holderMap.clear()
        }

        /**
         * On success with a ComicGifDrawable, the key and the callback are attached through n and
         * o and the drawable is passed to the callback's a. Failures are ignored, and both methods
         * return false so that Glide's default handling still runs.
         */
        class GifLoadListener(private val gifKey: g_2?, private val gifCallback: i_2?) :
            RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: GlideTarget<Drawable>?,
                isFirstResource: Boolean,
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: GlideTarget<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean,
            ): Boolean {
                if (resource is ComicGifDrawable) {
                    resource.n(gifKey)
                    resource.o(gifCallback)
                    gifCallback?.a(resource)
                }
                return false
            }
        }
    }

    /**
     * Shows a video topic's cover bitmap in the holder's cover image until the player takes over.
     */
    class VideoCoverTarget(private val holder: VideoHolder) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            holder.defaultPic.setImageBitmap(resource)
        }

        /**
         * Restores the placeholder when Glide clears the request, so the cover stops using a
         * bitmap Glide may reuse.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            holder.defaultPic.setImageDrawable(placeholder)
        }
    }

    /**
     * The gaps of the picture grid: PicAdapter sizes a cell of a row of n to (width - (n - 1) *
     * space) / n in its span slot, so a cell in column c is moved right by c * space / n (the last
     * one ends flush with the grid), and every row but the first gets space above it.
     */
    class PicItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
            val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
            val position = parent.getChildAdapterPosition(view)
            // Skips views that have no adapter position yet or no valid span data.
            if (position < 0 || params.spanSize <= 0 || params.spanIndex < 0) return
            // With span size 2 on 6 spans there are 3 columns; spanIndex 4 gives column 2, so with
            // a space of 9 the cell moves 2 * 9 / 3 = 6px to the right.
            val columns = layoutManager.spanCount / params.spanSize
            val column = params.spanIndex / params.spanSize
            outRect.left = column * space / columns
            // getSpanGroupIndex gives the row under the current lookup; only the first row has no
            // gap above it.
            val row = layoutManager.spanSizeLookup.getSpanGroupIndex(position, layoutManager.spanCount)
            outRect.top = if (row == 0) 0 else space
        }
    }
}
